// Stand-in for the JIDE action framework (commercial, not served): plain Swing, written from this project's callers.
package com.jidesoft.action;

import com.jidesoft.docking.DockContext;

import java.awt.Dimension;

import javax.swing.JMenuBar;

/**
 * A bar of buttons, menus and separators under a unique key. It is a JMenuBar so that menus added
 * to it open as top-level menus. A manager lays bars out across the full width, in order of their
 * context's init index; mode 0 means hidden.
 */
public class CommandBar extends JMenuBar {

	private final String m_key;
	private final DockContext m_context = new DockContext();

	public CommandBar() {
		this("");
	}

	public CommandBar(String key) {
		m_key = key;
		setName(key);
	}

	public String getKey() {
		return m_key;
	}

	public DockContext getContext() {
		return m_context;
	}

	/**
	 * Bars never float here.
	 */
	public void setFloatable(boolean floatable) {
	}

	/**
	 * Bars are hidden only through their manager here.
	 */
	public void setHidable(boolean hidable) {
	}

	@Override
	public Dimension getMaximumSize() {
		return new Dimension(Integer.MAX_VALUE, getPreferredSize().height);
	}
}
