/*
 * A tool bar laid out with FlowLayout, so its fixed-size, blue-bordered buttons and separators
 * wrap in the order they are added.
 */
package org.pritazo.byBedrosova.go.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class GoToolBar extends JToolBar {
	/**
	 * Each action gets a 150 by 35 button with a 2-pixel blue border; the button takes its text,
	 * icon and enabled state from the action.
	 */
	public void addButton(Action action) {
		JButton button = new JButton(action);	
		button.setPreferredSize(new Dimension(150,35));
		button.setBorder(new LineBorder(Color.BLUE,2));
		add(button);
	}

	public void addMySeparator() {
		JSeparator s = new JSeparator(SwingConstants.HORIZONTAL);
		s.setPreferredSize(new Dimension(200,4));
		s.setBorder(new LineBorder(Color.BLUE,2));
		add(s);
	}

	public GoToolBar() {
		setLayout(new FlowLayout());
	}
}
