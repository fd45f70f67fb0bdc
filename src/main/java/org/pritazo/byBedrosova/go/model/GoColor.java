package org.pritazo.byBedrosova.go.model;

import javax.swing.ImageIcon;

import org.pritazo.byBedrosova.go.view.View;

/**
 * Colour of a stone or of the player to move; RED only marks stones a move would capture.
 * toString stays the constant's name, as saved games hold it.
 */
public enum GoColor {
	BLACK, WHITE, RED;

	private ImageIcon myIcon;
	private ImageIcon myTransparentIcon;
	private ImageIcon myCrossedIcon;

	/**
	 * @return the other player's colour
	 */
	public GoColor getOppositeColor() {
		return this == BLACK ? WHITE : BLACK;
	}

	/**
	 * @return solid stone icon
	 */
	public ImageIcon getIcon() {
		if (myIcon == null) {
			myIcon = View.loadIcon("/icons/" + name().toLowerCase() + ".gif");
		}
		return myIcon;
	}

	/**
	 * @return half transparent stone icon, the preview of a legal move
	 */
	public ImageIcon getTransparentIcon() {
		if (myTransparentIcon == null) {
			myTransparentIcon = View.loadIcon("/icons/" + name().toLowerCase() + "Transparent.png");
		}
		return myTransparentIcon;
	}

	/**
	 * @return half transparent crossed stone icon, the preview of an illegal move
	 */
	public ImageIcon getCrossedIcon() {
		if (myCrossedIcon == null) {
			myCrossedIcon = View.loadIcon("/icons/" + name().toLowerCase() + "Crossed.png");
		}
		return myCrossedIcon;
	}
}
