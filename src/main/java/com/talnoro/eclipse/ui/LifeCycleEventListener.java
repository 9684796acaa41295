package com.talnoro.eclipse.ui;

/**
 * Registered through IWorkbench.addLifeCycleEventListener; it has a single callback, onExit.
 */
public interface LifeCycleEventListener {
    /**
     * Will be called just before the application exits
     *
     * @param exitCode
     *            the exit code
     * @param source
     *            the source of the exit event
     */
    void onExit(Object source, int exitCode);
}
