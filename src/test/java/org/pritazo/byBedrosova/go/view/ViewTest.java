/*
 * Tests the main window end to end: start-up restores the game and view settings from goSave and
 * goSettings in the home folder, a mouse click places a stone, and the undo, redo, pass and
 * new-game actions change the game. The save dialog must add ".go" and ask before it replaces a
 * file, and the View menu flags must be written to the settings. Each test opens one View, which
 * dispose closes afterwards. cleanHome deletes both files before every test, so one test's saves
 * never reach the next. The Robot and the dialog tests need a real display.
 */
package org.pritazo.byBedrosova.go.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.pritazo.byBedrosova.go.io.GoWriter;
import org.pritazo.byBedrosova.go.model.GoColor;
import org.pritazo.byBedrosova.go.model.IGame;

/**
 * The jobs of the window, with user.home pointed under target/ by the build.
 */
class ViewTest {

	/**
	 * user.home is read once; the tests use it as the folder where View keeps its start-up files.
	 */
	private static final Path HOME = Paths.get(System.getProperty("user.home"));
	private static final Path SAVE = HOME.resolve("goSave");
	private static final Path SETTINGS = HOME.resolve("goSettings");
	/** black (3,3), white (4,4), black (5,5) undone */
	private static final String GAME = "<game bufferCurrentIndex=\"2\">"
			+ "<move index=\"0\" color=\"BLACK\" vertical=\"3\" horizontal=\"3\"/>"
			+ "<move index=\"1\" color=\"WHITE\" vertical=\"4\" horizontal=\"4\"/>"
			+ "<move index=\"2\" color=\"BLACK\" vertical=\"5\" horizontal=\"5\"/></game>";

	private View myView;

	/**
	 * Runs before every test so each new View starts with no saved game and default settings.
	 */
	@BeforeEach
	void cleanHome() throws Exception {
		// The home folder under target may not exist yet on a fresh build.
		Files.createDirectories(HOME);
		Files.deleteIfExists(SAVE);
		Files.deleteIfExists(SETTINGS);
	}

	@AfterEach
	void dispose() {
		// Stays null if a test failed before it could open a window.
		if (myView != null) {
			myView.dispose();
		}
	}

	@Test
	void startRestoresSavedGame() throws Exception {
		// bufferCurrentIndex 2 applies moves 0 and 1 and keeps (5,5) only for redo, so that point
		// is empty and black is to move.
		Files.writeString(SAVE, GAME);
		myView = new View();
		IGame game = myView.getGame();
		assertTrue(myView.isShowing());
		assertEquals("GO", myView.getTitle());
		assertEquals(GoColor.BLACK, game.getBoard().getStone(3, 3).getColor());
		assertEquals(GoColor.WHITE, game.getBoard().getStone(4, 4).getColor());
		assertNull(game.getBoard().getStone(5, 5));
		assertEquals(2, game.getBufferCurrentIndex());
		assertEquals(GoColor.BLACK, game.getCurrentPlayer());
		// A game that has just been restored counts as unmodified.
		assertFalse(game.modified());
	}

	@Test
	void clickPlacesStone() throws Exception {
		myView = new View();
		Robot robot = new Robot();
		// Waits for the window to be laid out and painted before the panel's size and screen
		// position are read.
		robot.waitForIdle();
		robot.delay(500);
		GoBoardPanel panel = myView.getPanel();
		// This takes the panel to be 20 cells wide, so point (v,h) lies h+1 cells right of and v+1
		// cells below the panel corner; (2,6) gives 7 and 3 cells.
		int cell = panel.getWidth() / 20;
		Point origin = panel.getLocationOnScreen();
		// vertical 2 is the third row from the top, horizontal 6 the seventh column
		robot.mouseMove(origin.x + 7 * cell, origin.y + 3 * cell);
		robot.waitForIdle();
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		robot.delay(300);
		assertEquals(GoColor.BLACK, myView.getGame().getBoard().getStone(2, 6).getColor());
		// The mirrored point must stay empty, which shows that vertical and horizontal were not
		// swapped.
		assertNull(myView.getGame().getBoard().getStone(6, 2));
		assertEquals(GoColor.WHITE, myView.getGame().getCurrentPlayer());
	}

