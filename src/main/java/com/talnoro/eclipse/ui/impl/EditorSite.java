/*
 * Hosts one editor part as a Swing panel and serves as its site, its editor reference and its
 * action bars at once, with getActionBars returning the site itself. The constructor creates the
 * part from the descriptor and initialises it with this site and the input. It then lets the part
 * build its controls inside this panel before the panel is registered for guides under the input
 * name. Selection from the part's provider is forwarded to the page's selection event manager.
 * dispose detaches everything and drops the part, input and descriptor, after which their getters
 * return null.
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
import com.talnoro.interactiveguides.guideaccessibles.GuideAccessible;
import com.talnoro.interactiveguides.guideaccessibles.GuideAccessibles;
import com.talnoro.interactiveguides.guideaccessibles.RegistrationContextRootPanel;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public class EditorSite
	extends RegistrationContextRootPanel
	implements IEditorSite, ISelectionChangedListener, IEditorReference, IActionBars {
	
	/**
	 * Created when the first non-null handler is set; stays null until then.
	 */
	private Map<String, IAction> m_actionHandlers;

	private IEditorPart m_editorPart;
	private IEditorDescriptor m_editorDescriptor;
	private IEditorInput m_editorInput;
	private ISelectionProvider m_selectionProvider;

	private final WorkbenchPage m_workbenchPage;

	public EditorSite(WorkbenchPage workbenchPage, IEditorDescriptor editorDescriptor, IEditorInput editorInput) {
		this.m_workbenchPage = workbenchPage;
		this.m_editorDescriptor = editorDescriptor;
		this.m_editorPart = m_editorDescriptor.createEditor();
		this.m_editorInput = editorInput;
		m_editorPart.init(this, m_editorInput);
		m_editorPart.createPartControl(this);
		GuideAccessibles.setGuideAccessible(this, m_editorInput.getName(), new GuideAccessible(this));
		setRootName(m_editorInput.getName());

		setAutoRegistrationEnabled(true);
	}

	@Override
	public IEditorDescriptor getEditorDescriptor() {
		return m_editorDescriptor;
	}

	public IEditorPart getEditorPart() {
		return m_editorPart;
	}

	@Override
	public IToolBarManager getToolBarManager() {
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
		// A null id is ignored, and a null handler removes the entry for the id.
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
	public void selectionChanged(SelectionChangedEvent event) {
		// The editor part, not the site, is reported as the source of the selection.
		m_workbenchPage.getSelectionEventManager().fireSelectionChanged(this.m_editorPart, event.getSelection());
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
		// Detaches from the previous provider first, so only the current provider feeds selection
		// events.
		if (m_selectionProvider != null) {
			m_selectionProvider.removeSelectionChangedListener(this);
		}
		m_selectionProvider = provider;
		provider.addSelectionChangedListener(this);
	}

	@Override
	public JComponent getDefaultFocusComponent() {
		// Falls back to the site panel when the part names no focus component.
		if (m_editorPart.getDefaultFocusComponent() != null) {
			// prefer the focus component supplied by the editor part
			return m_editorPart.getDefaultFocusComponent();
		} else {
			return this;
		}
	}

	@Override
	public IEditorInput getEditorInput() {
		return m_editorInput;
	}

	@Override
	public String getPartName() {
		return m_editorInput.getName();
	}

	@Override
	public String getTitle() {
		return m_editorPart.getTitle();
	}

	@Override
	public Icon getTitleImage() {
		// A new ImageIcon is built from the part's image on every call.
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

	public void dispose() {
		// Auto-registration is switched off before the children are removed.
		setAutoRegistrationEnabled(false);

		if (m_selectionProvider != null) {
			m_selectionProvider.removeSelectionChangedListener(this);
		}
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
