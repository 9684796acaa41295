/*
 * Action that closes only the active editor by handing closeEditors a one-element list, using the
 * same close path as the close-all action.
 */
package com.talnoro.eclipse.ui.actions;

import com.talnoro.eclipse.nls.GHMessages;
import com.talnoro.eclipse.ui.IPerspectiveDescriptor;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.eclipse.ui.IWorkbenchWindow;

import java.awt.event.ActionEvent;
import java.util.Collections;

/**
 * Close the active editor.
 */
public class CloseEditorAction extends CloseEditorBaseAction {
	public CloseEditorAction(IWorkbenchWindow window) {
		super(window);
		setDescription(GHMessages.CloseEditorAction_closeEditor); 
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void runWithEvent(ActionEvent event) {
		// singletonList accepts null, so whatever getActiveEditor returns, including null, becomes
		// the only element passed on.
		closeEditors(Collections.singletonList(getActiveEditor()));
	}

	/**
	 * Empty, so perspective changes are ignored.
	 */
	@Override
	public void perspectiveChanged(IWorkbenchPage page, IPerspectiveDescriptor perspective, String changeId) { }

}
