/*
 * Builds a tree once, when its control is created. The tree's root holds a Perspectives node and a
 * Views node, filled with the labels of every perspective and view the workbench registries report
 * at that moment, so later registry changes do not show. The tool bar gets collapse and expand
 * actions bound to this tree.
 */
package com.talnoro.example;

import com.talnoro.eclipse.ui.IPerspectiveDescriptor;
import com.talnoro.eclipse.ui.IWorkbench;
import com.talnoro.eclipse.ui.actions.CollapseAction;
import com.talnoro.eclipse.ui.actions.ExpandAction;
import com.talnoro.eclipse.ui.part.ViewPart;
import com.talnoro.eclipse.ui.views.IViewDescriptor;

import java.awt.BorderLayout;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree of the registered perspectives and views, with collapse and expand on its tool bar.
 */
public class OutlineView extends ViewPart {

	public static final String ID = "com.talnoro.example.outline";

	@Override
	public void createPartControl(JPanel parent) {
		// Reaches the workbench through the site's page and window.
		IWorkbench workbench = getViewSite().getPage().getWorkbenchWindow().getWorkbench();
		DefaultMutableTreeNode perspectives = new DefaultMutableTreeNode("Perspectives");
		// The perspective registry hands out an iterator, while the view registry below returns
		// something iterable, hence the two loop forms.
		for (Iterator<IPerspectiveDescriptor> it = workbench.getPerspectiveRegistry().getPerspectives(); it.hasNext();) {
			perspectives.add(new DefaultMutableTreeNode(it.next().getLabel()));
		}
		DefaultMutableTreeNode views = new DefaultMutableTreeNode("Views");
		for (IViewDescriptor view : workbench.getViewRegistry().getViews()) {
			views.add(new DefaultMutableTreeNode(view.getLabel()));
		}
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Workbench");
		root.add(perspectives);
		root.add(views);

		// The tree shows the Workbench root with its Perspectives and Views children.
		JTree tree = new JTree(root);
		parent.setLayout(new BorderLayout());
		parent.add(new JScrollPane(tree), BorderLayout.CENTER);
		setDefaultFocusComponent(tree);
		// Both actions receive this tree and act on it.
		getViewSite().getActionBars().getToolBarManager().add(new CollapseAction(tree));
		getViewSite().getActionBars().getToolBarManager().add(new ExpandAction(tree));
	}
}
