/*
 * Supplies help UI and engine objects by delegating to a HelpFactory injected through setService,
 * and falls back to a factory of null implementations when none is set. The static get first asks
 * the service finder for a registered instance and otherwise builds a fresh one, so callers always
 * receive a factory. Access to the delegate is synchronized across set, unset and lookup.
 */
package com.talnoro.eclipse.ui.internal.help;

import com.talnoro.eclipse.help.HelpEngine;
import com.talnoro.eclipse.help.HelpFactory;
import com.talnoro.eclipse.help.HelpUI;
import com.talnoro.eclipse.help.NullHelpEngine;
import com.talnoro.eclipse.help.NullHelpUI;
import com.ibm.rational.rit.service.ServiceFinder;

public class HelpFrameworkFactory implements HelpFactory {

    private HelpFactory factory;
    
    @Override
    public HelpUI getHelpUI() {
        return getFactory().getHelpUI();
    }
    
    @Override
    public HelpEngine getHelpEngine() {
        return getFactory().getHelpEngine();
    }
    
    public synchronized void setService(HelpFactory factory) {
        this.factory = factory;
    }
    
    public synchronized void unsetService(HelpFactory factory) {
        this.factory = null;
    }
    
    private synchronized HelpFactory getFactory() {
        if (factory == null) {
            // The fallback is stored, so it stays in use until setService replaces it; each call
            // on it builds new null objects.
            this.factory = new HelpFactory() {
                
                @Override
                public HelpUI getHelpUI() {
                    return new NullHelpUI();
                }

                @Override
                public HelpEngine getHelpEngine() {
                    return new NullHelpEngine();
                }
                
            };
        }
        return factory;
    }
    
    public static HelpFactory get() {
        // Attempt to obtain an instance.
        HelpFactory factory = (HelpFactory) ServiceFinder.getService(HelpFrameworkFactory.class);
        // We must always return an instance, even if no factory services are registered.
        if (factory == null) {
            factory = new HelpFrameworkFactory();
        }
        return factory;
    }
}
