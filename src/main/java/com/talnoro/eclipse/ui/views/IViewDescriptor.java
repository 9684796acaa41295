/*
 * Describes a view that can be created on demand, with its id, label, description and icon.
 */
package com.talnoro.eclipse.ui.views;

import com.talnoro.eclipse.jface.resource.ImageDescriptor;
import com.talnoro.eclipse.ui.IViewPart;

/**
 * A descriptor for a particular view.
 */
public interface IViewDescriptor {

	/**
	 * Creation may throw any exception, so callers must handle a failed view.
	 */
	IViewPart createView() throws Exception;

	ImageDescriptor getImageDescriptor();

	String getId();
	
	String getLabel();

	public String getDescription();
}
