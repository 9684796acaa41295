/*
 * Window listener tied to one workbench page. Only windowClosed does work, handing off to the
 * page's saveCurrentPerspective; preWindowClosed only returns its fixed answer, and the other
 * callbacks are empty.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.eclipse.ui.IWindowListener;
import com.talnoro.eclipse.ui.IWorkbenchWindow;

/**
 * Saves the page's current perspective when the window closes. Never vetoes a close.
 */
public class SavePerpectiveOnCloseListener implements IWindowListener {

	/**
	 * Fixed at construction and not null-checked, so a null page fails only when the window
	 * closes.
	 */
	private final WorkbenchPage m_page;

	public SavePerpectiveOnCloseListener(WorkbenchPage page) {
		m_page = page;
	}

	@Override
	public void windowActivated(IWorkbenchWindow window) {
	}

	@Override
	public void windowDeactivated(IWorkbenchWindow window) {
	}

	@Override
	public void windowOpened(IWorkbenchWindow window) {
	}

	@Override
	public void windowClosed(IWorkbenchWindow window) {
		m_page.saveCurrentPerspective();
	}

	@Override
	public boolean preWindowClosed(IWorkbenchWindow window) {
		return true;
	}
}
