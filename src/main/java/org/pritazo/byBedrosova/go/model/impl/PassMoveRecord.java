/*
 * Move record for a pass, holding only the passing player's color and always reporting isPass as
 * true.
 */
package org.pritazo.byBedrosova.go.model.impl;

import java.util.List;

import org.pritazo.byBedrosova.go.exception.GoException;
import org.pritazo.byBedrosova.go.model.GoColor;
import org.pritazo.byBedrosova.go.model.IMoveRecord;
import org.pritazo.byBedrosova.go.model.IStone;

class PassMoveRecord implements IMoveRecord {
	
	private GoColor myColor;
	
	public PassMoveRecord (GoColor color) {
		myColor = color;
	}
	
	public boolean isPass() {
		return true;
	}

	public GoColor getColor() {
		return myColor;
	}

	/**
	 * A pass places and captures nothing, so both accessors throw; callers must check isPass
	 * first.
	 */
	public List<IStone> getKilled() {
		throw new GoException();
	}

	public IStone getStone() {
		throw new GoException();
	}

}
