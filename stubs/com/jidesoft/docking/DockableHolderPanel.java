// Stand-in for the JIDE docking framework (commercial, not served): plain Swing, written from this project's callers.
package com.jidesoft.docking;

import javax.swing.JPanel;
import javax.swing.RootPaneContainer;

/**
 * A panel whose docking manager lays the frames out inside it.
 */
public class DockableHolderPanel extends JPanel implements DockableHolder {

	private final DockingManager m_dockingManager;

	public DockableHolderPanel(RootPaneContainer rootPaneContainer) {
		m_dockingManager = new DefaultDockingManager(rootPaneContainer, this);
	}

	@Override
	public DockingManager getDockingManager() {
		return m_dockingManager;
	}
}