	@Test
	void undoAndRedoCapture() {
		myView = new View();
		IGame game = myView.getGame();
		// Black captures white's corner stone at (0,0), as in the model tests.
		game.doMove(0, 1);
		game.doMove(0, 0);
		game.doMove(1, 0);
		assertNull(game.getBoard().getStone(0, 0));
		// The actions are called with a null event, so they work from the shown window alone; undo
		// must put back the captured stone and take away black's point.
		new GoUndoAction(myView).actionPerformed(null);
		assertEquals(GoColor.WHITE, game.getBoard().getStone(0, 0).getColor());
		assertNull(game.getBoard().getStone(1, 0));
		assertEquals(0, game.getScores(GoColor.BLACK));
		assertEquals(GoColor.BLACK, game.getCurrentPlayer());
		new GoRedoAction(myView).actionPerformed(null);
		assertNull(game.getBoard().getStone(0, 0));
		assertEquals(GoColor.BLACK, game.getBoard().getStone(1, 0).getColor());
		assertEquals(1, game.getScores(GoColor.BLACK));
		assertEquals(GoColor.WHITE, game.getCurrentPlayer());
	}

	@Test
	void passTwiceEndsGame() {
		myView = new View();
		IGame game = myView.getGame();
		GoPassAction pass = new GoPassAction(myView);
		// Pass stays disabled until the first stone is placed.
		assertFalse(pass.isEnabled());
		game.doMove(3, 3);
		// Black has played (3,3), so the action makes white pass and black moves next.
		pass.actionPerformed(null);
		assertEquals(GoColor.BLACK, game.getCurrentPlayer());
		assertFalse(game.isGameOver());
		// Black's pass is the second in a row; the action must then turn itself off without being
		// called again.
		game.pass();
		assertTrue(game.isGameOver());
		assertFalse(pass.isEnabled());
	}

	@Test
	void newGameClearsUnmodifiedGame() throws Exception {
		Files.writeString(SAVE, GAME);
		myView = new View();
		// No dialog is answered here, so the action must not ask to save a game that is unmodified
		// since it was loaded.
		new GoNewGameAction(myView).actionPerformed(null);
		IGame game = myView.getGame();
		assertNull(game.getBoard().getStone(3, 3));
		assertNull(game.getBoard().getStone(4, 4));
		assertEquals(0, game.getBufferCurrentIndex());
		assertFalse(game.canRedoMove());
		assertEquals(GoColor.BLACK, game.getCurrentPlayer());
	}

	@Test
	void saveAddsGoAndAsksBeforeReplacing(@TempDir Path dir) throws Exception {
		myView = new View();
		myView.getGame().doMove(3, 3);
		// No file exists yet, so no question is asked; saveDialog returns true and writes game.go.
		assertTrue(save(dir.resolve("game").toFile(), null));
		String saved = Files.readString(dir.resolve("game.go"));
		myView.getGame().doMove(4, 4);
		// "game" again names the existing game.go, which is kept after No
		assertFalse(save(dir.resolve("game").toFile(), JOptionPane.NO_OPTION));
		assertEquals(saved, Files.readString(dir.resolve("game.go")));
		// The refused save writes nothing, so the game keeps its unsaved change.
		assertTrue(myView.getGame().modified());
	}

