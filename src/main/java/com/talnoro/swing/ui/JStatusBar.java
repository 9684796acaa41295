package com.talnoro.swing.ui;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A status strip for the bottom of a frame: a message on the left, followed by any components the
 * application adds.
 */
public class JStatusBar extends JPanel {

	public JStatusBar(String message) {
		super(new FlowLayout(FlowLayout.LEFT, 5, 2));
		setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, getBackground().darker()));
		add(new JLabel(message == null ? " " : message));
	}
}
