// Stand-in for the JIDE action framework (commercial, not served): plain Swing, written from this project's callers.
package com.jidesoft.action;

import java.awt.Component;

import javax.swing.JPopupMenu;

/**
 * Changes the popup of a right-clicked bar before it shows; an emptied popup is not shown.
 */
public interface DockableBarPopupMenuCustomizer {

	void customizePopupMenu(JPopupMenu popup, DockableBarManager dockableBarManager, Component originalComponent);
}
