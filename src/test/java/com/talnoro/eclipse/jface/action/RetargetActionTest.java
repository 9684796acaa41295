/*
 * Checks retargetable actions in the example workbench. Edit > Copy follows whichever part is
 * active, and the global Save action keeps the last editor's handler until that editor closes. One
 * workbench is started for the whole class, and its window and page are shared by both tests,
 * which change the page only through onEdt.
 */
package com.talnoro.eclipse.jface.action;

import static com.talnoro.eclipse.ui.WorkbenchTestSupport.onEdt;
import com.talnoro.eclipse.ui.IEditorPart;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.eclipse.ui.IWorkbenchWindow;
import com.talnoro.eclipse.ui.WorkbenchTestSupport;
import com.talnoro.eclipse.ui.WorkbenchTestSupport.Task;
import com.talnoro.eclipse.ui.actions.ActionFactory;
import com.talnoro.eclipse.ui.impl.WorkbenchWindow;
import com.talnoro.example.ExampleActionBarAdvisor;
import com.talnoro.example.ExampleWorkbenchAdvisor;
import com.talnoro.example.ItemsView;
import com.talnoro.example.OutlineView;
import com.talnoro.example.SimpleAction;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RetargetActionTest {

	private static IWorkbenchWindow s_window;
	private static IWorkbenchPage s_page;

	@BeforeClass
	public static void start() throws Exception {
		s_window = WorkbenchTestSupport.startWorkbench(new ExampleWorkbenchAdvisor()).getActiveWorkbenchWindow();
		s_page = s_window.getActivePage();
	}

	/**
	 * Edit > Copy of the example follows the active view: the items view copies its selection.
	 */
	@Test
	public void copyRunsTheActiveViewsHandler() throws Exception {
		JMenuItem copy = onEdt(new Callable<JMenuItem>() {
			public JMenuItem call() {
				// The test relies on Edit being the menu bar's second menu and Copy its first
				// item.
				JMenu edit = (JMenu) ((WorkbenchWindow) s_window).getWorkbenchFrame().getActionBarsManager().getMenuBar().getComponent(1);
				s_page.setActiveView(ItemsView.ID);
				return edit.getItem(0);
			}
		});
		// The items view is active but nothing is selected yet.
		assertFalse("nothing selected: the handler is disabled", copy.isEnabled());
		onEdt(new Task() {
			public void run() {
				((ISelectionProvider) s_page.findView(ItemsView.ID)).setSelection(new StructuredSelection("Beta"));
			}
		});
		assertTrue(copy.isEnabled());
		onEdt(new Task() {
			public void run() {
				copy.doClick();
			}
		});
		// The system clipboard shows that Copy reached the items view's handler.
		assertEquals("Beta", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

		// The outline view has no copy handler: disabled, and running it does nothing.
		onEdt(new Task() {
			public void run() {
				s_page.setActiveView(OutlineView.ID);
			}
		});
		// The outline view offers no handler, so Copy is disabled there.
		assertFalse(copy.isEnabled());
		// A known value is put on the clipboard so that a click doing nothing can be told apart
		// from a copy.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("kept"), null);
		onEdt(new Task() {
			public void run() {
				copy.doClick();
			}
		});
		assertEquals("kept", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

		// Back on the items view the handler's state is mirrored again, and followed while active.
		onEdt(new Task() {
			public void run() {
				s_page.setActiveView(ItemsView.ID);
			}
		});
		// On returning to the items view, Copy is enabled again because "Beta" is still selected.
		assertTrue(copy.isEnabled());
		onEdt(new Task() {
			public void run() {
				((ISelectionProvider) s_page.findView(ItemsView.ID)).setSelection(StructuredSelection.EMPTY);
			}
		});
		// Clearing the selection while the view is active disables Copy straight away.
		assertFalse(copy.isEnabled());
	}

	/**
	 * Save keeps the last editor's handler while parts without one are active, until that editor closes.
	 */
	@Test
	public void globalRetargetKeepsTheLastHandler() throws Exception {
		AtomicInteger saves = new AtomicInteger();
		// Two temporary files give two separate editors.
		File first = Files.createTempFile("first", ".txt").toFile();
		File second = Files.createTempFile("second", ".txt").toFile();
		IAction save = onEdt(new Callable<IAction>() {
			public IAction call() {
				return ActionFactory.SAVE.create(s_window);
			}
		});
		// Save starts disabled before any editor exists.
		assertFalse(save.isEnabled());
		IEditorPart editor = onEdt(new Callable<IEditorPart>() {
			public IEditorPart call() {
				IEditorPart part = ExampleActionBarAdvisor.openFile(s_page, first);
				// Only the first editor sets a handler for Save's id.
				part.getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SAVE.getId(), new SimpleAction("Save", null, new Runnable() {
					public void run() {
						saves.incrementAndGet();
					}
				}));
				// The second editor is opened last and becomes active, and it has no handler.
				ExampleActionBarAdvisor.openFile(s_page, second);
				return part;
			}
		});
		assertFalse("the second editor has no handler and none was kept yet", save.isEnabled());

		onEdt(new Task() {
			public void run() {
				s_page.setActiveDocument(first.getAbsolutePath());
			}
		});
		// Activating the first editor picks up its handler.
		assertTrue(save.isEnabled());
		onEdt(new Task() {
			public void run() {
				s_page.setActiveView(ItemsView.ID);
				// A view and then the second editor become active; neither has a handler, so the
				// last handler is kept.
				s_page.setActiveDocument(second.getAbsolutePath());
			}
		});
		assertTrue("kept while parts without a handler are active", save.isEnabled());
		onEdt(new Task() {
			public void run() {
				save.run();
			}
		});
		// Running Save reaches the first editor's handler once.
		assertEquals(1, saves.get());

		onEdt(new Callable<Boolean>() {
			public Boolean call() {
				// Closing the first editor drops the handler it gave.
				return s_page.closeEditor(editor, false);
			}
		});
		assertFalse("dropped when the part that gave it closes", save.isEnabled());
		onEdt(new Task() {
			public void run() {
				save.run();
			}
		});
		// Once disabled, running Save does not reach the old handler, so the count stays at one.
		assertEquals(1, saves.get());
	}
}
