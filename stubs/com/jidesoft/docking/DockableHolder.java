// Stand-in for the JIDE docking framework (commercial, not served): plain Swing, written from this project's callers.
package com.jidesoft.docking;

public interface DockableHolder {

	DockingManager getDockingManager();
}
