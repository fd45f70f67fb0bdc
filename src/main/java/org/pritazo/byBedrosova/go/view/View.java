/*
 * Builds and runs the Swing window for a Go game: a board panel on the left, a toolbar on the
 * right with action buttons and status labels, and File, Move, View and Help menus. On
 * construction it creates a game of size 19, restores the last game and the window settings from
 * files in the user's home directory, and only then shows the frame. Each action registered
 * through addAction appears both as a toolbar button and as a menu item, and is kept in a list so
 * that updateAll can refresh the actions together with the labels and the board. updateAll runs
 * after moves, view toggles and window closing. Clicks on the board place moves, and closing the
 * window writes the game and settings back before the process ends.
 */
package org.pritazo.byBedrosova.go.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.MouseInputAdapter;
import javax.swing.filechooser.FileFilter;

import org.pritazo.byBedrosova.go.exception.GoException;
import org.pritazo.byBedrosova.go.io.GoReader;
import org.pritazo.byBedrosova.go.io.GoWriter;
import org.pritazo.byBedrosova.go.model.GoColor;
import org.pritazo.byBedrosova.go.model.IGame;
import org.pritazo.byBedrosova.go.model.IMoveRecord;
import org.pritazo.byBedrosova.go.model.IStone;
import org.pritazo.byBedrosova.go.model.impl.ModelFactory;

/**
 * 
 * View for a Go game.
 */
public class View extends JFrame {

    /** starting directory of the file dialogs */
    public static final String DLG_CURRENT_DIRECTORY = ".";
    /** directory where the current game and settings are kept between runs */
    private static final String HOME_DIRECTORY = System.getProperty("user.home");
    
    
    /** the game to be played */
    private IGame myGame;
    /** the panel with the game board */
    private GoBoardPanel myPanel;
    /** the tool bar for the game */
    private GoToolBar myToolBar;
    /** main menu */
    private JMenuBar myMenuBar;
    
    /**
     * Status labels shown on the toolbar; updateAll rewrites their text on every refresh, so the
     * text set here is only a starting value.
     */
    private JLabel myCurrentPlayerLabel;
    private JLabel myPreviousMoveLabel;
    private JLabel myBlackScoresLabel;
    private JLabel myWhiteScoresLabel;
    
    /**
     * A single listener instance is registered for both motion and click events on the board
     * panel.
     */
    private MouseInputAdapter myMouseInputAdapter;
    /**
     * Every action added through addAction, in insertion order; updateAll walks this list.
     */
    private List<Action> myActions = new ArrayList<Action>();
    

