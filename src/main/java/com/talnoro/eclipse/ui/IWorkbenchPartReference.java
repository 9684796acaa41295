package com.talnoro.eclipse.ui;

import javax.swing.Icon;

public interface IWorkbenchPartReference {

	String getId();

	String getTitle();

	Icon getTitleImage();

	/**
	 * Callers check the type with instanceof before casting, as EditorPartListener does for
	 * IEditorPart.
	 */
	IWorkbenchPart getPart();

	/**
	 * Return the name of the part.
	 */
	String getPartName();
}
