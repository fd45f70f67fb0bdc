package org.pritazo.byBedrosova.go.model.impl;

import org.pritazo.byBedrosova.go.exception.GoException;
import org.pritazo.byBedrosova.go.model.BoardPoint;
import org.pritazo.byBedrosova.go.model.GoColor;
import org.pritazo.byBedrosova.go.model.IBoard;
import org.pritazo.byBedrosova.go.model.IGroup;
import org.pritazo.byBedrosova.go.model.IStone;

/**
 * Square grid of stones indexed [vertical][horizontal]; a null cell is an empty point.
 */
class Board implements IBoard{
	
	private IStone [][]myBoard;
	
	public Board(int size) {
		// The array's runtime type is Stone[][], so storing an IStone that is not a Stone would
		// throw ArrayStoreException.
		this.myBoard = new Stone[size][size];
	}
	
	/**
	 * Returns size of square board 
	 */
	public int getSize() {
		return myBoard.length;
	}

	/**
	 * Returns group (?) of stones specified
	 * by origin stone. Group contains origin stone
	 * and all stones of the same color that connected
	 * directly or through stones of the same color
	 * with origin stone.
	 * @param stone Origin stone fot collect
	 * @return Group of stones 
	 */
	public IGroup collectGroup(IStone stone) {
		// Returns null when the stone's point is empty, so the origin stone must already stand on
		// the board.
		if (myBoard[stone.getVertical()][stone.getHorizontal()] == null) return null;
		BoardPoint point = new BoardPoint(this, stone.getVertical(), stone.getHorizontal());
		if (!point.isValid()) return null;
		return new SimpleGroup(this, stone);
	}

	/**
	 * Returns group (?) of stones specified
	 * by origin stone, and stone set on that place
	 * that does not exist in reality. 
	 * Group contains origin stone
	 * and all stones of the same color that connected
	 * directly or through stones of the same color
	 * with origin stone.
	 * @param vertical vertical of the origin point
	 * @param horizontal horizontal of the origin point
	 * @param color color of the stone put on the origin point
	 * @return Group of stones 
	 */
	public IGroup collectGroup(int vertical, int horizontal, GoColor color) {
		// Returns null if the point is taken; otherwise the group treats the empty point as
		// holding a stone of the given colour.
		BoardPoint point = new BoardPoint(this, vertical, horizontal);
		if (!point.isValid()) return null;
		if (myBoard[vertical][horizontal] != null) return null;
		return new GroupWithFakeStone(this, vertical, horizontal, color);
	}
	
	/**
	 * Returns is group surrounded (has not empty cells
	 * which it connected directly or 
	 * through stone of the same color)
	 */
	public boolean isGroupSurrounded(IGroup group) {
		if (group == null) throw new GoException("Group specified by null value");
		return group.isSurrounded();
	}
	
	public boolean isGroupSurrounded (IGroup group, int vertical, int horizontal) {
		if (group == null) throw new GoException("Group specified by null value");
		return group.isSurrounded(vertical, horizontal);
	}
	
	/**
	 * Remove group's stones from board
	 * @param group group for remove
	 */
	public void removeGroup(IGroup group) {
		if (group == null) throw new GoException("Group specified by null value");
		group.remove();
	}
	
	/**
	 * Removes specified stone from board 
	 */
	public void removeStone(IStone stone) {
	   if (stone == null) throw new GoException("Stone specified by null value");
	   // Clears the cell by coordinates alone; the colour of the given stone is not compared.
	   myBoard [stone.getVertical()][stone.getHorizontal()] = null;
	}
	
	/**
	 * Sets stone with specified color on specified point
	 * @param vertical point vertical on board
	 * @param horizontal point hotizonal on board
	 * @param color color of new stone
	 */
	public void setStone (int vertical, int horizontal, GoColor color) {
		// Throws rather than overwrite a stone already on the point.
		if (getStone(vertical, horizontal) != null) throw new GoException("Stone already stands");
		myBoard [vertical][horizontal] = new Stone(vertical, horizontal, color); 
	}
	
	public IStone getStone (int vertical, int horizontal) {
		BoardPoint point = new BoardPoint(this, vertical, horizontal);
		// Off-board points read as null, which lets group walks probe neighbours past the edge.
		if (!point.isValid()) return null;
		return myBoard[vertical][horizontal];
	}
	
}
