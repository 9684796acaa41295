/*
 * Builds a perspective's starting arrangement through addView and the mode methods of the given
 * IPageLayout.
 */
package com.talnoro.eclipse.ui;

public interface IPerspectiveFactory {
	
	void createInitialLayout(IPageLayout layout);

}
