/*
 * Builds a group as if a stone of the given color stood on an empty point, without placing it on
 * the board, so the caller can see whether that move would leave the group a liberty.
 */
package org.pritazo.byBedrosova.go.model.impl;

import org.pritazo.byBedrosova.go.model.GoColor;
import org.pritazo.byBedrosova.go.model.IBoard;
import org.pritazo.byBedrosova.go.model.IStone;

class GroupWithFakeStone extends Group {
	
	private IStone myFakeStone;
	
	public GroupWithFakeStone(IBoard board, int vertical, int horizontal, GoColor color) {
		super();
		myFakeStone = new Stone(vertical, horizontal, color);
		setBoard(board);
		collect(myFakeStone);
	}

	/**
	 * The fake stone's point counts as occupied; any other point is empty only when the board
	 * holds no stone there.
	 */
	protected boolean isEmpty(int vertical, int horizontal) {
		return !((myFakeStone.getVertical() == vertical &&
				  myFakeStone.getHorizontal() == horizontal) || 
				 (getBoard().getStone(vertical, horizontal) != null));
	}

}
