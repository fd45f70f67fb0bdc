package org.pritazo.byBedrosova.go.model.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.pritazo.byBedrosova.go.exception.GoException;
import org.pritazo.byBedrosova.go.model.GoColor;
import org.pritazo.byBedrosova.go.model.IBoard;
import org.pritazo.byBedrosova.go.model.IGame;
import org.pritazo.byBedrosova.go.model.IGroup;
import org.pritazo.byBedrosova.go.model.IMoveRecord;
import org.pritazo.byBedrosova.go.model.IStone;

/**
 * The move record is a list with a cursor: entries before myBufferCurrentIndex are on the board,
 * and entries after it can be redone until a new move or pass drops them.
 */
class Game implements IGame {
	
	private IBoard myBoard;
	private GoColor myCurrentPlayer;
	private List <IMoveRecord> myGameBuffer; 
	private int myBufferCurrentIndex;
	private boolean myModified;
	private long myWhitesScores;
	private long myBlacksScores;
	
	/**
	 * Creates new game with specified size for board
	 * @param size board's size
	 */
	public Game (int size) {
		myBoard = new Board (size);
		myCurrentPlayer = GoColor.BLACK;
		myGameBuffer = new ArrayList<IMoveRecord>();
		myBufferCurrentIndex = 0;
		myModified = false;
		myWhitesScores = 0;
		myBlacksScores = 0;
	}
	
	/**
	 * Returns reference to the game board
	 * @return reference to the game board
	 */
	public IBoard getBoard() {
		return myBoard;
	}
	
	/**
	 * Gives GoColor representing whose turn is now
	 * @return GoColor representing whose turn is now
	 */
	public GoColor getCurrentPlayer() {
		return myCurrentPlayer;
	}
	
	/**
	 * Changes color of current player 
	 */
	public void changeCurrentPlayer() {
		myCurrentPlayer = myCurrentPlayer.getOppositeColor();
	}
	
	/**
	 * Sets current player to specified color
	 * @param color new current color
	 */
	public void setCurrentPlayer (GoColor color) {
		myCurrentPlayer = color;
	}
	
	/**
	 * Returns a group only if the point holds an opponent's stone; empty, off-board and own points
	 * give null.
	 */
	private IGroup getGroup (int vertical, int	horizontal) {
		if (myBoard.getStone(vertical, horizontal) == null || 
		    myBoard.getStone(vertical, horizontal).getColor() == myCurrentPlayer) {
		   return null;	
		}
		return myBoard.collectGroup(myBoard.getStone(vertical, horizontal));
	}
	
	/**
	 * Returns is current player can do move here
	 * @param vertical vertical point of move
	 * @param horizontal horizontal point of move
	 * @return if can do move
	 */
	public boolean canDoMove(int vertical, int horizontal) {
		IGroup group;
		if (isGameOver()) return false;
		if (myBoard.getStone(vertical, horizontal) != null) return false;
		// Builds the group the new stone would join, with its point counted as filled; if that
		// group keeps a liberty, the move is legal.
		group = myBoard.collectGroup (vertical, horizontal, myCurrentPlayer);
		if (group.isSurrounded() == false) {
			return true;
		}
		else {
			
			// A move with no liberty is legal only if it captures, and never on a point captured
			// by the immediately preceding move.
			if (ko(vertical, horizontal)) return false;
			
			// Each opponent neighbour is tested with the new point treated as filled; one group
			// losing its last liberty is enough.
			if ((group = getGroup(vertical - 1, horizontal)) != null) {
				if (myBoard.isGroupSurrounded(group, vertical, horizontal)) return true;
			}
			if ((group = getGroup(vertical, horizontal + 1)) != null) {
				if (myBoard.isGroupSurrounded(group, vertical, horizontal)) return true;
			}
			if ((group = getGroup(vertical + 1, horizontal)) != null) {
				if (myBoard.isGroupSurrounded(group, vertical, horizontal)) return true;
			}
			if ((group = getGroup(vertical, horizontal - 1)) != null) {
				if (myBoard.isGroupSurrounded(group, vertical, horizontal)) return true;
			}
		}
		return false;
	}
	
