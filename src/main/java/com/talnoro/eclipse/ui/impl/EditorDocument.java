/*
 * Wraps an EditorSite as a document tab whose title follows the editor part. A property listener
 * on the part rewrites the title with a trailing asterisk while the part is dirty and refreshes it
 * when the input changes. cleanup detaches that listener and every property change listener before
 * the parent cleanup runs.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.eclipse.ui.IEditorPart;
import com.talnoro.eclipse.ui.ISaveablePart;
import com.talnoro.eclipse.ui.utils.IPropertyListener;
import com.jidesoft.document.DocumentComponent;

import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class EditorDocument extends DocumentComponent {

	IPropertyListener ipListener = null;
	
	public EditorDocument(EditorSite editorSite) {
		super(editorSite,
				editorSite.getEditorPart().getEditorInput().getName(),
				editorSite.getEditorPart().getTitle(),
				new ImageIcon(editorSite.getEditorPart().getTitleImage()));
		setTooltip(editorSite.getEditorPart().getTitleToolTip());
		ipListener = new IPropertyListener() {
			public void propertyChanged(Object source,int propertyId) {
				if(propertyId==ISaveablePart.PROP_DIRTY)
				{
					X_updateTitle();
				} else if(propertyId==ISaveablePart.PROP_INPUT) {
					X_updateTitle();
				}
			}
		};
		editorSite.getEditorPart().addPropertyListener(ipListener);
		setDefaultFocusComponent(editorSite.getDefaultFocusComponent());
		
	}
	
	public EditorSite getEditorSite() {
		// Returns null once removeEditorSite has replaced the component with a panel; title
		// updates and cleanup then skip the editor.
		Object o = getComponent();
		if(o instanceof EditorSite)
			return (EditorSite)getComponent();
		return null;
	}
	
	private void X_updateTitle()
	{
		EditorSite es = getEditorSite();
		if(es==null) return;
		IEditorPart editorPart = es.getEditor();
		if(editorPart.isDirty()) {
			// Example: a dirty part titled Report shows Report*.
			setTitle(editorPart.getTitle()+"*");
			setTooltip(editorPart.getTitleToolTip());
		} else {
			setTitle(editorPart.getTitle());
			setTooltip(editorPart.getTitleToolTip());
		}
	}
	
	public void cleanup() {
		EditorSite es = getEditorSite();
		if(es!=null) {
			es.getEditorPart().removePropertyListener(ipListener);
		}
		PropertyChangeListener[] pcl = getPropertyChangeListeners();
		for(PropertyChangeListener l:pcl) {
			removePropertyChangeListener(l);
		}
		ipListener = null;
		super.cleanup();
	}


	public void removeEditorSite() {
		//Alter to a dummy JPanel
		
		JPanel p = new JPanel();
		
		// The placeholder also becomes the last focused component, so focus no longer returns to
		// the removed site.
		this.setLastFocusedComponent(p);
		this.setComponent(p);
	}
	
}
