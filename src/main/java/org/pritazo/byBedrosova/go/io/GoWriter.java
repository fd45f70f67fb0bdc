package org.pritazo.byBedrosova.go.io;

import java.awt.Point;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import javax.swing.JFrame;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.pritazo.byBedrosova.go.exception.GoException;
import org.pritazo.byBedrosova.go.model.IGame;
import org.pritazo.byBedrosova.go.model.IMoveRecord;
import org.pritazo.byBedrosova.go.view.View;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the format GoReader expects, so element and attribute names must change in both.
 */
public class GoWriter {
	
	private JFrame myView;
	private IGame myGame;
	
	/**
	 * Each writer works with specific application: or with model, or with view
	 */
	public GoWriter(View view) {
		myView = view;
	}
	
	public GoWriter(IGame game) {
		myGame = game;
	}
	
	/**
	 * Creates empty DOM-tree.
	 * Throws GoException in case of problems with document creating.
	 * @return the created Document
	 */
	private Document createDocument() {
		DocumentBuilder b;
		try {
			b = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new GoException("Creating document builder failed");
		}
		return b.newDocument();
	}
	
	/**
	 * Saves game moves to xml file
	 * @param fileName name of file to save game moves to
	 */
	public void saveGame(String fileName) {
		Document d = createDocument();
		d.appendChild(createGameElement(d));
		transform(d, fileName);
	}
	
	/**
	 * Creates and fills with game attributes and subelements "game" element
	 * @param d Document where game element is created
	 * @return created game element
	 */
	private Element createGameElement(Document d) {
		Element gameElement = d.createElement("game");
		
		// Stored so that loading can undo back to this position after replaying the whole buffer.
		gameElement.setAttribute("bufferCurrentIndex", Integer.toString(myGame.getBufferCurrentIndex()));
		
		List<IMoveRecord> tmpBuffer = myGame.getGameBuffer();
		int i = 0;
		// Writes every buffered move, including any beyond the current index.
		for (IMoveRecord record : tmpBuffer) {
			Element recordElement = d.createElement("move");
			// Indices count from 0 in buffer order, as the reader's array slots require.
			recordElement.setAttribute("index", Integer.toString(i++));
			if (record.isPass()) {
				// Pass moves carry no coordinates; the reader checks "passed" before reading them.
				recordElement.setAttribute("passed", "true");
			} else {
				recordElement.setAttribute("horizontal", Integer.toString(record.getStone().getHorizontal()));
				recordElement.setAttribute("vertical", Integer.toString(record.getStone().getVertical()));
			}
			// Written as GoColor's toString, which the reader compares to the current player's
			// toString.
			recordElement.setAttribute("color", record.getColor().toString());
			gameElement.appendChild(recordElement);
		}
		
		return gameElement;
	}
	
	/**
	 * Saves view settings to xml file
	 * @param fileName name of file to save view settings to
	 */
	public void saveViewSettings(String fileName) {
		Document d = createDocument();
		d.appendChild(createSettingsElement(d));
		transform(d, fileName);
	}
	
	/**
	 * Creates and fills with view settings attributes "settings" element
	 * @param d Document where settings element is created
	 * @return created settings element
	 */
	private Element createSettingsElement(Document d) {
		Element settingsElement = d.createElement("settings");
		
		Point tmpLocation = myView.getLocation();
		
		settingsElement.setAttribute("horizontal", Integer.toString(tmpLocation.x));
		settingsElement.setAttribute("vertical", Integer.toString(tmpLocation.y));
		// Only false flags are written, because the reader defaults absent ones to true.
		if (!((View)myView).getToolBar().isVisible()) {
			settingsElement.setAttribute("showToolBar", "false");
		}
		if (!((View)myView).getPanel().areNumbersShown()) {
			settingsElement.setAttribute("showBoardNumbers", "false");
		}
		if (!((View)myView).getPanel().areSurroundedLitUp()) {
			settingsElement.setAttribute("lightUpSurrounded", "false");
		}
		
		return settingsElement;
	}
	
	/**
	 * Performs xml transformation, i.e. builds xml file from DOM-tree
	 * @param d DOM-tree
	 * @param fileName name of file to be created
	 */
	private void transform(Document d,String fileName) {
		TransformerFactory tf = TransformerFactory.newInstance();
		tf.setAttribute("indent-number", 4);
		Transformer t;
		try {
			t = tf.newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			DOMSource source = new DOMSource(d);
			// Any existing file is overwritten. The writer is closed in finally even when the
			// transform fails.
			FileWriter writer = new FileWriter(new File(fileName));
			try {
				StreamResult result = new StreamResult(writer);
				t.transform(source, result);
			} finally {
				writer.close();
			}
		} catch (TransformerConfigurationException ex) {
			throw new GoException("Transforming failed");
		} catch (TransformerException ex) {
			throw new GoException("Transforming failed");
		} catch (IOException ex) {
			throw new GoException("Writing to file failed");
		}
	}

}
