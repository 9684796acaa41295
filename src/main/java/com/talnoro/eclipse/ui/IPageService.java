/*
 * Provides the active page and registers or removes perspective listeners.
 */
package com.talnoro.eclipse.ui;

public interface IPageService {

	void addPerspectiveListener(IPerspectiveListener listener);

	void removePerspectiveListener(IPerspectiveListener listener);

	IWorkbenchPage getActivePage();

}
