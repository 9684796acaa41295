package com.talnoro.eclipse.swt.widgets;

import com.jidesoft.swing.JideMenu;

/**
 * A Menu widget duplicating the SWT Menu.
 * 
 * @see JideMenu
 * 
 */
public class Menu extends JideMenu {

	/**
	 * The label is passed straight to JideMenu as the menu text.
	 */
	public Menu(String label) {
		super(label);
	}
	
}
