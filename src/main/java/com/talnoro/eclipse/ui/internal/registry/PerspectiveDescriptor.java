/*
 * Wraps one perspective extension element and answers each descriptor query by reading that
 * element: the factory class, the first description child, the icon found through the
 * contributor's name, the label and the position attribute. Nothing is cached, so each call reads
 * the element again.
 */
package com.talnoro.eclipse.ui.internal.registry;

import com.talnoro.eclipse.jface.resource.ImageDescriptor;
import com.talnoro.eclipse.ui.IPerspectiveDescriptor;
import com.talnoro.eclipse.ui.IPerspectiveFactory;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * A reference to a perspective extension
 *
 */
public class PerspectiveDescriptor implements IPerspectiveDescriptor {

    private final String id;
    private final IConfigurationElement configElement;

    public PerspectiveDescriptor(String id, IConfigurationElement configElement) {
        this.id = id;
        this.configElement = configElement;
    }

    @Override
    public IPerspectiveFactory createFactory() {
        try {
            // Instantiates the element's class attribute; any failure, including a failed cast, is
            // logged at INFO and rethrown wrapped in a RuntimeException.
            return (IPerspectiveFactory)configElement.createExecutableExtension("class");
        } catch (Exception e) {
            Logger.getLogger(PerspectiveDescriptor.class.getName()).log(Level.INFO, "Unable to load the " + configElement.getName() + " extension: " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getDescription() {
        IConfigurationElement[] descriptionElements = configElement.getChildren("description");
        // Only the first description child is used; when there is none the result is null.
        if(descriptionElements != null && descriptionElements.length > 0) {
            return descriptionElements[0].getValue();
        }
        return null;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public ImageDescriptor getImageDescriptor() {
        ImageIcon icon = GeneralGUIUtils.getIcon(configElement.getContributor().getName(), configElement.getAttribute("icon"));
        return ImageDescriptor.createFromImage(icon.getImage());
    }

    @Override
    public String getLabel() {
        return configElement.getAttribute("name");
    }

    @Override
    public int getPosition() {
        try {
            // A missing or non-numeric position logs a warning and counts as 0; for example "abc"
            // gives 0 and "3" gives 3.
            return Integer.parseInt(configElement.getAttribute("position"));
        } catch(NumberFormatException e) {
            Logger.getLogger(PerspectiveDescriptor.class.getName()).log(Level.WARNING, "NumberFormatException processing position for perspective " + id);
            return 0;
        }
    }
}
