/*
 * Tests view handling on a workbench page: finding views by id, activating views and showing
 * hidden ones, the part events these raise, part events across a perspective switch, and delivery
 * of a list selection to selection listeners. One workbench is started for the class and both
 * tests share its active page, so a perspective or selection left by one test is still there for
 * the other. X_find walks the Swing component tree under a view reference to reach the view's
 * widgets.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.eclipse.ui.ISelectionListener;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.eclipse.ui.IWorkbenchPart;
import com.talnoro.eclipse.ui.IWorkbenchPartReference;
import com.talnoro.eclipse.ui.PartAdapter;
import com.talnoro.eclipse.ui.WorkbenchTestSupport;
import com.talnoro.eclipse.ui.WorkbenchTestSupport.Task;
import com.talnoro.eclipse.ui.utils.PerspectiveSwitcher;
import com.talnoro.example.BrowsingPerspective;
import com.talnoro.example.EditingPerspective;
import com.talnoro.example.ExampleWorkbenchAdvisor;
import com.talnoro.example.ItemsView;
import com.talnoro.example.OutlineView;
import com.talnoro.example.SelectionView;
import static com.talnoro.eclipse.ui.WorkbenchTestSupport.onEdt;
import static com.talnoro.eclipse.ui.impl.WorkbenchRestartTest.X_docking;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JList;
import javax.swing.JTextArea;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class WorkbenchPageViewsTest {

	private static IWorkbenchPage s_page;

	@BeforeClass
	public static void start() throws Exception {
		s_page = WorkbenchTestSupport.startWorkbench(new ExampleWorkbenchAdvisor()).getActiveWorkbenchWindow().getActivePage();
	}

	@Test
	public void findsShowsAndActivatesViewsAndReportsPartEvents() throws Exception {
		// Each notification is recorded as its kind followed by the part id, in the order it
		// arrives.
		final List<String> events = new ArrayList<String>();
		PartAdapter listener = new PartAdapter() {
			public void partActivated(IWorkbenchPartReference part) {
				events.add("activated " + part.getId());
			}

			public void partDeactivated(IWorkbenchPartReference part) {
				events.add("deactivated " + part.getId());
			}

			public void partOpened(IWorkbenchPartReference part) {
				events.add("opened " + part.getId());
			}

			public void partClosed(IWorkbenchPartReference part) {
				events.add("closed " + part.getId());
			}
		};
		assertTrue(s_page.findView(ItemsView.ID) instanceof ItemsView);
		assertNull(s_page.findView("com.talnoro.example.none"));
		onEdt(new Task() {
			public void run() {
				PerspectiveSwitcher.doSwitch(s_page, EditingPerspective.ID);
				s_page.setActiveView(ItemsView.ID);
			}
		});
		// The listener is added after the earlier activation, so only the Items to Outline change
		// is recorded: exactly one deactivation, then one activation.
		onEdt(new Task() {
			public void run() {
				s_page.addPartListener(listener);
				s_page.setActiveView(OutlineView.ID);
			}
		});
		assertEquals(Arrays.asList("deactivated " + ItemsView.ID, "activated " + OutlineView.ID), events);
		assertSame(s_page.findView(OutlineView.ID), s_page.getActiveView());

		// Showing a hidden view brings it back active; an unknown id changes nothing.
		onEdt(new Task() {
			public void run() {
				X_docking(s_page).hideFrame(SelectionView.ID);
				s_page.showView(SelectionView.ID);
				s_page.setActiveView("com.talnoro.example.none");
			}
		});
		assertFalse(X_docking(s_page).getFrame(SelectionView.ID).isHidden());
		assertTrue(s_page.isViewActive(SelectionView.ID));

		// A switch closes the frames of the perspective left and opens those of the new one.
		events.clear();
		// The boolean from doSwitch is returned but not checked here.
		onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return PerspectiveSwitcher.doSwitch(s_page, BrowsingPerspective.ID);
			}
		});
		assertTrue(events.containsAll(Arrays.asList("closed " + OutlineView.ID, "opened " + OutlineView.ID)));
		// The outline view of the left perspective is closed before the new perspective's outline
		// view is opened.
		assertTrue(events.indexOf("closed " + OutlineView.ID) < events.indexOf("opened " + OutlineView.ID));
		// Removed so the listener does not stay attached to the shared page.
		s_page.removePartListener(listener);
	}

	@Test
	public void aViewsSelectionReachesSelectionListeners() throws Exception {
		final List<Object> heard = new ArrayList<Object>();
		ISelectionListener listener = new ISelectionListener() {
			public void selectionChanged(IWorkbenchPart part, ISelection selection) {
				heard.add(part);
				heard.add(((StructuredSelection) selection).toList());
			}
		};
		final ItemsView items = (ItemsView) s_page.findView(ItemsView.ID);
		// X_find casts the reference to a Container, so this relies on the view reference being a
		// Swing container.
		final JList<?> list = X_find(s_page.findViewReference(ItemsView.ID), JList.class);
		s_page.addSelectionListener(listener);
		onEdt(new Task() {
			public void run() {
				// Index 1 is the "Beta" entry, as the assertion below expects.
				list.setSelectedIndex(1);
			}
		});
		// The listener appends the part first, then the selection's element list.
		assertEquals(Arrays.asList(items, Arrays.asList("Beta")), heard);
		// The example's selection view listens too.
		JTextArea shown = X_find(s_page.findViewReference(SelectionView.ID), JTextArea.class);
		assertTrue(shown.getText().contains("Beta"));

		s_page.removeSelectionListener(listener);
		heard.clear();
		onEdt(new Task() {
			public void run() {
				list.setSelectedIndex(2);
			}
		});
		// With the listener removed nothing is recorded, yet the selection view still shows
		// "Gamma", because it listens on its own.
		assertTrue(heard.isEmpty());
		assertTrue(shown.getText().contains("Gamma"));
	}

	/**
	 * Depth-first search in child order: each child is tested for the type before its own children
	 * are searched, and the first match wins. It returns null when nothing matches, and throws
	 * ClassCastException if the argument is not a Container.
	 */
	private static <T> T X_find(Object container, Class<T> type) {
		for (Component child : ((Container) container).getComponents()) {
			T found = type.isInstance(child) ? type.cast(child) : child instanceof Container ? X_find(child, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
