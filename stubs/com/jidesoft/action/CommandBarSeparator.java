// Stand-in for the JIDE action framework (commercial, not served): plain Swing, written from this project's callers.
package com.jidesoft.action;

import java.awt.Dimension;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * A vertical line between the items of a command bar.
 */
public class CommandBarSeparator extends JSeparator {

	public CommandBarSeparator() {
		super(SwingConstants.VERTICAL);
	}

	@Override
	public Dimension getMaximumSize() {
		return new Dimension(getPreferredSize().width, Integer.MAX_VALUE);
	}
}
