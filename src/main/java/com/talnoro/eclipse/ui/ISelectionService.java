/*
 * Adds and removes ISelectionListener callbacks for selection changes.
 */
package com.talnoro.eclipse.ui;

public interface ISelectionService {

	void addSelectionListener(ISelectionListener selectionListener);

	void removeSelectionListener(ISelectionListener treeSelectionController);

}
