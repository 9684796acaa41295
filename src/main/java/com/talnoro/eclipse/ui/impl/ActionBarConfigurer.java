/*
 * Supplies one window's action bars to advisors: a menu manager and a tool bar manager owned by
 * this object, the status bar taken from the frame, and the window configurer.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.eclipse.jface.action.IMenuManager;
import com.talnoro.eclipse.jface.action.IToolBarManager;
import com.talnoro.eclipse.jface.action.MenuManager;
import com.talnoro.eclipse.jface.action.ToolBarManager;
import com.talnoro.eclipse.ui.application.IActionBarConfigurer;
import com.talnoro.eclipse.ui.application.IWorkbenchWindowConfigurer;
import com.talnoro.swing.ui.JStatusBar;

public class ActionBarConfigurer implements IActionBarConfigurer {
    private final IWorkbenchWindowConfigurer m_windowConfigurer;
    private final WorkbenchFrame m_workbenchFrame;
    /**
     * Both managers are built once per configurer, so every call to the getters returns the same
     * instances to fill.
     */
    private final MenuManager m_menuManager = new MenuManager("Main", CS_ACCESSIBLE_NAME);
    private final ToolBarManager m_toolBarManager = new ToolBarManager(CS_ACCESSIBLE_NAME);
    
    /**
     * Being static, this constant has its value before the instance field initializers above run,
     * even though it is declared after them.
     */
    private static final String CS_ACCESSIBLE_NAME = "main";

    public ActionBarConfigurer(IWorkbenchWindowConfigurer windowConfigurer, WorkbenchFrame frame) {
        m_windowConfigurer = windowConfigurer;
        m_workbenchFrame = frame;
    }

    @Override
    public IMenuManager getMenuBar() {
        return m_menuManager;
    }

    @Override
    public JStatusBar getStatusLine() {
        // Asks the frame on each call rather than caching the result, so it returns whatever
        // status bar the frame holds at that moment.
        return m_workbenchFrame.getStatusBar();
    }

    @Override
    public IToolBarManager getToolBar() {
        return m_toolBarManager;
    }

    @Override
    public IWorkbenchWindowConfigurer getWindowConfigurer() {
        return m_windowConfigurer;
    }
}
