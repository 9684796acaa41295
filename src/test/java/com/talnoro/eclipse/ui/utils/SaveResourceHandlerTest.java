/*
 * Checks the handler that offers a window's dirty editors for saving and saves the chosen ones.
 * Before each test two files are created and opened, and a character is typed into each so both
 * editors are dirty; afterwards all editors are closed. prompt runs the handler on the event
 * thread while answerInTurn or answerDialog answer its dialogs from another thread. The file
 * contents read back show which editors were saved.
 */
package com.talnoro.eclipse.ui.utils;

import com.talnoro.eclipse.ui.IEditorPart;
import com.talnoro.eclipse.ui.IWorkbenchWindow;
import com.talnoro.eclipse.ui.WorkbenchTestSupport;
import com.talnoro.eclipse.ui.WorkbenchTestSupport.DialogAnswer;
import com.talnoro.example.ExampleWorkbenchAdvisor;
import static com.talnoro.eclipse.ui.EditorTestSupport.answerInTurn;
import static com.talnoro.eclipse.ui.EditorTestSupport.closeAll;
import static com.talnoro.eclipse.ui.EditorTestSupport.newFile;
import static com.talnoro.eclipse.ui.EditorTestSupport.open;
import static com.talnoro.eclipse.ui.EditorTestSupport.read;
import static com.talnoro.eclipse.ui.EditorTestSupport.type;
import static com.talnoro.eclipse.ui.WorkbenchTestSupport.answerDialog;
import static com.talnoro.eclipse.ui.WorkbenchTestSupport.onEdt;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The dialog that offers the window's dirty editors for saving (GenericSaveItemsDialog).
 */
public class SaveResourceHandlerTest {

	private static IWorkbenchWindow s_window;
	private File m_a;
	private File m_b;
	private IEditorPart m_editorA;
	private IEditorPart m_editorB;

	@BeforeClass
	public static void startWorkbench() throws Exception {
		s_window = WorkbenchTestSupport.startWorkbench(new ExampleWorkbenchAdvisor()).getActiveWorkbenchWindow();
	}

	@Before
	public void openTwoDirtyEditors() throws Exception {
		m_a = newFile("a.txt", "alpha");
		m_b = newFile("b.txt", "beta");
		m_editorA = open(s_window.getActivePage(), m_a);
		m_editorB = open(s_window.getActivePage(), m_b);
		type(m_editorA, "x");
		type(m_editorB, "y");
	}

	@After
	public void closeEditors() throws Exception {
		closeAll(s_window.getActivePage());
	}

	private static boolean prompt() throws Exception {
		return onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return new SaveResourceHandler(s_window).promptForAndSaveDirtyEditors();
			}
		});
	}

	@Test
	public void savesOnlyTheSelectedEditors() throws Exception {
		// Clearing all checks, then checking item #1 and pressing OK saves only b.txt: it becomes
		// "ybeta" while a.txt keeps "alpha" and its editor stays dirty.
		Thread answers = answerInTurn("Clear All", "#1", "OK");
		assertTrue(prompt());
		// Waits at most 30 seconds for the answering thread to finish.
		answers.join(30000);
		assertEquals("alpha", read(m_a));
		assertEquals("ybeta", read(m_b));
		assertTrue(m_editorA.isDirty());
	}

	@Test
	public void cancelSavesNothingAndNothingDirtyShowsNoDialog() throws Exception {
		// Cancel makes prompt return false and leaves both files unsaved.
		DialogAnswer cancel = answerDialog("Cancel");
		assertFalse(prompt());
		assertTrue(cancel.await().contains("Some resources have been modified"));
		assertEquals("alpha", read(m_a));
		assertEquals("beta", read(m_b));

		// Autosave saves every dirty editor without asking; then there is nothing left to offer.
		assertTrue(onEdt(new Callable<Boolean>() {
			public Boolean call() {
				// The true argument is the autosave case: both editors are saved without a dialog.
				return new SaveResourceHandler(s_window).promptForAndSaveDirtyEditors(true);
			}
		}));
		assertEquals("xalpha", read(m_a));
		assertEquals("ybeta", read(m_b));
		// With no dirty editor left the handler returns true, and no answer is armed because no
		// dialog opens.
		assertTrue(prompt());
	}

	@Test
	public void aFailedSaveStopsAndReportsFalse() throws Exception {
		// Replacing a.txt with a directory makes saving its editor fail.
		m_a.delete();
		m_a.mkdir();
		// The first OK accepts the save dialog and the second closes the failure report; prompt
		// returns false and b.txt stays unsaved with its editor dirty.
		Thread answers = answerInTurn("OK", "OK");
		assertFalse(prompt());
		answers.join(30000);
		assertEquals("beta", read(m_b));
		assertTrue(m_editorB.isDirty());

		// Autosave reports the failed save as well, after saving the editors it can.
		answers = answerInTurn("OK");
		assertFalse(onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return new SaveResourceHandler(s_window).promptForAndSaveDirtyEditors(true);
			}
		}));
		answers.join(30000);
		assertEquals("ybeta", read(m_b));
	}
}
