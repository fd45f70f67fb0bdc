package org.pritazo.byBedrosova.go.model;

import org.pritazo.byBedrosova.go.exception.GoException;

/**
 * Class for representation of point on board
 * Represents point on board (vertical >= 0 and vertical < board size, 
 * same for horizontal coordinate), may be invalid if coordinates are out of valid range
 *
 */
public class BoardPoint {
	/**
	 * Point vertical coordinate
	 */
	private int myVertical;
	/**
	 * Point horizontal coordinate
	 */
	private int myHorizontal;
	/**
	 * Flag to determine validity of point
	 */ 
	private boolean myIsValid;

	/**
	 * Creates point with initialized coordinates
	 * @param board board, where point is created
	 * @param vertical vertical coordinate
	 * @param horizontal horizontal coordinate
	 */
	public BoardPoint(IBoard board, int vertical, int horizontal) {
		myVertical = vertical;
		myHorizontal = horizontal;
		// A point is valid only when both coordinates are in [0, size). For a size of 19 that is
		// 0..18. Out-of-range coordinates are still stored, but the getters refuse them.
		myIsValid = vertical >= 0 && vertical < board.getSize() && horizontal >=0 && horizontal < board.getSize();
	}

	/**
	 * Creates invalid BoardPoint
	 */
	public BoardPoint() {
		// The coordinates stay 0 but are never readable, because the getters throw.
		myIsValid = false;
	}

	/**
	 * Point validity checker
	 * @return true if point is valid
	 */
	public boolean isValid() {
		return myIsValid;
	}

	/**
	 * @return vertical coordinate of BoardPoint (should be valid)
	 */
	public int getVertical() {
		// Callers must check isValid first, or this throws GoException.
		if (!myIsValid) {
			throw new GoException("Can not get vertical coordinate of invalid BoardPoint");
		}
		return myVertical;
	}

	/**
	 * @return horizontal coordinate of BoardPoint (should be valid)
	 */
	public int getHorizontal() {
		if (!myIsValid) {
			throw new GoException("Can not get horizontal coordinate of invalid BoardPoint");
		}
		return myHorizontal;
	}

}
