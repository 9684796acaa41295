/*
 * Action that closes every editor returned by the inherited getEditors in a single closeEditors
 * call, with a localized description set on construction.
 */
package com.talnoro.eclipse.ui.actions;

import com.talnoro.eclipse.nls.GHMessages;
import com.talnoro.eclipse.ui.IPerspectiveDescriptor;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.eclipse.ui.IWorkbenchWindow;

import java.awt.event.ActionEvent;

/**
 * Close all editors.
 */
public class CloseAllEditorsAction extends CloseEditorBaseAction {
	public CloseAllEditorsAction(IWorkbenchWindow window) {
		super(window);
		setDescription(GHMessages.CloseAllEditorsAction_closeAllEditors); 
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void runWithEvent(ActionEvent event) {
		closeEditors(getEditors());
	}
	
	/**
	 * Left empty, so a perspective change has no effect on this action.
	 */
	@Override
	public void perspectiveChanged(IWorkbenchPage page, IPerspectiveDescriptor perspective, String changeId) { }
}
