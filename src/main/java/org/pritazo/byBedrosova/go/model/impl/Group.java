/*
 * Gathers the stones of one color that are linked to a starting stone through side-by-side
 * neighbors, using a recursive flood fill, then checks whether any of them touches an empty point
 * on the board. Subclasses decide what counts as empty. setBoard must be called before collect,
 * because every neighbor lookup goes through the board.
 */
package org.pritazo.byBedrosova.go.model.impl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.pritazo.byBedrosova.go.model.GoColor;
import org.pritazo.byBedrosova.go.model.IBoard;
import org.pritazo.byBedrosova.go.model.IGroup;
import org.pritazo.byBedrosova.go.model.IStone;

abstract class Group implements IGroup {
	
	private IBoard myBoard;
	private Set<IStone> myStones= new HashSet <IStone> ();
	
	public void setBoard (IBoard board) {
		myBoard = board;
	}
	
	
	public IBoard getBoard() {
		return myBoard;
	}
	
	/**
	 * Only a neighbor holding a stone of the same color extends the group; off-board points add
	 * nothing when the board's getStone returns null for them.
	 */
	private void callCollect (int vertical, int horizontal, GoColor color) {
		if (myBoard.getStone(vertical, horizontal) != null) {
			if (myBoard.getStone(vertical, horizontal).getColor() == color) {
				collect (myBoard.getStone(vertical, horizontal));
			}
		}
		return;
	}
	
	public void collect(IStone stone) {
		
		// Skipping stones already in the set ends the recursion. Stone equality compares
		// coordinates and color, so a second object for the same point is still recognized.
		if (myStones.contains(stone)) {
			return;
		}
		
		myStones.add(stone);
		int vertical = stone.getVertical();
		int horizontal = stone.getHorizontal();
		GoColor color = stone.getColor();
		callCollect (vertical - 1, horizontal, color);
		callCollect (vertical, horizontal + 1, color);
		callCollect (vertical + 1, horizontal, color);
		callCollect (vertical, horizontal - 1, color);
	}
	
	protected abstract boolean isEmpty (int vertical, int horizontal);
	
	/**
	 * The edge checks keep every neighbor within 0 to size-1. The first empty neighbor found means
	 * the group has a liberty.
	 */
	public boolean isSurrounded() {
		for (IStone tmp : myStones) { 
			if (tmp.getVertical() > 0 && isEmpty (tmp.getVertical() - 1, tmp.getHorizontal())) 
				return false;
			if (tmp.getHorizontal() < myBoard.getSize() - 1 && isEmpty (tmp.getVertical(), tmp.getHorizontal() + 1))
				return false;
			if (tmp.getVertical() < myBoard.getSize() - 1 && isEmpty (tmp.getVertical() + 1, tmp.getHorizontal()))
				return false;
			if (tmp.getHorizontal() > 0 && isEmpty (tmp.getVertical(), tmp.getHorizontal() - 1))
				return false;
		}
		return true;	
	}
	
	/**
	 * Same test, but the given point is not counted as a liberty. For a group whose only empty
	 * neighbor is (3,4), isSurrounded(3,4) returns true.
	 */
	public boolean isSurrounded(int vertical, int horizontal) {
		for (IStone tmp : myStones) { 
			if (tmp.getVertical() > 0 && isEmpty (tmp.getVertical() - 1, tmp.getHorizontal()) && 
				(tmp.getVertical() - 1 != vertical || tmp.getHorizontal () != horizontal)) 
				return false;
			if (tmp.getHorizontal() < myBoard.getSize() - 1 && isEmpty (tmp.getVertical(), tmp.getHorizontal() + 1)
				&& (tmp.getVertical() != vertical || tmp.getHorizontal() + 1 != horizontal))
				return false;
			if (tmp.getVertical() < myBoard.getSize() - 1 && isEmpty (tmp.getVertical() + 1, tmp.getHorizontal()) 
				&& (tmp.getVertical() + 1 != vertical || tmp.getHorizontal () != horizontal))
				return false;
			if (tmp.getHorizontal() > 0 && isEmpty (tmp.getVertical(), tmp.getHorizontal() - 1)
				&& (tmp.getVertical() != vertical || tmp.getHorizontal() - 1 != horizontal))
				return false;
		}
		return true;	
	}
	
	/**
	 * Stones leave the board but stay in the set, so stones() still lists them afterwards.
	 */
	public void remove() { 
		for (Iterator <IStone>i = myStones.iterator(); i.hasNext();) {
			IStone tmp = i.next();
			myBoard.removeStone(tmp);
		}
	}
	
	public Set <IStone> stones() {
		return Collections.unmodifiableSet(myStones);
	}
	
	public int getSize() {
		return myStones.size();
	}

}
