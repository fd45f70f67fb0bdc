/*
 * Draws a Go board and its stones in a Swing panel and maps mouse positions to board points.
 * paint() calls drawBoard() before drawStones() because drawBoard() recomputes the cell size and
 * stone radius from the panel width, and drawStone() and getCurrentBoardPoint() then reuse them.
 * While the game runs, the hovered point shows a preview of the current player's stone, and
 * opposing groups that move would surround are drawn red.
 */
package org.pritazo.byBedrosova.go.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.pritazo.byBedrosova.go.exception.GoException;
import org.pritazo.byBedrosova.go.model.BoardPoint;
import org.pritazo.byBedrosova.go.model.GoColor;
import org.pritazo.byBedrosova.go.model.IGame;
import org.pritazo.byBedrosova.go.model.IGroup;
import org.pritazo.byBedrosova.go.model.IStone;

public class GoBoardPanel extends JPanel {
	/**
	 * Starts at 1 so the division in getCurrentBoardPoint works before the first paint, when the
	 * zero radius matches no point.
	 */
	private int myElementSize = 1;
	private int myStoneRadius;
	private IGame myGame;
	private boolean myShowCursor;
	private boolean myShowNumbers;
	private boolean myLightUpSurrounded;
	
	public GoBoardPanel(IGame game) {
		myGame = game;
		myShowCursor = true;
		myShowNumbers = false;
		myLightUpSurrounded = true;
	}

	/**
	 * Checks the four corners of the cell holding the pixel and takes the first one closer than
	 * myStoneRadius; grid line k lies at k * myElementSize, hence corner / size - 1. With size 20
	 * and radius 10, (43,58) misses (40,40) at 18.2 but hits (40,60) at 3.6, giving indices 1 and
	 * 2. Otherwise it returns the no-argument BoardPoint, which callers test with isValid().
	 */
	public BoardPoint getCurrentBoardPoint(Point p) {

		Point[] vertex = new Point[4];

		int xNumber = (p.x / myElementSize);
		int yNumber = (p.y / myElementSize);

		vertex[0] = new Point(xNumber * myElementSize, yNumber * myElementSize);
		vertex[1] = new Point(xNumber * myElementSize,
				(yNumber + 1) * myElementSize);
		vertex[2] = new Point((xNumber + 1) * myElementSize, yNumber
				* myElementSize);
		vertex[3] = new Point((xNumber + 1) * myElementSize,
				(yNumber + 1) * myElementSize);

		for (int i = 0; i < 4; i++) {
			if (Math.hypot(vertex[i].x - p.x, vertex[i].y - p.y) < myStoneRadius) {
				return new BoardPoint(myGame.getBoard(), vertex[i].x
						/ myElementSize - 1, vertex[i].y / myElementSize - 1);
			}
		}
		return new BoardPoint();
	}
	
	public void showCursor(boolean show) {
		myShowCursor = show;
	}

	public void showNumbers(boolean show) {
		myShowNumbers = show;
	}
	
	public boolean areNumbersShown() {
		return myShowNumbers;
	}	
	
	public void lightUpSurrounded(boolean lightUp) {
		myLightUpSurrounded = lightUp;
	}
	
	public boolean areSurroundedLitUp() {
		return myLightUpSurrounded;
	}
	
	private void drawBoard(Graphics g) {
		// One cell is left as margin, so a width of 400 with 19 lines gives 20 pixels and a radius
		// of 10.
		myElementSize = getWidth() / (myGame.getBoard().getSize() + 1);
		myStoneRadius = myElementSize / 2;
		for (int i = 1; i <= myGame.getBoard().getSize(); i++) {
			g.setColor(Color.BLUE);
			g.drawLine(i * myElementSize, 0, i * myElementSize, getHeight());
			g.drawLine(0, i * myElementSize, getWidth(), i * myElementSize);
			if (myShowNumbers) {
				g.setColor(Color.BLACK);
				String tmp = Integer.toString(i);
				g.setFont(new Font("Arial", Font.BOLD | Font.ITALIC, 9));
				// Column numbers are shifted left 5 pixels per digit.
				g.drawString(tmp, i * myElementSize - tmp.length() * 5, 10);
				g.drawString(tmp, 2, i * myElementSize);
			}
		}
		if (myGame.getBoard().getSize() == 19) {
			g.setColor(Color.BLUE);
			for (int i = 1; i <= 5; i++) {
				for (int j = 1; j <= 5; j++) {
					if (i % 2 != 0 && j % 2 != 0) {
						g.fillOval(3 * i * myElementSize - 3 + myElementSize, 3
								* j * myElementSize - 3 + myElementSize, 7, 7);
					}
				}
			}
		}

	}

