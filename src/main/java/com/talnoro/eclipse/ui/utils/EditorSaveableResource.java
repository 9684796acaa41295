/*
 * Holds an editor part together with the full and short display names given at construction; all
 * three are fixed and returned as given.
 */
package com.talnoro.eclipse.ui.utils;

import com.talnoro.eclipse.ui.IEditorPart;

/**
 * Implementation of a SaveableResource that wraps an IEditorPart.
 *
 * @see GenericSaveItemsDialog
 */
public class EditorSaveableResource implements SaveableResource {
	
	private final String fullName;
	private final String shortName;
	private final IEditorPart editorPart;
	
	public EditorSaveableResource(String fullName, String shortName, IEditorPart editorPart) {
		this.fullName = fullName;
		this.shortName = shortName;
		this.editorPart = editorPart;
	}

	@Override
	public String getFullName() {
		return fullName;
	}

	@Override
	public String getShortName() {
		return shortName;
	}
	
	/**
	 * Lets code that picked this resource from a list reach the editor behind it.
	 */
	public IEditorPart getEditorPart() {
		return (editorPart);
	}
}
