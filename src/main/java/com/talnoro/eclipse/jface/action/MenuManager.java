package com.talnoro.eclipse.jface.action;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.CommandMenuBar;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JMenu;

/**
 * The items of one menu. As an item it puts a JMenu of its items into a menu bar, or into a parent
 * menu as a submenu. The JMenu is built once; update(true) adds the items added since.
 */
public class MenuManager extends ContributionManager implements IMenuManager {

	private final String m_text;
	private final Set<IContributionItem> m_filledItems = new HashSet<IContributionItem>();
	private JMenu m_menu;
	private boolean m_visible = true;

	/**
	 * The name is the id of this menu and the guide container key of its items.
	 */
	public MenuManager(String text, String name) {
		super(name);
		m_text = text;
	}

	@Override
	public void fill(CommandBar parent) {}

	@Override
	public void fill(CommandMenuBar parent) {
		parent.add(X_getMenu());
	}

	@Override
	public void fill(JMenu parent) {
		parent.add(X_getMenu());
	}

	private JMenu X_getMenu() {
		if (m_menu == null) {
			m_menu = new JMenu(m_text);
			doUpdate(true);
		}
		m_menu.setVisible(m_visible);
		return m_menu;
	}

	/**
	 * Fills the items not yet in the menu; items already there only refresh.
	 */
	@Override
	protected void doUpdate(boolean force) {
		if (m_menu == null) {
			return;
		}
		for (Iterator<IContributionItem> it = getItems(); it.hasNext();) {
			IContributionItem item = it.next();
			if (m_filledItems.add(item)) {
				item.setParent(this);
				item.fill(m_menu);
			} else {
				item.update();
			}
		}
	}

	@Override
	public void update() {
		if (m_menu != null) {
			m_menu.setVisible(m_visible);
			doUpdate(false);
		}
	}

	@Override
	public void dispose() {
		for (Iterator<IContributionItem> it = getItems(); it.hasNext();) {
			it.next().dispose();
		}
	}

	@Override
	public String getId() {
		return getCSAccessibleName();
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
		return false;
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
}
