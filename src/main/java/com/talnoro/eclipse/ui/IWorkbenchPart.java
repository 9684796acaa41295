/*
 * Base part contract: a part builds its Swing UI into a supplied JPanel and supplies its title,
 * image, tooltip and focus component. It accepts property listeners such as EditorPartListener and
 * is released through dispose.
 */
package com.talnoro.eclipse.ui;

import com.talnoro.eclipse.ui.utils.IPropertyListener;

import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.JPanel;

public interface IWorkbenchPart {

	void addPropertyListener(IPropertyListener listener);

	void removePropertyListener(IPropertyListener listener);

	void createPartControl(JPanel panel);

	void dispose();

	IWorkbenchPartSite getViewSite();

	String getTitle();

	Image getTitleImage();

	String getTitleToolTip();

	JComponent getDefaultFocusComponent();
}
