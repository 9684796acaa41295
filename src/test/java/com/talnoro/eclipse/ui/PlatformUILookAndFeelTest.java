/*
 * Checks how the proportional font set in the workspace preferences reaches Swing. In a started
 * workbench, the items view's list uses the chosen family and size, and the UIManager label font
 * is plain. A second test writes the preferences twice and reinitialises the look and feel after
 * each write. It shows that Dialog at 12 keeps the look and feel's fonts, while size 30 replaces
 * the label and text field fonts and sizes tree rows to the font. The preferences are always
 * written before the code that reads them runs.
 */
package com.talnoro.eclipse.ui;

import com.talnoro.eclipse.ui.WorkbenchTestSupport.Task;
import com.talnoro.example.ExampleWorkbenchAdvisor;
import com.talnoro.example.ItemsView;
import com.talnoro.preferences.WorkspacePreferences;
import static com.talnoro.eclipse.ui.WorkbenchTestSupport.onEdt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.util.concurrent.Callable;

import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PlatformUILookAndFeelTest {

	@BeforeClass
	public static void profile() throws Exception {
		// Points the profile at a new temporary folder before anything reads or writes
		// preferences.
		WorkbenchTestSupport.useTemporaryProfile();
	}

	/**
	 * The proportional font chosen in the workspace preferences is used by the window's controls.
	 */
	@Test
	public void preferredFontIsUsedByTheWorkbench() throws Exception {
		// Set before startWorkbench, whose EDT task calls initialiseLookAndFeel before creating
		// the workbench.
		X_setFont("Serif", "15");
		IWorkbenchPage page = WorkbenchTestSupport.startWorkbench(new ExampleWorkbenchAdvisor()).getActiveWorkbenchWindow().getActivePage();
		// The view reference is cast to a Container and searched as a component tree for its first
		// JList.
		Component list = X_find((Container) onEdt(new Callable<IViewReference>() {
			public IViewReference call() {
				return page.findViewReference(ItemsView.ID);
			}
		}), JList.class);
		assertEquals("Serif", list.getFont().getFamily());
		assertEquals(15, list.getFont().getSize());
		// Checked through UIManager as well: the replacement font is plain, whatever style the
		// look and feel's own label font had.
		assertEquals(Font.PLAIN, UIManager.getFont("Label.font").getStyle());
	}

	/**
	 * The default font at size 12 leaves the look and feel's own fonts; any other choice replaces
	 * them all. Tree rows fit the tree font, never lower than 16.
	 */
	@Test
	public void defaultFontKeepsTheLookAndFeelFonts() throws Exception {
		X_setFont("Dialog", "12");
		onEdt(new Task() {
			public void run() {
				// Called directly because this test starts no workbench; it runs on the EDT as
				// Swing setup does.
				PlatformUI.initialiseLookAndFeel();
			}
		});
		assertTrue("the look and feel's bold label font is kept", UIManager.getFont("Label.font").isBold());
		// With the look and feel's fonts kept, the row height sits at its floor of 16.
		assertEquals(16, UIManager.getInt("Tree.rowHeight"));

		// Same family, size 30: any size other than 12 counts as another choice and replaces the
		// fonts.
		X_setFont("Dialog", "30");
		onEdt(new Task() {
			public void run() {
				PlatformUI.initialiseLookAndFeel();
			}
		});
		Font font = UIManager.getFont("Label.font");
		assertEquals(Font.PLAIN, font.getStyle());
		assertEquals(font, UIManager.getFont("TextField.font"));
		// The expected height is measured on a fresh JTree with the same font, so it follows
		// whatever metrics the platform gives this font.
		assertEquals(new JTree().getFontMetrics(font).getHeight(), UIManager.getInt("Tree.rowHeight"));
	}

	private static void X_setFont(String name, String size) {
		WorkspacePreferences.getInstance().setPreference("LookAndFeel.proportionalFont", name);
		WorkspacePreferences.getInstance().setPreference("LookAndFeel.proportionalFontSize", size);
	}

	/**
	 * Depth-first: the first component of the given type in component order is returned, or null.
	 */
	private static Component X_find(Container container, Class<?> type) {
		for (Component child : container.getComponents()) {
			Component found = type.isInstance(child) ? child : child instanceof Container ? X_find((Container) child, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
