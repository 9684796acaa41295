/*
 * Gives a part's site its toolbar manager and a set of global action handlers keyed by action ID
 * string.
 */
package com.talnoro.eclipse.ui;

import com.talnoro.eclipse.jface.action.IAction;
import com.talnoro.eclipse.jface.action.IToolBarManager;

public interface IActionBars {

	IToolBarManager getToolBarManager();
	
	IAction getGlobalActionHandler(String actionID);

	void setGlobalActionHandler(String actionID, IAction action);
	
}
