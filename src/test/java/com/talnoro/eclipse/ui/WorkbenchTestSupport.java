package com.talnoro.eclipse.ui;

import com.talnoro.example.ExampleApplication;
import com.talnoro.example.ExampleWorkbenchAdvisor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Starts the example application's workbench in a temporary profile folder, runs code on the
 * event dispatch thread and answers dialogs the way a user would, by pressing their buttons.
 * Each test class runs in its own JVM (see the surefire settings), so it may start one workbench.
 */
public final class WorkbenchTestSupport {

	public interface Task {
		void run() throws Exception;
	}

	private static boolean s_registriesSet;

	private WorkbenchTestSupport() {
	}

	/**
	 * Points the profile folder (layouts, state, preferences) at a new temporary folder.
	 */
	public static void useTemporaryProfile() throws Exception {
		System.setProperty("talnoro.profile.path", Files.createTempDirectory("profile").toString());
	}

	/**
	 * Builds the example's registries once, then creates, starts and runs a workbench.
	 */
	public static IWorkbench startWorkbench(final ExampleWorkbenchAdvisor advisor) throws Exception {
		if (!s_registriesSet) {
			if (System.getProperty("talnoro.profile.path") == null) {
				useTemporaryProfile();
			}
			ExampleApplication.setUp();
			s_registriesSet = true;
		}
		return onEdt(new Callable<IWorkbench>() {
			public IWorkbench call() {
				PlatformUI.initialiseLookAndFeel();
				IWorkbench workbench = PlatformUI.createWorkbench(advisor);
				workbench.run();
				return workbench;
			}
		});
	}

	public static <T> T onEdt(final Callable<T> callable) throws Exception {
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					result.set(callable.call());
				} catch (Exception e) {
					failure.set(e);
				}
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		flush();
		return result.get();
	}

	public static void onEdt(final Task task) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() throws Exception {
				task.run();
				return null;
			}
		});
	}

	/**
	 * Lets the events queued so far (and those they queue) run.
	 */
	public static void flush() throws Exception {
		for (int i = 0; i < 3; i++) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
		}
	}

	/**
	 * Waits in the background for a dialog showing a button with the given text and presses it.
	 * Start it before the call that opens the dialog; join the returned thread afterwards.
	 */
	public static DialogAnswer answerDialog(final String buttonText) {
		DialogAnswer answer = new DialogAnswer(buttonText);
		answer.start();
		return answer;
	}

	public static final class DialogAnswer extends Thread {
		private final String m_buttonText;
		private volatile String m_dialogText;

		DialogAnswer(String buttonText) {
			m_buttonText = buttonText;
			setDaemon(true);
		}

		@Override
		public void run() {
			long end = System.currentTimeMillis() + 10000;
			while (System.currentTimeMillis() < end) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						final AbstractButton button = X_findButton(window, m_buttonText);
						if (button != null) {
							m_dialogText = X_text(window);
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									button.doClick();
								}
							});
							return;
						}
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		}

		/**
		 * Waits for the answer and returns the text the dialog showed, or null if none came.
		 */
		public String await() throws Exception {
			join(15000);
			flush();
			return m_dialogText;
		}
	}

	private static AbstractButton X_findButton(Container container, String text) {
		for (Component child : container.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()) && child.isShowing()) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton found = X_findButton((Container) child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String X_text(Container container) {
		StringBuilder text = new StringBuilder();
		for (Component child : container.getComponents()) {
			if (child instanceof JLabel) {
				text.append(((JLabel) child).getText()).append('\n');
			} else if (child instanceof JTextComponent) {
				text.append(((JTextComponent) child).getText()).append('\n');
			}
			if (child instanceof Container) {
				text.append(X_text((Container) child));
			}
		}
		return text.toString();
	}
}
