// Stand-in for the JIDE docking framework (commercial, not served): plain Swing, written from this project's callers.
package com.jidesoft.docking.event;

import java.util.EventListener;

public interface DockableFrameListener extends EventListener {

	void dockableFrameAdded(DockableFrameEvent e);

	void dockableFrameRemoved(DockableFrameEvent e);

	void dockableFrameShown(DockableFrameEvent e);

	void dockableFrameHidden(DockableFrameEvent e);

	void dockableFrameActivated(DockableFrameEvent e);

	void dockableFrameDeactivated(DockableFrameEvent e);
}
