/*
 * Checks that the example window's configurer turns the menu, tool, perspective and status bars
 * off and on, that its getters follow each change, and that the bars' on-screen state follows too.
 * Once everything is shown again, the tool bar's container must hold exactly the menu, tool and
 * perspectives bars in that order, even though the tool bar was shown twice.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.eclipse.ui.IWorkbench;
import com.talnoro.eclipse.ui.WorkbenchTestSupport;
import com.talnoro.eclipse.ui.WorkbenchTestSupport.Task;
import com.talnoro.eclipse.ui.application.IWorkbenchWindowConfigurer;
import com.talnoro.example.ExampleWorkbenchAdvisor;
import static com.talnoro.eclipse.ui.WorkbenchTestSupport.onEdt;
import com.jidesoft.action.CommandBar;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ActionBarsManagerTest {

	/**
	 * The window configurer hides and shows each bar; a shown bar is not added twice.
	 */
	@Test
	public void configurerHidesAndShowsTheBars() throws Exception {
		IWorkbench workbench = WorkbenchTestSupport.startWorkbench(new ExampleWorkbenchAdvisor());
		WorkbenchWindow window = (WorkbenchWindow) workbench.getActiveWorkbenchWindow();
		ActionBarsManager bars = window.getWorkbenchFrame().getActionBarsManager();
		// The configurer comes from the workbench implementation for this very window, so its
		// changes reach the bars read above.
		IWorkbenchWindowConfigurer configurer = ((Workbench) workbench).getWorkbenchConfigurer().getWindowConfigurer(window);
		assertTrue(bars.getToolBar().isShowing() && bars.getMenuBar().isShowing() && window.getWorkbenchFrame().getStatusBar().isShowing());

		onEdt(new Task() {
			public void run() {
				configurer.setShowToolBar(false);
				configurer.setShowMenuBar(false);
				configurer.setShowPerspectiveBar(false);
				configurer.setShowStatusLine(false);
			}
		});
		assertFalse(configurer.getShowToolBar() || configurer.getShowMenuBar() || configurer.getShowPerspectiveBar() || configurer.getShowStatusLine());
		assertFalse(bars.getToolBar().isShowing() || bars.getMenuBar().isShowing() || window.getWorkbenchFrame().getStatusBar().isShowing());

		onEdt(new Task() {
			public void run() {
				// Shown in another order than the final one checked below, with the tool bar shown
				// twice.
				configurer.setShowPerspectiveBar(true);
				configurer.setShowToolBar(true);
				configurer.setShowToolBar(true);
				configurer.setShowMenuBar(true);
				configurer.setShowStatusLine(true);
			}
		});
		assertTrue(configurer.getShowToolBar() && configurer.getShowMenuBar() && configurer.getShowPerspectiveBar() && configurer.getShowStatusLine());
		// A second tool bar row would show up here as an extra "Toolbar" key.
		assertEquals(Arrays.asList("Menu", "Toolbar", "Perspectives"), X_rows(bars));
		assertTrue(bars.getToolBar().isShowing());
	}

	private static List<String> X_rows(ActionBarsManager bars) {
		List<String> keys = new ArrayList<String>();
		// Each sibling is cast to CommandBar, so any other component in that container would throw
		// ClassCastException.
		for (Component bar : bars.getToolBar().getParent().getComponents()) {
			keys.add(((CommandBar) bar).getKey());
		}
		return keys;
	}
}
