package com.talnoro.eclipse.jface.action;

/**
 * Holds the items of a tool bar; whoever owns the bar fills it from getItems.
 */
public class ToolBarManager extends ContributionManager implements IToolBarManager {

	public ToolBarManager(String csAccessibleName) {
		super(csAccessibleName);
	}
}
