/*
 * Adapts a standalone Eclipse Help instance to HelpEngine: start and shutdown are forwarded only
 * when the running state changes, and a context id is mapped to the address of the first related
 * topic of its Eclipse help context.
 */
package com.talnoro.eclipse.ui.internal.help;

import com.talnoro.eclipse.help.HelpEngine;

import org.eclipse.help.HelpSystem;
import org.eclipse.help.IContext;
import org.eclipse.help.IHelpResource;
import org.eclipse.help.standalone.Help;

public class EclipseHelpEngine implements HelpEngine {

    private final Help help;
    private boolean started = false;
    
    public EclipseHelpEngine(Help help) {
        this.help = help;
    }
    
    @Override
    public void start() throws Exception {
        if (!started) {
            help.start();
            started = true;
        }
    }

    @Override
    public void shutdown() throws Exception {
        if(started) {
            help.shutdown();
            started = false;
        }
    }

    @Override
    public String getHelpURLFrom(String contextId) {
        // A null result, from an unknown id or a context with no related topics, tells the caller
        // to fall back to the default page.
        IContext context = HelpSystem.getContext(contextId);
        if (context == null) {
            return null;
        }

        IHelpResource[] relatedTopics = context.getRelatedTopics();
        if (relatedTopics == null || relatedTopics.length == 0) {
            return null;
        }
        
        return relatedTopics[0].getHref();
    }

}
