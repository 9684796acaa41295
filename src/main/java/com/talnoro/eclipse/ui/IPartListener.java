/*
 * Callbacks for part lifecycle events, each receiving the part reference; EditorPartListener
 * overrides only partOpened and partClosed.
 */
package com.talnoro.eclipse.ui;

public interface IPartListener {
	void partActivated(IWorkbenchPartReference part);

	void partBroughtToTop(IWorkbenchPartReference part);

	void partClosed(IWorkbenchPartReference part);

	void partDeactivated(IWorkbenchPartReference part);

	void partHidden(IWorkbenchPartReference part);

	void partInputChanged(IWorkbenchPartReference part);

	void partOpened(IWorkbenchPartReference part);

	void partVisible(IWorkbenchPartReference part);
}
