/*
 * Adapts workbench image descriptors and actions to Swing: it turns a descriptor into an icon and
 * registers a Swing action as the global find handler.
 */
package com.talnoro.eclipse.ui.utils;

import com.talnoro.eclipse.jface.action.AbstractActionIActionAdapter;
import com.talnoro.eclipse.jface.resource.ImageDescriptor;
import com.talnoro.eclipse.ui.IActionBars;
import com.talnoro.eclipse.ui.actions.ActionFactory;

import java.awt.Image;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

public class UIUtils {

	public static ImageIcon getIcon(ImageDescriptor image) {
		// Returns null when there is no descriptor or it creates no image.
		if (image != null) {
			Image createImage = image.createImage();
			if (createImage != null) {
				return new ImageIcon(createImage);
			}
		}
		return null;
	}
	
	public static void installGlobalFindAction(IActionBars actionBars, AbstractAction findAction) {
		// The adapter lets the action bars accept a Swing action under the standard find id.
		actionBars.setGlobalActionHandler(ActionFactory.FIND.getId(), new AbstractActionIActionAdapter(findAction));
	}
}
