/*
 * Gives all eight IPartListener callbacks empty bodies. A subclass overrides only the events it
 * handles, and any event it leaves alone, such as partHidden, is dropped.
 */
package com.talnoro.eclipse.ui;

/**
 * A part listener whose callbacks do nothing; subclasses override the ones they need.
 */
public class PartAdapter implements IPartListener {

	@Override
	public void partActivated(IWorkbenchPartReference part) {}

	@Override
	public void partBroughtToTop(IWorkbenchPartReference part) {}

	@Override
	public void partClosed(IWorkbenchPartReference part) {}

	@Override
	public void partDeactivated(IWorkbenchPartReference part) {}

	@Override
	public void partHidden(IWorkbenchPartReference part) {}

	@Override
	public void partInputChanged(IWorkbenchPartReference part) {}

	@Override
	public void partOpened(IWorkbenchPartReference part) {}

	@Override
	public void partVisible(IWorkbenchPartReference part) {}
}
