/*
 * Lists the known view descriptors and looks one up by id.
 */
package com.talnoro.eclipse.ui.views;

import java.util.List;

public interface IViewRegistry {

	List<IViewDescriptor> getViews();

	IViewDescriptor find(String viewId);

}
