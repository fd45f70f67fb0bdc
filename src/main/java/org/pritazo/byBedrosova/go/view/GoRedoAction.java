/*
 * Redoes one undone move and refreshes the view; a call when redo is impossible returns silently.
 */
package org.pritazo.byBedrosova.go.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class GoRedoAction extends AbstractAction {
	private View myView;
	
	public GoRedoAction(View view) {
		super("Redo move", View.loadIcon("/icons/redo.gif"));
		myView = view;
	}
	
	public void actionPerformed(ActionEvent e) {
		if (!myView.getGame().canRedoMove()) {
			return;
		}
		myView.getGame().redoMove();
		myView.updateAll();
	}

	@Override
	public boolean isEnabled() {
		return myView.getGame().canRedoMove();
	}
}
