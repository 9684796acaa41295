/*
 * Tests how closing the main window leads to an exit or does not: the exit prompt and its "Do not
 * ask again" choice, saving dirty editors, vetoes from the advisor, window listeners and workbench
 * listeners, and the relaunch command line built by restart. Each test starts its own workbench
 * with a VetoingAdvisor, records reported exit codes through a life-cycle listener and clears
 * eclipse.exitdata. After each test, a window that is still displayable is closed with the prompt
 * off and its editors closed. The prompt setting is a workspace preference, so every test sets it
 * before closing.
 */
package com.talnoro.eclipse.ui.impl;

import static com.talnoro.eclipse.ui.EditorTestSupport.answerInTurn;
import static com.talnoro.eclipse.ui.EditorTestSupport.closeAll;
import static com.talnoro.eclipse.ui.EditorTestSupport.menuItem;
import static com.talnoro.eclipse.ui.EditorTestSupport.newFile;
import static com.talnoro.eclipse.ui.EditorTestSupport.open;
import static com.talnoro.eclipse.ui.EditorTestSupport.read;
import static com.talnoro.eclipse.ui.EditorTestSupport.type;
import static com.talnoro.eclipse.ui.WorkbenchTestSupport.answerDialog;
import static com.talnoro.eclipse.ui.WorkbenchTestSupport.onEdt;
import com.talnoro.eclipse.ui.IEditorPart;
import com.talnoro.eclipse.ui.IWorkbench;
import com.talnoro.eclipse.ui.IWorkbenchListener;
import com.talnoro.eclipse.ui.IWorkbenchWindow;
import com.talnoro.eclipse.ui.LifeCycleEventListener;
import com.talnoro.eclipse.ui.WorkbenchTestSupport;
import com.talnoro.eclipse.ui.WorkbenchTestSupport.DialogAnswer;
import com.talnoro.eclipse.ui.WorkbenchTestSupport.Task;
import com.talnoro.example.ExampleWorkbenchAdvisor;
import com.talnoro.preferences.WorkspacePreferences;

import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

import org.eclipse.equinox.app.IApplication;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Each test starts a workbench of its own in the same profile and closes its window.
 */
public class WorkbenchWindowCloseTest {

	private static final String PROMPT_ON_EXIT = "Workspace.promptOnExit";

	/**
	 * Exit codes in the order onExit reported them; empty means no exit took place.
	 */
	private final List<Integer> m_exitCodes = new CopyOnWriteArrayList<Integer>();
	private VetoingAdvisor m_advisor;
	private IWorkbench m_workbench;
	private WorkbenchWindow m_window;
	private JFrame m_frame;

	private static final class VetoingAdvisor extends ExampleWorkbenchAdvisor {
		/**
		 * Volatile so a value set from the test thread is seen by preShutdown on whichever thread
		 * calls it.
		 */
		volatile boolean m_veto;

		@Override
		public boolean preShutdown() {
			// Returning false vetoes the shutdown, and the tests then find the frame still
			// showing.
			return !m_veto;
		}
	}

	@Before
	public void startWorkbench() throws Exception {
		m_advisor = new VetoingAdvisor();
		m_workbench = WorkbenchTestSupport.startWorkbench(m_advisor);
		m_workbench.addLifeCycleEventListener(new LifeCycleEventListener() {
			@Override
			public void onExit(Object source, int code) {
				m_exitCodes.add(code);
			}
		});
		m_window = (WorkbenchWindow) m_workbench.getActiveWorkbenchWindow();
		m_frame = m_window.getFrame();
		// Cleared so a value left by an earlier test cannot meet the exitdata checks.
		System.clearProperty("eclipse.exitdata");
	}

	@After
	public void closeWindow() throws Exception {
		// Skipped when the test's own exit has already disposed of the frame.
		if (m_frame.isDisplayable()) {
			// With the prompt off and no editors open, this close meets no dialog.
			setPromptOnExit("false");
			closeAll(m_window.getActivePage());
			onEdt(new Task() {
				@Override
				public void run() {
					m_window.close();
				}
			});
		}
	}

	private static void setPromptOnExit(String value) {
		WorkspacePreferences.getInstance().setPreference(PROMPT_ON_EXIT, value);
	}

	private void closeFrame() throws Exception {
		onEdt(new Task() {
			@Override
			public void run() {
				// A WINDOW_CLOSING event takes the path of the frame's close button instead of
				// calling m_window.close().
				m_frame.dispatchEvent(new WindowEvent(m_frame, WindowEvent.WINDOW_CLOSING));
			}
		});
	}

	@Test
	public void closingTheFrameAsksFirstAndExitsOk() throws Exception {
		setPromptOnExit("true");
		// The checkbox is ticked first, then the prompt is answered.
		Thread answers = answerInTurn("Do not ask again", "Cancel");
		closeFrame();
		answers.join(30000);
		// Cancel keeps the frame up and reports no exit.
		assertTrue(m_frame.isShowing());
		assertTrue(m_exitCodes.isEmpty());
		// Not asking again is kept only when the exit goes ahead.
		assertEquals("true", WorkspacePreferences.getInstance().getPreference(PROMPT_ON_EXIT, null));

		answers = answerInTurn("Do not ask again", "OK");
		closeFrame();
		answers.join(30000);
		assertFalse(m_frame.isDisplayable());
		assertEquals(List.of(IApplication.EXIT_OK), m_exitCodes);
		// After OK the ticked checkbox is stored as false.
		assertEquals("false", WorkspacePreferences.getInstance().getPreference(PROMPT_ON_EXIT, null));
	}

