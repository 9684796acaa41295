/*
 * View site that redeclares getActionBars with the IActionBars return type.
 */
package com.talnoro.eclipse.ui;

public interface IViewSite extends IWorkbenchPartSite {

	@Override
	IActionBars getActionBars();

}
