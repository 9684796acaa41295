package com.talnoro.eclipse.ui;

import com.talnoro.eclipse.jface.resource.ImageDescriptor;

public interface IPerspectiveDescriptor {

	String getDescription();

	String getId();

	ImageDescriptor getImageDescriptor();

	String getLabel();
	
	/**
	 * Returns the factory whose createInitialLayout fills in this perspective's page layout.
	 */
	IPerspectiveFactory createFactory();
	
	/**
	 * Returns a hint indicating the position the perspective which will appear within
	 * the collection of perspective items in the menu-bar or the toolbar.
	 *
	 */
	int getPosition();

}
