package com.talnoro.example;

import com.talnoro.eclipse.ui.IPageLayout;
import com.talnoro.eclipse.ui.IPerspectiveFactory;

/**
 * The editor area in the centre, the items and outline views to its left, the selection below.
 */
public class EditingPerspective implements IPerspectiveFactory {

	public static final String ID = "com.talnoro.example.editing";

	@Override
	public void createInitialLayout(IPageLayout layout) {
		layout.enableEditorWorkspaceMode();
		layout.addView(ItemsView.ID, IPageLayout.DOCK_SIDE_WEST, 0, false, 0.25f, -1, true);
		layout.addView(OutlineView.ID, IPageLayout.DOCK_SIDE_WEST, 1, false, 0.25f, -1, false);
		layout.addView(SelectionView.ID, IPageLayout.DOCK_SIDE_SOUTH, 0, false, -1, 0.2f, false);
	}
}