	/**
	 * Looks only at the record just before the cursor; a pass there lifts the restriction.
	 */
	private boolean ko (int vertical, int horizontal) {
		if (myGameBuffer.isEmpty()) return false;
		IMoveRecord tmp = myGameBuffer.get(myBufferCurrentIndex - 1);
		if (tmp.isPass()) return false;
		List <IStone> killed = tmp.getKilled(); 
		for (IStone killedStone : killed) {
			if (killedStone.getVertical() == vertical &&
				killedStone.getHorizontal() == horizontal) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Called after the turn has switched, so it takes groups of the player now to move, the side
	 * that was just played against.
	 */
	private Set <IStone> getSurroundedStones (int vertical, int horizontal) {
		IGroup group;
		if (myBoard.getStone(vertical, horizontal) == null || 
			myBoard.getStone(vertical, horizontal).getColor() != myCurrentPlayer) {
		   return Collections.emptySet();	
		}
		group = myBoard.collectGroup(myBoard.getStone(vertical, horizontal));
		if (myBoard.isGroupSurrounded(group)) {
			// The removed stones stay in the group's set, so they can still be returned and
			// recorded.
			myBoard.removeGroup(group);
			return group.stones();
		}
		return Collections.emptySet();
	}
	
	/**
	 * Remove neighbor to specified point groups
	 * corresponding the rules of Go
	 * @param vertical vertical coordinate of point
	 * @param horizontal horizontal coordinate of point
	 */
	public void doMove (int vertical, int horizontal) {
		if (!canDoMove(vertical, horizontal)) throw new GoException("Can not doMove");
		
		// The stone is placed before captures are checked so neighbouring groups see their liberty
		// filled.
		myBoard.setStone(vertical, horizontal, myCurrentPlayer);
		
		// A new move discards any redo entries past the cursor.
		while (myBufferCurrentIndex < myGameBuffer.size()) {
			myGameBuffer.remove(myGameBuffer.size() - 1);
		}
		
		List <IStone> tmp = new ArrayList <IStone> ();
		// Switching first matters: getSurroundedStones only takes groups of the current player's
		// colour.
		changeCurrentPlayer();
		tmp.addAll(getSurroundedStones(vertical - 1, horizontal));
		tmp.addAll(getSurroundedStones(vertical, horizontal + 1));
		tmp.addAll(getSurroundedStones(vertical + 1, horizontal));
		tmp.addAll(getSurroundedStones(vertical, horizontal - 1));
		
		// The record holds the placed stone and every captured stone, which undo restores and redo
		// removes again.
		myGameBuffer.add(new RealMoveRecord(myBoard.getStone(vertical, horizontal), tmp));
		
		// Captures count for the mover, now the opposite of the current player; taking two stones
		// adds 2.
		incScores(myCurrentPlayer.getOppositeColor(), tmp.size());
		
		++myBufferCurrentIndex;
		myModified = true;
	}
	
	public boolean canPass() {
		// No pass is allowed while the cursor is at the start, nor after the game ends.
		if (myBufferCurrentIndex > 0 && !isGameOver()) {
			return true;
		}
		return false;
	}
	
	public void pass() {
		if (!canPass()) throw new GoException("Can not pass"); 
		
		while (myBufferCurrentIndex < myGameBuffer.size()) {
			myGameBuffer.remove(myGameBuffer.size() - 1);
		}

		myGameBuffer.add(new PassMoveRecord(myCurrentPlayer));
		changeCurrentPlayer();
		++myBufferCurrentIndex;
		myModified = true;
	}
	
	/**
	 * Gives information is it possible to back to previous
	 * state
	 * @return true if you can back
	 */
	public boolean canUndoMove() {
		if (myBufferCurrentIndex > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Back to the previous state
	 */
	public void undoMove() {
		if (!canUndoMove()) throw new GoException ("Can not undoMove");
		// Pass records carry no stones and throw on access, so only real moves touch the board.
		IMoveRecord tmp = myGameBuffer.get(--myBufferCurrentIndex);
		if (!tmp.isPass()) {
			myBoard.removeStone(tmp.getStone());
			for (IStone stone : tmp.getKilled()){
				myBoard.setStone(stone.getVertical(), stone.getHorizontal(), stone.getColor());
			}
			// Undo takes back the mover's captures and hands the turn back.
			incScores(tmp.getStone().getColor(), -tmp.getKilled().size());
		}
		changeCurrentPlayer();
	}
	
	/**
	 * Gives information is it possible to back to next
	 * state
	 * @return true if you can back
	 */
	public boolean canRedoMove() {
		if (myBufferCurrentIndex < myGameBuffer.size()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Back to the next state
	 */
	public void redoMove() {
		if (!canRedoMove()) throw new GoException ("Can not redoMove");
		// Replays the record at the cursor as doMove did, without rechecking legality.
		IMoveRecord tmp = myGameBuffer.get(myBufferCurrentIndex++);
		if (!tmp.isPass()) {
			myBoard.setStone(tmp.getStone().getVertical(), tmp.getStone().getHorizontal(), tmp.getStone().getColor());
			for (IStone stone : tmp.getKilled()) {
				myBoard.removeStone(stone);
			}
			incScores(tmp.getStone().getColor(), tmp.getKilled().size());
		}
		changeCurrentPlayer();
	}
	
	/**
	 * Returns if board was chaged (was make move)
	 * after last file-save or file-open operations 
	 * @return value of boolean variable myModified
	 */
	public boolean modified() {
		// An empty record never counts as modified, even after a change was flagged.
		if (myModified && !myGameBuffer.isEmpty()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Marks at myModified variable that game was just saved
	 */
	public void justSaved() {
		myModified = false;
	}
	
	/**
	 * Clears the board and game record 
	 */
	public void clear() {
		// Stones are removed cell by cell, so the same board object returned by getBoard stays in
		// use.
		for (int vertical = 0; vertical < myBoard.getSize(); ++vertical) {
			for (int horizontal = 0; horizontal < myBoard.getSize(); ++horizontal) {
				IStone tmp = myBoard.getStone(vertical, horizontal);
				if (tmp != null) {
					myBoard.removeStone(tmp);
				}
			}
		}
		
		myWhitesScores = 0;
		myBlacksScores = 0;
		myBufferCurrentIndex = 0;
		myGameBuffer.clear();
		myCurrentPlayer = GoColor.BLACK;
		justSaved();
	}
	
	/**
	 * @return if the game is over (two last moves are passes)
	 * and false overwise
	 */
	public boolean isGameOver() {
		// Needs at least three records before the cursor and the last two being passes; for
		// example, a move then two passes at cursor 3 ends the game.
		if (myBufferCurrentIndex >= 3 
		  && myGameBuffer.get(myBufferCurrentIndex - 1).isPass() 
		  && myGameBuffer.get(myBufferCurrentIndex - 2).isPass()) {
			return true; 
		}
		else {
			return false;
		}
		
	}

	/**
	 * Returns buffer with game records
	 * @return buffer with game records
	 */
	public List <IMoveRecord> getGameBuffer() {
		return Collections.unmodifiableList(myGameBuffer);
	}
	
	/**
	 * Returns pointer to current move in the game bufffer 
	 * @return pointer to current move in the game buffer
	 */
	public int getBufferCurrentIndex() {
		return myBufferCurrentIndex;
	}
	
	/**
	 * Sets new position of pointer to current move in the game bufffer
	 * @param index new position of pointer to current move in the game buffer 
	 */
	public void setBufferCurrentIndex(int index) {
		// The board is not changed here to match the new cursor.
		myBufferCurrentIndex = index;
	}
	
	/**
	 * Undo passes a negative count to take captures back.
	 */
	private void incScores(GoColor color, int scores) {
		if (color == GoColor.WHITE) {
			myWhitesScores += scores;
		}
		else {
			myBlacksScores += scores;
		}
	}
	
	public long getScores(GoColor color) {
		if (color == GoColor.WHITE) {
			return myWhitesScores;
		}
		return myBlacksScores;
	}

}
