/*
 * Checks that a perspective switch writes the left perspective's docking layout and each part's
 * state under the profile's workbench folder. It also checks that switching back restores a hidden
 * view, the active view and the editor caret, and that a user reset shows hidden views again. The
 * test opens the example's sample file, changes that state on the event thread, switches away,
 * reads the saved files with X_read, then switches back and resets.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.eclipse.ui.WorkbenchTestSupport.Task;
import com.talnoro.eclipse.ui.utils.PerspectiveSwitcher;
import com.talnoro.example.BrowsingPerspective;
import com.talnoro.example.EditingPerspective;
import com.talnoro.example.ExampleActionBarAdvisor;
import com.talnoro.example.ExampleWorkbenchAdvisor;
import com.talnoro.example.OutlineView;
import com.talnoro.example.SelectionView;
import com.talnoro.example.TextEditor;
import com.talnoro.utils.GeneralUtils;
import static com.talnoro.eclipse.ui.WorkbenchTestSupport.onEdt;
import static com.talnoro.eclipse.ui.WorkbenchTestSupport.startWorkbench;
import static com.talnoro.eclipse.ui.impl.WorkbenchRestartTest.X_docking;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

import javax.swing.JTextArea;

import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WorkbenchPageLayoutTest {

	@Test
	public void switchingSavesAndRestoresViewAndEditorStateAndUserResetShowsHiddenViews() throws Exception {
		final IWorkbenchPage page = startWorkbench(new ExampleWorkbenchAdvisor()).getActiveWorkbenchWindow().getActivePage();
		final File sample = new File(ExampleActionBarAdvisor.getFilesFolder(), "sample.txt");
		final JTextArea text = onEdt(new Callable<JTextArea>() {
			public JTextArea call() {
				return (JTextArea) ExampleActionBarAdvisor.openFile(page, sample).getDefaultFocusComponent();
			}
		});
		onEdt(new Task() {
			public void run() {
				// Caret 5, the hidden outline view and the active selection view are the values
				// looked for later in the saved files.
				text.setCaretPosition(5);
				X_docking(page).hideFrame(OutlineView.ID);
				page.setActiveView(SelectionView.ID);
			}
		});
		onEdt(new Task() {
			public void run() {
				PerspectiveSwitcher.doSwitch(page, BrowsingPerspective.ID);
			}
		});

		// Saved on the switch: the layout in the layouts folder, view and editor state beside it.
		File root = new File(GeneralUtils.getProfilePath(), "workbench");
		// A non-empty layout file shows the layout was written at the moment of the switch.
		assertTrue(new File(root, "layouts/" + EditingPerspective.ID + ".iLayout").length() > 0);
		assertEquals("true", X_read(new File(root, OutlineView.ID)).getString("isHidden"));
		assertEquals("true", X_read(new File(root, SelectionView.ID)).getString("isactiveview"));
		assertEquals("5", X_read(new File(root, TextEditor.ID)).getString("caret"));

		onEdt(new Task() {
			public void run() {
				// Moving the caret to 0 before switching back shows that the later 5 comes from
				// the saved state, not from the text area as it was left.
				text.setCaretPosition(0);
				PerspectiveSwitcher.doSwitch(page, EditingPerspective.ID);
			}
		});
		assertTrue(X_docking(page).getFrame(OutlineView.ID).isHidden());
		assertTrue(page.isViewActive(SelectionView.ID));
		assertEquals(5, text.getCaretPosition());

		// A user reset ignores the saved hidden flags; the layout's own apply.
		onEdt(new Task() {
			public void run() {
				page.resetPerspective();
			}
		});
		assertFalse(X_docking(page).getFrame(OutlineView.ID).isHidden());
		assertEquals(EditingPerspective.ID, page.getPerspective().getId());
	}

	/**
	 * Loads one saved part file into a SimpleXMLConfig so its keys can be read by name; the stream
	 * is closed by try-with-resources.
	 */
	private static SimpleXMLConfig X_read(File file) throws Exception {
		SimpleXMLConfig config = new SimpleXMLConfig();
		try (InputStream in = new FileInputStream(file)) {
			config.load(in);
		}
		return config;
	}
}
