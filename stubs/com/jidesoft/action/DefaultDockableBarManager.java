// Stand-in for the JIDE action framework (commercial, not served): plain Swing, written from this project's callers.
package com.jidesoft.action;

import java.awt.Container;

import javax.swing.JFrame;

public class DefaultDockableBarManager extends DockableBarManager {

	public DefaultDockableBarManager(JFrame frame, Container container) {
		super(frame, container);
	}
}
