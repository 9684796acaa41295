package com.talnoro.eclipse.ui;

import java.util.List;

/**
 * Accesses the UI layer component that is used to fire off
 * notifications when an editor is closed.
 *
 */
public interface EditorClosingListenerRegistry {

    void addListener(String editorId, EditorClosingListener listener);

    /**
     * Drops every listener registered under the id, not just one.
     */
    void removeListeners(String editorId);

    List<EditorClosingListener> getListeners(String editorId);
}
