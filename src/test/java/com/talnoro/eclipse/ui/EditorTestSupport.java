/*
 * Helpers for editor tests. Temporary files are created and read back, opened through the
 * example's own open-file call, and edited and closed on the event dispatch thread through
 * WorkbenchTestSupport. Items are found in the window's menu bar by their text. Dialogs are
 * answered by a background daemon thread that works through its answers in order, each step
 * waiting for its dialog before the next. That thread must therefore be started before the call
 * that opens the first dialog.
 */
package com.talnoro.eclipse.ui;

import com.talnoro.eclipse.ui.WorkbenchTestSupport.Task;
import com.talnoro.eclipse.ui.impl.WorkbenchWindow;
import com.talnoro.example.ExampleActionBarAdvisor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Files to edit, opened as the example opens them, edited as a user would type, and dialogs
 * answered one after another.
 */
public final class EditorTestSupport {

	private EditorTestSupport() {
	}

	public static File newFile(String name, String text) throws Exception {
		// Each call makes a new temporary folder, so two files with the same name never collide
		// across calls.
		File file = new File(Files.createTempDirectory("files").toFile(), name);
		Files.writeString(file.toPath(), text);
		return file;
	}

	public static String read(File file) throws Exception {
		return Files.readString(file.toPath());
	}

	/**
	 * onEdt flushes the queued events before returning, so the opened editor is settled when the
	 * caller gets it.
	 */
	public static IEditorPart open(final IWorkbenchPage page, final File file) throws Exception {
		return WorkbenchTestSupport.onEdt(new Callable<IEditorPart>() {
			public IEditorPart call() {
				return ExampleActionBarAdvisor.openFile(page, file);
			}
		});
	}

	/**
	 * Types text at the caret, which makes the editor dirty.
	 */
	public static void type(final IEditorPart editor, final String text) throws Exception {
		WorkbenchTestSupport.onEdt(new Task() {
			public void run() {
				((JTextComponent) editor.getDefaultFocusComponent()).replaceSelection(text);
			}
		});
	}

	/**
	 * Closes every editor of the page, dropping unsaved changes.
	 */
	public static void closeAll(final IWorkbenchPage page) throws Exception {
		WorkbenchTestSupport.onEdt(new Task() {
			public void run() {
				for (IEditorPart editor : page.getEditors()) {
					page.closeEditor(editor, false);
				}
			}
		});
	}

	/**
	 * The item of the window's menu bar with that text.
	 */
	public static JMenuItem menuItem(IWorkbenchWindow window, String text) {
		// Casts to the implementation class to reach the frame's action bars; any other window
		// type fails with ClassCastException.
		return X_find(((WorkbenchWindow) window).getWorkbenchFrame().getActionBarsManager().getMenuBar(), text);
	}

	/**
	 * Depth-first over menu elements: a matching item is returned before its own submenu is
	 * searched, and the first match in menu order wins. It returns null when nothing matches, so a
	 * caller that uses the result directly gets a NullPointerException.
	 */
	private static JMenuItem X_find(MenuElement element, String text) {
		for (MenuElement child : element.getSubElements()) {
			if (child instanceof JMenuItem && text.equals(((JMenuItem) child).getText())) {
				return (JMenuItem) child;
			}
			JMenuItem found = X_find(child, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Answers the dialogs that come up one after another, pressing the given buttons in turn; "#n"
	 * clicks row n of the list the showing dialog holds.
	 */
	public static Thread answerInTurn(final String... buttons) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// Answers are handled strictly in order; await joins for up to 15 seconds, so
					// the next answer is not looked for until the previous dialog is answered or
					// that wait ends.
					for (String button : buttons) {
						if (button.startsWith("#")) {
							// "#2" parses to row 2; a non-numeric suffix throws
							// NumberFormatException, which is wrapped below.
							X_clickRow(Integer.parseInt(button.substring(1)));
						} else {
							WorkbenchTestSupport.answerDialog(button).await();
						}
					}
				} catch (Exception e) {
					// The exception ends this thread only; the test thread is not told and sees
					// only that later dialogs stay unanswered.
					throw new IllegalStateException(e);
				}
			}
		});
		// Daemon, so an answer still waiting cannot keep the JVM alive after the tests finish.
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	private static void X_clickRow(int row) throws Exception {
		// Polls every 50 ms for up to 10 seconds; if no showing dialog holds a list with more than
		// row entries by then, it returns without clicking.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			for (Window window : Window.getWindows()) {
				final JList<?> list = window instanceof JDialog && window.isShowing() ? X_list(window) : null;
				// The size check keeps the index inside the list: "#2" needs at least 3 rows.
				if (list != null && list.getModel().getSize() > row) {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							Rectangle cell = list.getCellBounds(row, row);
							// A single MOUSE_PRESSED, 2 pixels inside the cell's top-left corner,
							// is dispatched straight to the list on the EDT; no release or click
							// event follows.
							list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, cell.x + 2, cell.y + 2, 1, false));
						}
					});
					return;
				}
			}
			Thread.sleep(50);
		}
	}

	private static JList<?> X_list(Container container) {
		for (Component child : container.getComponents()) {
			// The first JList in component order wins, searching inside a container before moving
			// on to its next sibling.
			JList<?> list = child instanceof JList ? (JList<?>) child : child instanceof Container ? X_list((Container) child) : null;
			if (list != null) {
				return list;
			}
		}
		return null;
	}
}
