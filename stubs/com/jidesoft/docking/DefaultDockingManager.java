// Stand-in for the JIDE docking framework (commercial, not served): plain Swing, written from this project's callers.
package com.jidesoft.docking;

import java.awt.Container;

import javax.swing.RootPaneContainer;

public class DefaultDockingManager extends DockingManager {

	public DefaultDockingManager(RootPaneContainer rootPaneContainer, Container container) {
		super(rootPaneContainer, container);
	}
}
