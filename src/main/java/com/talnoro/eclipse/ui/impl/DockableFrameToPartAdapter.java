/*
 * Translates docking-frame events into workbench part events, passing the ViewSite held by each
 * frame to the PartEventManager. Every event's frame is cast to DockableViewFrame, so the adapter
 * must only be attached where frames are of that type.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.eclipse.ui.IEditorReference;
import com.jidesoft.docking.event.DockableFrameAdapter;
import com.jidesoft.docking.event.DockableFrameEvent;

class DockableFrameToPartAdapter
extends DockableFrameAdapter {

	private final PartEventManager partEventManager;
	private final WorkbenchPage page;

	public DockableFrameToPartAdapter(PartEventManager partEventManager, WorkbenchPage page) {
		this.partEventManager = partEventManager;
		this.page = page;
	}

	@Override
	public void dockableFrameActivated(DockableFrameEvent e) {
		partEventManager.firePartActivated(((DockableViewFrame) e.getDockableFrame()).getDockableView());
	}

	@Override
	public void dockableFrameDeactivated(DockableFrameEvent e) {
		// After a view loses activation, the page's active editor, if there is one, is reported as
		// activated again, so part listeners see the editor regain focus.
		partEventManager.firePartDeactivated(((DockableViewFrame) e.getDockableFrame()).getDockableView());
		IEditorReference activeEditorReference = page.getActiveEditorReference();
		if (activeEditorReference != null) {
			partEventManager.firePartActivated(activeEditorReference);
		}
	}

	@Override
	public void dockableFrameAdded(DockableFrameEvent e) {
		// Adding and removing a frame map to part opened and closed; shown and hidden map to part
		// visible and hidden.
		partEventManager.firePartOpened(((DockableViewFrame) e.getDockableFrame()).getDockableView());
	}

	@Override
	public void dockableFrameHidden(DockableFrameEvent e) {
		partEventManager.firePartHidden(((DockableViewFrame) e.getDockableFrame()).getDockableView());
	}

	@Override
	public void dockableFrameRemoved(DockableFrameEvent e) {
		partEventManager.firePartClosed(((DockableViewFrame) e.getDockableFrame()).getDockableView());
	}

	@Override
	public void dockableFrameShown(DockableFrameEvent e) {
		partEventManager.firePartVisible(((DockableViewFrame) e.getDockableFrame()).getDockableView());
	}

}
