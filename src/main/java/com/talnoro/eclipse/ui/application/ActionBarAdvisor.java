package com.talnoro.eclipse.ui.application;

import com.talnoro.eclipse.jface.action.IMenuManager;
import com.talnoro.eclipse.jface.action.IToolBarManager;
import com.talnoro.eclipse.ui.IWorkbenchWindow;
import com.talnoro.swing.ui.JStatusBar;

/**
 * A helper class for laying out action bars.
 * Code to fill action bars goes in the advisor (e.g., in &lt;m&gt;fillMenuBar&lt;/m&gt;).
 * 
 * Several lifecycle markers are provided, all with empty implementations.
 * Subclasses may override to add whatever additional logic is necessary to set up actions.
 * 
 * Each window gets its own advisor.
 */
public class ActionBarAdvisor {

    private final IActionBarConfigurer m_actionBarConfigurer;
    
    /**
     * Creates a new action bar advisor for configuring a window's action bars via the
     * given action bar configurer.
     * 
     * @param configurer
     *            the action bar configurer for the window being configured
     */
    public ActionBarAdvisor(IActionBarConfigurer configurer) {
        m_actionBarConfigurer = configurer;
    }
    
    public void dispose() {
        
    }

    /**
     * Builds this window's action bars. makeActions runs first so the fill methods can use the
     * actions it creates. The configurer is asked again for each bar rather than cached.
     */
    public void fillActionBars() {
        makeActions(getActionBarConfigurer().getWindowConfigurer().getWindow());
        fillMenuBar(getActionBarConfigurer().getMenuBar());
        fillToolBar(getActionBarConfigurer().getToolBar());
        fillStatusLine(getActionBarConfigurer().getStatusLine(), getActionBarConfigurer().getWindowConfigurer().getWindow());
    }

    /**
     * Hook with an empty default; override to add items to the window's tool bar.
     */
    protected void fillToolBar(IToolBarManager toolBar) {
        
    }
    
    protected void fillMenuBar(IMenuManager menuBar) {
        
    }
    
    /**
     * Hook with an empty default; it receives the window too, so status items can refer to it.
     */
    protected void fillStatusLine(JStatusBar statusLine, IWorkbenchWindow window) {
        
    }

    protected IActionBarConfigurer getActionBarConfigurer() {
        return m_actionBarConfigurer;
    }
    
    /**
     * Clients should override this method to create and configure actions.
     */
    protected void makeActions(IWorkbenchWindow window) {
        
    }
}
