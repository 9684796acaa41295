/*
 * Base implementation of the action contract that keeps each property in its own field and tells
 * registered listeners when one changes. Setters for checked, description, enabled, image, text,
 * tooltip and accelerator build a property event and pass it to every listener in registration
 * order. Id, definition id, style, menu creator and guide name are stored without any event.
 * Subclasses supply run, and perform defaults to calling it.
 */
package com.talnoro.eclipse.jface.action;

import com.talnoro.eclipse.jface.resource.ImageDescriptor;
import com.talnoro.interactiveguides.GuideContext;
import com.talnoro.interactiveguides.guideaccessibles.GuideAccessibleFeature;
import com.talnoro.interactiveguides.guideaccessibles.GuideAccessibleFeatureImplementation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

public abstract class Action implements IAction {

    private String m_actionDefinitionId;
    private String m_description;
    private String m_id;
    private ImageDescriptor m_imageDescriptor;
    private IMenuCreator m_menuCreator;
    /**
     * Starts at 0, a style for which ActionContributionItem creates no bar control and no menu
     * item.
     */
    private int m_style;
    private String m_text;
    private String m_toolTipText;
    private boolean m_checked;
    /**
     * Defaults to false, so a new action shows disabled until setEnabled(true) is called.
     */
    private boolean m_enabled;
    private KeyStroke m_accelerator;
    private String guideAccessibleName;
    /**
     * Holds one implementation per feature; setting the same feature again replaces the earlier
     * one.
     */
    private final Map<GuideAccessibleFeature, GuideAccessibleFeatureImplementation> guideAccessibleFeatures = new HashMap<GuideAccessibleFeature, GuideAccessibleFeatureImplementation>();

    private final List<IPropertyChangeListener> m_listeners = new ArrayList<IPropertyChangeListener>();


    /**
     * Fires no event, unlike the other state setters here.
     */
    public void setStyle(int style) {
    	m_style = style;
    }

    @Override
    public String getActionDefinitionId() {
    	return m_actionDefinitionId;
    }

    @Override
    public String getDescription() {
        return m_description;
    }

    @Override
    public String getId() {
        return m_id;
    }

    @Override
    public ImageDescriptor getImageDescriptor() {
        return m_imageDescriptor ;
    }

    @Override
    public IMenuCreator getMenuCreator() {
        return m_menuCreator;
    }

    @Override
    public int getStyle() {
        return m_style;
    }

    @Override
    public String getText() {
        return m_text;
    }

    @Override
    public String getToolTipText() {
        return m_toolTipText;
    }

    @Override
    public boolean isChecked() {
        return m_checked;
    }

    @Override
    public boolean isEnabled() {
        return m_enabled;
    }

    @Override
    public void setActionDefinitionId(String id) {
        m_actionDefinitionId = id;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean oldValue = m_checked;
        m_checked = checked;
        // The event is fired even when the value does not change, as in every firing setter of
        // this class.
        firePropertyChange("checked", oldValue, checked);
    }

    @Override
    public void setDescription(String text) {
        String oldValue = m_description;
        m_description = text;
        firePropertyChange("description", oldValue, text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        boolean oldValue = m_enabled;
        m_enabled = enabled;
        firePropertyChange("enabled", oldValue, enabled);
    }

    @Override
    public void setId(String id) {
    	m_id = id;
    }

    @Override
    public void setImageDescriptor(ImageDescriptor newImage) {
        ImageDescriptor oldValue = m_imageDescriptor;
        m_imageDescriptor = newImage;
        firePropertyChange("image", oldValue, newImage);
    }

    @Override
    public void setMenuCreator(IMenuCreator creator) {
    	m_menuCreator = creator;
    }

    @Override
    public void setText(String text) {
    	String oldValue = m_text;
    	m_text = text;
    	firePropertyChange("text", oldValue, text);
    }

    @Override
    public void setToolTipText(String text) {
    	String oldValue = m_toolTipText;
    	m_toolTipText = text;
    	// Fires under the name "description", the same name setDescription uses, so listeners
    	// cannot tell the two apart by property name.
    	firePropertyChange("description", oldValue, text);
    }

    @Override
	public void setAccelerator(KeyStroke keyStroke) {
    	KeyStroke oldKeyStroke = m_accelerator;
    	m_accelerator = keyStroke;
    	// ActionContributionItem's listeners do not react to "keyStroke", so a menu item picks up
    	// a new accelerator only on its next update().
    	firePropertyChange("keyStroke", oldKeyStroke, keyStroke);
    }

    @Override
	public KeyStroke getAccelerator() {
    	return m_accelerator;
    }

    @Override
	public void setGuideAccessibleName(String guideAccessibleName){
    	this.guideAccessibleName = guideAccessibleName;
    }

    @Override
    public String getGuideAccessibleName(){
    	return guideAccessibleName;
    }

    @Override
    public void setGuideAccessibleFeature(GuideAccessibleFeature feature, GuideAccessibleFeatureImplementation featureImpl) {
    	guideAccessibleFeatures.put(feature, featureImpl);
    }

    @Override
    public Map<GuideAccessibleFeature, GuideAccessibleFeatureImplementation> getGuideAccessibleFeatures() {
    	// Returns a read-only view: callers cannot change the features, yet later
    	// setGuideAccessibleFeature calls show through it.
    	return Collections.unmodifiableMap(guideAccessibleFeatures);
    }

    // by default, performing the action just runs it
    @Override
    public void perform(GuideContext context) {
    	run();
    }

	@Override
	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		// A listener already present by equals is skipped, so adding it twice still gives one call
		// per event.
		if (!m_listeners.contains(listener)) {
			m_listeners.add(listener);
		}
	}

	@Override
	public void removePropertyChangeListener(IPropertyChangeListener listener) {
		m_listeners.remove(listener);
	}

	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		// The event source is always this action.
		firePropertyChange(new PropertyChangeEvent(this, propertyName, oldValue, newValue));
	}

	protected void firePropertyChange(PropertyChangeEvent event) {
		// Walks the live list, so a listener must not add or remove listeners from inside
		// propertyChange, or the ArrayList iterator throws ConcurrentModificationException.
		for (IPropertyChangeListener listener : m_listeners) {
			listener.propertyChange(event);
		}
	}
}
