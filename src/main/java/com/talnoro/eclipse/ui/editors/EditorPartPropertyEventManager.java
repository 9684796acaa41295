/*
 * Keeps a list of property listeners for editor parts and tells them about dirty-state or input
 * changes, passing the part together with PROP_DIRTY or PROP_INPUT. Listeners are called in the
 * order they were added.
 */
package com.talnoro.eclipse.ui.editors;

import com.talnoro.eclipse.ui.IEditorPart;
import com.talnoro.eclipse.ui.ISaveablePart;
import com.talnoro.eclipse.ui.utils.IPropertyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to abstract the complexity of having to manage lists
 * of event listeners / firing of events.
 */
public class EditorPartPropertyEventManager {
    private final List<IPropertyListener> m_propertyListeners = new ArrayList<IPropertyListener>();
    
    public void addPropertyListener(IPropertyListener listener) {
        // contains uses equals, so a listener that is already present is not added again and
        // receives one call per event.
        if (!m_propertyListeners.contains(listener)) {
            m_propertyListeners.add(listener);
        }
    }
    
    public void removePropertyListener(IPropertyListener listener) {
        m_propertyListeners.remove(listener);
    }
    
    public void removeAllPropertyListeners() {
        m_propertyListeners.clear();
    }
    
    public void fireEditorDirtyStateChanged(IEditorPart editorPart) {
        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without a ConcurrentModificationException; such changes take effect from the next event.
        for (IPropertyListener listener : new ArrayList<IPropertyListener>(m_propertyListeners)) {
            listener.propertyChanged(editorPart, ISaveablePart.PROP_DIRTY);
        }
    }

    public void fireEditorInputChanged(IEditorPart editorPart) {
        for (IPropertyListener listener : new ArrayList<IPropertyListener>(m_propertyListeners)) {
            listener.propertyChanged(editorPart, ISaveablePart.PROP_INPUT);
        }
        
    }
}
