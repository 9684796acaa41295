package com.talnoro.eclipse.ui.utils;

import com.talnoro.eclipse.nls.GHMessages;
import com.talnoro.eclipse.ui.IEditorPart;
import com.talnoro.eclipse.ui.IWorkbenchWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves the dirty editors of the window's active page, either all at once or as chosen in a
 * dialog.
 */
public class SaveResourceHandler {
	
	private final IWorkbenchWindow window;
	
	public SaveResourceHandler(IWorkbenchWindow window) {
		this.window = window;
	}
	
	/**
	 * Creates a dialog to select which resources the user wants to save
	 * @return TRUE if the selected changes were saved, otherwise FALSE (cancelled or a save failed)
	 */
	public boolean promptForAndSaveDirtyEditors(){
		return promptForAndSaveDirtyEditors(false, GHMessages.SaveResourceHandler_saveResources, GHMessages.SaveResourceHandler_resourcesHaveChanged, GHMessages.SaveResourceHandler_selectResourcesWantSave);
	}
	
	/**
	 * Creates a dialog to select which resources the user wants to save, unless autosave
	 * is requested, in which case all dirty editors are saved
	 * @return TRUE if the selected changes were saved, otherwise FALSE (cancelled or a save failed)
	 */
	public boolean promptForAndSaveDirtyEditors(boolean autosave){
		return promptForAndSaveDirtyEditors(autosave, GHMessages.SaveResourceHandler_saveResources, GHMessages.SaveResourceHandler_resourcesHaveChanged, GHMessages.SaveResourceHandler_selectResourcesWantSave);
	}
	
	/**
	 * Creates a dialog to select which resources the user wants to save
	 * @return TRUE if the selected changes were saved, otherwise FALSE (cancelled or a save failed)
	 */
	public boolean promptForAndSaveDirtyEditors(String frameTitle, String bannerTitle, String bannerText){
		return promptForAndSaveDirtyEditors(false, frameTitle, bannerTitle, bannerText);
	}
	
	
	/**
	 * Creates a dialog to select which resources the user wants to save, unless autosave
	 * is requested, in which case all dirty editors are saved
	 * @return TRUE if the selected changes were saved, otherwise FALSE (cancelled or a save failed)
	 */
	public boolean promptForAndSaveDirtyEditors(boolean autosave, String frameTitle, String bannerTitle, String bannerText)
	{
		// Autosave saves every dirty editor and returns false if any save failed.
		if (autosave)
		{
			boolean saved = true;
			for (IEditorPart editor : window.getActivePage().getDirtyEditors())
			{
				saved &= editor.doSave();
			}
			
			return saved;
		}
		
		List<SaveableResource> dirtyResources = X_setupDirtyResources(window);
		
		// With nothing dirty, returns true and no dialog is shown.
		if (dirtyResources != null && !dirtyResources.isEmpty())
		{
			GenericSaveItemsDialog<SaveableResource> dialog = new GenericSaveItemsDialog<SaveableResource>(
							dirtyResources,
							frameTitle,
							bannerTitle,
							bannerText,
							new GenericSaveItemsDialog.ItemNameGetter<SaveableResource>()
							{
								@Override
								public String get(SaveableResource resource)
								{
									// A resource with no full name is labelled as untitled.
									String fullName = resource.getFullName();
									if (fullName == null)
									{
										return GHMessages.SaveResourceHandler_untitled;
									}
									
									// "a/b/c.txt" is shown as "c.txt  [a/b/c.txt]".
									return (X_getLastPathComponent(fullName) + "  [" + fullName + "]");
								}

								private String X_getLastPathComponent(String fullName)
								{
									String ret = fullName;
									int index = fullName.lastIndexOf("/");
									// With no slash, index is -1 and the whole name is kept. With
									// a trailing slash, as in "a/b/", index+1 equals the length,
									// so the full name is kept.
									if (index+1 < fullName.length())
									{
										ret =  fullName.substring(index+1);
									}
									return ret;
								}
							},
							window.getFrame());
			
			dialog.show();
			
			if (dialog.wasCancelled())
			{
				return false;
			}
			else
			{
				return saveAllDirtyEditors(dialog.getItemsToSave());
			}
		}
		
		return true;
	}
	
	private boolean saveAllDirtyEditors(List<SaveableResource> resourcesToSave)
	{
		for (SaveableResource saveableResource : resourcesToSave)
		{
			// This cast holds because X_setupDirtyResources only adds EditorSaveableResource
			// items.
			EditorSaveableResource editorRes = (EditorSaveableResource) saveableResource;
			IEditorPart editorPart = editorRes.getEditorPart();
			// Stops at the first failed save, leaving the remaining selected editors unsaved.
			if (!editorPart.doSave())
			{
				return false;
			}
		}
		
		return true;
	}

	private List<SaveableResource> X_setupDirtyResources(IWorkbenchWindow window) {
		List<SaveableResource> dirtyResources = new ArrayList<SaveableResource>();
		for (IEditorPart editor : window.getActivePage().getDirtyEditors())
		{
			String toolTip = editor.getTitleToolTip(); 
			String title = editor.getTitle();
			
			dirtyResources.add(new EditorSaveableResource(toolTip, title, editor));
		}
		return dirtyResources;
	}

}
