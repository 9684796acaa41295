// Stand-in for the JIDE docking framework (commercial, not served): plain Swing, written from this project's callers.
package com.jidesoft.docking.event;

public class DockableFrameAdapter implements DockableFrameListener {

	@Override
	public void dockableFrameAdded(DockableFrameEvent e) {
	}

	@Override
	public void dockableFrameRemoved(DockableFrameEvent e) {
	}

	@Override
	public void dockableFrameShown(DockableFrameEvent e) {
	}

	@Override
	public void dockableFrameHidden(DockableFrameEvent e) {
	}

	@Override
	public void dockableFrameActivated(DockableFrameEvent e) {
	}

	@Override
	public void dockableFrameDeactivated(DockableFrameEvent e) {
	}
}
