package com.talnoro.eclipse.jface.action;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.CommandMenuBar;

import javax.swing.JMenu;

/**
 * One entry of a contribution manager. It builds its own controls into a command bar, a menu bar
 * or a menu.
 */
public interface IContributionItem {

	void dispose();

	void fill(CommandBar parent);

	void fill(CommandMenuBar parent);

	void fill(JMenu parent);

	String getId();

	boolean isDirty();

	boolean isDynamic();

	boolean isEnabled();

	boolean isGroupMarker();

	boolean isSeparator();

	boolean isVisible();

	void setParent(IContributionManager parent);

	void setVisible(boolean visible);

	void update();
}
