/*
 * Starts the example workbench and checks that its active window's frame is on screen and that the
 * active page opens on the editing perspective.
 */
package com.talnoro.eclipse.ui;

import com.talnoro.example.EditingPerspective;
import com.talnoro.example.ExampleWorkbenchAdvisor;

import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WorkbenchStartTest {

	@Test
	public void opensTheWindowOnTheInitialPerspective() throws Exception {
		// startWorkbench returns only after run has finished on the EDT and the queue is flushed,
		// so the frame can be checked right away.
		final IWorkbench workbench = WorkbenchTestSupport.startWorkbench(new ExampleWorkbenchAdvisor());
		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		assertTrue(window.getFrame().isShowing());
		assertEquals(EditingPerspective.ID, window.getActivePage().getPerspective().getId());
	}
}
