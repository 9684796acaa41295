// Stand-in for the JIDE document pane (commercial, not served): plain Swing, written from this project's callers.
package com.jidesoft.document;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * One document of a DocumentPane: a component under a unique name, with the title, tooltip and
 * icon of its tab. Changes to these fire property changes ("component", "title", "tooltip"),
 * which the pane follows while the document is open.
 */
public class DocumentComponent {

	private final PropertyChangeSupport m_propertyChangeSupport = new PropertyChangeSupport(this);
	private final List<DocumentComponentListener> m_listeners = new ArrayList<DocumentComponentListener>();
	private final String m_name;
	private final Icon m_icon;
	private JComponent m_component;
	private String m_title;
	private String m_tooltip;
	private Component m_defaultFocusComponent;
	private Component m_lastFocusedComponent;
	private boolean m_allowClosing = true;

	public DocumentComponent(JComponent component, String name, String title, Icon icon) {
		m_component = component;
		m_name = name;
		m_title = title;
		m_icon = icon;
	}

	public String getName() {
		return m_name;
	}

	public Icon getIcon() {
		return m_icon;
	}

	public JComponent getComponent() {
		return m_component;
	}

	public void setComponent(JComponent component) {
		JComponent old = m_component;
		m_component = component;
		m_propertyChangeSupport.firePropertyChange("component", old, component);
	}

	public String getTitle() {
		return m_title;
	}

	public void setTitle(String title) {
		String old = m_title;
		m_title = title;
		m_propertyChangeSupport.firePropertyChange("title", old, title);
	}

	public String getTooltip() {
		return m_tooltip;
	}

	public void setTooltip(String tooltip) {
		String old = m_tooltip;
		m_tooltip = tooltip;
		m_propertyChangeSupport.firePropertyChange("tooltip", old, tooltip);
	}

	public Component getDefaultFocusComponent() {
		return m_defaultFocusComponent;
	}

	public void setDefaultFocusComponent(Component component) {
		m_defaultFocusComponent = component;
	}

	public Component getLastFocusedComponent() {
		return m_lastFocusedComponent;
	}

	public void setLastFocusedComponent(Component component) {
		m_lastFocusedComponent = component;
	}

	public boolean isAllowClosing() {
		return m_allowClosing;
	}

	/**
	 * A closing listener calls this with false to keep the document open.
	 */
	public void setAllowClosing(boolean allowClosing) {
		m_allowClosing = allowClosing;
	}

	public void addDocumentComponentListener(DocumentComponentListener listener) {
		m_listeners.add(listener);
	}

	public void removeDocumentComponentListener(DocumentComponentListener listener) {
		m_listeners.remove(listener);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		m_propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		m_propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public PropertyChangeListener[] getPropertyChangeListeners() {
		return m_propertyChangeSupport.getPropertyChangeListeners();
	}

	/**
	 * Drops the document's listeners once it is done with.
	 */
	public void cleanup() {
		m_listeners.clear();
	}

	void fireEvent(BiConsumer<DocumentComponentListener, DocumentComponentEvent> call) {
		DocumentComponentEvent event = new DocumentComponentEvent(this);
		for (DocumentComponentListener listener : new ArrayList<DocumentComponentListener>(m_listeners)) {
			call.accept(listener, event);
		}
	}
}
