/*
 * Receives a part's new selection whenever that selection changes.
 */
package com.talnoro.eclipse.ui;

import org.eclipse.jface.viewers.ISelection;

public interface ISelectionListener {

	void selectionChanged(IWorkbenchPart sourcePart, ISelection selection);

}
