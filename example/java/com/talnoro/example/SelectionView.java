/*
 * Listens on its page for selection changes from any part and shows the latest one as text. It
 * registers with the page when its control is created and unregisters in dispose.
 */
package com.talnoro.example;

import com.talnoro.eclipse.ui.ISelectionListener;
import com.talnoro.eclipse.ui.IWorkbenchPart;
import com.talnoro.eclipse.ui.part.ViewPart;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Shows the latest selection any part published on the page.
 */
public class SelectionView extends ViewPart implements ISelectionListener {

	public static final String ID = "com.talnoro.example.selection";

	/**
	 * This text shows until the first selection change arrives.
	 */
	private final JTextArea m_text = new JTextArea("Nothing selected yet");

	@Override
	public void createPartControl(JPanel parent) {
		m_text.setEditable(false);
		parent.setLayout(new BorderLayout());
		parent.add(new JScrollPane(m_text), BorderLayout.CENTER);
		// From here on, every selection published on the page reaches selectionChanged.
		getViewSite().getPage().addSelectionListener(this);
	}

	@Override
	public void selectionChanged(IWorkbenchPart sourcePart, ISelection selection) {
		// The selection must be a structured selection. Its list prints in list form, for example
		// "Selected: [Alpha, Gamma]"; an empty selection shows "Selected: []".
		m_text.setText("Selected: " + ((IStructuredSelection) selection).toList());
	}

	@Override
	public void dispose() {
		// Removes the listener added in createPartControl, so the page stops calling this view.
		getViewSite().getPage().removeSelectionListener(this);
	}
}
