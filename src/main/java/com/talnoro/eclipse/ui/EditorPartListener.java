/*
 * Tracks whether a page holds unsaved editors and pushes that state to registered
 * DirtyStateListeners. The constructor registers this object as a part listener on the page. When
 * an editor opens, it subscribes to that editor's property changes, and when an editor closes, it
 * unsubscribes. After each open, close or PROP_DIRTY change, it recomputes the state from the
 * page's dirty editor list and sends the same boolean to every listener, even if the state did not
 * change.
 */
package com.talnoro.eclipse.ui;

import com.talnoro.eclipse.ui.utils.IPropertyListener;

import java.util.HashSet;
import java.util.Set;

public class EditorPartListener extends PartAdapter implements IPropertyListener {

	private final IWorkbenchPage m_page;
	private final Set<DirtyStateListener> m_listeners = new HashSet<DirtyStateListener>();
	
	public EditorPartListener(IWorkbenchPage page) {
		m_page = page;
		m_page.addPartListener(this);
	}

	public void addListeners(DirtyStateListener l) {
		m_listeners.add(l);
	}
	
	public void removeListeners(DirtyStateListener l) {
		m_listeners.remove(l);
	}
		
	@Override
	public void partOpened(IWorkbenchPartReference partRef) {
		if (!(partRef.getPart() instanceof IEditorPart)) { return; }
		IEditorPart editor = (IEditorPart) partRef.getPart();
		editor.addPropertyListener(this);
		
		X_notify();
	}

	@Override
	public void partClosed(IWorkbenchPartReference partRef) {
		if (!(partRef.getPart() instanceof IEditorPart)) { return; }
		IEditorPart editor = (IEditorPart) partRef.getPart();
		editor.removePropertyListener(this);
		
		X_notify();
	}
	
	@Override
	public void propertyChanged(Object source, int propertyId) {
		// Other property IDs, such as PROP_INPUT, cannot change dirtiness, so they trigger no
		// notification.
		if (propertyId != ISaveablePart.PROP_DIRTY) {
			return;
		}

		X_notify();
	}

	public boolean hasDirtyEditors() {
		return !m_page.getDirtyEditors().isEmpty();
	}
	
	private void X_notify() {
		boolean dirty = hasDirtyEditors();
		for (DirtyStateListener l : m_listeners) {
			l.isDirty(dirty);
		}
	}
}
