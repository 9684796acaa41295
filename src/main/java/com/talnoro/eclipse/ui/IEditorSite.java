/*
 * Editor site that redeclares getActionBars and keeps a deprecated editor descriptor accessor.
 */
package com.talnoro.eclipse.ui;

import com.talnoro.eclipse.ui.editors.IEditorDescriptor;

public interface IEditorSite extends IWorkbenchPartSite {

	@Override
	IActionBars getActionBars();

	@Deprecated
	IEditorDescriptor getEditorDescriptor();

}
