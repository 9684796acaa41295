/*
 * Routes the F1 key to help actions: per component through key bindings, and application-wide
 * through a key event post processor that reads the current default action at each press.
 */
package com.talnoro.utils.genericGUI;

import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public final class HelpGUIUtils {

	private static final String HELP_KEY = "help";
	private static final KeyStroke F1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);

	private static Action s_defaultHelpAction;

	private HelpGUIUtils() {
	}

	/**
	 * Binds F1 on the component and everything inside it to the action.
	 */
	public static void registerHelpKey(JComponent component, Action action) {
		// Firing while focus is anywhere inside the component lets one binding cover all of its
		// children.
		component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(F1, HELP_KEY);
		component.getActionMap().put(HELP_KEY, action);
	}

	/**
	 * Sets the action run by an F1 press that no component's key binding handled.
	 */
	public static synchronized void setDefaultHelpAction(Action action) {
		// The post processor is added only while no default action is held. Later calls just swap
		// the action it reads.
		if (s_defaultHelpAction == null) {
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(new KeyEventPostProcessor() {
				public boolean postProcessKeyEvent(KeyEvent e) {
					Action helpAction = s_defaultHelpAction;
					// A binding that handled F1 consumes the event, so the default action runs
					// only for unhandled key presses.
					if (!e.isConsumed() && e.getID() == KeyEvent.KEY_PRESSED && KeyStroke.getKeyStrokeForEvent(e).equals(F1)) {
						helpAction.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, HELP_KEY));
						e.consume();
						return true;
					}
					return false;
				}
			});
		}
		s_defaultHelpAction = action;
	}
}
