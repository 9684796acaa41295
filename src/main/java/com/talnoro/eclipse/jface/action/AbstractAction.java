/*
 * Gives actions a list of property change listeners and a way to notify them: subclasses call
 * firePropertyChange after a property changes, and each registered listener gets the same event,
 * in the order it was added.
 */
package com.talnoro.eclipse.jface.action;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

public abstract class AbstractAction implements IAction {

    private final List<IPropertyChangeListener> m_listeners = new ArrayList<IPropertyChangeListener>();

    @Override
    public void addPropertyChangeListener(IPropertyChangeListener listener) {
        // Duplicates are skipped, so a listener added twice is notified once and one remove call
        // drops it.
        if (!m_listeners.contains(listener)) {
            m_listeners.add(listener);
        }
    }

    @Override
    public void removePropertyChangeListener(IPropertyChangeListener listener) {
        m_listeners.remove(listener);
    }

    protected void firePropertyChange(String property, Object oldValue, Object newValue) {
        firePropertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
    }

    protected void firePropertyChange(PropertyChangeEvent event) {
        Iterator<IPropertyChangeListener> it = m_listeners.iterator();
        while (it.hasNext()) {
            it.next().propertyChange(event);
        }
    }
}
