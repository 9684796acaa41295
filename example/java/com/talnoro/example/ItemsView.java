/*
 * Shows a list that starts with three items and has a tool bar action to append more. It acts as
 * the site's selection provider: each settled selection change updates the copy action's enabled
 * state and sends the current selection to the registered listeners. The copy action is registered
 * as the handler for the global copy action id.
 */
package com.talnoro.example;

import com.talnoro.eclipse.ui.actions.ActionFactory;
import com.talnoro.eclipse.ui.part.ViewPart;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * A list of items. Its tool bar adds an item, its selection is published to the page, and it
 * handles the global copy action by copying the selected items to the clipboard.
 */
public class ItemsView extends ViewPart implements ISelectionProvider {

	public static final String ID = "com.talnoro.example.items";

	/**
	 * The model behind the list; the add action and setSelection both work through it.
	 */
	private final DefaultListModel<String> m_items = new DefaultListModel<String>();
	private final JList<String> m_list = new JList<String>(m_items);
	/**
	 * Listeners are called over a snapshot, so a listener can unregister while an event is being
	 * sent.
	 */
	private final List<ISelectionChangedListener> m_listeners = new CopyOnWriteArrayList<ISelectionChangedListener>();

	@Override
	public void createPartControl(JPanel parent) {
		for (String item : new String[] { "Alpha", "Beta", "Gamma" }) {
			m_items.addElement(item);
		}
		parent.setLayout(new BorderLayout());
		parent.add(new JScrollPane(m_list), BorderLayout.CENTER);
		setDefaultFocusComponent(m_list);

		SimpleAction add = new SimpleAction("Add Item", GeneralGUIUtils.getIcon("com/talnoro/example/images/add.png"),
				new Runnable() {
					@Override
					public void run() {
						// The name comes from the count before the add: with the three starting
						// items, the first added item is Item 4 and the next is Item 5.
						m_items.addElement("Item " + (m_items.size() + 1));
					}
				});
		getViewSite().getActionBars().getToolBarManager().add(add);

		SimpleAction copy = new SimpleAction("Copy", null, new Runnable() {
			@Override
			public void run() {
				// The selected items are joined in list order, one per line, so selecting Alpha
				// and Gamma copies "Alpha\nGamma".
				Toolkit.getDefaultToolkit().getSystemClipboard()
						.setContents(new StringSelection(String.join("\n", m_list.getSelectedValuesList())), null);
			}
		});
		// Starts disabled because nothing is selected yet.
		copy.setEnabled(false);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(), copy);

		// The site is given this view as its selection provider before the list can send any
		// change.
		getViewSite().setSelectionProvider(this);
		m_list.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Swing sends a series of adjusting events while a selection is being dragged.
				// Only the final one is handled, so listeners hear once per change.
				if (!e.getValueIsAdjusting()) {
					copy.setEnabled(!m_list.isSelectionEmpty());
					SelectionChangedEvent event = new SelectionChangedEvent(ItemsView.this, getSelection());
					for (ISelectionChangedListener listener : m_listeners) {
						listener.selectionChanged(event);
					}
				}
			}
		});
	}

	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		m_listeners.add(listener);
	}

	@Override
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		m_listeners.remove(listener);
	}

	@Override
	public ISelection getSelection() {
		// Wraps the selected values in list order, and is empty when nothing is selected.
		return new StructuredSelection(m_list.getSelectedValuesList());
	}

	@Override
	public void setSelection(ISelection selection) {
		m_list.clearSelection();
		// The selection must be a structured selection, and each item is found in the model by
		// equality.
		for (Object item : ((IStructuredSelection) selection).toList()) {
			int index = m_items.indexOf(item);
			m_list.addSelectionInterval(index, index);
		}
	}
}
