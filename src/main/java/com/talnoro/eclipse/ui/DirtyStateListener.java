package com.talnoro.eclipse.ui;

/**
 * Listener to be notified if the state of the workspace has
 * changed
 * 
 */
public interface DirtyStateListener {

	/**
	 * Method to be called when the state of the workspace has
	 * changed
	 * 
	 * @param dirty whether there are unsaved changes
	 */
	public void isDirty(boolean dirty);
}
