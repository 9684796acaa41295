/*
 * Exercises the editor side of a workbench page: opening, reusing, finding, saving and closing
 * text editors over newly created files, including prompts and failed saves. One workbench is
 * started for the whole class, and its active window and page are kept in static fields that every
 * test shares. After each test all editors are closed, so counts such as getDocumentCount and
 * getDirtyEditors only see the current test's editors. Calls that touch the UI run through onEdt.
 * Dialogs are answered by registering answerDialog or answerInTurn before the call that raises
 * them and awaiting the answer afterwards.
 */
package com.talnoro.eclipse.ui.impl;

import static com.talnoro.eclipse.ui.EditorTestSupport.answerInTurn;
import static com.talnoro.eclipse.ui.EditorTestSupport.closeAll;
import static com.talnoro.eclipse.ui.EditorTestSupport.newFile;
import static com.talnoro.eclipse.ui.EditorTestSupport.open;
import static com.talnoro.eclipse.ui.EditorTestSupport.read;
import static com.talnoro.eclipse.ui.EditorTestSupport.type;
import static com.talnoro.eclipse.ui.WorkbenchTestSupport.answerDialog;
import static com.talnoro.eclipse.ui.WorkbenchTestSupport.onEdt;
import com.talnoro.eclipse.ui.EditorClosingListener;
import com.talnoro.eclipse.ui.EditorClosingListenerRegistry;
import com.talnoro.eclipse.ui.IEditorPart;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.eclipse.ui.WorkbenchTestSupport;
import com.talnoro.eclipse.ui.WorkbenchTestSupport.DialogAnswer;
import com.talnoro.eclipse.ui.WorkbenchTestSupport.Task;
import com.talnoro.example.ExampleWorkbenchAdvisor;
import com.talnoro.example.FileEditorInput;
import com.talnoro.example.TextEditor;
import com.jidesoft.document.DocumentPane;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class WorkbenchPageEditorTest {

	/**
	 * Kept as the implementation class so documents() can reach the frame's document pane, which
	 * the page interface does not expose.
	 */
	private static WorkbenchWindow s_window;
	private static IWorkbenchPage s_page;

	@BeforeClass
	public static void startWorkbench() throws Exception {
		s_window = (WorkbenchWindow) WorkbenchTestSupport.startWorkbench(new ExampleWorkbenchAdvisor()).getActiveWorkbenchWindow();
		s_page = s_window.getActivePage();
	}

	/**
	 * Clearing the page here keeps editors from one test out of the shared page seen by the next.
	 */
	@After
	public void closeEditors() throws Exception {
		closeAll(s_page);
	}

	/**
	 * The pane holds the open documents keyed by the file's absolute path, as the getDocument and
	 * closeDocument calls below use.
	 */
	private static DocumentPane documents() {
		return s_window.getWorkbenchFrame().getDocumentPane();
	}

	@Test
	public void opensReopensAndFindsEditorsByInput() throws Exception {
		File a = newFile("a.txt", "alpha");
		File b = newFile("b.txt", "beta");
		IEditorPart editorA = open(s_page, a);
		assertTrue(editorA instanceof TextEditor);
		// Lookup goes by input: a fresh FileEditorInput for the same file finds the editor opened
		// earlier.
		assertSame(editorA, s_page.findEditor(new FileEditorInput(a)));
		assertTrue(s_page.isEditorOpen(a.getAbsolutePath()));
		IEditorPart editorB = open(s_page, b);
		assertSame(editorB, s_page.getActiveEditor());

		// The same input again reactivates its editor instead of opening a second document.
		assertSame(editorA, onEdt(new Callable<IEditorPart>() {
			public IEditorPart call() {
				return s_page.openEditor(new FileEditorInput(a), TextEditor.ID);
			}
		}));
		assertSame(editorA, s_page.getActiveEditor());
		// Two documents, one for a and one for b, show that the reopen above added none.
		assertEquals(2, documents().getDocumentCount());

		onEdt(new Callable<Boolean>() {
			public Boolean call() {
				// False skips saving; editorA has no edits at this point anyway.
				return s_page.closeEditor(editorA, false);
			}
		});
		assertNull(s_page.findEditor(new FileEditorInput(a)));
		assertFalse(s_page.isEditorOpen(a.getAbsolutePath()));
		// Closing the active editor hands activation to the editor that is left.
		assertSame(editorB, s_page.getActiveEditor());
		// After a close, opening the same file builds a new editor object rather than returning
		// the old one.
		assertNotSame(editorA, open(s_page, a));
	}

	@Test
	public void titleIsStarredWhileTheEditorIsDirty() throws Exception {
		File a = newFile("a.txt", "alpha");
		IEditorPart editor = open(s_page, a);
		// The title is the file name, gets a star while there are unsaved edits and loses it after
		// the save.
		assertEquals("a.txt", documents().getDocument(a.getAbsolutePath()).getTitle());
		type(editor, "x");
		assertEquals("a.txt*", documents().getDocument(a.getAbsolutePath()).getTitle());
		assertEquals(1, s_page.getDirtyEditors().size());
		assertTrue(onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return s_page.saveEditor(editor, false);
			}
		}));
		assertEquals("a.txt", documents().getDocument(a.getAbsolutePath()).getTitle());
		// Typed text goes in at the caret, which starts at 0 in a newly opened editor, so "x"
		// before "alpha" gives "xalpha".
		assertEquals("xalpha", read(a));
	}

	@Test
	public void closeEditorSavesOrDiscardsAndStaysOpenWhenTheSaveFails() throws Exception {
		File a = newFile("a.txt", "alpha");
		File b = newFile("b.txt", "beta");
		IEditorPart editorA = open(s_page, a);
		IEditorPart editorB = open(s_page, b);
		type(editorA, "x");
		type(editorB, "y");
		assertTrue(onEdt(new Callable<Boolean>() {
			public Boolean call() {
				// No dialog is answered first, yet the call returns true and a then holds
				// "xalpha": with true the edits are saved before the close.
				return s_page.closeEditor(editorA, true);
			}
		}));
		assertTrue(onEdt(new Callable<Boolean>() {
			public Boolean call() {
				// With false the edits are dropped, so b keeps "beta" on disk even though "y" was
				// typed.
				return s_page.closeEditor(editorB, false);
			}
		}));
		assertEquals("xalpha", read(a));
		assertEquals("beta", read(b));
		assertTrue(s_page.getEditors().isEmpty());

		// A file that turned into a folder cannot be written: the error is shown and the editor stays.
		IEditorPart editor = open(s_page, a);
		type(editor, "z");
		// Replacing the file with a folder of the same name makes the write fail.
		a.delete();
		a.mkdir();
		DialogAnswer error = answerDialog("OK");
		assertFalse(onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return s_page.closeEditor(editor, true);
			}
		}));
		// The false result means the close was abandoned; the error dialog's text contains "Unable
		// to save".
		assertTrue(error.await().contains("Unable to save"));
		assertSame(editor, s_page.findEditor(new FileEditorInput(a)));
	}

	@Test
	public void closingTheDocumentAsksToSaveAndTellsTheClosingListeners() throws Exception {
		File a = newFile("a.txt", "alpha");
		File b = newFile("b.txt", "beta");
		IEditorPart editorA = open(s_page, a);
		open(s_page, b);
		// The registry is reached as an adapter of the page input, and listeners are registered
		// under the file's absolute path.
		EditorClosingListenerRegistry registry = (EditorClosingListenerRegistry) s_page.getInput().getAdapter(EditorClosingListenerRegistry.class);
		AtomicInteger closingA = new AtomicInteger();
		AtomicInteger closingB = new AtomicInteger();
		registry.addListener(a.getAbsolutePath(), new EditorClosingListener() {
			public void editorClosing() {
				closingA.incrementAndGet();
			}
		});
		registry.addListener(b.getAbsolutePath(), new EditorClosingListener() {
			public void editorClosing() {
				closingB.incrementAndGet();
			}
		});
		type(editorA, "x");

		// The close goes through the document pane rather than the page, and Cancel is the answer
		// to its save prompt.
		DialogAnswer cancel = answerDialog("Cancel");
		onEdt(new Task() {
			public void run() {
				documents().closeDocument(a.getAbsolutePath());
			}
		});
		assertTrue(cancel.await().contains("'a.txt' has been modified"));
		assertSame(editorA, s_page.findEditor(new FileEditorInput(a)));
		// Cancel vetoes the close, so the editor stays open with its edit.
		assertTrue(editorA.isDirty());

		DialogAnswer no = answerDialog("No");
		onEdt(new Task() {
			public void run() {
				documents().closeDocument(a.getAbsolutePath());
			}
		});
		no.await();
		assertNull(s_page.findEditor(new FileEditorInput(a)));
		// No closes without saving, so a still reads "alpha".
		assertEquals("alpha", read(a));
		// Listeners hear every close attempt, the vetoed one too, and only for their own input.
		assertEquals(2, closingA.get());
		assertEquals(0, closingB.get());

		IEditorPart editor = open(s_page, a);
		type(editor, "y");
		DialogAnswer yes = answerDialog("Yes");
		onEdt(new Task() {
			public void run() {
				documents().closeDocument(a.getAbsolutePath());
			}
		});
		yes.await();
		assertFalse(s_page.isEditorOpen(a.getAbsolutePath()));
		// Yes saves before closing: "y" at caret 0 of "alpha" gives "yalpha".
		assertEquals("yalpha", read(a));

		// When that save fails, the error is shown and the document stays open with its changes.
		IEditorPart unsaved = open(s_page, a);
		type(unsaved, "z");
		a.delete();
		a.mkdir();
		// Two dialogs are answered in order: Yes to the save prompt, then OK to the save error.
		Thread answers = answerInTurn("Yes", "OK");
		onEdt(new Task() {
			public void run() {
				documents().closeDocument(a.getAbsolutePath());
			}
		});
		// Waits up to 30 seconds for both answers, so the checks below see the state after the
		// failed save.
		answers.join(30000);
		assertSame(unsaved, s_page.findEditor(new FileEditorInput(a)));
		assertTrue(unsaved.isDirty());
	}

	@Test
	public void saveEditorReadsTheConfirmAnswer() throws Exception {
		File a = newFile("a.txt", "alpha");
		IEditorPart editor = open(s_page, a);
		// A clean editor counts as saved without asking.
		assertTrue(onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return s_page.saveEditor(editor, true);
			}
		}));
		type(editor, "x");

		DialogAnswer no = answerDialog("No");
		// No returns true without saving, and Cancel returns false; after both, a still reads
		// "alpha".
		assertTrue(onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return s_page.saveEditor(editor, true);
			}
		}));
		no.await();
		DialogAnswer cancel = answerDialog("Cancel");
		assertFalse(onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return s_page.saveEditor(editor, true);
			}
		}));
		cancel.await();
		assertTrue(editor.isDirty());
		assertEquals("alpha", read(a));

		DialogAnswer yes = answerDialog("Yes");
		// Yes saves and clears the dirty flag.
		assertTrue(onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return s_page.saveEditor(editor, true);
			}
		}));
		yes.await();
		assertFalse(editor.isDirty());
		assertEquals("xalpha", read(a));
	}

	@Test
	public void saveAllEditorsReadsTheConfirmAnswer() throws Exception {
		File a = newFile("a.txt", "alpha");
		File b = newFile("b.txt", "beta");
		IEditorPart editorA = open(s_page, a);
		IEditorPart editorB = open(s_page, b);
		type(editorA, "x");
		type(editorB, "y");

		DialogAnswer no = answerDialog("No");
		assertTrue(onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return s_page.saveAllEditors(true);
			}
		}));
		// One prompt covers all dirty editors, and its text contains "unsaved changes".
		assertTrue(no.await().contains("unsaved changes"));
		DialogAnswer cancel = answerDialog("Cancel");
		assertFalse(onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return s_page.saveAllEditors(true);
			}
		}));
		cancel.await();
		// Cancel leaves both editors dirty.
		assertEquals(2, s_page.getDirtyEditors().size());

		DialogAnswer yes = answerDialog("Yes");
		assertTrue(onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return s_page.saveAllEditors(true);
			}
		}));
		yes.await();
		assertEquals("xalpha", read(a));
		assertEquals("ybeta", read(b));

		type(editorA, "z");
		// False saves without asking; the caret stays after the earlier "x", so "z" goes in next
		// and a becomes "xzalpha".
		assertTrue(onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return s_page.saveAllEditors(false);
			}
		}));
		assertEquals("xzalpha", read(a));
		assertTrue(s_page.getDirtyEditors().isEmpty());
	}
}
