package com.talnoro.eclipse.ui;

import com.jidesoft.docking.DockContext;

public abstract class IPageLayout extends DockContext {

	public static final short LAYOUT_VERSION = 1;

	public abstract void addView(final String viewId, int width, int minHeight, boolean addDefaultMoreButton, float resizeWeight,
		float inConfidence, boolean outConfidence);
	
	public abstract void enableEditorWorkspaceMode();
	
	public abstract void enableViewWorkspaceMode();
}
