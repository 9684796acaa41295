/*
 * Keeps an ordered, duplicate-free list of workbench listeners and tells them about shutdown,
 * letting any one of them veto the pre-shutdown phase.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.eclipse.ui.IWorkbench;
import com.talnoro.eclipse.ui.IWorkbenchListener;

import java.util.ArrayList;
import java.util.List;

public class WorkbenchEventManager {

    private IWorkbench m_workbench;
    private List<IWorkbenchListener> m_workbenchListeners = new ArrayList<IWorkbenchListener>();

    public WorkbenchEventManager(IWorkbench workbench) {
        m_workbench = workbench;
    }

    public IWorkbench getWorkbench() {
        return m_workbench;
    }

    public void addWorkbenchListener(IWorkbenchListener listener) {
        // A listener already present by equals is ignored, so each one is notified once per event.
        if (!m_workbenchListeners.contains(listener)) {
            m_workbenchListeners.add(listener);
        }
    }

    public void removeWorkbenchListener(IWorkbenchListener listener) {
        m_workbenchListeners.remove(listener);
    }

    public void removeAllListeners() {
        m_workbenchListeners.clear();
    }

    public boolean firePreShutdown() {
        // Iterates over a copy so listeners may add or remove listeners while being notified; the
        // first false stops the loop and vetoes, so later listeners are not asked.
        for (IWorkbenchListener listener : new ArrayList<IWorkbenchListener>(m_workbenchListeners)) {
            if(!listener.preShutdown(getWorkbench())) {
                return false;
            }
        }
        return true;
    }

    public void firePostShutdown() {
        for (IWorkbenchListener listener : new ArrayList<IWorkbenchListener>(m_workbenchListeners)) {
            listener.postShutdown(getWorkbench());
        }
    }

}
