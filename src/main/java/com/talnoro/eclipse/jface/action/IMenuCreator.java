package com.talnoro.eclipse.jface.action;

import javax.swing.JMenu;

/**
 * Fills the drop-down of an action: a submenu, or the menu of a split button.
 */
public interface IMenuCreator {

	void fill(JMenu menu);
}
