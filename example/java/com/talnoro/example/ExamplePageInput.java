/*
 * Serves as the page input and, through getAdapter, as its own registry of editor closing
 * listeners. The listeners are kept in a map from editor input name to a list. addListener creates
 * a list the first time a name is used, removeListeners drops the whole list for a name, and
 * getListeners returns null for a name that has none.
 */
package com.talnoro.example;

import com.talnoro.eclipse.ui.EditorClosingListener;
import com.talnoro.eclipse.ui.EditorClosingListenerRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.eclipse.core.runtime.IAdaptable;

/**
 * The page input: it adapts to the registry of closing listeners, kept per editor input name.
 */
public class ExamplePageInput implements IAdaptable, EditorClosingListenerRegistry {

	private final Map<String, List<EditorClosingListener>> m_listeners = new HashMap<String, List<EditorClosingListener>>();

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		// Returns itself for any type it implements, such as EditorClosingListenerRegistry, and
		// null for any other type.
		return adapter.isInstance(this) ? adapter.cast(this) : null;
	}

	@Override
	public void addListener(String editorId, EditorClosingListener listener) {
		// Listeners under one name build up in the order they are added, and a repeated listener
		// is stored twice.
		m_listeners.computeIfAbsent(editorId, new Function<String, List<EditorClosingListener>>() {
			@Override
			public List<EditorClosingListener> apply(String id) {
				return new ArrayList<EditorClosingListener>();
			}
		}).add(listener);
	}

	@Override
	public void removeListeners(String editorId) {
		m_listeners.remove(editorId);
	}

	@Override
	public List<EditorClosingListener> getListeners(String editorId) {
		return m_listeners.get(editorId);
	}
}
