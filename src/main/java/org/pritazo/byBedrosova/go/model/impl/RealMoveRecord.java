/*
 * Move record for a placed stone together with the stones it captured, which is enough to undo the
 * move and redo it.
 */
package org.pritazo.byBedrosova.go.model.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pritazo.byBedrosova.go.model.GoColor;
import org.pritazo.byBedrosova.go.model.IMoveRecord;
import org.pritazo.byBedrosova.go.model.IStone;

class RealMoveRecord implements IMoveRecord {
	
	private IStone myStone;
	private List <IStone> myKilled;
	private boolean myPassed;
	
	public RealMoveRecord (IStone stone, List <IStone> killed) {
		myStone = stone;
		// Copying the list keeps the record unchanged if the caller's list is modified later.
		myKilled = new ArrayList <IStone> (killed);
		myPassed = false;
	}
	
	/**
	 * Returns a new Stone with the same coordinates and color, which Stone.equals treats as equal
	 * to the stored one.
	 */
	public IStone getStone() {
		return new Stone (myStone.getVertical(), myStone.getHorizontal(), myStone.getColor());
	}

	public GoColor getColor() {
		return myStone.getColor();
	}

	public List<IStone> getKilled() {
		return Collections.unmodifiableList(myKilled);
	}

	public boolean isPass() {
		return myPassed;
	}

}
