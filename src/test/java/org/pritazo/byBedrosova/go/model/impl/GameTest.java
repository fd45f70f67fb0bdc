/*
 * Tests the rules of the game model on a 19-line board: taken points and suicide, ko, capture
 * scoring, loss of redo after a new move, and passing. Each test drives one fresh game through the
 * play helper, whose moves alternate colours starting with black.
 */
package org.pritazo.byBedrosova.go.model.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.pritazo.byBedrosova.go.exception.GoException;
import org.pritazo.byBedrosova.go.model.GoColor;
import org.pritazo.byBedrosova.go.model.IGame;

class GameTest {

	private final IGame myGame = new ModelFactory().newGame(19);

	/** plays moves given as vertical, horizontal pairs, black first */
	private void play(int... points) {
		// Points must come in pairs; an odd count would read past the end of the array.
		for (int i = 0; i < points.length; i += 2) {
			myGame.doMove(points[i], points[i + 1]);
		}
	}

	@Test
	void takenPointAndSuicideAreRefused() {
		// After B(0,1) W(9,9) B(1,0), (9,9) is taken and a white stone at (0,0) would have no
		// liberty and capture nothing, so both moves are refused.
		play(0, 1, 9, 9, 1, 0);
		assertFalse(myGame.canDoMove(9, 9));
		assertThrows(GoException.class, () -> myGame.doMove(9, 9));
		assertFalse(myGame.canDoMove(0, 0));
	}

	@Test
	void koRecaptureWaitsForMoveElsewhere() {
		// B(0,1) W(0,2) B(1,0) W(1,1) B(2,1) W(2,2) B(18,18) W(1,3)
		play(0, 1, 0, 2, 1, 0, 1, 1, 2, 1, 2, 2, 18, 18, 1, 3);
		// black's stone at (1,2) has no liberty, but it captures (1,1)
		assertTrue(myGame.canDoMove(1, 2));
		myGame.doMove(1, 2);
		assertNull(myGame.getBoard().getStone(1, 1));
		// Retaking (1,1) at once would recapture the single stone that just captured, which is ko.
		assertFalse(myGame.canDoMove(1, 1));
		// White plays (10,10) and black (10,11), so white's retake at (1,1) is no longer
		// immediate.
		play(10, 10, 10, 11);
		assertTrue(myGame.canDoMove(1, 1));
		myGame.doMove(1, 1);
		assertNull(myGame.getBoard().getStone(1, 2));
	}

	@Test
	void captureOfTwoStonesScoresTwo() {
		// White's chain (0,0),(0,1) loses its last liberty when black plays (0,2), so both stones
		// go and black scores 2.
		play(1, 0, 0, 0, 1, 1, 0, 1, 0, 2);
		assertNull(myGame.getBoard().getStone(0, 0));
		assertNull(myGame.getBoard().getStone(0, 1));
		assertEquals(2, myGame.getScores(GoColor.BLACK));
		assertEquals(0, myGame.getScores(GoColor.WHITE));
	}

	@Test
	void newMoveAfterUndoDropsRedo() {
		// After undoing white's (4,4), white plays (5,5); the buffer keeps only B(3,3) and W(5,5).
		play(3, 3, 4, 4);
		myGame.undoMove();
		assertTrue(myGame.canRedoMove());
		play(5, 5);
		assertFalse(myGame.canRedoMove());
		assertEquals(2, myGame.getGameBuffer().size());
		assertNull(myGame.getBoard().getStone(4, 4));
	}

	@Test
	void passNeedsAMoveAndEndsTheGameTwice() {
		assertFalse(myGame.canPass());
		assertThrows(GoException.class, () -> myGame.pass());
		play(3, 3);
		// White passes and then black passes, so two passes in a row end the game.
		myGame.pass();
		myGame.pass();
		assertTrue(myGame.isGameOver());
		assertFalse(myGame.canPass());
		assertFalse(myGame.canDoMove(5, 5));
	}
}
