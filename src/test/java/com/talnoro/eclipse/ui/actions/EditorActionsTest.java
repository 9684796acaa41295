/*
 * Drives the File menu of one started example workbench through open, edit, save and close steps
 * and reads four items' enabled states back as a string of digits. All tests share the workbench
 * and page through static fields set once. After each test every editor is closed without saving,
 * so the next test starts on an empty page. Dialogs are answered by background threads started
 * before the click that opens them. File contents are read from disk to check what each save
 * wrote.
 */
package com.talnoro.eclipse.ui.actions;

import com.talnoro.eclipse.ui.IEditorPart;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.eclipse.ui.WorkbenchTestSupport;
import com.talnoro.eclipse.ui.WorkbenchTestSupport.DialogAnswer;
import com.talnoro.eclipse.ui.WorkbenchTestSupport.Task;
import com.talnoro.eclipse.ui.impl.WorkbenchWindow;
import com.talnoro.eclipse.ui.utils.PerspectiveSwitcher;
import com.talnoro.example.BrowsingPerspective;
import com.talnoro.example.EditingPerspective;
import com.talnoro.example.ExampleWorkbenchAdvisor;
import com.talnoro.utils.genericGUI.KeyUtils;
import static com.talnoro.eclipse.ui.EditorTestSupport.answerInTurn;
import static com.talnoro.eclipse.ui.EditorTestSupport.closeAll;
import static com.talnoro.eclipse.ui.EditorTestSupport.menuItem;
import static com.talnoro.eclipse.ui.EditorTestSupport.newFile;
import static com.talnoro.eclipse.ui.EditorTestSupport.open;
import static com.talnoro.eclipse.ui.EditorTestSupport.read;
import static com.talnoro.eclipse.ui.EditorTestSupport.type;
import static com.talnoro.eclipse.ui.WorkbenchTestSupport.answerDialog;
import static com.talnoro.eclipse.ui.WorkbenchTestSupport.onEdt;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The File menu's save and close items, as the example fills them, follow the editors of the page.
 */
public class EditorActionsTest {

	/**
	 * Held as the implementation class so the menu bar and the document pane can be reached.
	 */
	private static WorkbenchWindow s_window;
	private static IWorkbenchPage s_page;

	@BeforeClass
	public static void startWorkbench() throws Exception {
		s_window = (WorkbenchWindow) WorkbenchTestSupport.startWorkbench(new ExampleWorkbenchAdvisor()).getActiveWorkbenchWindow();
		s_page = s_window.getActivePage();
	}

	@After
	public void closeEditors() throws Exception {
		// Runs after every test so editors left open or dirty cannot change the next test's
		// enabled states.
		closeAll(s_page);
	}

	/**
	 * Save, Save All, Close, Close All: which of the File menu's items are enabled, as "1011".
	 */
	private static String enabled() {
		StringBuilder state = new StringBuilder();
		for (String text : new String[] {"Save", "Save All", "Close", "Close All"}) {
			// The array order gives the digit positions, so "0011" means only Close and Close All
			// are enabled.
			state.append(menuItem(s_window, text).isEnabled() ? '1' : '0');
		}
		return state.toString();
	}

	/**
	 * The item is found off the EDT and clicked on it; onEdt then flushes, so menu states can be
	 * checked right after.
	 */
	private static void click(String text) throws Exception {
		JMenuItem item = menuItem(s_window, text);
		onEdt(new Task() {
			public void run() {
				item.doClick();
			}
		});
	}

