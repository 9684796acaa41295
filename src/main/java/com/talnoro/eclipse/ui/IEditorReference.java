/*
 * Part reference for editors, giving both the editor part and its input.
 */
package com.talnoro.eclipse.ui;

public interface IEditorReference extends IWorkbenchPartReference {

	IEditorPart getEditor();

	IEditorInput getEditorInput();

}
