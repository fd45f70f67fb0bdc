/*
 * Asks whether to save a modified game before opening the load dialog, with the hover preview
 * switched off until it returns; an unmodified game goes straight to loading. The view is
 * refreshed afterwards whatever was chosen.
 */
package org.pritazo.byBedrosova.go.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class GoLoadGameAction extends AbstractAction {
	
	private View myView;
	
	public GoLoadGameAction(View view) {
		super("Load game...", View.loadIcon("/icons/load.gif"));
		myView = view;
	}
	
	public void actionPerformed(ActionEvent e) {
		myView.getPanel().showCursor(false);
		if (myView.getGame().modified()) {
			// Yes loads only if saving succeeded. No loads without saving.
			// Cancel or closing the dialog does nothing.
			switch (JOptionPane.showConfirmDialog(myView,
					"Do you want to save current game?", "Load game",
					JOptionPane.YES_NO_CANCEL_OPTION)) {
				case JOptionPane.YES_OPTION: {
					if (myView.saveDialog()) {
						myView.loadGameDialog();
					}
					break;
				}
				case JOptionPane.NO_OPTION: {
					myView.loadGameDialog();
					break;
				}
				default: {
					break;
				}
			}
		} else {
			myView.loadGameDialog();	
		}
		// Restored on every path, including cancel.
		myView.getPanel().showCursor(true);
		myView.updateAll();
	}
}
