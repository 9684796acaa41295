/*
 * Shows help pages through a standalone Eclipse Help instance, using the engine set on the base
 * class to turn a context id into a page address. When no address is found the default page is
 * shown instead, and any display failure is reported against the active workbench window's frame
 * rather than thrown to the caller.
 */
package com.talnoro.eclipse.ui.internal.help;

import com.talnoro.eclipse.nls.GHMessages;
import com.talnoro.eclipse.ui.PlatformUI;
import com.talnoro.eclipse.ui.help.AbstractHelpUI;
import com.talnoro.utils.GeneralUtils;

import org.eclipse.help.standalone.Help;

public class EclipseHelpUI extends AbstractHelpUI {

    private final Help help;
    
    public EclipseHelpUI(Help help) {
        this.help = help;
    }

    @Override
    public void displayHelp() {
        try {
            getHelp().displayHelp();
        } catch (Exception exception) {
            GeneralUtils.handleException(GHMessages.EclipseHelpUI_helpNotDisplayed1, exception, PlatformUI.getWorkbench()
                    .getActiveWorkbenchWindow().getFrame());
        }
    }
    
    @Override
    public void displayContext(String contextId) {
        // Requires setHelpEngine to have been called first; the engine returns null for an unknown
        // id or for one with no topics.
        String contextURL = getHelpEngine().getHelpURLFrom(contextId);
        if (contextURL == null) {
            displayHelp();
        } else {
            try {
                getHelp().displayHelp(contextURL);
            } catch (Exception exception) {
                GeneralUtils.handleException(GHMessages.EclipseHelpUI_helpNotDisplayed2, exception, PlatformUI.getWorkbench()
                        .getActiveWorkbenchWindow().getFrame());
                
            }
        }
    }

    private Help getHelp() throws Exception {
        return help;
    }

}
