package com.talnoro.eclipse.ui.application;

/**
 * The window advisor can create action bar advisors, handle
 * pre-window-open and post-window-close events, etc.
 */
public class WorkbenchWindowAdvisor {

    /**
     * Every advisor is tied to one window through this configurer.
     */
    private final IWorkbenchWindowConfigurer m_configurer;

    /**
     * Creates a new workbench window advisor for configuring a workbench
     * window via the given workbench window configurer.
     * 
     * @param configurer
     *            the window configurer
     */
    public WorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
        m_configurer = configurer;
    }

    /**
     * Creates a new action bar advisor to configure the action bars of the window via the given
     * action bar configurer. 
     * The default implementation returns a new instance of ActionBarAdvisor.
     * Subclasses may override.
     * 
     * @param configurer  the action bar configurer
     * @return the new action bar advisor
     */
    public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
        // Returns a plain advisor whose hooks all do nothing, so the window's bars are left empty
        // unless this method is overridden.
        return new ActionBarAdvisor(configurer);
    }
    
    protected IWorkbenchWindowConfigurer getWindowConfigurer() {
        return m_configurer;
    }

    /**
     * Lifecycle hooks around creating, opening and closing the window. All of them are empty by
     * default.
     */
    public void postWindowClose() {
        
    }

    public void postWindowCreate() {
        
    }

    public void postWindowOpen() {
        
    }

    public void preWindowOpen() {
        
    }
}
