package com.talnoro.eclipse.jface.action;

import com.talnoro.eclipse.ui.IWorkbenchPartReference;

/**
 * A retarget action that keeps its last handler while a part without one is active, so that, for
 * example, Save still saves the editor after a view is clicked. The handler is dropped when the
 * part that gave it closes.
 */
public class GlobalRetargetAction extends RetargetAction {

	public GlobalRetargetAction(String id, String text) {
		super(id, text);
	}

	@Override
	public void partActivated(IWorkbenchPartReference part) {
		IAction handler = findActionHandler(part);
		if (handler != null) {
			setActionHandler(handler);
		}
	}

	@Override
	public void partDeactivated(IWorkbenchPartReference part) {}
}
