/*
 * JideSplitButton subclass; the action constructor passes through, and the no-arg one uses the
 * implicit superclass constructor.
 */
package com.talnoro.eclipse.swt.widgets;

import com.jidesoft.swing.JideSplitButton;

import javax.swing.AbstractAction;

public class SplitButton extends JideSplitButton {

	public SplitButton(AbstractAction action) {
		super(action);
	}
	
	public SplitButton() {
	
	}
	
}
