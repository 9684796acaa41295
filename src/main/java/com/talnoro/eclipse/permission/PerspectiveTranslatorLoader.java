/*
 * Builds a translator for each registered extension item and registers it with the
 * PerspectiveTranslatorRegistry singleton, reporting and skipping any item that fails so the rest
 * still load.
 */
package com.talnoro.eclipse.permission;

public final class PerspectiveTranslatorLoader {
    private PerspectiveTranslatorLoader() {
    }
    
    public static void load() {
        for (PerspectiveTranslatorItem element : PerspectiveTranslatorItemRegistry.getExtensions()) {
            try {
                PerspectiveTranslatorRegistry.getInstance().register(element.getType());
            }
            catch (Exception ex) {
                System.err.println("Unable to load the PerspectiveTranslatorItem extension: " + ex.getMessage());
            }
        }        
    }
}
