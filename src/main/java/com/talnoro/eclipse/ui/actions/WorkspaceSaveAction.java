/*
 * Save action for the active editor of one workbench page, enabled only while that editor exists
 * and is dirty. It listens to part events on the page and perspective events on the window. When
 * an editor part is activated, the action also subscribes to that editor's property changes and
 * unsubscribes when the editor closes, so a PROP_DIRTY change re-runs the enabled check. Most part
 * events simply re-run that check. Switching to a perspective whose editor area is hidden forces
 * the action off.
 */
package com.talnoro.eclipse.ui.actions;

import com.talnoro.eclipse.jface.action.Action;
import com.talnoro.eclipse.jface.resource.ImageDescriptor;
import com.talnoro.eclipse.nls.GHMessages;
import com.talnoro.eclipse.ui.IEditorPart;
import com.talnoro.eclipse.ui.IPartListener;
import com.talnoro.eclipse.ui.IPerspectiveDescriptor;
import com.talnoro.eclipse.ui.IPerspectiveListener;
import com.talnoro.eclipse.ui.IPerspectiveRegistry;
import com.talnoro.eclipse.ui.ISaveablePart;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.eclipse.ui.IWorkbenchPartReference;
import com.talnoro.eclipse.ui.IWorkbenchWindow;
import com.talnoro.eclipse.ui.PlatformUI;
import com.talnoro.eclipse.ui.utils.IPropertyListener;
import com.talnoro.utils.genericGUI.ImageRegistry;
import com.talnoro.utils.genericGUI.SharedImages;

import java.awt.event.ActionEvent;

/**
 * An action that saves the active editor of the workbench page.
 *
 */
public class WorkspaceSaveAction extends Action implements IPartListener, IPerspectiveListener, IPropertyListener {
    /**
     * The page whose active editor is saved; the window passed to the constructor is used only to
     * register the perspective listener and is not kept.
     */
    private final IWorkbenchPage workbenchPage;

    public WorkspaceSaveAction(IWorkbenchPage workbenchPage, IWorkbenchWindow workbenchWindow){
        this.workbenchPage = workbenchPage;
        setText(GHMessages.WorkspaceSaveAction_save1);
        setToolTipText(GHMessages.WorkspaceSaveAction_save2);
        setImageDescriptor(ImageDescriptor.createFromImage(ImageRegistry.getImage(SharedImages.SAVE).getImage()));
        // Starts disabled; later part or property events set the real state.
        setEnabled(false);
        setDescription(GHMessages.WorkspaceSaveAction_saveSelectedEditor);
        setStyle(1); // push button style
        workbenchPage.addPartListener(this);
        workbenchWindow.addPerspectiveListener(this);
    }

    @Override
    public void run(){
        runWithEvent(null);
    }


    @Override
    public void runWithEvent(ActionEvent event) {
        // Without an active editor there is nothing to save, so the call returns.
        if (workbenchPage.getActiveEditor() == null){
            return;
        }
        workbenchPage.saveEditor(workbenchPage.getActiveEditor(), false);

    }

    /**
     * Enabled only when an active editor is present and dirty
     */
    private void updateEnabledState() {
        IEditorPart editor = workbenchPage.getActiveEditor();
        if (editor == null){
            setEnabled(false); //if there is no editor open
            return;
        }

        // For example, an active editor with unsaved changes enables the action; once it is no
        // longer dirty, the next event that reaches this method disables it.
        setEnabled(editor.isDirty());
    }

    private IEditorPart extractEditor(IWorkbenchPartReference partRef){
        // Views and other non-editor parts give null, which startListeningTo and stopListeningTo
        // treat as nothing to do.
        if (!((partRef.getPart()) instanceof IEditorPart)){
            return null;
        }
        return ((IEditorPart)partRef.getPart());
    }

    /*
     * @see IPropertyListener#propertyChanged(Object, int)
     */
    @Override
    public void propertyChanged(Object source, int propertyId) {

        if(propertyId == ISaveablePart.PROP_DIRTY) {
            // The enabled state follows the active editor, which is the one that Save saves.
            updateEnabledState();
        }
    }

    //----------------------------------------------------------------------------------
    // IPartListener
    //----------------------------------------------------------------------------------

    @Override
    public void partActivated(IWorkbenchPartReference partRef) {
        // Subscribing here, not in partOpened, ties the property listener to editors that get
        // activated; the state is then re-checked for the newly active editor.
        IEditorPart editor = extractEditor(partRef);
        startListeningTo(editor);
        updateEnabledState();
    }

    private void startListeningTo(IEditorPart editor) {
        if (editor == null){
            return;
        }
        editor.addPropertyListener(this);
    }

    @Override
    public void partBroughtToTop(IWorkbenchPartReference partRef) {
        updateEnabledState();
    }

    @Override
    public void partClosed(IWorkbenchPartReference partRef) {
        IEditorPart editor = extractEditor(partRef);
        // Removing the listener before the check means a closed editor no longer drives the
        // enabled state.
        stopListeningTo(editor);
        updateEnabledState();
    }

    private void stopListeningTo(IEditorPart editor) {
        if (editor == null){
            return;
        }
        editor.removePropertyListener(this);

    }

    @Override
    public void partDeactivated(IWorkbenchPartReference partRef) {
        updateEnabledState();
    }

    @Override
    public void partHidden(IWorkbenchPartReference partRef) {
        updateEnabledState();
    }

    @Override
    public void partInputChanged(IWorkbenchPartReference partRef) {
        updateEnabledState();
    }

    @Override
    public void partOpened(IWorkbenchPartReference partRef) {
        updateEnabledState();
    }

    @Override
    public void partVisible(IWorkbenchPartReference partRef) {
        updateEnabledState();
    }

    @Override
    public void perspectiveActivated(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
        // Disable if this is a perspective without editors.
        IPerspectiveRegistry perspectiveRegistry = PlatformUI.getWorkbench().getPerspectiveRegistry();
        // When the perspective shows the editor area, the current enabled state is left as it is
        // rather than recomputed.
        if(!perspectiveRegistry.isShowEditorArea(perspective.getId())) {
            setEnabled(false);
            return;
        }
    }

    @Override
    public void perspectiveChanged(IWorkbenchPage page, IPerspectiveDescriptor perspective, String changeId) {
    }

}
