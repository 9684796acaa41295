/*
 * Contribution item marked as a separator, with no id, no children and nothing to do on update or
 * dispose. Its only state is the visibility flag, which isVisible reports back but which none of
 * the fill methods read.
 */
package com.talnoro.eclipse.jface.action;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.CommandBarSeparator;
import com.jidesoft.action.CommandMenuBar;

import javax.swing.JMenu;

/**
 * A line between groups of items: a separator in a command bar or a menu, nothing in a menu bar.
 */
public class Separator implements IContributionItem {

	private boolean m_visible = true;

	@Override
	public void fill(CommandBar parent) {
		// Adds a fresh separator control on each call, so filling the same bar twice leaves two
		// dividers.
		parent.add(new CommandBarSeparator());
	}

	@Override
	public void fill(CommandMenuBar parent) {}

	@Override
	public void fill(JMenu parent) {
		parent.addSeparator();
	}

	@Override
	public void dispose() {}

	@Override
	public String getId() {
		return null;
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public boolean isDynamic() {
		return false;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public boolean isGroupMarker() {
		return false;
	}

	@Override
	public boolean isSeparator() {
		return true;
	}

	@Override
	public boolean isVisible() {
		return m_visible;
	}

	@Override
	public void setParent(IContributionManager parent) {}

	@Override
	public void setVisible(boolean visible) {
		m_visible = visible;
	}

	/**
	 * Nothing to refresh, because the control added by fill never changes.
	 */
	@Override
	public void update() {}
}
