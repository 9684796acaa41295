/*
 * Part site that adds action bars and a default focus component.
 */
package com.talnoro.eclipse.ui;

import javax.swing.JComponent;

public interface IWorkbenchPartSite extends IWorkbenchSite {
	IActionBars getActionBars();

	JComponent getDefaultFocusComponent();
}
