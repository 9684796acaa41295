/*
 * Checks the ids the workbench registers with GuideAccessibleRegistry and the key that logs them.
 * The first test reads ids straight from the registry for the menu bar, each perspective button,
 * the items view and an open editor's site, and checks that the editor's id is gone once it is
 * closed. The second drives a real mouse and keyboard with java.awt.Robot, pressing Ctrl+Shift+F12
 * over the view and over its tab, and collects the messages logged through the GuideAccessibles
 * logger. Both tests share one workbench started for the class.
 */
package com.talnoro.interactiveguides.guideaccessibles;

import com.talnoro.eclipse.ui.EditorTestSupport;
import com.talnoro.eclipse.ui.IEditorPart;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.eclipse.ui.WorkbenchTestSupport;
import com.talnoro.eclipse.ui.impl.DockableViewFrame;
import com.talnoro.eclipse.ui.impl.PerspectiveButton;
import com.talnoro.eclipse.ui.impl.WorkbenchWindow;
import com.talnoro.example.BrowsingPerspective;
import com.talnoro.example.EditingPerspective;
import com.talnoro.example.ExampleWorkbenchAdvisor;
import com.talnoro.example.ItemsView;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The ids the workbench registers for guides, and the id finder (Ctrl+Shift+F12) that shows them.
 */
public class GuideAccessibleIdsTest {

	/**
	 * Kept as WorkbenchWindow because getWorkbenchFrame is not reached through the interface.
	 */
	private static WorkbenchWindow s_window;
	private static IWorkbenchPage s_page;

	@BeforeClass
	public static void startWorkbench() throws Exception {
		s_window = (WorkbenchWindow) WorkbenchTestSupport.startWorkbench(new ExampleWorkbenchAdvisor()).getActiveWorkbenchWindow();
		s_page = s_window.getActivePage();
	}

	/**
	 * Asks for the id at point (0, 0) of the component; null is returned for a component without
	 * one, as after its editor closes.
	 */
	private static String id(Component component) {
		return GuideAccessibleRegistry.INSTANCE.getId(component, new Point());
	}

	@Test
	public void workbenchRegistersMenuPerspectivesViewsAndOpenEditors() throws Exception {
		assertEquals("main.menu", id(s_window.getWorkbenchFrame().getActionBarsManager().getMenuBar()));
		Set<String> perspectiveIds = new HashSet<String>();
		for (Component button : X_find(s_window.getFrame(), PerspectiveButton.class, new HashSet<Component>())) {
			perspectiveIds.add(id(button));
		}
		// The button ids must equal exactly the two example perspective ids, so an extra or a
		// missing button fails.
		assertEquals(new HashSet<String>(Arrays.asList(EditingPerspective.ID, BrowsingPerspective.ID)), perspectiveIds);
		assertEquals(ItemsView.ID, id((Component) s_page.findViewReference(ItemsView.ID)));

		IEditorPart editor = EditorTestSupport.open(s_page, EditorTestSupport.newFile("notes.txt", "n"));
		Component site = (Component) s_page.getActiveEditorReference();
		// An editor's site is registered under its input's name, and closing all editors removes
		// that registration.
		assertEquals(editor.getEditorInput().getName(), id(site));
		EditorTestSupport.closeAll(s_page);
		assertNull(id(site));
	}

	@Test
	public void idFinderShowsTheIdOfTheViewOrTabUnderThePointer() throws Exception {
		final Set<String> shown = new HashSet<String>();
		Logger.getLogger(GuideAccessibles.class.getName()).addHandler(new Handler() {
			public void publish(LogRecord record) {
				shown.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		final Component view = (Component) s_page.findViewReference(ItemsView.ID);
		Point inView = WorkbenchTestSupport.onEdt(new Callable<Point>() {
			public Point call() {
				// Screen coordinates are computed on the event thread, from the centre of the
				// view.
				Point p = new Point(view.getWidth() / 2, view.getHeight() / 2);
				SwingUtilities.convertPointToScreen(p, view);
				return p;
			}
		});
		Point onTab = WorkbenchTestSupport.onEdt(new Callable<Point>() {
			public Point call() {
				JideTabbedPane tabs = (JideTabbedPane) SwingUtilities.getAncestorOfClass(JideTabbedPane.class, view);
				// The tab is the one that holds the view's DockableViewFrame ancestor; its bounds
				// are in the tabbed pane's coordinates, hence the conversion from tabs.
				Rectangle tab = tabs.getBoundsAt(tabs.indexOfComponent(SwingUtilities.getAncestorOfClass(DockableViewFrame.class, view)));
				Point p = new Point((int) tab.getCenterX(), (int) tab.getCenterY());
				SwingUtilities.convertPointToScreen(p, tabs);
				return p;
			}
		});
		Robot robot = new Robot();
		// Waits 50 ms after each robot event so the UI can keep up.
		robot.setAutoDelay(50);
		robot.mouseMove(inView.x, inView.y);
		// The view is clicked before the keys are pressed so the key events go to the workbench
		// window.
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		X_pressIdFinderKeys(robot);
		robot.mouseMove(onTab.x, onTab.y);
		X_pressIdFinderKeys(robot);
		// waitForIdle and flush let the logged messages arrive before the set is compared.
		robot.waitForIdle();
		WorkbenchTestSupport.flush();
		Set<String> expected = new HashSet<String>();
		expected.add("Guide id: " + ItemsView.ID);
		// The view's content gives the bare view id and its tab gives the id with a "view."
		// prefix; the set must hold exactly these two messages.
		expected.add("Guide id: view." + ItemsView.ID);
		assertEquals(expected, shown);
	}

	/**
	 * Keys are released in reverse order, so F12 arrives while both modifiers are held.
	 */
	private static void X_pressIdFinderKeys(Robot robot) {
		robot.keyPress(KeyEvent.VK_CONTROL);
		robot.keyPress(KeyEvent.VK_SHIFT);
		robot.keyPress(KeyEvent.VK_F12);
		robot.keyRelease(KeyEvent.VK_F12);
		robot.keyRelease(KeyEvent.VK_SHIFT);
		robot.keyRelease(KeyEvent.VK_CONTROL);
	}

	/**
	 * Adds every component of the given type at any depth below container to found, and returns
	 * that same set.
	 */
	private static Set<Component> X_find(Container container, Class<?> type, Set<Component> found) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) {
				found.add(child);
			}
			if (child instanceof Container) {
				X_find((Container) child, type, found);
			}
		}
		return found;
	}
}
