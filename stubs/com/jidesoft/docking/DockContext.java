// Stand-in for the JIDE docking framework (commercial, not served): plain Swing, written from this project's callers.
package com.jidesoft.docking;

/**
 * Where a frame or bar goes when the layout is reset: its side, its index on that side and its
 * mode (0 = hidden, anything else = shown).
 */
public class DockContext {

	public static final int DOCK_SIDE_NORTH = 1;
	public static final int DOCK_SIDE_SOUTH = 2;
	public static final int DOCK_SIDE_EAST = 4;
	public static final int DOCK_SIDE_WEST = 8;
	/**
	 * Docked inside the workspace.
	 */
	public static final int DOCK_SIDE_CENTER = 16;

	private int m_initSide = DOCK_SIDE_WEST;
	private int m_initIndex;
	private int m_initMode = 1;

	public int getInitSide() {
		return m_initSide;
	}

	public void setInitSide(int initSide) {
		m_initSide = initSide;
	}

	public int getInitIndex() {
		return m_initIndex;
	}

	public void setInitIndex(int initIndex) {
		m_initIndex = initIndex;
	}

	public int getInitMode() {
		return m_initMode;
	}

	public void setInitMode(int initMode) {
		m_initMode = initMode;
	}
}
