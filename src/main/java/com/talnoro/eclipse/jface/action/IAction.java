package com.talnoro.eclipse.jface.action;

import com.talnoro.eclipse.jface.resource.ImageDescriptor;
import com.talnoro.interactiveguides.GuideContext;
import com.talnoro.interactiveguides.guideaccessibles.GuideAccessibleFeature;
import com.talnoro.interactiveguides.guideaccessibles.GuideAccessibleFeatureImplementation;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.KeyStroke;

import org.eclipse.jface.util.IPropertyChangeListener;

/**
 * A command that menus and command bars show. Style 1 is a push button, 2 a check box or toggle,
 * 4 a drop-down; listeners hear "text", "description", "enabled", "checked" and "image" changes.
 */
public interface IAction {

	String getActionDefinitionId();

	String getDescription();

	String getId();

	ImageDescriptor getImageDescriptor();

	IMenuCreator getMenuCreator();

	int getStyle();

	String getText();

	String getToolTipText();

	boolean isChecked();

	boolean isEnabled();

	void setActionDefinitionId(String id);

	void setChecked(boolean checked);

	void setDescription(String text);

	void setEnabled(boolean enabled);

	void setId(String id);

	void setImageDescriptor(ImageDescriptor newImage);

	void setMenuCreator(IMenuCreator creator);

	void setText(String text);

	void setToolTipText(String text);

	void setAccelerator(KeyStroke keyStroke);

	KeyStroke getAccelerator();

	void setGuideAccessibleName(String guideAccessibleName);

	String getGuideAccessibleName();

	void setGuideAccessibleFeature(GuideAccessibleFeature feature, GuideAccessibleFeatureImplementation featureImpl);

	Map<GuideAccessibleFeature, GuideAccessibleFeatureImplementation> getGuideAccessibleFeatures();

	/**
	 * Performs the action on behalf of a guide.
	 */
	void perform(GuideContext context);

	void addPropertyChangeListener(IPropertyChangeListener listener);

	void removePropertyChangeListener(IPropertyChangeListener listener);

	void run();

	/**
	 * The event is null when the action is run from code rather than from a control.
	 */
	void runWithEvent(ActionEvent event);
}