    /**
     * The order of steps matters. The game is loaded before the panel is built so the panel starts
     * on the restored game. The settings reader gets this view only after the panel and toolbar
     * exist. initializeViewMenu runs after that, so its check boxes start from the restored
     * states.
     */
    public View() {
        super("GO");

        // loadIcon throws GoException when the resource is absent, so a missing icon aborts
        // construction of the window.
        ImageIcon icon = loadIcon("/icons/new.gif");
        setIconImage(icon.getImage()); // top left icon, icon on Start bar

        // A fresh game comes first; if the save file exists it is read into that same object, and
        // a GoException from the read is dropped so startup continues with it.
        myGame = new ModelFactory().newGame(19);
        File source = new File(HOME_DIRECTORY + File.separator + "goSave");
        if (source.exists()) {
            try {
                new GoReader(myGame).loadGame(source.getPath());
                // justSaved is reached only when loadGame returned without throwing.
                myGame.justSaved();
            } catch (GoException e) {               
            }
        }
        
        
        
        // Menus appear in the bar in the order they are added; Help is added later and so comes
        // last.
        myMenuBar = new JMenuBar(); // creating main menu
        JMenu fileMenu = myMenuBar.add(new JMenu("File")); // creating file menu
        JMenu moveMenu = myMenuBar.add(new JMenu("Move")); // creating move menu
        JMenu viewMenu = myMenuBar.add(new JMenu("View")); // creating view menu
        setJMenuBar(myMenuBar);

        myToolBar = new GoToolBar();
        // The panel is bound to myGame here; loadGameDialog later rebinds it through setGame when
        // it replaces the game.
        myPanel = new GoBoardPanel(myGame);

        myMouseInputAdapter = new GoMouseListener();
        myPanel.addMouseMotionListener(myMouseInputAdapter); // place the stone in
                                                            // the place of
                                                            // cursor according to
                                                            // move color
        myPanel.addMouseListener(myMouseInputAdapter); // draw the stone after
                                                        // the mouse click

        addWindowListener(new GoWindowListener()); // on window closing exit from
                                                    // the game

        // adding actions of menu and toolbar
        
        addAction(new GoNewGameAction(this), fileMenu, myToolBar);
        // The order of addAction calls fixes both the button order on the toolbar and the item
        // order in each menu.
        addAction(new GoLoadGameAction(this), fileMenu, myToolBar);
        addAction(new GoSaveGameAction(this), fileMenu, myToolBar);
        myToolBar.addMySeparator();
        addAction(new GoUndoAction(this), moveMenu, myToolBar);
        addAction(new GoRedoAction(this), moveMenu, myToolBar);
        addAction(new GoPassAction(this), moveMenu, myToolBar);
        myToolBar.addMySeparator();
        // The File menu gets a separator only before Exit, while the toolbar separators divide the
        // file, move and exit groups.
        fileMenu.addSeparator();
        addAction(new GoExitAction(this), fileMenu, myToolBar);
        
        myToolBar.addMySeparator();
        JMenu aboutMenu = myMenuBar.add(new JMenu("Help")); // creating help menu
        // The cursor is hidden while the modal About dialog is open and shown again after it
        // closes. The text is read from the "readme" resource by a GoReader that is given this
        // view.
        aboutMenu.add(new AbstractAction("About Go...") {

            public void actionPerformed(ActionEvent e) {
                View.this.getPanel().showCursor(false);
                final JTextPane tp = new JTextPane(); // text form where the text will be set
                tp.setEditable(false); // text is not editable for user
                tp.setText(new GoReader(View.this).loadAbout("readme")); // set the text
                JOptionPane.showMessageDialog(View.this, tp, "About Go",
                        JOptionPane.INFORMATION_MESSAGE); // show message
                View.this.getPanel().showCursor(true);
            }

        });

        // creating labels with information, that will be located on toolbar
        
        myCurrentPlayerLabel = new JLabel();
        // All four labels are 150 pixels wide; the player and move labels are 18 high, the score
        // labels 13.
        myCurrentPlayerLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        myCurrentPlayerLabel.setPreferredSize(new Dimension(150, 18));
        myToolBar.add(myCurrentPlayerLabel);
        myPreviousMoveLabel = new JLabel();
        myPreviousMoveLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        myPreviousMoveLabel.setPreferredSize(new Dimension(150, 18));
        myToolBar.add(myPreviousMoveLabel);
        myBlackScoresLabel = new JLabel();
        myBlackScoresLabel.setPreferredSize(new Dimension(150, 13));
        myToolBar.add(myBlackScoresLabel);
        myWhiteScoresLabel = new JLabel();
        myWhiteScoresLabel.setPreferredSize(new Dimension(150, 13));
        myToolBar.add(myWhiteScoresLabel);

        // The board goes WEST and the toolbar EAST. Because the frame is not resizable, pack takes
        // the size from these preferred sizes: 400 by 400 for the board and 200 by 400 for the
        // toolbar.
        getContentPane().setLayout(new BorderLayout());
        myPanel.setPreferredSize(new Dimension(400, 400)); // sets the board size
                                                            // of the board
        myPanel.setBackground(Color.LIGHT_GRAY);

        myPanel.setBorder(new LineBorder(Color.BLUE, 2)); // sets border of the
                                                            // board

        myToolBar.setPreferredSize(new Dimension(200, 400));
        myToolBar.setBackground(Color.LIGHT_GRAY);
        myToolBar.setBorder(new LineBorder(Color.BLUE, 2));

        getContentPane().add(myPanel, BorderLayout.WEST);
        getContentPane().add(myToolBar, BorderLayout.EAST);
        
        // The same variable is reused for the settings file that exitDialog writes.
        source = new File(HOME_DIRECTORY + File.separator + "goSettings");
        
        if (source.exists()) {
            try {
                GoReader reader = new GoReader(View.this);
                reader.loadSettings(source.getPath());               
            } catch (GoException e1) {
                // The fallback places the top-left corner 300 pixels left of and above the screen
                // centre; on a 1920 by 1080 screen that is (660, 240).
                Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize(); 
                setLocation (scrSize.width/2 - 300, scrSize.height/2 - 300);
                myToolBar.setVisible(true);
                myPanel.lightUpSurrounded(true);
                myPanel.showNumbers(false);                
            }
        } else {
            // Without a settings file the same three defaults apply, but the location keeps the
            // JFrame default of (0, 0).
            myToolBar.setVisible(true);
            myPanel.lightUpSurrounded(true);
            myPanel.showNumbers(false);
        }
       
        initializeViewMenu(viewMenu);

        setResizable(false); // you can`t resize the window
        // Closing is then handled only by GoWindowListener, which can keep the window open if
        // saving fails.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE); // the default on
                                                                // exit operation
        pack();
        // Labels are filled before setVisible, so the first frame shown already has status text.
        updateAll();
        setVisible(true); // sets the view to be visual
    }
    
