/*
 * Thin JideButton subclass that passes its no-arg, action and icon constructors straight to the
 * superclass.
 */
package com.talnoro.eclipse.swt.widgets;

import com.jidesoft.swing.JideButton;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class Button extends JideButton {

	public Button() {
		super();
	}
	
	public Button(AbstractAction action) {
		super(action);
	}

	public Button(Icon icon) {
		super(icon);
	}
	
}
