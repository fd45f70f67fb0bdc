/*
 * Tests that a game written by GoWriter loads back through GoReader into a fresh 19-line game with
 * the same board, move index, player to move, scores and buffer entries, and that its undone moves
 * can still be redone. Broken or rule-breaking game files must make loadGame throw GoException,
 * and loadAbout must read a named resource. The load helper writes XML text into the temporary
 * directory and loads it, so the failure cases need no saved game.
 */
package org.pritazo.byBedrosova.go.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.pritazo.byBedrosova.go.exception.GoException;
import org.pritazo.byBedrosova.go.model.GoColor;
import org.pritazo.byBedrosova.go.model.IGame;
import org.pritazo.byBedrosova.go.model.impl.ModelFactory;
import org.pritazo.byBedrosova.go.view.View;

class GoReaderTest {

	/**
	 * JUnit supplies a temporary directory that the tests write game files into.
	 */
	@TempDir
	Path myDir;

	private static IGame newGame() {
		return new ModelFactory().newGame(19);
	}

	/**
	 * Compares every one of the 19 by 19 points with assertEquals, so a stone must equal the stone
	 * at the same point of the other board and an empty point must be empty on both.
	 */
	private static void assertSameBoard(IGame expected, IGame actual) {
		for (int vertical = 0; vertical < 19; vertical++) {
			for (int horizontal = 0; horizontal < 19; horizontal++) {
				assertEquals(expected.getBoard().getStone(vertical, horizontal),
						actual.getBoard().getStone(vertical, horizontal));
			}
		}
	}

	/** writes the game file and loads it into a new game */
	private void load(String xml) throws Exception {
		Path file = myDir.resolve("game.go");
		Files.writeString(file, xml);
		new GoReader(newGame()).loadGame(file.toString());
	}

	@Test
	void savedGameLoadsBackAtItsIndex() {
		IGame game = newGame();
		// black captures (0,0), white passes, then two later moves are undone
		game.doMove(0, 1);
		game.doMove(0, 0);
		game.doMove(1, 0);
		game.pass();
		game.doMove(5, 5);
		game.doMove(6, 6);
		game.undoMove();
		// The two undos leave four entries applied (indices 0 to 3, the last one white's pass), so
		// the saved index is 4 and black is to move.
		game.undoMove();
		String file = myDir.resolve("game.go").toString();
		new GoWriter(game).saveGame(file);

		IGame loaded = newGame();
		new GoReader(loaded).loadGame(file);
		assertSameBoard(game, loaded);
		assertEquals(4, loaded.getBufferCurrentIndex());
		assertEquals(GoColor.BLACK, loaded.getCurrentPlayer());
		assertEquals(1, loaded.getScores(GoColor.BLACK));
		assertEquals(game.getGameBuffer().get(2).getKilled(), loaded.getGameBuffer().get(2).getKilled());
		assertTrue(loaded.getGameBuffer().get(3).isPass());
		// Redoing on both games must replay (5,5) and (6,6), which shows the file also kept the
		// undone moves past the current index.
		loaded.redoMove();
		loaded.redoMove();
		game.redoMove();
		game.redoMove();
		assertSameBoard(game, loaded);
	}

	@Test
	void wrongGameFilesAreRefused() {
		String move = "<move index=\"0\" color=\"BLACK\" vertical=\"3\" horizontal=\"3\"/>";
		// wrong colour for the turn, duplicate index, missing index, malformed XML, wrong root
		String[] files = {
			"<game bufferCurrentIndex=\"1\"><move index=\"0\" color=\"WHITE\" vertical=\"3\" horizontal=\"3\"/></game>",
			"<game bufferCurrentIndex=\"2\">" + move + move.replace("\"3\"", "\"4\"") + "</game>",
			"<game bufferCurrentIndex=\"1\"><move color=\"BLACK\" vertical=\"3\" horizontal=\"3\"/></game>",
			"<game bufferCurrentIndex=\"1\">" + move,
			"<settings bufferCurrentIndex=\"1\">" + move + "</settings>",
		};
		// The XML is the assertion message, so a failure names the file that was accepted.
		for (String xml : files) {
			assertThrows(GoException.class, () -> load(xml), xml);
		}
	}

	@Test
	void moveOffTheBoardIsRefused() {
		// Vertical 25 lies past the last line, 18, of a 19-line board.
		assertThrows(GoException.class, () -> load("<game bufferCurrentIndex=\"1\">"
				+ "<move index=\"0\" color=\"BLACK\" vertical=\"25\" horizontal=\"3\"/></game>"));
	}

	@Test
	void aboutTextComesFromReadme() {
		// The cast picks the constructor that takes a View; loadAbout needs no game or window.
		GoReader reader = new GoReader((View) null);
		// A known resource must give its text, and an unknown name must throw GoException rather
		// than return empty text.
		assertTrue(reader.loadAbout("readme").contains("goSave"));
		assertThrows(GoException.class, () -> reader.loadAbout("noSuchResource"));
	}
}
