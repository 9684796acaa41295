package com.talnoro.eclipse.ui.utils;

/**
 * Listener for property changes as reported by {@link IWorkbenchPart} and
 * potentially others.
 * 
 */
public interface IPropertyListener {
    /**
     * Called when a property of an object changes.
     * @param source the object that changed
     * @param propId the property that has changed. The values for this property
     * will be something specific to the object type. 
     */
    void propertyChanged(Object source, int propId);
}
