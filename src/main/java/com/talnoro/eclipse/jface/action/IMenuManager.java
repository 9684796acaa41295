package com.talnoro.eclipse.jface.action;

/**
 * The contribution manager of a menu. It is an item too, so menus nest in menu bars and menus.
 */
public interface IMenuManager extends IContributionManager, IContributionItem {
}
