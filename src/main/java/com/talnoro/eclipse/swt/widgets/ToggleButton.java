/*
 * JideToggleButton subclass that forwards its icon, action and text constructors; the empty
 * constructor calls the superclass no-arg constructor implicitly.
 */
package com.talnoro.eclipse.swt.widgets;

import com.jidesoft.swing.JideToggleButton;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

public class ToggleButton extends JideToggleButton {

	public ToggleButton() {
	}

	public ToggleButton(ImageIcon imageIcon) {
		super(imageIcon);
	}

	public ToggleButton(AbstractAction action) {
		super(action);
	}
	
	public ToggleButton(String text) {
		super(text);
	}

}
