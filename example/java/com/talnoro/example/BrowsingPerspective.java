package com.talnoro.example;

import com.talnoro.eclipse.ui.IPageLayout;
import com.talnoro.eclipse.ui.IPerspectiveFactory;

/**
 * No editor area: the outline fills the view workspace, with the items view to its left and the
 * selection below.
 */
public class BrowsingPerspective implements IPerspectiveFactory {

	public static final String ID = "com.talnoro.example.browsing";

	@Override
	public void createInitialLayout(IPageLayout layout) {
		layout.enableViewWorkspaceMode();
		layout.addView(ItemsView.ID, IPageLayout.DOCK_SIDE_WEST, 0, false, 0.3f, -1, true);
		layout.addView(OutlineView.ID, IPageLayout.DOCK_SIDE_CENTER, 0, false, -1, -1, false);
		layout.addView(SelectionView.ID, IPageLayout.DOCK_SIDE_SOUTH, 0, false, -1, 0.3f, false);
	}
}