	@Test
	public void dirtyEditorsAreOfferedForSavingOnClose() throws Exception {
		setPromptOnExit("false");
		File a = newFile("a.txt", "alpha");
		IEditorPart editor = open(m_window.getActivePage(), a);
		type(editor, "x");

		DialogAnswer cancel = answerDialog("Cancel");
		onEdt(new Task() {
			@Override
			public void run() {
				m_window.close();
			}
		});
		// Cancel on the modified-resources dialog keeps the window open and the editor dirty.
		assertTrue(cancel.await().contains("Some resources have been modified"));
		assertTrue(m_frame.isShowing());
		assertTrue(editor.isDirty());
		assertTrue(m_exitCodes.isEmpty());

		DialogAnswer ok = answerDialog("OK");
		onEdt(new Task() {
			@Override
			public void run() {
				m_window.close();
			}
		});
		// OK saves, so "x" typed at caret 0 makes a read "xalpha", and then the exit goes ahead.
		ok.await();
		assertEquals("xalpha", read(a));
		assertFalse(m_frame.isDisplayable());
		assertEquals(List.of(IApplication.EXIT_OK), m_exitCodes);
	}

	@Test
	public void listenersCanVetoTheClose() throws Exception {
		setPromptOnExit("false");
		m_advisor.m_veto = true;
		onEdt(new Task() {
			@Override
			public void run() {
				m_window.close();
			}
		});
		assertTrue(m_frame.isShowing());
		m_advisor.m_veto = false;

		// An anonymous subclass whose preWindowClosed returns false acts as a vetoing window
		// listener.
		SavePerpectiveOnCloseListener veto = new SavePerpectiveOnCloseListener((WorkbenchPage) m_window.getActivePage()) {
			@Override
			public boolean preWindowClosed(IWorkbenchWindow window) {
				return false;
			}
		};
		m_window.addWindowListener(veto);
		onEdt(new Task() {
			@Override
			public void run() {
				m_window.close();
			}
		});
		assertTrue(m_frame.isShowing());
		m_window.removeWindowListener(veto);
		assertTrue(m_exitCodes.isEmpty());

		// A workbench listener is asked once the window has closed; its veto withholds the exit.
		m_workbench.addWorkbenchListener(new IWorkbenchListener() {
			@Override
			public boolean preShutdown(IWorkbench workbench) {
				return false;
			}

			@Override
			public void postShutdown(IWorkbench workbench) {
			}
		});
		onEdt(new Task() {
			@Override
			public void run() {
				m_window.close();
			}
		});
		assertTrue(m_exitCodes.isEmpty());
	}

	@Test
	public void restartItemRelaunchesWithTheCommandLineLessTheOriginalArguments() throws Exception {
		setPromptOnExit("false");
		// These properties feed the relaunch command line that restart builds.
		System.setProperty("eclipse.vm", "/opt/jvm/bin/java");
		System.setProperty("eclipse.vmargs", "-Xmx512m\n");
		System.setProperty("eclipse.commands", "-os\nlinux\n-data\n/work/ws\n-showsplash\n");
		System.setProperty("ghtester.original.arguments", "-data\n/work/ws");
		try {
			JMenuItem restart = menuItem(m_window, "Restart");
			onEdt(new Task() {
				@Override
				public void run() {
					restart.doClick();
				}
			});
		} finally {
			// Cleared in finally so they cannot change later tests even if the click fails.
			for (String key : new String[] {"eclipse.vm", "eclipse.vmargs", "eclipse.commands", "ghtester.original.arguments"}) {
				System.clearProperty(key);
			}
		}
		assertFalse(m_frame.isDisplayable());
		assertEquals(List.of(IApplication.EXIT_RELAUNCH), m_exitCodes);
		// The expected data is traced as: the vm, the vm args, the commands with "-data" and
		// "/work/ws" dropped because they match the original arguments, then "-vmargs" and the vm
		// args again.
		assertEquals("/opt/jvm/bin/java\n-Xmx512m\n-os\nlinux\n-showsplash\n-vmargs\n-Xmx512m\n", System.getProperty("eclipse.exitdata"));
	}

	@Test
	public void restartAddsItsArgumentsAndSetsNothingWhenCancelled() throws Exception {
		setPromptOnExit("true");
		DialogAnswer cancel = answerDialog("Cancel");
		onEdt(new Task() {
			@Override
			public void run() {
				m_window.restart("-clean");
			}
		});
		// Restart goes through the exit prompt; Cancel leaves eclipse.exitdata unset and reports
		// no exit.
		assertTrue(cancel.await().contains("Are you sure you want to exit?"));
		assertTrue(m_frame.isShowing());
		assertNull(System.getProperty("eclipse.exitdata"));
		assertTrue(m_exitCodes.isEmpty());

		DialogAnswer ok = answerDialog("OK");
		onEdt(new Task() {
			@Override
			public void run() {
				m_window.restart("-clean");
			}
		});
		ok.await();
		// With none of the vm properties set here, the exit data holds only the extra argument
		// followed by a newline.
		assertEquals("-clean\n", System.getProperty("eclipse.exitdata"));
		assertEquals(List.of(IApplication.EXIT_RELAUNCH), m_exitCodes);
	}
}