    /**
     * The same Action object backs the button and the menu item, so enabling or disabling it
     * affects both. The menu item's icon is cleared so the menu shows text only.
     */
    private void addAction(Action action, JMenu menu, GoToolBar toolbar) {
        toolbar.addButton(action);       
        menu.add(action).setIcon(null);
        myActions.add(action);
    }

    
    /**
     * Each box toggles from the component's current state rather than the box's own state, and
     * starts from that state. Hiding the toolbar calls pack because the frame width changes. The
     * other two toggles only need updateAll to redraw the board.
     */
    public void initializeViewMenu(JMenu viewMenu) {    
        JCheckBoxMenuItem item = new JCheckBoxMenuItem(new AbstractAction("Show tool bar") {
            public void actionPerformed(ActionEvent e) {
                myToolBar.setVisible(!myToolBar.isVisible());
                View.this.pack();
            }
        });
        item.setState(myToolBar.isVisible());
        viewMenu.add(item);
        
        item = new JCheckBoxMenuItem(new AbstractAction("Show board numbers") {
            public void actionPerformed(ActionEvent e) {
                myPanel.showNumbers(!myPanel.areNumbersShown());
                View.this.updateAll();
            }
        });
        item.setState(myPanel.areNumbersShown());
        viewMenu.add(item);
        
        item = new JCheckBoxMenuItem(new AbstractAction("Light up surrounded stones") {
            public void actionPerformed(ActionEvent e) {
                myPanel.lightUpSurrounded(!myPanel.areSurroundedLitUp());
                View.this.updateAll();
            }
        });
        item.setState(myPanel.areSurroundedLitUp());
        viewMenu.add(item);
    }
     
    
    
    /**
     * Loads icon by its path.
     * 
     * @param path
     *            path to icon
     * @return icon
     */
    public static ImageIcon loadIcon(String path) {
        // The leading slash makes the path resolve from the classpath root instead of this class's
        // package.
        URL url = View.class.getResource(path);
        if (url == null) {
            throw new GoException("No icon " + path);
        }
        return new ImageIcon(url);
    }

    /**
     * Rebuilds all status text from the game each time instead of tracking changes, so it is safe
     * to call after any event.
     */
    public void updateAll() {
        for (Action action: myActions)
            action.setEnabled(action.isEnabled());
        
        if (!myGame.isGameOver()) {
            myCurrentPlayerLabel.setIcon(myGame.getCurrentPlayer().getIcon());
            myCurrentPlayerLabel.setText("Current palyer : ");
        } else {
            myCurrentPlayerLabel.setIcon(null);
            myCurrentPlayerLabel.setText("Game over");
        }
        // A nonzero buffer index means there is a move record just before the current position, at
        // index minus one; for example, with index 3 the label shows entry 2.
        if (myGame.getBufferCurrentIndex() != 0) {
            IMoveRecord tmpMove = myGame.getGameBuffer().get(myGame.getBufferCurrentIndex() - 1);
            if (tmpMove.isPass())
                myPreviousMoveLabel.setText("Previous move : pass");
            else {
                IStone tmpStone = tmpMove.getStone();
                // Coordinates are shown one-based, vertical first, so a stone at (0, 0) reads "1,
                // 1".
                myPreviousMoveLabel.setText("Previous move : " + (tmpStone.getVertical() + 1) + ", "
                        + (tmpStone.getHorizontal() + 1));
            }
        } else {
            // At the start of the buffer the label is emptied instead of showing a stale move.
            myPreviousMoveLabel.setIcon(null);
            myPreviousMoveLabel.setText(null);
        }
        myBlackScoresLabel.setText("Black scores : " + myGame.getScores(GoColor.BLACK));
        myWhiteScoresLabel.setText("White scores : " + myGame.getScores(GoColor.WHITE));       

        repaint();
    }

    /** Window listener for Go View. */
    private class GoWindowListener extends WindowAdapter {
        /**
         * The cursor is hidden and the labels refreshed before the exit dialog. The second
         * showCursor and updateAll pair restores the board for play when exitDialog returns.
         */
        public void windowClosing(WindowEvent e) {
            View.this.getPanel().showCursor(false);
            View.this.updateAll();
            View.this.exitDialog();
            View.this.getPanel().showCursor(true);
            View.this.updateAll();
        }
    }

