/*
 * Base for actions that close editors on one workbench page, keeping the action enabled only while
 * that page has editors open. The constructor takes the window's active page once and sets the
 * initial enabled state. It then registers the action as a part listener on the page and a
 * perspective listener on the window, so later part openings, part closings and perspective
 * switches drive setEnabled. Subclasses get editors through getEditors or getActiveEditor and pass
 * them to closeEditors. run forwards to runWithEvent with a null event.
 */
package com.talnoro.eclipse.ui.actions;

import com.talnoro.eclipse.jface.action.Action;
import com.talnoro.eclipse.ui.IEditorPart;
import com.talnoro.eclipse.ui.IPartListener;
import com.talnoro.eclipse.ui.IPerspectiveDescriptor;
import com.talnoro.eclipse.ui.IPerspectiveListener;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.eclipse.ui.IWorkbenchPartReference;
import com.talnoro.eclipse.ui.IWorkbenchWindow;
import com.talnoro.eclipse.ui.impl.WorkbenchPage;

import java.util.List;

abstract public class CloseEditorBaseAction extends Action implements IPartListener, IPerspectiveListener {

    /**
     * The page captured at construction; every later query and close goes to this page, even if
     * the window's active page changes.
     */
    private final IWorkbenchPage m_workbenchPage;

    public CloseEditorBaseAction(IWorkbenchWindow window) {
        m_workbenchPage = window.getActivePage();
        setEnabled(editorsOpen(m_workbenchPage));
        m_workbenchPage.addPartListener(this);
        window.addPerspectiveListener(this);
    }

    public void closeEditors(List<IEditorPart> editors) {
        for(final IEditorPart editor : editors) {
            // An editor is closed only when saveEditor returns true; the editor's own dirty flag
            // is passed as the second argument, and closeEditor is then called with false.
            if (m_workbenchPage.saveEditor(editor, editor.isDirty()) ){
                m_workbenchPage.closeEditor(editor, false);
            }
        }
    }

    public List<IEditorPart> getEditors(){
        return m_workbenchPage.getEditors();
    }

    public IEditorPart getActiveEditor(){
        return m_workbenchPage.getActiveEditor();
    }

    private boolean isEditor(IWorkbenchPartReference partRef) {
        return partRef.getPart() instanceof IEditorPart;
    }

    private static boolean editorsOpen(IWorkbenchPage workBenchPage) {
        if (workBenchPage.getEditors().size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void run() {
        runWithEvent(null);
    }

    @Override
    public void partOpened(IWorkbenchPartReference partRef) {
        if (isEditor(partRef)) {
            setEnabled(true);
        }
    }

    @Override
    public void partClosed(IWorkbenchPartReference partRef) {
        if (isEditor(partRef) && !editorsOpen(m_workbenchPage)) {
            setEnabled(false);
        }
    }

    @Override
    public void partActivated(IWorkbenchPartReference partRef) {
    }

    @Override
    public void partDeactivated(IWorkbenchPartReference partRef) {
    }

    @Override
    public void partVisible(IWorkbenchPartReference partRef) {
    }

    @Override
    public void partHidden(IWorkbenchPartReference partRef) {
    }

    @Override
    public void partBroughtToTop(IWorkbenchPartReference partRef) {
    }

    @Override
    public void partInputChanged(IWorkbenchPartReference partRef) {
    }

    @Override
    public void perspectiveActivated(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
        setEnabled(editorsOpen(page) && WorkbenchPage.isPerspectiveWithEditors(perspective));
    }
}
