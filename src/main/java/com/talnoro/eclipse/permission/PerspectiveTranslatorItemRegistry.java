/*
 * Collects the elements contributed to the perspectiveTranslators extension point, wraps each one
 * as an item and caches the list, which every later call returns.
 */
package com.talnoro.eclipse.permission;

import com.talnoro.utils.EclipseUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;

final class PerspectiveTranslatorItemRegistry {
    private static List<PerspectiveTranslatorItem> ITEMS;

    private PerspectiveTranslatorItemRegistry() {
    }

    /**
     * Synchronized so that concurrent first calls build the list only once; later calls return the
     * same cached list without reading the extension registry again.
     */
    public synchronized static List<PerspectiveTranslatorItem> getExtensions() {
        if (ITEMS != null) {
            return ITEMS;
        }

        ITEMS = new ArrayList<PerspectiveTranslatorItem>();

        for (IConfigurationElement element : EclipseUtils.getConfigurationElementsFor("com.talnoro.eclipse.perspectiveTranslators")) {
            try {
                ITEMS.add(new PerspectiveTranslatorItem(element));
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
        
        return ITEMS;
    }
}
