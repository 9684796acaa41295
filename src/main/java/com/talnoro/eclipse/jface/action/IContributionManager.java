package com.talnoro.eclipse.jface.action;

import java.util.Iterator;

import javax.swing.AbstractAction;

/**
 * An ordered list of contribution items.
 */
public interface IContributionManager {

	void add(IAction action);

	void add(AbstractAction action);

	void add(IContributionItem item);

	void addSeparator();

	Iterator<IContributionItem> getItems();

	IContributionItem remove(IContributionItem item);

	IContributionItem remove(String id);

	void removeAll();

	boolean isDirty();

	boolean isEmpty();

	void markDirty();

	void update(boolean force);

	/**
	 * The container key that the items' controls are registered under for guides.
	 */
	String getCSAccessibleName();
}
