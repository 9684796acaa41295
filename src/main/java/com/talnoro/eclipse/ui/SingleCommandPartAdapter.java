/*
 * Collapses every part listener callback into one abstract execute call, so subclasses react the
 * same way to opening, closing, activation, visibility and input changes. Which event fired, and
 * which part reference it carries, are both ignored.
 */
package com.talnoro.eclipse.ui;

/**
 * A part listener that calls the execute command for every part event.
 */
public abstract class SingleCommandPartAdapter implements
		IPartListener {
	
	/**
	 * Called once per part event and takes no arguments, so any state it needs must come from the
	 * subclass itself.
	 */
	protected abstract void execute();

	@Override
	public void partActivated(IWorkbenchPartReference partRef) {
		execute();
	}

	@Override
	public void partDeactivated(IWorkbenchPartReference partRef) {
		execute();
	}

	

	@Override
	public void partOpened(IWorkbenchPartReference partRef) {
		execute();
	}

	@Override
	public void partBroughtToTop(IWorkbenchPartReference partRef) {
		execute();
	}

	@Override
	public void partClosed(IWorkbenchPartReference partRef) {
		execute();
	}

	@Override
	public void partHidden(IWorkbenchPartReference partRef) {
		execute();
	}

	@Override
	public void partInputChanged(IWorkbenchPartReference partRef) {
		execute();
	}

	@Override
	public void partVisible(IWorkbenchPartReference partRef) {
		execute();
	}

	
}
