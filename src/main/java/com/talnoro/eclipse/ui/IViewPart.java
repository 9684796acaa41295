/*
 * View contract: it is initialized with a view site, persists its state through Config, and can
 * ask to hide its title bar.
 */
package com.talnoro.eclipse.ui;

import com.talnoro.config.Config;

public interface IViewPart extends IWorkbenchPart {

	void init(IViewSite site);

	@Override
	IViewSite getViewSite();

	void saveState(Config newNode);

	void restoreState(Config viewState);

	boolean isHideTitleBar();

}
