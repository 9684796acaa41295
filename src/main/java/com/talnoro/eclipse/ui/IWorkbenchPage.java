/*
 * Page contract that combines the part and selection services. It opens, finds, saves and closes
 * editors, shows and activates views, and sets or resets the perspective. getDirtyEditors feeds
 * EditorPartListener, which treats an empty list as meaning no unsaved changes. The save and close
 * methods take a confirm or save flag and return a boolean.
 */
package com.talnoro.eclipse.ui;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;

public interface IWorkbenchPage extends IPartService, ISelectionService {
	/**
	 * Name of the workbench properties file, shared as a constant with every implementer of this
	 * interface.
	 */
	String WORKBENCH_PROPS_FILENAME = "workbench.props";

	boolean close();

	void resetPerspective();

	void setPerspective(IPerspectiveDescriptor perspective);

	IPerspectiveDescriptor getPerspective();

	IEditorPart openEditor(IEditorInput editorInput, String targetId);

	boolean saveAllEditors(boolean confirm);

	boolean saveEditor(IEditorPart editor, boolean confirm);

	IEditorReference getActiveEditorReference();

	IEditorPart getActiveEditor();

	IEditorPart findEditor(IEditorInput editorInput);

	boolean closeEditor(IEditorPart editor, boolean save);

	IViewPart findView(String id);

	IViewReference findViewReference(String viewID);

	void showView(String targetId);

	void setActiveView(String id);

	boolean isViewActive(String id);

	IViewPart getActiveView();

	IViewReference getActiveViewReference();

	IAdaptable getInput();

	IWorkbenchWindow getWorkbenchWindow();

	boolean isWorkspaceAreaActive();

	List<IEditorPart> getEditors();

	List<IEditorPart> getDirtyEditors();

	String getActiveDocumentName();

	boolean isEditorOpen(String workspaceItemName);

    void setActiveDocument(String documentName);
}
