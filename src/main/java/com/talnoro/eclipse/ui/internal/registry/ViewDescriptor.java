/*
 * Wraps one view extension element and answers descriptor queries by reading it on each call: the
 * view class, the first description child, the icon looked up by contributor name and icon
 * attribute, and the name attribute as label.
 */
package com.talnoro.eclipse.ui.internal.registry;

import com.talnoro.eclipse.jface.resource.ImageDescriptor;
import com.talnoro.eclipse.ui.IViewPart;
import com.talnoro.eclipse.ui.views.IViewDescriptor;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import org.eclipse.core.runtime.IConfigurationElement;

public class ViewDescriptor implements IViewDescriptor {
    private final String id;
    private final IConfigurationElement configElement;

    public ViewDescriptor(String id, IConfigurationElement configElement) {
        this.id = id;
        this.configElement = configElement;
    }

    @Override
    public IViewPart createView() throws Exception {
        try {
            // Any failure to create or cast the class attribute's instance is logged at INFO and
            // rethrown wrapped in a RuntimeException, so callers see an unchecked exception rather
            // than the original cause.
            return (IViewPart)configElement.createExecutableExtension("class");
        } catch (Exception e) {
            Logger.getLogger(PerspectiveDescriptor.class.getName()).log(Level.INFO, "Unable to load the " + configElement.getName() + " extension: " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getDescription() {
        IConfigurationElement[] descriptionElements = configElement.getChildren("description");
        // Returns the value of the first description child only, or null when there is none.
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
        // The label comes straight from the name attribute, so it is null when the element has
        // none.
        return configElement.getAttribute("name");
    }

}