    /** Mouse listener for Go View. */
    private class GoMouseListener extends MouseInputAdapter {

        /**
         * The panel decides and records the move itself; updateAll then refreshes the labels for
         * the next player.
         */
        public void mouseClicked(MouseEvent e) {
            View.this.myPanel.drawMove();
            View.this.updateAll();
        }

        /**
         * A full repaint lets the panel redraw the stone that follows the cursor, and mouseExited
         * repaints once the cursor leaves the board.
         */
        public void mouseMoved(MouseEvent e) {
            View.this.repaint();
        }

        public void mouseExited(MouseEvent e) {
            View.this.repaint();
        }
    }

    /** serialize actual game, serialize settings and exit program */
    public void exitDialog() {
        // On a failed save the program exits only after Yes, so the game can still be saved.
        try {
            // serializing current game
            new GoWriter(myGame).saveGame(HOME_DIRECTORY + File.separator + "goSave");
            // serializing current window and panel settings
            new GoWriter(this).saveViewSettings(HOME_DIRECTORY + File.separator + "goSettings");
        } catch (GoException e2) {           
            // The game is written before the settings, so if the game write throws, the settings
            // are not attempted.
            if (JOptionPane.showConfirmDialog(View.this, "Couldn't save game and settings!\n"
                    + "Do you want to exit anyway?", "Exit game", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                return;
            }
        }
        // Ends the process, so nothing after exitDialog in windowClosing runs unless the user
        // chose to stay.
        System.exit(0);
    }

    /** open dialog for saving game */
    public boolean saveDialog() {
        // Both file dialogs start in the working directory and accept files only.
        JFileChooser fileChooser = new JFileChooser(DLG_CURRENT_DIRECTORY);
        FileFilter filter = new GoFileFilter();
        fileChooser.setFileFilter(filter);
        fileChooser.setDialogTitle("Save game");
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int result = fileChooser.showSaveDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            try {
                File file = fileChooser.getSelectedFile();
                // A name without any dot gets ".go" appended, so "mygame" becomes "mygame.go",
                // while "my.game" is kept as is.
                if (!file.getName().contains(".")) {
                    file = new File(file.getPath() + ".go");
                }
                // if file with such name exists
                if (file.exists()) {

                    // Only Yes goes on to write; No, Cancel or closing the dialog returns false
                    // with nothing written.
                    switch (JOptionPane.showConfirmDialog(View.this, "File already exists!\n"
                            + "Do you want to replace it?", "Save game", JOptionPane.YES_NO_CANCEL_OPTION)) {
                    case JOptionPane.YES_OPTION:
                        break;
                    default:
                        return false;
                    }

                }

                new GoWriter(myGame).saveGame(file.getPath());

            } catch (GoException e2) {
                JOptionPane.showMessageDialog(View.this, "Couldn't save game to file!", "Save game",
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }
            // justSaved and a true result happen only after a successful write; every other path
            // returns false.
            myGame.justSaved();
            return true;
        } else {
            return false;
        }
    }

    
    /**
     * Shows a fixed message; whatever follows the end of the game is left to the caller.
     */
    public void gameOverDialog() {
        JOptionPane.showMessageDialog(View.this, "Both players passed - game over!", "Game over",
                JOptionPane.INFORMATION_MESSAGE);
    }

    /** open dialog for loading game */
    public void loadGameDialog() {
        // If the dialog is cancelled, nothing changes and no message is shown.
        JFileChooser fileChooser = new JFileChooser(DLG_CURRENT_DIRECTORY);
        FileFilter filter = new GoFileFilter();
        fileChooser.setFileFilter(filter);
        fileChooser.setDialogTitle("Load game");
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int result = fileChooser.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            try {
                // The file is loaded into a new game, which replaces the current one only when the
                // load succeeded, so a bad file leaves the current game as it was.
                IGame game = new ModelFactory().newGame(myGame.getBoard().getSize());
                new GoReader(game).loadGame(fileChooser.getSelectedFile().getPath());
                game.justSaved();
                myGame = game;
                // The labels are not refreshed here, so callers are expected to run updateAll
                // afterwards.
                myPanel.setGame(game);
            } catch (GoException e2) {
                JOptionPane.showMessageDialog(View.this, "Couldn't load game from file!", "Load game",
                        JOptionPane.ERROR_MESSAGE);
            }
        } 
    }

    /**
     * The returned object is replaced after a successful load, so callers should fetch it again
     * rather than keep a reference.
     */
    public IGame getGame() {
        return myGame;
    }

    public GoBoardPanel getPanel() {
        return myPanel;
    }

    public GoToolBar getToolBar() {
        return myToolBar;
    }

}
