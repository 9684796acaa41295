package com.talnoro.eclipse.ui.help;

import com.talnoro.eclipse.help.HelpEngine;
import com.talnoro.eclipse.help.HelpUI;

/**
 * A help UI that uses a ST's {@link HelpEngine}.
 */
public abstract class AbstractHelpUI implements HelpUI {

    private HelpEngine helpEngine;
    
    @Override
    public void setHelpEngine(HelpEngine helpEngine) {
        this.helpEngine = helpEngine;
    }
    
    /**
     * 
     * @return The HelpEngine that was previously set on this UI
     */
    protected HelpEngine getHelpEngine() {
        // Null until setHelpEngine has been called, so subclasses must not use it earlier.
        return helpEngine;
    }

}
