package com.talnoro.eclipse.ui;

/**
 * Listener that is notified when an editor is closed.
 * 
 *
 */
public interface EditorClosingListener {

    /**
     * Takes no arguments; the registry keys listeners by editor id instead.
     */
    void editorClosing();
}
