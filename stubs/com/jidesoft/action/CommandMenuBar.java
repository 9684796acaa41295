// Stand-in for the JIDE action framework (commercial, not served): plain Swing, written from this project's callers.
package com.jidesoft.action;

/**
 * The command bar that holds a window's menus.
 */
public class CommandMenuBar extends CommandBar {

	public CommandMenuBar(String key) {
		super(key);
	}

	/**
	 * Every bar already spans the width here.
	 */
	public void setStretch(boolean stretch) {
	}
}
