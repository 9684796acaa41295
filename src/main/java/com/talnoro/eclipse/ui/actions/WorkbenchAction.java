package com.talnoro.eclipse.ui.actions;

import com.talnoro.eclipse.jface.action.Action;
import com.talnoro.eclipse.ui.IWorkbenchWindow;

/**
 * Base class to provide access to a workbench from an action.
 *
 */
public abstract class WorkbenchAction extends Action {

    private IWorkbenchWindow m_window;

    /**
     * Keeps the given window so subclasses can reach it through getWorkbenchWindow.
     */
    public WorkbenchAction(IWorkbenchWindow window) {
        m_window = window;
    }

    public IWorkbenchWindow getWorkbenchWindow() {
        return m_window;
    }
}
