/*
 * Checks that the workbench reopens on the last used perspective, with that perspective's view
 * state, after a restart in a temporary profile. It first writes workbench.props naming an
 * unregistered perspective, to show the start falls back to the Editing perspective. It then
 * switches to Browsing, hides one view, activates another and closes the window. A second
 * workbench must come back on Browsing with the same view state. X_docking is also used by the
 * other page tests to reach a window's docking manager.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.eclipse.ui.IWorkbench;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.eclipse.ui.WorkbenchTestSupport;
import com.talnoro.eclipse.ui.WorkbenchTestSupport.DialogAnswer;
import com.talnoro.eclipse.ui.WorkbenchTestSupport.Task;
import com.talnoro.eclipse.ui.utils.PerspectiveSwitcher;
import com.talnoro.example.BrowsingPerspective;
import com.talnoro.example.EditingPerspective;
import com.talnoro.example.ExampleWorkbenchAdvisor;
import com.talnoro.example.OutlineView;
import com.talnoro.example.SelectionView;
import com.talnoro.utils.GeneralUtils;
import static com.talnoro.eclipse.ui.WorkbenchTestSupport.answerDialog;
import static com.talnoro.eclipse.ui.WorkbenchTestSupport.onEdt;
import static com.talnoro.eclipse.ui.WorkbenchTestSupport.startWorkbench;
import com.jidesoft.docking.DockingManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class WorkbenchRestartTest {

	@Test
	public void reopensOnTheLastUsedPerspectiveWithItsViewState() throws Exception {
		// A temporary profile makes the props file written below the only saved state the first
		// start can find.
		WorkbenchTestSupport.useTemporaryProfile();
		File props = new File(GeneralUtils.getProfilePath(), "workbench/workbench.props");
		// A last used perspective that is no longer registered gives the initial one.
		X_writeLastUsed(props, "com.talnoro.example.removed");
		final IWorkbench first = startWorkbench(new ExampleWorkbenchAdvisor());
		final IWorkbenchPage page = first.getActiveWorkbenchWindow().getActivePage();
		assertEquals(EditingPerspective.ID, page.getPerspective().getId());

		assertTrue(onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return PerspectiveSwitcher.doSwitch(page, BrowsingPerspective.ID);
			}
		}));
		onEdt(new Task() {
			public void run() {
				X_docking(page).hideFrame(SelectionView.ID);
				page.setActiveView(OutlineView.ID);
			}
		});
		// Closing the window raises a dialog, answered OK; a non-null await result shows that it
		// appeared.
		DialogAnswer exit = answerDialog("OK");
		onEdt(new Task() {
			public void run() {
				first.getActiveWorkbenchWindow().close();
			}
		});
		assertNotNull(exit.await());
		// The close rewrites workbench.props with the perspective in use at that time.
		assertEquals(BrowsingPerspective.ID, X_readLastUsed(props));

		IWorkbench second = startWorkbench(new ExampleWorkbenchAdvisor());
		// The second start replaces the instance that Workbench.getInstance returns.
		assertSame(second, Workbench.getInstance());
		IWorkbenchPage restored = second.getActiveWorkbenchWindow().getActivePage();
		assertEquals(BrowsingPerspective.ID, restored.getPerspective().getId());
		assertTrue(X_docking(restored).getFrame(SelectionView.ID).isHidden());
		assertTrue(restored.isViewActive(OutlineView.ID));
	}

	/**
	 * Casts to WorkbenchWindow, so it works only for pages of that window class.
	 */
	static DockingManager X_docking(IWorkbenchPage page) {
		return ((WorkbenchWindow) page.getWorkbenchWindow()).getWorkbenchFrame().getDockingManager();
	}

	/**
	 * The folder is created first because the temporary profile may not have it yet; the written
	 * config holds only the last used key.
	 */
	private static void X_writeLastUsed(File props, String perspectiveId) throws Exception {
		props.getParentFile().mkdirs();
		SimpleXMLConfig config = new SimpleXMLConfig();
		config.set(WorkbenchPage.LAST_USED_PERSPECTIVE, perspectiveId);
		try (OutputStream out = new FileOutputStream(props)) {
			config.saveToStream(out);
		}
	}

	private static String X_readLastUsed(File props) throws Exception {
		SimpleXMLConfig config = new SimpleXMLConfig();
		try (InputStream in = new FileInputStream(props)) {
			config.load(in);
		}
		return config.getString(WorkbenchPage.LAST_USED_PERSPECTIVE);
	}
}
