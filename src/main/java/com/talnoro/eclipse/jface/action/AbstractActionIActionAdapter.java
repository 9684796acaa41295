/*
 * Lets a Swing action stand in wherever this package's action type is expected. Text, tooltip,
 * description and enabled state are read from and written to the wrapped Swing action's values,
 * while image and checked state stay in the inherited fields. A listener on the wrapped action
 * copies later icon and enabled changes across, and running the adapter hands control to the Swing
 * action's own handler.
 */
package com.talnoro.eclipse.jface.action;

import com.talnoro.eclipse.jface.resource.ImageDescriptor;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;

public class AbstractActionIActionAdapter extends Action {

	private final javax.swing.Action m_wrappedAction;

	public AbstractActionIActionAdapter(javax.swing.Action action) {
		m_wrappedAction = action;

		// The cast expects the small icon to be an ImageIcon; the image is copied once here and
		// again on each later SMALL_ICON change.
		ImageIcon icon = (ImageIcon) action.getValue(javax.swing.Action.SMALL_ICON);
		if (icon != null) {
			setImageDescriptor(ImageDescriptor.createFromImage(icon.getImage()));
		}

		m_wrappedAction.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals(javax.swing.Action.SMALL_ICON)) {
					ImageIcon icon = (ImageIcon) m_wrappedAction.getValue(javax.swing.Action.SMALL_ICON);
					if (icon != null) {
						setImageDescriptor(ImageDescriptor.createFromImage(icon.getImage()));
					}
				} else if (evt.getPropertyName().equals("enabled")) {
					// Goes through this class's setEnabled, so listeners on the adapter also
					// receive an "enabled" event.
					setEnabled((Boolean) evt.getNewValue());
				}
			}
		});
	}

	@Override
	public int getStyle() {
		// Style 1 makes ActionContributionItem build a push button, or a split button when a menu
		// creator is set, and a plain menu item.
		return 1;
	}

	@Override
	public String getText() {
		// String.valueOf turns a missing name into the text "null".
		return String.valueOf(m_wrappedAction.getValue(javax.swing.Action.NAME));
	}

	@Override
	public void setText(String text) {
		String oldValue = getText();
		m_wrappedAction.putValue(javax.swing.Action.NAME, text);
		firePropertyChange("text", oldValue, text);
	}

	@Override
	public String getToolTipText() {
		// Falls back to the name when no short description is set, so an action with only a name
		// still gets a tooltip.
		return String.valueOf(m_wrappedAction.getValue(javax.swing.Action.SHORT_DESCRIPTION) != null
			? m_wrappedAction.getValue(javax.swing.Action.SHORT_DESCRIPTION)
			: m_wrappedAction.getValue(javax.swing.Action.NAME));
	}

	@Override
	public void setToolTipText(String text) {
		String oldValue = getToolTipText();
		// Tooltip and description share the SHORT_DESCRIPTION value, so setting one changes what
		// the other returns.
		m_wrappedAction.putValue(javax.swing.Action.SHORT_DESCRIPTION, text);
		firePropertyChange("description", oldValue, text);
	}

	@Override
	public String getDescription() {
		return String.valueOf(m_wrappedAction.getValue(javax.swing.Action.SHORT_DESCRIPTION));
	}

	@Override
	public void setDescription(String text) {
		String oldValue = getDescription();
		m_wrappedAction.putValue(javax.swing.Action.SHORT_DESCRIPTION, text);
		firePropertyChange("description", oldValue, text);
	}

	@Override
	public void setEnabled(boolean enabled) {
		boolean oldValue = isEnabled();
		m_wrappedAction.setEnabled(enabled);
		firePropertyChange("enabled", oldValue, enabled);
	}

	@Override
	public boolean isEnabled() {
		return m_wrappedAction.isEnabled();
	}

	@Override
	public void run() {
		// The Swing handler receives a null event when the action is run this way.
		runWithEvent(null);
	}

	@Override
	public void runWithEvent(ActionEvent event) {
		m_wrappedAction.actionPerformed(event);
	}
}
