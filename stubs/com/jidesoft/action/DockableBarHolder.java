// Stand-in for the JIDE action framework (commercial, not served): plain Swing, written from this project's callers.
package com.jidesoft.action;

public interface DockableBarHolder {
}
