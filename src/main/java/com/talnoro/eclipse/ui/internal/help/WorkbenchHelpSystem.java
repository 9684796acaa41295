/*
 * Connects Swing components to the help UI and engine. The constructor installs a default help
 * action, and registerHelp binds a help key on a component to an action that shows that
 * component's context. Every display first starts the engine, then hands off to the UI, and
 * reports any exception through the general handler with no parent window. The UI and engine are
 * set from outside and must be in place before any help request arrives; shutdown stops the
 * engine.
 */
package com.talnoro.eclipse.ui.internal.help;

import com.talnoro.eclipse.help.HelpEngine;
import com.talnoro.eclipse.help.HelpUI;
import com.talnoro.eclipse.nls.GHMessages;
import com.talnoro.eclipse.ui.help.IWorkbenchHelpSystem;
import com.talnoro.utils.GeneralUtils;
import com.talnoro.utils.genericGUI.HelpGUIUtils;

import java.awt.event.ActionEvent;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;

public class WorkbenchHelpSystem implements IWorkbenchHelpSystem {

    private static final Logger LOGGER = Logger.getLogger(WorkbenchHelpSystem.class.getName());

    private HelpUI helpUI;
    private HelpEngine helpEngine;
    

    
    public WorkbenchHelpSystem() {
        // The default action holds a reference to this instance and shows the default page through
        // displayHelp.
        HelpGUIUtils.setDefaultHelpAction( new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                displayHelp();
            }
        });
    }

    /* (non-Javadoc)
     * @see com.talnoro.eclipse.ui.help.IWorkbenchHelpSystem#displayHelp()
     */
    @Override
    public void displayHelp() {
        try {
            initialiseHelpEngine();

            helpUI.displayHelp();

        } catch (Exception exception) {
            GeneralUtils.handleException(GHMessages.WorkbenchHelpSystem_helpNotDisplayed1, exception, null);
        }
        
    }

    private void initialiseHelpEngine() throws Exception {
        // Called before each display; the engine is expected to ignore repeat starts, as
        // EclipseHelpEngine does with its started flag.
        helpEngine.start();
    }

    /* (non-Javadoc)
     * @see com.talnoro.eclipse.ui.help.IWorkbenchHelpSystem#registerHelp(javax.swing.JComponent, java.lang.String)
     */
    @Override
    public void registerHelp(final JComponent frame, final String contextId) {
        HelpGUIUtils.registerHelpKey(frame, new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // contextId is captured when the key is registered, so each component keeps its
                // own context.
                displayContext(contextId);
                
            }});
        
    }
    
    /* (non-Javadoc)
     * @see com.talnoro.eclipse.ui.help.IWorkbenchHelpSystem#registerHelp(javax.swing.JDialog, java.lang.String)
     */
    @Override
    public void registerHelp(JDialog frame, String contextId) {
        // Binds to the dialog's root pane through the component overload.
        registerHelp(frame.getRootPane(), contextId);
    }

    /* (non-Javadoc)
     * @see com.talnoro.eclipse.ui.help.IWorkbenchHelpSystem#displayContext(java.lang.String)
     */
    @Override
    public void displayContext(String contextId) {
        try {
            initialiseHelpEngine();

            helpUI.displayContext(contextId);
        } catch (Exception exception) {
            GeneralUtils.handleException(GHMessages.WorkbenchHelpSystem_helpNotDisplayed2, exception, null);
        }
        
    }

    /* (non-Javadoc)
     * @see com.talnoro.eclipse.ui.help.IWorkbenchHelpSystem#shutdown()
     */
    @Override
    public void shutdown() {
        LOGGER.finer("In shutdown");

        try {
            // Errors are only printed to standard error, so shutdown does not pass them on to its
            // caller.
            helpEngine.shutdown();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /* (non-Javadoc)
     * @see com.talnoro.eclipse.ui.help.IWorkbenchHelpSystem#setHelpUI(com.talnoro.eclipse.help.HelpUI)
     */
    @Override
    public void setHelpUI(HelpUI helpUI) {
        this.helpUI = helpUI;
    }

    /* (non-Javadoc)
     * @see com.talnoro.eclipse.ui.help.IWorkbenchHelpSystem#setHelpEngine(com.talnoro.eclipse.help.HelpEngine)
     */
    @Override
    public void setHelpEngine(HelpEngine helpEngine) {
        this.helpEngine = helpEngine;
    }
}
