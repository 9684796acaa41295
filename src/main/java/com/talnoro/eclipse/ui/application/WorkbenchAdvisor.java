package com.talnoro.eclipse.ui.application;

import org.eclipse.core.runtime.IAdaptable;

/**
 * The application-specific portion of the workbench. Each 
 * application using the framework must create a subclass of 
 * <code>WorkbenchAdvisor</code>, which supplies the initial perspective,
 * the persistance manager and the <code>WorkbenchWindowAdvisor</code>
 * for each window.
 */
public abstract class WorkbenchAdvisor {

    /**
     * Stays null until initialize is called, so getWorkbenchConfigurer returns null before then.
     */
    private IWorkbenchConfigurer m_workbenchConfigurer;
    
    public abstract String getInitialWindowPerspectiveId();
    
    /**
     * Supplies the manager that maps keys to streams for saving and loading data.
     */
    public abstract IWorkbenchPersistanceManager createPersistanceManager();

    public abstract WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(
            IWorkbenchWindowConfigurer windowConfigurer);
    
    /**
     * Default returns null.
     */
    public IAdaptable getDefaultPageInput() {
        return null;
    }

    public void initialize(IWorkbenchConfigurer workbenchConfigurer) {
        m_workbenchConfigurer = workbenchConfigurer;
    }

    public void postShutdown() {
        
    }

    public void postStartup() {
        
    }

    /**
     * Default returns true and does nothing else.
     */
    public boolean preShutdown() {
        return true;
    }

    public void preStartup() {
        
    }

    protected IWorkbenchConfigurer getWorkbenchConfigurer() {
        return m_workbenchConfigurer;
    }
}
