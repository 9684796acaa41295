/*
 * Gives the advisor the workbench, a save-and-restore flag that starts enabled, and a configurer
 * for each window it asks about.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.eclipse.ui.IWorkbench;
import com.talnoro.eclipse.ui.IWorkbenchWindow;
import com.talnoro.eclipse.ui.application.IWorkbenchConfigurer;
import com.talnoro.eclipse.ui.application.IWorkbenchWindowConfigurer;

public class WorkbenchConfigurer implements IWorkbenchConfigurer {

    private Workbench m_workbench;

    public WorkbenchConfigurer(Workbench workbench) {
        m_workbench = workbench;
    }

    private boolean m_saveAndRestore = true;

    @Override
    public boolean getSaveAndRestore() {
        return m_saveAndRestore;
    }

    @Override
    public IWorkbenchWindowConfigurer getWindowConfigurer(IWorkbenchWindow window) {
        // A new configurer is built on every call; the window must be this package's
        // WorkbenchWindow or the cast fails.
        return new WorkbenchWindowConfigurer((WorkbenchWindow)window);
    }

    @Override
    public IWorkbench getWorkbench() {
        return m_workbench;
    }

    @Override
    public void setSaveAndRestore(boolean enabled) {
        m_saveAndRestore = enabled;
    }

}
