/*
 * Notified when a page activates a perspective, or when it changes one with a change ID.
 */
package com.talnoro.eclipse.ui;

public interface IPerspectiveListener {

	void perspectiveActivated(IWorkbenchPage page, IPerspectiveDescriptor perspective);

	void perspectiveChanged(IWorkbenchPage page, IPerspectiveDescriptor perspective, String changeId);

}
