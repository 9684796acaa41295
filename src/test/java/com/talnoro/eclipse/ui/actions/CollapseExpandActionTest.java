/*
 * Tests the collapse and expand actions two ways: through the outline view's tool bar in a started
 * example workbench, and directly on a small JTree built in the test. In the workbench, the bar's
 * second button expands everything under the selected root so every node gets a row, and its first
 * button collapses back to the root's children. On the small tree, the actions change nothing
 * without a selection, and collapsing a selected node also closes the nodes beneath it.
 */
package com.talnoro.eclipse.ui.actions;

import com.talnoro.eclipse.ui.IViewReference;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.eclipse.ui.WorkbenchTestSupport;
import com.talnoro.eclipse.ui.WorkbenchTestSupport.Task;
import com.talnoro.example.ExampleWorkbenchAdvisor;
import com.talnoro.example.OutlineView;
import static com.talnoro.eclipse.ui.WorkbenchTestSupport.onEdt;
import com.jidesoft.action.CommandBar;

import java.awt.Component;
import java.awt.Container;
import java.util.Collections;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CollapseExpandActionTest {

	/**
	 * The outline view's tool bar expands everything under the selected root, and collapses it back to its children.
	 */
	@Test
	public void outlineToolBarExpandsAndCollapses() throws Exception {
		IWorkbenchPage page = WorkbenchTestSupport.startWorkbench(new ExampleWorkbenchAdvisor()).getActiveWorkbenchWindow().getActivePage();
		Container site = (Container) onEdt(new Callable<IViewReference>() {
			public IViewReference call() {
				return page.findViewReference(OutlineView.ID);
			}
		});
		// Both are found inside the view's site by type; the first match in component order is
		// taken.
		JTree tree = (JTree) X_find(site, JTree.class);
		CommandBar bar = (CommandBar) X_find(site, CommandBar.class);
		// Counts the root and every node below it, which after a full expand should equal the
		// tree's row count.
		int nodes = Collections.list(((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration()).size();

		onEdt(new Task() {
			public void run() {
				// Row 0 is the root, and the buttons are picked by their place in the bar, so
				// reordering the bar's buttons changes which action runs.
				tree.setSelectionRow(0);
				((AbstractButton) bar.getComponent(1)).doClick();
			}
		});
		assertEquals(nodes, tree.getRowCount());
		onEdt(new Task() {
			public void run() {
				tree.setSelectionRow(0);
				((AbstractButton) bar.getComponent(0)).doClick();
			}
		});
		// With the root selected, collapse leaves the root itself expanded, so the 3 rows are the
		// root and its direct children.
		assertEquals("the root stays open on its collapsed children", 3, tree.getRowCount());
	}

	/**
	 * Below the root a selected node collapses with everything under it; with no selection nothing changes.
	 */
	@Test
	public void nodesBelowTheRootCollapseWithTheirSubtree() throws Exception {
		DefaultMutableTreeNode inner = new DefaultMutableTreeNode("inner");
		inner.add(new DefaultMutableTreeNode("leaf"));
		DefaultMutableTreeNode outer = new DefaultMutableTreeNode("outer");
		outer.add(inner);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		root.add(outer);
		// A new JTree starts with the root expanded, so outer shows but is collapsed.
		JTree tree = new JTree(root);
		TreePath outerPath = new TreePath(outer.getPath());
		TreePath innerPath = new TreePath(inner.getPath());
		CollapseAction collapse = new CollapseAction(tree);
		ExpandAction expand = new ExpandAction(tree);

		// With no selection both actions are expected to do nothing, so outer stays collapsed.
		expand.run();
		collapse.run();
		assertFalse(tree.isExpanded(outerPath));

		tree.setSelectionPath(outerPath);
		expand.run();
		// Expanding the selected outer also opens inner, so expand reaches more than one level.
		assertTrue(tree.isExpanded(innerPath));
		collapse.run();
		assertFalse(tree.isExpanded(outerPath));
		// Reopening outer alone shows whether inner was collapsed with it rather than only hidden.
		tree.expandPath(outerPath);
		assertFalse("collapsed with its parent", tree.isExpanded(innerPath));
	}

	private static Component X_find(Container container, Class<?> type) {
		for (Component child : container.getComponents()) {
			Component found = type.isInstance(child) ? child : child instanceof Container ? X_find((Container) child, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
