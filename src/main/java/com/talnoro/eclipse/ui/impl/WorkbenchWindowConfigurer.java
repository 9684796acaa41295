/*
 * Exposes a workbench window's frame through the window-configurer interface: title, icon and
 * bar-visibility getters and setters all delegate to the WorkbenchFrame captured in the
 * constructor. Because the frame is read only once, the window must already hold its frame when
 * this object is built. getWorkbenchConfigurer returns null.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.eclipse.jface.resource.ImageDescriptor;
import com.talnoro.eclipse.ui.IWorkbenchWindow;
import com.talnoro.eclipse.ui.application.IActionBarConfigurer;
import com.talnoro.eclipse.ui.application.IWorkbenchConfigurer;
import com.talnoro.eclipse.ui.application.IWorkbenchWindowConfigurer;

public class WorkbenchWindowConfigurer implements IWorkbenchWindowConfigurer {

	private final WorkbenchFrame m_workbenchFrame;
	private final WorkbenchWindow m_workbenchWindow;
	private final IActionBarConfigurer m_actionBarConfigurer;  

	public WorkbenchWindowConfigurer(WorkbenchWindow window) {
		// Captured once; if the window had no frame yet, this stays null and every delegating
		// method would fail.
		m_workbenchFrame = window.getWorkbenchFrame();
		m_workbenchWindow = window;
		// Created once and handed this configurer and the same frame, so both configurers act on
		// one window.
		m_actionBarConfigurer = new ActionBarConfigurer(this, window.getWorkbenchFrame());
	}

	public ImageDescriptor getImageDescriptor() {
		// Wraps the frame's current icon in a new descriptor on each call.
		return ImageDescriptor.createFromImage(getWorkbenchFrame().getIconImage());
	}

	public void setImageDescriptor(ImageDescriptor imageDescriptor) {
		// A null descriptor is ignored and the current icon stays.
		if (imageDescriptor != null){
			getWorkbenchFrame().setIconImage(imageDescriptor.createImage());
		}
	}

	public IActionBarConfigurer getActionBarConfigurer() {
		return m_actionBarConfigurer;
	}

	public boolean getShowMenuBar() {
		return getWorkbenchFrame().isMenuBarShowing();
	}

	public boolean getShowPerspectiveBar() {
		return getWorkbenchFrame().isPerspectiveBarShowing();
	}

	public boolean getShowStatusLine() {
		return getWorkbenchFrame().isStatusBarShowing();
	}

	public boolean getShowToolBar() {
		return getWorkbenchFrame().isToolBarShowing();
	}

	public String getTitle() {
		return getWorkbenchFrame().getFrameTitle();
	}

	public IWorkbenchWindow getWindow() {
		return m_workbenchWindow;
	}

	public IWorkbenchConfigurer getWorkbenchConfigurer() {
		return null;
	}

	public void setShowMenuBar(boolean show) {
		getWorkbenchFrame().setShowMenuBar(show);
	}

	public void setShowPerspectiveBar(boolean show) {
		getWorkbenchFrame().setShowPerspectiveBar(show);
	}

	public void setShowStatusLine(boolean show) {
		getWorkbenchFrame().setShowStatusBar(show);
	}

	public void setShowToolBar(boolean show) {
		getWorkbenchFrame().setShowToolBar(show);
	}

	public void setTitle(String title) {
		getWorkbenchFrame().setFrameTitle(title);
	}

	protected WorkbenchFrame getWorkbenchFrame() {
		return m_workbenchFrame;
	}

}
