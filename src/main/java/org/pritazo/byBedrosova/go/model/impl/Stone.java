package org.pritazo.byBedrosova.go.model.impl;

import org.pritazo.byBedrosova.go.model.GoColor;
import org.pritazo.byBedrosova.go.model.IStone;

/**
 * Stone extends IStone interface and shows position
 * and color of stone.
 * Position and color are not changing after assignation values
 */

class Stone implements IStone{
	
	/**
	 * Never reassigned after construction, like the coordinates.
	 */
	private GoColor myColor;
	private final int myVertical;
	private final int myHorizontal;
	
	/**
	 * Creates new Stone with specified parameters
	 * @param vertical vertical coordinate of stone
	 * @param horizontal horizontal coordinate of stone 
	 * @param color color of stone
	 */
	public Stone (int vertical, int horizontal, GoColor color) {
		this.myVertical = vertical;
		this.myHorizontal = horizontal;
		this.myColor = color;
	}

	/**
	 * Return color of stone
	 */
	public GoColor getColor() {
		return myColor;
	}
	
	/**
	 * Return vertical coordinate of stone
	 */
	public int getVertical() {
		return this.myVertical;
	}

	/**
	 * Return horizontal coordinate of stone
	 */
	public int getHorizontal() {
		return this.myHorizontal;
	}
	
	/**
	 * defines equality of stones
	 * stones are equal if their coordinates and color are the same
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Only Stone instances compare equal, so another IStone class never matches even at the
		// same point and colour.
		if (!(o instanceof Stone)) return false;
		Stone stone = (Stone) o;
		if (this.myVertical == stone.getVertical() && this.myHorizontal == stone.getHorizontal()
		    && this.myColor == stone.getColor()) {
			return true;
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Consistent with equals, since equal stones share position and colour. Mirrored points
		// collide, for example (2,3) and (3,2) of one colour, which is allowed but shares a hash
		// bucket.
		return this.myVertical + this.myHorizontal + this.myColor.hashCode();
	}
}
