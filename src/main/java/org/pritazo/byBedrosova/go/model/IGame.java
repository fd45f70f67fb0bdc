/*
 * Declares the game model that GoReader replays into and GoWriter saves from.
 */
package org.pritazo.byBedrosova.go.model;

import java.util.List;

public interface IGame {
	
	IBoard getBoard();
	
	GoColor getCurrentPlayer();
	void changeCurrentPlayer();
	void setCurrentPlayer(GoColor player);

	/**
	 * GoReader calls canDoMove or canPass before each doMove or pass it replays.
	 */
	boolean canDoMove(int vertical, int horizontal);
	void doMove(int vertical, int horizontal);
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
	/**
	 * GoReader replays the whole buffer, then undoes moves until this equals the saved index.
	 */
	int getBufferCurrentIndex();
	
	long getScores(GoColor color);
	
}
