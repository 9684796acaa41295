// Stand-in for the JIDE document pane (commercial, not served): plain Swing, written from this project's callers.
package com.jidesoft.document;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A panel holding one JideTabbedPane with a tab per open document. Selecting a tab activates its
 * document; a tab's close button closes the document through closeDocument.
 */
public class DocumentPane extends JPanel {

	/**
	 * Called with the pane's tabbed pane when the customizer is set.
	 */
	public interface TabbedPaneCustomizer {
		void customize(JideTabbedPane tabbedPane);
	}

	private final JideTabbedPane m_tabbedPane = new JideTabbedPane();
	private final List<DocumentComponent> m_documents = new ArrayList<DocumentComponent>();
	private final PropertyChangeListener m_documentListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent e) {
			X_updateTab((DocumentComponent) e.getSource(), e.getOldValue());
		}
	};
	private DocumentComponent m_activeDocument;
	private boolean m_adjusting;

	public DocumentPane() {
		super(new BorderLayout());
		add(m_tabbedPane, BorderLayout.CENTER);
		m_tabbedPane.setCloseAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				DocumentComponent document = X_getDocument((Component) e.getSource());
				if (document != null) {
					closeDocument(document.getName());
				}
			}
		});
		m_tabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				if (!m_adjusting) {
					X_activate(X_getDocument(m_tabbedPane.getSelectedComponent()), true);
				}
			}
		});
	}

	/**
	 * In this stub, documents never split into groups, so this single tabbed pane is the only one
	 * the customizer ever sees, and it is customized once, here, at the moment of the call. JIDE's
	 * DocumentPane can split its documents into several groups, each shown in a tabbed pane of its
	 * own.
	 */
	public void setTabbedPaneCustomizer(TabbedPaneCustomizer customizer) {
		customizer.customize(m_tabbedPane);
	}

	/**
	 * Adds a tab for the document and fires opened; the first document becomes the active one.
	 */
	public void openDocument(DocumentComponent document) {
		m_documents.add(document);
		m_adjusting = true;
		try {
			m_tabbedPane.addTab(document.getTitle(), document.getIcon(), document.getComponent(), document.getTooltip());
		} finally {
			m_adjusting = false;
		}
		document.addPropertyChangeListener(m_documentListener);
		document.fireEvent(new BiConsumer<DocumentComponentListener, DocumentComponentEvent>() {
			@Override
			public void accept(DocumentComponentListener l, DocumentComponentEvent e) {
				l.documentComponentOpened(e);
			}
		});
		X_activate(X_getDocument(m_tabbedPane.getSelectedComponent()), true);
	}

	/**
	 * Fires closing; unless a listener answered setAllowClosing(false), removes the tab and fires
	 * closed. Each close attempt starts out allowed.
	 */
	public void closeDocument(String name) {
		DocumentComponent document = getDocument(name);
		if (document == null) {
			return;
		}
		document.setAllowClosing(true);
		document.fireEvent(new BiConsumer<DocumentComponentListener, DocumentComponentEvent>() {
			@Override
			public void accept(DocumentComponentListener l, DocumentComponentEvent e) {
				l.documentComponentClosing(e);
			}
		});
		if (!document.isAllowClosing()) {
			return;
		}
		if (document == m_activeDocument) {
			X_activate(null, false);
		}
		m_documents.remove(document);
		document.removePropertyChangeListener(m_documentListener);
		m_tabbedPane.remove(document.getComponent());
		document.fireEvent(new BiConsumer<DocumentComponentListener, DocumentComponentEvent>() {
			@Override
			public void accept(DocumentComponentListener l, DocumentComponentEvent e) {
				l.documentComponentClosed(e);
			}
		});
	}

	public void setActiveDocument(String name) {
		DocumentComponent document = getDocument(name);
		if (document != null) {
			m_tabbedPane.setSelectedComponent(document.getComponent());
			X_activate(document, true);
		}
	}

	public DocumentComponent getActiveDocument() {
		return m_activeDocument;
	}

	/**
	 * The first open document with that name, or null.
	 */
	public DocumentComponent getDocument(String name) {
		for (DocumentComponent document : m_documents) {
			if (document.getName().equals(name)) {
				return document;
			}
		}
		return null;
	}

	public List<String> getDocumentNames() {
		List<String> names = new ArrayList<String>();
		for (DocumentComponent document : m_documents) {
			names.add(document.getName());
		}
		return names;
	}

	public int getDocumentCount() {
		return m_documents.size();
	}

	private DocumentComponent X_getDocument(Component component) {
		for (DocumentComponent document : m_documents) {
			if (document.getComponent() == component) {
				return document;
			}
		}
		return null;
	}

	private void X_activate(DocumentComponent document, boolean focus) {
		DocumentComponent old = m_activeDocument;
		if (old == document) {
			return;
		}
		m_activeDocument = document;
		if (old != null) {
			old.fireEvent(new BiConsumer<DocumentComponentListener, DocumentComponentEvent>() {
				@Override
				public void accept(DocumentComponentListener l, DocumentComponentEvent e) {
					l.documentComponentDeactivated(e);
				}
			});
		}
		if (document != null) {
			document.fireEvent(new BiConsumer<DocumentComponentListener, DocumentComponentEvent>() {
				@Override
				public void accept(DocumentComponentListener l, DocumentComponentEvent e) {
					l.documentComponentActivated(e);
				}
			});
			Component target = document.getLastFocusedComponent() != null ? document.getLastFocusedComponent() : document.getDefaultFocusComponent();
			if (focus && target != null) {
				target.requestFocusInWindow();
			}
		}
	}

	/**
	 * Follows a document's title, tooltip or component in its tab.
	 */
	private void X_updateTab(DocumentComponent document, Object oldValue) {
		int index = m_tabbedPane.indexOfComponent(oldValue instanceof Component ? (Component) oldValue : document.getComponent());
		if (index >= 0) {
			m_tabbedPane.setTitleAt(index, document.getTitle());
			m_tabbedPane.setToolTipTextAt(index, document.getTooltip());
			m_tabbedPane.setComponentAt(index, document.getComponent());
		}
	}
}
