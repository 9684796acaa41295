/*
 * Keeps an ordered list of contribution items and wraps plain and Swing actions into
 * ActionContributionItems that carry this manager's name as their guide container key. A dirty
 * flag, set only by markDirty, decides whether update calls the doUpdate hook; adding or removing
 * items does not set it.
 */
package com.talnoro.eclipse.jface.action;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;

public class ContributionManager implements IContributionManager {

    private final List<IContributionItem> m_items = new ArrayList<IContributionItem>();
    private boolean m_dirty;
    private final String csAccessibleName;

    public ContributionManager() {
    	this("");
    }

    public ContributionManager(String csAccessibleName) {
    	this.csAccessibleName = csAccessibleName;
    }

    @Override
	public void add(IAction action) {
        // Each action item gets this manager's name as its container key, so an empty name turns
        // off guide registration.
        add(new ActionContributionItem(action, csAccessibleName));
    }

    @Override
	public void addSeparator() {
        add(new Separator());
    }

    @Override
	public void add(AbstractAction action) {
        // Swing actions are wrapped in the adapter and then take the same path as other actions.
        add(new AbstractActionIActionAdapter(action));
    }

    @Override
	public void add(IContributionItem item) {
        // No duplicate check is made, so the same item can appear twice.
        m_items.add(item);
    }

    @Override
	public Iterator<IContributionItem> getItems() {
        // Iterates over a copy, so items can be added or removed while a caller walks it.
        return new ArrayList<IContributionItem>(m_items).iterator();
    }

    @Override
	public IContributionItem remove(IContributionItem item) {
        if (m_items.remove(item)) {
            return item;
        }

        return null;
    }

    @Override
	public IContributionItem remove(String id) {
        IContributionItem itemToRemove = null;

        for (IContributionItem item : m_items) {
            // Items with a null id are skipped, and a null id argument matches nothing, so the
            // call then returns null; only the first match is removed.
            if (item.getId() != null && item.getId().equals(id)) {
                itemToRemove = item;
                break;
            }
        }

        if (itemToRemove != null) {
            return remove(itemToRemove);
        }

        return null;
    }

    @Override
	public void removeAll() {
        // The items are not disposed here.
        m_items.clear();
    }

    @Override
	public boolean isDirty() {
        return m_dirty;
    }

    @Override
	public boolean isEmpty() {
        if (m_items.size() == 0) {
            return true;
        }

        return false;
    }

    @Override
	public void markDirty() {
        m_dirty = true;
    }

    @Override
	public final void update(boolean force) {
        if (isDirty() || force) {
            doUpdate(force);
        }

        // Cleared after doUpdate, so a later update(false) skips the hook until markDirty is
        // called again.
        m_dirty = false;
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    protected void doUpdate(boolean force) {}

	@Override
	public String getCSAccessibleName() {
		return this.csAccessibleName;
	}
}
