package com.talnoro.eclipse.jface.action;

import com.talnoro.eclipse.ui.IActionBars;
import com.talnoro.eclipse.ui.IPartListener;
import com.talnoro.eclipse.ui.IWorkbenchPartReference;
import com.talnoro.eclipse.ui.IWorkbenchPartSite;

import java.awt.event.ActionEvent;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

/**
 * A window-wide action whose work is done by the active part. When a part is activated, the global
 * action handler that the part's site registered under this action's id becomes the handler: it
 * is run by this action, and its enabled state is mirrored. With no handler the action is
 * disabled and does nothing.
 */
public class RetargetAction extends Action implements IPartListener {

	private IWorkbenchPartReference m_activePart;
	private IAction m_handler;

	private final IPropertyChangeListener m_handlerListener = new IPropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent event) {
			if (event.getProperty().equals("enabled")) {
				setEnabled(m_handler.isEnabled());
			}
		}
	};

	public RetargetAction(String id, String text) {
		this(id, text, 1);
	}

	public RetargetAction(String id, String text, int style) {
		setId(id);
		setText(text);
		setStyle(style);
	}

	@Override
	public void run() {
		if (m_handler != null) {
			m_handler.run();
		}
	}

	@Override
	public void runWithEvent(ActionEvent event) {
		if (m_handler != null) {
			m_handler.runWithEvent(event);
		}
	}

	/**
	 * Replaces the handler, moving the enabled-state listener from the old one to the new one.
	 */
	protected void setActionHandler(IAction handler) {
		if (m_handler != null) {
			m_handler.removePropertyChangeListener(m_handlerListener);
		}
		m_handler = handler;
		if (m_handler != null) {
			m_handler.addPropertyChangeListener(m_handlerListener);
		}
		setEnabled(m_handler != null && m_handler.isEnabled());
	}

	/**
	 * The handler that the part's site registered for this action's id, or null.
	 */
	protected IAction findActionHandler(IWorkbenchPartReference part) {
		IWorkbenchPartSite site = part instanceof IWorkbenchPartSite ? (IWorkbenchPartSite) part
			: part.getPart() == null ? null : part.getPart().getViewSite();
		IActionBars bars = site == null ? null : site.getActionBars();
		return bars == null ? null : bars.getGlobalActionHandler(getId());
	}

	@Override
	public void partActivated(IWorkbenchPartReference part) {
		m_activePart = part;
		setActionHandler(findActionHandler(part));
	}

	@Override
	public void partDeactivated(IWorkbenchPartReference part) {
		// Another part may have been activated first; only the part that gave the handler drops it.
		if (part == m_activePart) {
			m_activePart = null;
			setActionHandler(null);
		}
	}

	@Override
	public void partClosed(IWorkbenchPartReference part) {
		if (m_handler != null && findActionHandler(part) == m_handler) {
			setActionHandler(null);
		}
	}

	@Override
	public void partBroughtToTop(IWorkbenchPartReference part) {}

	@Override
	public void partHidden(IWorkbenchPartReference part) {}

	@Override
	public void partInputChanged(IWorkbenchPartReference part) {}

	@Override
	public void partOpened(IWorkbenchPartReference part) {}

	@Override
	public void partVisible(IWorkbenchPartReference part) {}
}
