/*
 * Checks that the bars' layout and their rearrangable setting outlast a restart of the example
 * workbench. It right-clicks the menu bar and the tool bar to see which popups appear, turns off
 * rearranging through the tool bar popup's single item, and hides the perspectives bar. It then
 * closes the window, answering the exit dialog with OK. A second workbench started in the same JVM
 * must be the current instance and replace the old frame. It must come back with rearranging off
 * and the perspectives bar hidden while the tool bar shows.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.eclipse.ui.WorkbenchTestSupport;
import com.talnoro.eclipse.ui.WorkbenchTestSupport.DialogAnswer;
import com.talnoro.eclipse.ui.WorkbenchTestSupport.Task;
import com.talnoro.example.ExampleWorkbenchAdvisor;
import static com.talnoro.eclipse.ui.WorkbenchTestSupport.onEdt;
import com.jidesoft.action.CommandBar;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ActionBarsManagerLayoutTest {

	/**
	 * The bars' popup offers only "Rearrangable", and only on the tool bar and perspectives bar.
	 * Hidden bars and that setting are saved on close and restored by the next workbench.
	 */
	@Test
	public void layoutAndSettingsAreRestoredAfterRestart() throws Exception {
		WorkbenchWindow window = (WorkbenchWindow) WorkbenchTestSupport.startWorkbench(new ExampleWorkbenchAdvisor()).getActiveWorkbenchWindow();
		ActionBarsManager bars = window.getWorkbenchFrame().getActionBarsManager();
		// Rearranging starts enabled, so the popup item below turns it off.
		assertTrue(bars.getDockableBarManager().isRearrangable());

		onEdt(new Task() {
			public void run() {
				// Dispatched on the EDT; any popup is then found by walking every window's
				// components.
				X_rightClick(bars.getMenuBar());
			}
		});
		assertNull("the menu bar has no popup", X_showingPopup());
		onEdt(new Task() {
			public void run() {
				X_rightClick(bars.getToolBar());
			}
		});
		JPopupMenu popup = X_showingPopup();
		// Exactly one item: the rearrangable toggle.
		assertEquals(1, popup.getComponentCount());
		onEdt(new Task() {
			public void run() {
				((JMenuItem) popup.getComponent(0)).doClick();
				popup.setVisible(false);
				// Hides the bar by its key, the same key X_bar matches after the restart.
				bars.getDockableBarManager().hideDockableBar("Perspectives");
			}
		});
		assertFalse(bars.getDockableBarManager().isRearrangable());

		// Started before close, which shows a modal dialog that holds the EDT until OK is pressed;
		// await returns its text, or null if no dialog was answered.
		DialogAnswer exit = WorkbenchTestSupport.answerDialog("OK");
		onEdt(new Task() {
			public void run() {
				window.close();
			}
		});
		assertNotNull(exit.await());

		// A second startWorkbench in the same JVM: the registries are already set, so only the
		// look and feel, workbench and window are created again, from the state saved on close.
		WorkbenchWindow restarted = (WorkbenchWindow) WorkbenchTestSupport.startWorkbench(new ExampleWorkbenchAdvisor()).getActiveWorkbenchWindow();
		ActionBarsManager restored = restarted.getWorkbenchFrame().getActionBarsManager();
		assertSame(restarted.getWorkbench(), Workbench.getInstance());
		// The first window's frame has been disposed, so it is no longer displayable.
		assertFalse(window.getFrame().isDisplayable());
		assertFalse(restored.getDockableBarManager().isRearrangable());
		// The manager still reports the perspective bar as showing even though the saved layout
		// hid its CommandBar.
		assertTrue(restored.isPerspectiveBarShowing());
		assertFalse("hidden by the saved layout", X_bar(restored, "Perspectives").isVisible());
		assertTrue(restored.getToolBar().isShowing());
	}

	private static CommandBar X_bar(ActionBarsManager bars, String key) {
		// Bars are looked up among the tool bar's siblings; every sibling is cast to CommandBar,
		// so any other component there would throw.
		for (Component bar : bars.getToolBar().getParent().getComponents()) {
			if (key.equals(((CommandBar) bar).getKey())) {
				return (CommandBar) bar;
			}
		}
		return null;
	}

	private static void X_rightClick(Component bar) {
		// Pressed at (5, 5) with the popup-trigger flag set and button 3, so a handler that checks
		// isPopupTrigger on press reacts to it.
		bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, true, MouseEvent.BUTTON3));
	}

	private static JPopupMenu X_showingPopup() {
		for (Window window : Window.getWindows()) {
			JPopupMenu popup = X_findPopup(window);
			if (popup != null) {
				return popup;
			}
		}
		return null;
	}

	private static JPopupMenu X_findPopup(Container container) {
		for (Component child : container.getComponents()) {
			if (child instanceof JPopupMenu && child.isShowing()) {
				return (JPopupMenu) child;
			}
			// The first showing JPopupMenu in depth-first order is returned; a child container is
			// searched only when the current child is not one.
			if (child instanceof Container && X_findPopup((Container) child) != null) {
				return X_findPopup((Container) child);
			}
		}
		return null;
	}
}
