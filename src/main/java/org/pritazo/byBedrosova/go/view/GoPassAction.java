/*
 * Passes the turn for the current player and shows the game-over dialog when that pass ends the
 * game.
 */
package org.pritazo.byBedrosova.go.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.pritazo.byBedrosova.go.exception.GoException;

public class GoPassAction extends AbstractAction {
	private View myView;
	public GoPassAction(View view) {
		super("Pass", View.loadIcon("/icons/pass.gif"));
		myView = view;
	}
	public void actionPerformed(ActionEvent e) {
		if (!myView.getGame().canPass()) {
			throw new GoException("Can not pass");
		}
		myView.getGame().pass();
		if (myView.getGame().isGameOver()) {
			myView.gameOverDialog();
		}
		myView.updateAll();
	}
	
	@Override
	public boolean isEnabled() {
		return  myView.getGame().canPass();
	}
}
