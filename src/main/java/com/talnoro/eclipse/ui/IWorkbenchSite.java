/*
 * Gives a part its page and holds the selection provider the part publishes.
 */
package com.talnoro.eclipse.ui;

import org.eclipse.jface.viewers.ISelectionProvider;

public interface IWorkbenchSite {

	IWorkbenchPage getPage();

	void setSelectionProvider(ISelectionProvider treeSelectionController);

	ISelectionProvider getSelectionProvider();

}
