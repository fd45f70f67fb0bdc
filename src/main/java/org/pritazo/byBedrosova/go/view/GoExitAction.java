/*
 * Hides the hover preview while the exit dialog is open, then restores it and refreshes the whole
 * view.
 */
package org.pritazo.byBedrosova.go.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class GoExitAction extends AbstractAction {
	private View myView;
	public GoExitAction(View view) {
		super("Exit game", View.loadIcon("/icons/exit.gif"));
		myView = view;
	}
	public void actionPerformed(ActionEvent e) {
		myView.getPanel().showCursor(false);
		myView.exitDialog();
		myView.getPanel().showCursor(true);
		myView.updateAll();	
	}
}
