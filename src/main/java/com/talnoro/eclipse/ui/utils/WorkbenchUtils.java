/*
 * Before an action goes on, this asks whether to save the active page's dirty editors, and it
 * reports whether the action may proceed.
 */
package com.talnoro.eclipse.ui.utils;

import com.talnoro.eclipse.nls.GHMessages;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.eclipse.ui.PlatformUI;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import java.awt.Component;

import javax.swing.JOptionPane;

public class WorkbenchUtils {

	public static boolean saveDirtyEditors(String message, String yesButtonName, Component parent) {
		IWorkbenchPage activePage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		// With no dirty editors, no dialog is shown and the result is true.
		if (!activePage.getDirtyEditors().isEmpty()) {
			int choice = GeneralGUIUtils.showOptionDialog(message, GHMessages.WorkbenchUtils_saveChanges, JOptionPane.WARNING_MESSAGE, new String[] { yesButtonName, GHMessages.WorkbenchUtils_cancel }, parent);
			// Choice 0 is the yes button and 1 is cancel; any other value falls through and
			// returns true without saving.
			switch(choice) {
			case 0:
				activePage.saveAllEditors(false);
				break;
			case 1:
				return false;
			}
		}
		return true;
	}

	
}
