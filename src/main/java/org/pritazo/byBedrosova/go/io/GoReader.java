package org.pritazo.byBedrosova.go.io;

import java.io.IOException;
import java.io.InputStream;

import javax.swing.JFrame;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.pritazo.byBedrosova.go.exception.GoException;
import org.pritazo.byBedrosova.go.model.IGame;
import org.pritazo.byBedrosova.go.view.View;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Each instance serves only the object given to its constructor; the other field stays null, so
 * calling the wrong load method fails.
 */
public class GoReader {
	
	private JFrame myView;
	private IGame myGame;
	
	/**
	 * Each reader works with specific application: or with model, or with view
	 */
	public GoReader(IGame game) {
		myGame = game;
	}
	
	public GoReader(View view) {
		myView = view;
	}

	/**
	 * Parses xml file of game and view settings and builds DOM-tree of file.
	 * Throws GoException in case of problems with file.
	 * @param fileName name of xml file to be parsed
	 * @return DOM-tree for file, that is root document element
	 */
	private Document parseDocument(String fileName) {
		DocumentBuilder b;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// external entities and DTDs are never resolved for loaded files
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			b = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new GoException("Creating document builder failed");
		}
		try {
			return b.parse(fileName);
		} catch (SAXException e) {
			// Malformed XML yields a GoException with no message.
			throw new GoException();
		} catch (IOException e) {
			throw new GoException("Parsing file failed");
		}
	}

	/**
	 * Loads game moves from xml file and applies them to the game in myGame field
	 * Throws GoException in case of problems with file.
	 * @param fileName name of file to load game moves from
	 */
	public void loadGame(String fileName) {
		Document d = parseDocument(fileName);
		processGame(d.getDocumentElement());
	}
	/**
	 * If node is correct "game" element, then processes it: processes its "move" child elements,
	 * redoes game moves and undoes them back to the stored index
	 * @param node
	 */
	private void processGame(Node node) {
		// The root must be a "game" element, or the whole load is rejected; a game with no moves
		// has no children.
		if (node.getNodeName().equals("game") && node.getNodeType() == Node.ELEMENT_NODE) {
			NodeList moveElements = ((Element)node).getElementsByTagName("move");
			// The array is sized by the move count, so "index" attributes must run from 0 to
			// count-1 with no repeats; processMove enforces this.
			NamedNodeMap[] moves = new NamedNodeMap[moveElements.getLength()];
			for (int i = 0; i < moveElements.getLength(); i++) {
				processMove(moveElements.item(i), moves);
			}
			try {
				// Moves are replayed in index order, not document order. No slot stays null: n
				// distinct indices within 0..n-1 fill all n slots. A failure midway leaves the
				// earlier moves applied to myGame.
				for (int i = 0; i < moves.length; i++) {
					NamedNodeMap attributes = moves[i];
					// The colour must match whose turn it is, so a file cannot skip or repeat a
					// turn.
					if (!attributes.getNamedItem("color").getNodeValue().equals(myGame.getCurrentPlayer().toString())) {
						throw new GoException("Wrong move color in file");
					}
					Node tmpPassed = attributes.getNamedItem("passed");
					// No "passed" attribute, or any value but "true", means a stone move.
					if (tmpPassed != null && tmpPassed.getNodeValue().equals("true")) {
						if (!myGame.canPass()) {
							throw new GoException("Wrong move in file");
						}
						myGame.pass();
					} else {
						int vertical = Integer.parseInt(attributes.getNamedItem("vertical").getNodeValue());
						int horizontal = Integer.parseInt(attributes.getNamedItem("horizontal").getNodeValue());
						if (!myGame.canDoMove(vertical, horizontal)) {
							throw new GoException("Wrong move in file");
						}
						myGame.doMove(vertical, horizontal);
					}
				}
				// After the replay, undo steps back to the stored index. For example, current
				// index 10 and stored 7 gives three undos. A stored index at or above the current
				// one undoes nothing.
				int tmpBufferCurrentIndex = Integer.parseInt(node.getAttributes().getNamedItem("bufferCurrentIndex").getNodeValue());
				for (int i = myGame.getBufferCurrentIndex(); i > tmpBufferCurrentIndex; i--) {
					if (!myGame.canUndoMove()) {
						throw new GoException("Index error");
					}
					myGame.undoMove();
				}
			} catch (NullPointerException ex) {
				throw new GoException("Wrong attribute in file");
			} catch (NumberFormatException ex) {
				throw new GoException("Wrong attribute in file");
			}
		} else {
			throw new GoException("Wrong root element in game");
		}
	}

	/**
	 * Processes one move element. Checks attributes and inserts move attributes to moves array.
	 * @param node
	 * @param moves collection of moves (as NamedNodeMaps of attributes)
	 */
	private void processMove(Node node, NamedNodeMap[] moves) {
		try {
			// The name is checked first, so a non-element node fails on its name.
			if (!node.getNodeName().equals("move") || !node.hasAttributes() || node.getNodeType() != Node.ELEMENT_NODE)
				throw new GoException("Wrong move element");
			NamedNodeMap tmp = node.getAttributes();
			// A negative or too large index throws ArrayIndexOutOfBoundsException, which is
			// reported as "Some index missed".
			int index = Integer.parseInt(tmp.getNamedItem("index").getNodeValue());
			if (moves[index] != null)
				throw new GoException("Duplicate move index");
			moves[index] = tmp;
		} catch (NullPointerException ex) {
			throw new GoException("Missing move index attribute");
		} catch (ArrayIndexOutOfBoundsException ex) {
			throw new GoException("Some index missed");
		} catch (NumberFormatException ex) {
			throw new GoException("Wrong attribute value");
		}
	}

	/**
	 * Loads settings from xml file and applies them to the view in myView field
	 * Throws GoException in case of problems with file.
	 * @param fileName name of file to load settings from
	 */
	public void loadSettings(String fileName) {
		Document d = parseDocument(fileName);
		processSettings(d.getDocumentElement());
	}
	/**
	 * If node is correct "settings" element, then processes it: applies settings to View
	 * Checks if nodes are correct settings nodes
	 * @param node
	 */
	private void processSettings(Node node) {
		// Both coordinates are required; the three display flags are optional.
		if (node.getNodeName().equals("settings") && node.getNodeType() == Node.ELEMENT_NODE && node.hasAttributes()) {
			NamedNodeMap attributes = node.getAttributes();
			try {
				int horizontal = Integer.parseInt(attributes.getNamedItem("horizontal").getNodeValue());
				int vertical = Integer.parseInt(attributes.getNamedItem("vertical").getNodeValue());
				// "horizontal" is the x and "vertical" is the y of the window location.
				myView.setLocation(horizontal, vertical);
				
				// An absent flag means true, matching GoWriter, which writes only false flags.
				// Boolean.parseBoolean treats anything but "true" (any case) as false.
				Node attribute = attributes.getNamedItem("showBoardNumbers");
				if (attribute != null) {
					((View)myView).getPanel().showNumbers(Boolean.parseBoolean(attribute.getNodeValue()));
				} else {
					((View)myView).getPanel().showNumbers(true);				
				}
				
				attribute = attributes.getNamedItem("showToolBar");
				if (attribute != null) {
					((View)myView).getToolBar().setVisible(Boolean.parseBoolean(attribute.getNodeValue()));
				} else {
					((View)myView).getToolBar().setVisible(true);				
				}
				
				attribute = attributes.getNamedItem("lightUpSurrounded");
				if (attribute != null) {
					((View)myView).getPanel().lightUpSurrounded(Boolean.parseBoolean(attribute.getNodeValue()));
				} else {
					((View)myView).getPanel().lightUpSurrounded(true);				
				}
			} catch (NullPointerException ex) {
				throw new GoException("Missing coordinate attribute");
			} catch (NumberFormatException ex) {
				throw new GoException("Wrong attribute value");
			}
		} else {
			throw new GoException("Wrong root element in settings");
		}
	}
	
	/**
	 * Loads about information from xml file
	 * @param fileName name of file to load about information from
	 * @return about string
	 */
	public String loadAbout(String fileName) {
		// Uses a default builder and reads from the classpath through View's class loader, not
		// from the file system.
		DocumentBuilder b;
		try {
			b = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new GoException("Creating document builder failed");
		}
		// A missing resource gives a null stream, and parse rejects that with
		// IllegalArgumentException, reported as "Wrong file".
		Document d;
		// The stream is closed once parsed; a null stream is not closed.
		try (InputStream is = View.class.getClassLoader().getResourceAsStream(fileName)) {
			d  = b.parse(is);
		} catch (SAXException e) {
			throw new GoException("Parsing file failed");
		} catch (IOException e) {
			throw new GoException("Parsing file failed");
		} catch (IllegalArgumentException e) {
			throw new GoException("Wrong file");
		}
		Node node = d.getDocumentElement();
		if (node.getNodeName().equals("about") && node.getNodeType() == Node.ELEMENT_NODE) {
			// Returns the text of all descendant nodes joined together.
			return node.getTextContent();
		} else {
			throw new GoException("Wrong root element in settings");
		}
	
	}

}
