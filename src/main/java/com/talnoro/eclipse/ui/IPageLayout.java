/*
 * Abstract JIDE DockContext that perspective factories fill. Views are added with a dock side, an
 * index, a hidden flag, width and height percentages, and a default-active flag, and the layout
 * can switch between editor and view workspace modes.
 */
package com.talnoro.eclipse.ui;

import com.jidesoft.docking.DockContext;

public abstract class IPageLayout extends DockContext {

	public static final short LAYOUT_VERSION = 1;

	public abstract void addView(final String viewID, int dockSide, int index, boolean hidden, float widthPercentage,
		float heightPercentage, boolean isDefaultActiveView);
	
	public abstract void enableEditorWorkspaceMode();
	
	public abstract void enableViewWorkspaceMode();
}
