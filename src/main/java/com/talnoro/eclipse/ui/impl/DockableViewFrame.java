/*
 * Wraps a ViewSite in a non-floating docking frame keyed by the view's id, using the view's label
 * for every title and its description as the tooltip.
 */
package com.talnoro.eclipse.ui.impl;

import com.jidesoft.docking.DockableFrame;

import java.awt.BorderLayout;

public class DockableViewFrame extends DockableFrame {

	private final ViewSite m_dockableView;

	public DockableViewFrame(ViewSite viewSite) {
		super(viewSite.getViewDescriptor().getId(), viewSite.getTitleImage());
		m_dockableView = viewSite;

		setFloatable(false);

		setTitle(viewSite.getViewDescriptor().getLabel());
		setTabTitle(viewSite.getViewDescriptor().getLabel());
		setSideTitle(viewSite.getViewDescriptor().getLabel());
		setToolTipText(viewSite.getViewDescriptor().getDescription());
		setDefaultFocusComponent(viewSite.getDefaultFocusComponent());
		// The title bar is hidden when the view asks for that.
		setShowTitleBar(!viewSite.getView().isHideTitleBar());

		getContentPane().setLayout(new BorderLayout());
		// The site fills the whole content pane.
		getContentPane().add(viewSite, BorderLayout.CENTER);
	}

	public ViewSite getDockableView() {
		return m_dockableView;
	}

}
