// Stand-in for the JIDE status bar (commercial, not served): plain Swing, written from this project's callers.
package com.jidesoft.status;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * A panel along the bottom of a window; its items sit left to right.
 */
public class StatusBar extends JPanel {

	public StatusBar() {
		super(new FlowLayout(FlowLayout.LEFT));
	}
}
