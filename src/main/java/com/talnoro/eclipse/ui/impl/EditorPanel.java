/*
 * Hosts one editor inside a Swing panel and acts as its site, editor reference and action bars at
 * once. The constructor has the descriptor create the editor, passes this panel and the input to
 * init, and then lets the editor build its controls with this panel as parent, so the editor works
 * with this object before construction finishes. Selection changes from whichever provider the
 * editor registers are forwarded to the page's selection event manager, with the editor as the
 * source. dispose stops listening, empties the panel and the handler map, and drops its
 * references.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.eclipse.jface.action.IAction;
import com.talnoro.eclipse.jface.action.IToolBarManager;
import com.talnoro.eclipse.ui.IActionBars;
import com.talnoro.eclipse.ui.IEditorInput;
import com.talnoro.eclipse.ui.IEditorPart;
import com.talnoro.eclipse.ui.IEditorReference;
import com.talnoro.eclipse.ui.IEditorSite;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.eclipse.ui.IWorkbenchPart;
import com.talnoro.eclipse.ui.editors.IEditorDescriptor;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public class EditorPanel extends JPanel implements IEditorSite, ISelectionChangedListener, IEditorReference, IActionBars{

    /**
     * Stays null until the first non-null handler is set, which is why the getter checks for null.
     */
    private Map<String, IAction> m_actionHandlers;

    private IEditorPart m_editorPart;
    private IEditorDescriptor m_editorDescriptor;
    private IEditorInput m_editorInput;
    private ISelectionProvider m_selectionProvider;

    private final WorkbenchPage m_workbenchPage;

    public EditorPanel(WorkbenchPage page, IEditorDescriptor editorDescriptor, IEditorInput editorInput){
        m_workbenchPage = page;
        m_editorDescriptor = editorDescriptor;
        // Order matters here: the part must exist before init gives it this site, and its controls
        // are added to this panel only after init.
        m_editorPart = m_editorDescriptor.createEditor();
        m_editorInput = editorInput;
        m_editorPart.init( this, m_editorInput);
        m_editorPart.createPartControl(this);
    }

    @Override
    public IEditorDescriptor getEditorDescriptor() {

        return m_editorDescriptor;
    }

    public IEditorPart getEditorPart(){

        return m_editorPart;
    }

    @Override
    public IToolBarManager getToolBarManager(){

        return null;
    }

    @Override
    public IAction getGlobalActionHandler(String actionId) {

        if (m_actionHandlers == null) {
            return null;
        }
        return m_actionHandlers.get(actionId);
    }

    @Override
    public void setGlobalActionHandler(String actionId, IAction handler) {

        // A null id is ignored, and a null handler removes any entry for that id instead of
        // storing null.
        if (actionId == null) {
            return;
        }

        if (handler != null) {
            if (m_actionHandlers == null) {
                m_actionHandlers = new HashMap<String, IAction>(11);
            }
            m_actionHandlers.put(actionId, handler);
        } else if (m_actionHandlers != null) {
            m_actionHandlers.remove(actionId);
        }
    }

    @Override
    public void selectionChanged(SelectionChangedEvent event){

        // Reports the editor part as the selection source, not this panel.
        m_workbenchPage.getSelectionEventManager().fireSelectionChanged(m_editorPart, event.getSelection());

    }

    @Override
    public IWorkbenchPage getPage() {

        return m_workbenchPage;
    }

    @Override
    public IWorkbenchPart getPart() {

        return m_editorPart;
    }

    @Override
    public IActionBars getActionBars() {

        return this;
    }

    @Override
    public ISelectionProvider getSelectionProvider() {

        return m_selectionProvider;
    }

    @Override
    public void setSelectionProvider(ISelectionProvider provider) {

        // The previous provider is detached first so that only the current one notifies this
        // panel; the new provider must be non-null because it is used without a check.
        if(m_selectionProvider != null){
            m_selectionProvider.removeSelectionChangedListener(this);
        }
        m_selectionProvider = provider;
        m_selectionProvider.addSelectionChangedListener(this);
    }

    @Override
    public JComponent getDefaultFocusComponent() {
        if (m_editorPart.getDefaultFocusComponent() != null) {
            // prefer the focus component supplied by the editor part
            return m_editorPart.getDefaultFocusComponent();
        } else {
            // Falls back to the panel itself when the editor names no focus component.
            return this;
        }
    }

    @Override
    public IEditorInput getEditorInput() {

        return m_editorInput;
    }

    @Override
    public String getPartName() {

        // The part name comes from the input, while the title comes from the editor, so the two
        // can differ.
        return m_editorInput.getName();
    }

    @Override
    public String getTitle() {

        return m_editorPart.getTitle();
    }

    @Override
    public Icon getTitleImage() {

        // Wraps the editor's image in a new ImageIcon on every call.
        return new ImageIcon(m_editorPart.getTitleImage());
    }

    @Override
    public String getId() {

        return m_editorDescriptor.getId();
    }

    @Override
    public IEditorPart getEditor() {

        return m_editorPart;
    }

    public void dispose(){

        // Listening stops first so that no selection event is forwarded while the fields below are
        // being cleared.
        if(m_selectionProvider != null){
            m_selectionProvider.removeSelectionChangedListener(this);
        }

        // Removes every child component, including whatever the editor added in createPartControl.
        removeAll();
        if (m_actionHandlers != null) {
            m_actionHandlers.clear();
        }
        m_selectionProvider = null;
        m_editorInput = null;
        m_editorPart = null;
        m_editorDescriptor = null;
    }

}
