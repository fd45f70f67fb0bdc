package org.pritazo.byBedrosova.go.model.impl;

import org.pritazo.byBedrosova.go.model.IBoard;
import org.pritazo.byBedrosova.go.model.IStone;

/**
 * Simple implementation of IGroup interface.
 * Stores a Set containing origin stone
 * and all stones of the same color 
 * that connected directly or through stone of the same
 * color with origin stone.
 * Has a reference to the board it belongs.
 */
class SimpleGroup extends Group {
	
	/**
	 * Collects at construction, so the group reflects the board at that moment and misses later
	 * changes.
	 */
	public SimpleGroup (IBoard board, IStone stone) {
		this.setBoard(board);
		collect(stone);
	}
	
	/**
	 * Off-board points would read as empty, so callers check bounds first, as isSurrounded does.
	 */
	protected boolean isEmpty(int vertical, int horizontal) {
		return (getBoard().getStone(vertical, horizontal) == null);
	}
}