	@Test
	public void menuItemsFollowOpenDirtySavedAndClosedEditors() throws Exception {
		File a = newFile("a.txt", "alpha");
		assertEquals("0000", enabled());
		IEditorPart editor = open(s_page, a);
		assertEquals("0011", enabled());
		// The caret starts at offset 0, so "x" goes before the text and the save writes "xalpha".
		type(editor, "x");
		assertEquals("1111", enabled());
		click("Save");
		assertEquals("xalpha", read(a));
		assertEquals("0011", enabled());

		// Ctrl+S in the editor saves it, and its tab loses the dirty marker.
		type(editor, "z");
		onEdt(new Task() {
			public void run() {
				JComponent text = editor.getDefaultFocusComponent();
				// Only a KEY_PRESSED is dispatched, straight to the text component, with the
				// modifier mask KeyUtils gives for this platform.
				text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), KeyUtils.getPortableControlDownMask(), KeyEvent.VK_S, KeyEvent.CHAR_UNDEFINED));
			}
		});
		assertEquals("xzalpha", read(a));
		// The document is looked up by the file's absolute path, the same id the page uses to
		// activate and find editors.
		assertEquals("a.txt", s_window.getWorkbenchFrame().getDocumentPane().getDocument(a.getAbsolutePath()).getTitle());

		type(editor, "y");
		// Started before Close, because the save prompt is modal and holds the EDT until answered;
		// await then returns the prompt's text.
		DialogAnswer yes = answerDialog("Yes");
		click("Close");
		assertTrue(yes.await().contains("'a.txt' has been modified"));
		// Yes saved before closing, so all three edits are on disk: "xzy" in front of "alpha".
		assertEquals("xzyalpha", read(a));
		assertTrue(s_page.getEditors().isEmpty());
		assertEquals("0000", enabled());
	}

	@Test
	public void saveFollowsTheActiveEditorAndSaveAllAnyEditor() throws Exception {
		File a = newFile("a.txt", "alpha");
		File b = newFile("b.txt", "beta");
		IEditorPart editorA = open(s_page, a);
		IEditorPart editorB = open(s_page, b);
		onEdt(new Task() {
			public void run() {
				s_page.setActiveDocument(a.getAbsolutePath());
			}
		});
		type(editorA, "x");
		onEdt(new Task() {
			public void run() {
				s_page.setActiveDocument(b.getAbsolutePath());
			}
		});
		// The active editor b is clean while a is dirty: Save is off and Save All is on.
		assertEquals("0111", enabled());
		onEdt(new Task() {
			public void run() {
				s_page.setActiveDocument(a.getAbsolutePath());
			}
		});
		// Making the dirty a active turns Save on.
		assertEquals("1111", enabled());

		type(editorB, "y");
		// Save All writes both dirty editors whichever is active, leaving nothing to save.
		click("Save All");
		assertEquals("xalpha", read(a));
		assertEquals("ybeta", read(b));
		assertEquals("0011", enabled());
	}

	@Test
	public void closeAllAsksForEachDirtyEditorAndKeepsTheCancelledOne() throws Exception {
		File a = newFile("a.txt", "alpha");
		File b = newFile("b.txt", "beta");
		IEditorPart editorA = open(s_page, a);
		IEditorPart editorB = open(s_page, b);
		type(editorA, "x");
		type(editorB, "y");
		// The assertions below show a is asked first and kept by Cancel, then b is closed unsaved
		// by No.
		Thread answers = answerInTurn("Cancel", "No");
		click("Close All");
		// Up to 30 seconds, room for two answers that each wait at most 15.
		answers.join(30000);
		assertTrue(s_page.isEditorOpen(a.getAbsolutePath()));
		assertFalse(s_page.isEditorOpen(b.getAbsolutePath()));
		assertEquals("beta", read(b));
		// Only a is left, still dirty, so all four items are on.
		assertEquals("1111", enabled());
	}

	@Test
	public void perspectiveWithoutEditorAreaDisablesSaveAndClose() throws Exception {
		IEditorPart editor = open(s_page, newFile("a.txt", "alpha"));
		type(editor, "x");
		onEdt(new Callable<Boolean>() {
			public Boolean call() {
				// Switched on the EDT; the Boolean the switch returns is not checked.
				return PerspectiveSwitcher.doSwitch(s_page, BrowsingPerspective.ID);
			}
		});
		// Save All does not follow perspectives: the dirty editor is still open.
		assertEquals("0100", enabled());
		onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return PerspectiveSwitcher.doSwitch(s_page, EditingPerspective.ID);
			}
		});
		// Back in the editing perspective, the still-dirty editor enables every item again.
		assertEquals("1111", enabled());
	}
}
