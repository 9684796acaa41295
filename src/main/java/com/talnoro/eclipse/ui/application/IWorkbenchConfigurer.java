/*
 * Gives access to the workbench, the configurer for a given window, and a save-and-restore flag
 * with its getter.
 */
package com.talnoro.eclipse.ui.application;

import com.talnoro.eclipse.ui.IWorkbench;
import com.talnoro.eclipse.ui.IWorkbenchWindow;

public interface IWorkbenchConfigurer {

    IWorkbenchWindowConfigurer getWindowConfigurer(IWorkbenchWindow targetWindow);

    IWorkbench getWorkbench();

    void setSaveAndRestore(boolean b);

    boolean getSaveAndRestore();
}
