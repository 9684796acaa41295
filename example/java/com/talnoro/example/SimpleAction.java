/*
 * Wraps a Runnable as an action. The constructor sets the label, uses it as the tooltip as well,
 * sets an optional icon and enables the action, and both run entry points call the Runnable.
 */
package com.talnoro.example;

import com.talnoro.eclipse.jface.action.Action;
import com.talnoro.eclipse.jface.resource.ImageDescriptor;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * An enabled push action that runs the given code.
 */
public class SimpleAction extends Action {

	private final Runnable m_runnable;

	public SimpleAction(String text, ImageIcon icon, Runnable runnable) {
		m_runnable = runnable;
		setText(text);
		setToolTipText(text);
		// A null icon leaves the action without an image, as with Help Contents and the items
		// view's copy action.
		if (icon != null) {
			setImageDescriptor(ImageDescriptor.createFromImage(icon.getImage()));
		}
		setStyle(1);
		setEnabled(true);
	}

	@Override
	public void run() {
		m_runnable.run();
	}

	@Override
	public void runWithEvent(ActionEvent event) {
		// The event is ignored, so running from an event and running directly do the same thing.
		run();
	}
}
