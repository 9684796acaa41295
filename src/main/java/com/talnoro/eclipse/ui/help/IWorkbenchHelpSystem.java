package com.talnoro.eclipse.ui.help;

import com.talnoro.eclipse.help.HelpEngine;
import com.talnoro.eclipse.help.HelpUI;

import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * Shows help pages for Swing components. Set the HelpEngine and HelpUI before registering or
 * displaying help. The two registerHelp overloads bind a context id to a component or a dialog.
 */
public interface IWorkbenchHelpSystem {

    /**
     * starts the help system and opens the default page
     */
    public abstract void displayHelp();

    /**
     * starts the help system and opens the page for the specified context id
     * 
     * @param contextId
     */
    public abstract void displayContext(String contextId);

    /**
     * Register a help context for a given frame.
     * 
     * @param frame
     * @param contextId
     */
    public abstract void registerHelp(JComponent frame, String contextId);

    /**
     * Register a help context for a given frame.
     * 
     * @param frame
     * @param contextId
     */
    public abstract void registerHelp(JDialog frame, String contextId);

    /**
     * Shuts down the help system
     */
    public abstract void shutdown();

    /**
     * Set the HelpEngine to use. Note, this should be called before any help is
     * registered.
     * 
     * @param helpEngine
     */
    public abstract void setHelpEngine(HelpEngine helpEngine);

    /**
     * Set the HelpUI to use. Note, this should be called before any help is
     * registered.
     * 
     * @param helpUI
     */
    public abstract void setHelpUI(HelpUI helpUI);

}