	private void drawStones(Graphics g) {
		Set<IStone> set = new HashSet<IStone>();
		if (!myGame.isGameOver()) {
			Point p = getMousePosition();
			if (p != null && myShowCursor) {
				BoardPoint tmpBoardPoint = getCurrentBoardPoint(p);
				if (tmpBoardPoint.isValid()) {
					// drawMove() also passes getHorizontal() first, so the preview and the played
					// move hit the same point.
					int vertical = tmpBoardPoint.getHorizontal();
					int horizontal = tmpBoardPoint.getVertical();
					if (myGame.canDoMove(vertical, horizontal)) {
						drawStone(g, vertical, horizontal,
								myGame.getCurrentPlayer(), false, true);
						collectSurrounded(vertical,horizontal,set);
					} else {
						// A forbidden empty point gets a crossed preview; an occupied one gets
						// none.
						if (myGame.getBoard().getStone(vertical, horizontal) == null) {
							drawStone(g, vertical, horizontal,
									myGame.getCurrentPlayer(), true, true);
						}
					}
				}
			}
		}
		for (int vertical = 0; vertical < myGame.getBoard().getSize(); vertical++) {
			for (int horizontal = 0; horizontal < myGame.getBoard().getSize(); horizontal++) {
				if (myGame.getBoard().getStone(vertical, horizontal) != null) {
					if (myLightUpSurrounded && set.contains(myGame.getBoard().getStone(vertical, horizontal))) {
						drawStone(g, vertical, horizontal, GoColor.RED, false, false);
					} else drawStone(g, vertical, horizontal, myGame.getBoard().getStone(vertical,horizontal).getColor(), false, false);
				}
			}
		}
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		drawBoard(g);
		drawStones(g);
	}
	
	/**
	 * Crossed without transparent throws GoException. The icon is scaled into a one-cell square
	 * centred on the intersection: size 20, vertical 2 and horizontal 1 cover x 30..50 and y
	 * 50..70.
	 */
	public void drawStone(Graphics g, int vertical, int horizontal,GoColor color, boolean crossed, boolean transparent) {
		ImageIcon image;
		if (transparent) {
			if (crossed) {
				image = color.getCrossedIcon();
			} else {
				image = color.getTransparentIcon();
			}
		} else {
			if (crossed) {
				throw new GoException("Crossed must be transparent");
			}
			image = color.getIcon();
		}
		g.drawImage(image.getImage(), 
				(horizontal + 1) * myElementSize - myElementSize/2,
				(vertical + 1) * myElementSize - myElementSize/2,
				(horizontal + 1) * myElementSize + myElementSize/2, 
				(vertical + 1) * myElementSize + myElementSize/2,
				0, 0, image.getIconWidth(), image.getIconHeight(),this);
	}
	
	/**
	 * Only stones of the player not to move yield a group; empty points and the current player's
	 * stones give null.
	 */
	private IGroup getGroup(int vertical, int horizontal) {
		if ((myGame.getBoard().getStone(vertical,horizontal) != null) && (myGame.getBoard().getStone(vertical,horizontal).getColor() != myGame.getCurrentPlayer())) {
			return myGame.getBoard().collectGroup(myGame.getBoard().getStone(vertical,horizontal));
		}
		return null;
	}
	
	/**
	 * Tests the four neighbours of the candidate move; a group touching it on two sides is added
	 * twice, which the set absorbs.
	 */
	private void collectSurrounded(int vertical,int horizontal, Set<IStone> set) {
		IGroup group;
		if ((group = getGroup(vertical-1,horizontal)) != null && (myGame.getBoard().isGroupSurrounded(group,vertical,horizontal))) {
			set.addAll(group.stones());
		}
		if ((group = getGroup(vertical,horizontal+1)) != null && (myGame.getBoard().isGroupSurrounded(group,vertical,horizontal))) {
			set.addAll(group.stones());
		}
		if ((group = getGroup(vertical+1,horizontal)) != null && (myGame.getBoard().isGroupSurrounded(group,vertical,horizontal))) {
			set.addAll(group.stones());
		}
		if ((group = getGroup(vertical,horizontal-1)) != null && (myGame.getBoard().isGroupSurrounded(group,vertical,horizontal))) {
			set.addAll(group.stones());
		}
	}
	
	/**
	 * Does nothing when the mouse is outside the panel or the move is not allowed, and does not
	 * repaint.
	 */
	public void drawMove() {
		Point p = getMousePosition();
		if (p == null) {
			return;
		}
		BoardPoint tmpBoardPoint = getCurrentBoardPoint(p);
		if (tmpBoardPoint.isValid() &&
			myGame.canDoMove(tmpBoardPoint.getHorizontal(), tmpBoardPoint.getVertical())) {
				myGame.doMove(tmpBoardPoint.getHorizontal(), tmpBoardPoint.getVertical());
		}
	}
	
	public void setGame(IGame game) {
		myGame = game;
	}
}
