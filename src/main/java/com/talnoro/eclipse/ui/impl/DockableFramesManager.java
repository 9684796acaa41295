/*
 * Creates one JIDE docking manager for a given frame and content panel and exposes it through the
 * DockableHolder interface.
 */
package com.talnoro.eclipse.ui.impl;

import com.jidesoft.docking.DefaultDockingManager;
import com.jidesoft.docking.DockableHolder;
import com.jidesoft.docking.DockingManager;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class DockableFramesManager implements DockableHolder {

    private final DockingManager m_dockingManager;

    public DockableFramesManager(JFrame parent, JPanel container){
        m_dockingManager = new DefaultDockingManager(parent, container);
        // Keyboard focus is not moved while a layout is being applied.
        m_dockingManager.setFocusDuringLayout(false);
    }

    @Override
    public DockingManager getDockingManager() {

        return m_dockingManager;
    }
}
