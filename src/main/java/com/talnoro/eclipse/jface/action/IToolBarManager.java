package com.talnoro.eclipse.jface.action;

/**
 * The contribution manager of a tool bar.
 */
public interface IToolBarManager extends IContributionManager {
}
