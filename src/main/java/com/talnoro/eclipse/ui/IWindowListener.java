/*
 * Window lifecycle callbacks; only preWindowClosed returns a value, a boolean reported before the
 * window closes.
 */
package com.talnoro.eclipse.ui;

public interface IWindowListener {
	void windowActivated(IWorkbenchWindow window);

	void windowDeactivated(IWorkbenchWindow window);

	void windowOpened(IWorkbenchWindow window);

	void windowClosed(IWorkbenchWindow window);

	boolean preWindowClosed(IWorkbenchWindow window);
}
