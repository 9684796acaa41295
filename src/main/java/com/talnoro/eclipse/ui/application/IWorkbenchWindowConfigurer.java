package com.talnoro.eclipse.ui.application;

import com.talnoro.eclipse.jface.resource.ImageDescriptor;
import com.talnoro.eclipse.ui.IWorkbenchWindow;

/**
 * A workbench window configurer is used to configure the contents of one window as it is
 * being opened.  A configurer opens up certain aspects of the
 * workbench window being configured (such as the title, whether the various optional
 * tool bars are visible, etc.).
 */
public interface IWorkbenchWindowConfigurer {
    
    /**
     * Configures one window before it opens. Each bar has a visibility flag with a getter and a
     * matching setter, and there are also a title and an image descriptor.
     */
    IActionBarConfigurer getActionBarConfigurer();
    
    boolean getShowToolBar();
    boolean getShowMenuBar();
    boolean getShowPerspectiveBar();
    boolean getShowStatusLine();
    String getTitle();
    IWorkbenchWindow getWindow();
    IWorkbenchConfigurer getWorkbenchConfigurer();
    
    void setShowToolBar(boolean show);
    void setShowMenuBar(boolean show);
    void setShowPerspectiveBar(boolean show);
    void setShowStatusLine(boolean show);
    void setTitle(String title);
    
    ImageDescriptor getImageDescriptor();
    
    void setImageDescriptor(ImageDescriptor imageDescriptor);

}
