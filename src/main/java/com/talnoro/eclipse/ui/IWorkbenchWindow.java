/*
 * Top-level window backed by a Swing JFrame, offering close, restart with arguments, its workbench
 * and a selection service.
 */
package com.talnoro.eclipse.ui;

import javax.swing.JFrame;

public interface IWorkbenchWindow extends IPageService {

	void close();

	void restart(String arguments);

	IWorkbench getWorkbench();

	JFrame getFrame();

	ISelectionService getSelectionService();

}
