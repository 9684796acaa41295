package com.talnoro.eclipse.ui.application;

import com.talnoro.eclipse.jface.action.IMenuManager;
import com.talnoro.eclipse.jface.action.IToolBarManager;
import com.talnoro.swing.ui.JStatusBar;

/**
 * An action bar configurer is used to configure the contents of one window's
 * action bars.
 * 
 */
public interface IActionBarConfigurer {

    /**
     * Accessors for the window's action bars and for the configurer of the window that owns them.
     */
    IToolBarManager getToolBar();
    IMenuManager getMenuBar();
    JStatusBar getStatusLine();
    
    IWorkbenchWindowConfigurer getWindowConfigurer(); 
}
