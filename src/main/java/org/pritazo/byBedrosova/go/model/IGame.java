package org.pritazo.byBedrosova.go.model;

import java.util.List;

/**
 * Moves are kept in a buffer with a current index; undo and redo move along it.
 */
public interface IGame {
	
	IBoard getBoard();
	
	GoColor getCurrentPlayer();
	void changeCurrentPlayer();
	void setCurrentPlayer(GoColor player);

	/**
	 * GoReader passes i as the vertical coordinate and j as the horizontal one.
	 */
	boolean canDoMove(int i, int j);
	void doMove(int i, int j);
	boolean canUndoMove();
	void undoMove();
	boolean canRedoMove();
	void redoMove();
	
	boolean canPass();
	void pass();
	
	boolean modified();
	void justSaved();
	
	void clear();
	
	boolean isGameOver();
	
	List<IMoveRecord> getGameBuffer();
	int getBufferCurrentIndex();
	
	long getScores(GoColor color);
	
}