	/** picks the file in the save dialog, then answers the question to replace it, if given */
	private boolean save(File file, Integer answer) throws Exception {
		// saveDialog runs on the event thread and blocks in its modal dialogs, while this thread
		// finds those dialogs and answers them.
		CompletableFuture<Boolean> result = new CompletableFuture<>();
		SwingUtilities.invokeLater(() -> result.complete(myView.saveDialog()));
		JFileChooser chooser = find(JFileChooser.class);
		// The chooser is driven on the event thread, as Swing components require.
		SwingUtilities.invokeLater(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		if (answer != null) {
			JOptionPane pane = find(JOptionPane.class);
			// Setting a value closes the option pane with that answer.
			SwingUtilities.invokeLater(() -> pane.setValue(answer));
		}
		// The five-second limit makes a dialog that never closes fail the test instead of hanging
		// it.
		return result.get(5, TimeUnit.SECONDS);
	}

	/** waits for a shown window that holds a component of the type */
	private static <T extends Component> T find(Class<T> type) throws InterruptedException {
		// Polls up to 100 times, 50 ms apart, about five seconds in all.
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				// getWindows can also list windows that are hidden, so only showing ones are
				// searched.
				T found = window.isShowing() ? find(type, window) : null;
				if (found != null) {
					return found;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("No " + type.getSimpleName() + " shown");
	}

	/**
	 * Depth-first search that returns the first match, starting with the component itself.
	 */
	private static <T extends Component> T find(Class<T> type, Component component) {
		if (type.isInstance(component)) {
			return type.cast(component);
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				T found = find(type, child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	void exitSavesWhatNextStartRestores() {
		myView = new View();
		myView.getGame().doMove(3, 3);
		myView.getGame().doMove(4, 4);
		myView.setLocation(40, 30);
		myView.getToolBar().setVisible(false);
		myView.getPanel().showNumbers(true);
		myView.getPanel().lightUpSurrounded(false);
		// what exitDialog writes before it ends the program
		new GoWriter(myView.getGame()).saveGame(HOME + File.separator + "goSave");
		new GoWriter(myView).saveViewSettings(HOME + File.separator + "goSettings");
		myView.dispose();

		// The new window reads both files as it starts.
		myView = new View();
		assertEquals(GoColor.BLACK, myView.getGame().getBoard().getStone(3, 3).getColor());
		assertEquals(GoColor.WHITE, myView.getGame().getBoard().getStone(4, 4).getColor());
		// The location comes back exactly as set; absent flags in the settings read as true.
		assertEquals(new Point(40, 30), myView.getLocation());
		assertFalse(myView.getToolBar().isVisible());
		assertTrue(myView.getPanel().areNumbersShown());
		assertFalse(myView.getPanel().areSurroundedLitUp());
	}

	@Test
	void viewMenuSwitchesAndSavesFlags(@TempDir Path dir) throws Exception {
		myView = new View();
		// The third menu is View; one click on each of its first three items flips the toolbar,
		// board numbers and surrounded lighting from their defaults.
		JMenu viewMenu = myView.getJMenuBar().getMenu(2);
		for (int i = 0; i < 3; i++) {
			viewMenu.getItem(i).doClick();
		}
		assertFalse(myView.getToolBar().isVisible());
		assertTrue(myView.getPanel().areNumbersShown());
		assertFalse(myView.getPanel().areSurroundedLitUp());
		Path file = dir.resolve("settings");
		new GoWriter(myView).saveViewSettings(file.toString());
		String settings = Files.readString(file);
		assertTrue(settings.contains("showToolBar=\"false\""));
		assertTrue(settings.contains("lightUpSurrounded=\"false\""));
		// Only false flags are written; the numbers flag is true and left out, and the next test
		// shows it reads back as true.
		assertFalse(settings.contains("showBoardNumbers"));
	}

	@Test
	void absentFlagsInSettingsReadAsTrue() throws Exception {
		// This file holds only the position, so even the numbers flag, off on a default start,
		// reads as true.
		Files.writeString(SETTINGS, "<settings horizontal=\"10\" vertical=\"20\"/>");
		myView = new View();
		assertTrue(myView.getToolBar().isVisible());
		assertTrue(myView.getPanel().areNumbersShown());
		assertTrue(myView.getPanel().areSurroundedLitUp());
		assertEquals(new Point(10, 20), myView.getLocation());
	}
}
