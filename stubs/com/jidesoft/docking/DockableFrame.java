// Stand-in for the JIDE docking framework (commercial, not served): plain Swing, written from this project's callers.
package com.jidesoft.docking;

import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel with a title bar and a content pane, placed by a docking manager under its key. A frame
 * is hidden until a manager shows it.
 */
public class DockableFrame extends JPanel {

	private final String m_key;
	private final Icon m_frameIcon;
	private final DockContext m_context = new DockContext();
	private final JLabel m_titleBar = new JLabel();
	private final JPanel m_contentPane = new JPanel();
	private final List<DockableFrameListener> m_listeners = new ArrayList<DockableFrameListener>();
	private String m_tabTitle;
	private Component m_defaultFocusComponent;

	// Kept by the docking manager.
	DockingManager m_manager;
	int m_side;
	int m_index;
	boolean m_hidden = true;
	boolean m_active;

	public DockableFrame(String key, Icon frameIcon) {
		super(new BorderLayout());
		m_key = key;
		m_frameIcon = frameIcon;
		m_titleBar.setIcon(frameIcon);
		add(m_titleBar, BorderLayout.NORTH);
		add(m_contentPane, BorderLayout.CENTER);
	}

	public String getKey() {
		return m_key;
	}

	public Icon getFrameIcon() {
		return m_frameIcon;
	}

	public DockContext getContext() {
		return m_context;
	}

	public JPanel getContentPane() {
		return m_contentPane;
	}

	public String getTitle() {
		return m_titleBar.getText();
	}

	public void setTitle(String title) {
		m_titleBar.setText(title);
	}

	public String getTabTitle() {
		return m_tabTitle != null ? m_tabTitle : getTitle();
	}

	public void setTabTitle(String tabTitle) {
		m_tabTitle = tabTitle;
	}

	/**
	 * Frames are never collapsed to a side bar here, so the side title is not shown.
	 */
	public void setSideTitle(String sideTitle) {
	}

	/**
	 * Frames never float here.
	 */
	public void setFloatable(boolean floatable) {
	}

	public void setShowTitleBar(boolean show) {
		m_titleBar.setVisible(show);
	}

	public Component getDefaultFocusComponent() {
		return m_defaultFocusComponent;
	}

	public void setDefaultFocusComponent(Component component) {
		m_defaultFocusComponent = component;
	}

	public boolean isHidden() {
		return m_hidden;
	}

	public boolean isActive() {
		return m_active;
	}

	/**
	 * Activates or deactivates the frame through its manager; a frame outside a manager stays
	 * inactive.
	 */
	public void setActive(boolean active) throws PropertyVetoException {
		if (m_manager != null && active != m_active) {
			if (active) {
				m_manager.activateFrame(m_key);
			} else {
				m_manager.setActive(false);
			}
		}
	}

	public void addDockableFrameListener(DockableFrameListener listener) {
		m_listeners.add(listener);
	}

	public void removeDockableFrameListener(DockableFrameListener listener) {
		m_listeners.remove(listener);
	}

	void fireEvent(BiConsumer<DockableFrameListener, DockableFrameEvent> call) {
		DockableFrameEvent event = new DockableFrameEvent(this);
		for (DockableFrameListener listener : new ArrayList<DockableFrameListener>(m_listeners)) {
			call.accept(listener, event);
		}
	}
}
