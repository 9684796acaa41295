// Stand-in for the JIDE docking framework (commercial, not served): plain Swing, written from this project's callers.
package com.jidesoft.docking.event;

import com.jidesoft.docking.DockableFrame;

import java.util.EventObject;

public class DockableFrameEvent extends EventObject {

	public DockableFrameEvent(DockableFrame frame) {
		super(frame);
	}

	public DockableFrame getDockableFrame() {
		return (DockableFrame) getSource();
	}
}
