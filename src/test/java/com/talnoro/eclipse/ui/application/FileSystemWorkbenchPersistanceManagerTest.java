/*
 * Checks where and how workbench state is stored on disk. The example's persistence manager puts
 * keys ending in the layout suffix into a layouts folder under the profile's workbench folder, and
 * all other keys directly into that folder. A manager built on a given folder reports data only
 * once a key has content, and each write replaces it. Each test first points the profile at a
 * fresh temporary folder, so files from one test cannot show up in the other.
 */
package com.talnoro.eclipse.ui.application;

import com.talnoro.eclipse.ui.WorkbenchTestSupport;
import com.talnoro.example.ExampleWorkbenchAdvisor;
import com.talnoro.utils.GeneralUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FileSystemWorkbenchPersistanceManagerTest {

	@Test
	public void theExampleKeepsLayoutsInTheirOwnFolderAndOtherStateBesideIt() throws Exception {
		WorkbenchTestSupport.useTemporaryProfile();
		IWorkbenchPersistanceManager manager = new ExampleWorkbenchAdvisor().createPersistanceManager();
		X_write(manager, "editing.iLayout", "layout");
		// The layout suffix is matched case sensitively.
		X_write(manager, "editing.ilayout", "other");
		// Files are checked relative to the profile path just set, not through the manager.
		File root = new File(GeneralUtils.getProfilePath(), "workbench");
		assertTrue(new File(root, "layouts/editing.iLayout").isFile());
		assertTrue(new File(root, "editing.ilayout").isFile());
		assertEquals("layout", X_read(manager, "editing.iLayout"));
	}

	@Test
	public void dataExistsOnlyOnceSomethingIsWrittenAndWritingReplacesIt() throws Exception {
		WorkbenchTestSupport.useTemporaryProfile();
		FileSystemWorkbenchPersistanceManager manager = new FileSystemWorkbenchPersistanceManager(new File(GeneralUtils.getProfilePath(), "state"));
		assertFalse(manager.dataExists("view"));
		// Reading a missing key gives an empty stream and leaves an empty file.
		assertEquals("", X_read(manager, "view"));
		assertTrue(new File(GeneralUtils.getProfilePath(), "state/view").isFile());
		// The file now exists, yet an empty file does not count as data.
		assertFalse(manager.dataExists("view"));

		X_write(manager, "view", "first");
		assertTrue(manager.dataExists("view"));
		// A shorter second write: getting back "2nd" whole shows the file is replaced; writing
		// over it in place would leave "2ndst".
		X_write(manager, "view", "2nd");
		assertEquals("2nd", X_read(manager, "view"));
	}

	private static void X_write(IWorkbenchPersistanceManager manager, String key, String text) throws Exception {
		// Closing the stream at the end of the block finishes the write before anything reads the
		// file back.
		try (OutputStream out = manager.getOutputStream(key)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String X_read(IWorkbenchPersistanceManager manager, String key) throws Exception {
		try (InputStream in = manager.getInputStream(key)) {
			// Reads every byte and decodes it as UTF-8, matching how X_write encodes.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
