/*
 * Tests the workbench help system: the Help Contents menu item and F1 in the main window, falling
 * back to the default page for an unknown context, the null help used when no help service is
 * bound, and the error dialogs for help that cannot be shown. Shown pages are observed through a
 * handler on the standalone Help class's logger, which appends each log message to s_pages. Each
 * test clears that list first. One workbench is started for the class with a shared advisor, whose
 * help system the tests call.
 */
package com.talnoro.eclipse.ui.internal.help;

import com.talnoro.eclipse.help.HelpFactory;
import com.talnoro.eclipse.help.NullHelpEngine;
import com.talnoro.eclipse.help.NullHelpUI;
import com.talnoro.eclipse.ui.IWorkbenchWindow;
import com.talnoro.eclipse.ui.WorkbenchTestSupport;
import com.talnoro.eclipse.ui.WorkbenchTestSupport.DialogAnswer;
import com.talnoro.eclipse.ui.WorkbenchTestSupport.Task;
import com.talnoro.eclipse.ui.impl.WorkbenchWindow;
import com.talnoro.example.ExampleHelpFactory;
import com.talnoro.example.ExampleWorkbenchAdvisor;
import static com.talnoro.eclipse.ui.WorkbenchTestSupport.onEdt;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import org.eclipse.help.standalone.Help;
import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WorkbenchHelpSystemTest {

	/**
	 * The logger named after Help, which receives the messages naming the pages shown.
	 */
	private static final Logger HELP_LOG = Logger.getLogger(Help.class.getName());
	private static final List<String> s_pages = new CopyOnWriteArrayList<String>();
	private static final ExampleWorkbenchAdvisor s_advisor = new ExampleWorkbenchAdvisor();
	private static IWorkbenchWindow s_window;

	@BeforeClass
	public static void start() throws Exception {
		HELP_LOG.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				s_pages.add(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		s_window = WorkbenchTestSupport.startWorkbench(s_advisor).getActiveWorkbenchWindow();
	}

	/**
	 * Help > Help Contents shows the default page; F1 in the main window shows its context's page.
	 */
	@Test
	public void helpContentsAndF1ShowTheirPages() throws Exception {
		s_pages.clear();
		// The fourth menu's first item, indexes 3 and 0, is clicked as Help Contents; a change in
		// menu order would click something else.
		onEdt(new Task() {
			@Override
			public void run() {
				((JMenu) ((WorkbenchWindow) s_window).getWorkbenchFrame().getActionBarsManager().getMenuBar().getComponent(3)).getItem(0).doClick();
			}
		});
		onEdt(new Task() {
			@Override
			public void run() {
				JRootPane root = s_window.getFrame().getRootPane();
				// F1 is looked up in the root pane's ancestor input map and its action is called
				// directly with a null event, so no focus or real key press is needed.
				Object key = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke("F1"));
				root.getActionMap().get(key).actionPerformed(null);
			}
		});
		// The default page comes first, from the menu, then the main window's context page, from
		// F1.
		assertEquals(List.of("Help page: index.html", "Help page: com.talnoro.example/help/main_window.html"), s_pages);
	}

	/**
	 * A context the help host does not know falls back to the default page.
	 */
	@Test
	public void unknownContextFallsBackToTheDefaultPage() throws Exception {
		s_pages.clear();
		onEdt(new Task() {
			@Override
			public void run() {
				s_advisor.getHelpSystem().displayContext("com.talnoro.example.noSuchContext");
			}
		});
		assertEquals(List.of("Help page: index.html"), s_pages);
	}

	/**
	 * With no help service bound the null help is used, showing nothing and reporting no error.
	 */
	@Test
	public void noHelpServiceGivesTheNullFallback() throws Exception {
		s_pages.clear();
		// Before any service is bound, the factory gives the null UI and null engine.
		HelpFactory unbound = HelpFrameworkFactory.get();
		assertTrue(unbound.getHelpUI() instanceof NullHelpUI && unbound.getHelpEngine() instanceof NullHelpEngine);

		HelpFrameworkFactory factory = new HelpFrameworkFactory();
		factory.setService(new ExampleHelpFactory());
		assertTrue(factory.getHelpUI() instanceof EclipseHelpUI);
		// After unbinding, the engine and UI taken from the factory are the null ones, so nothing
		// is logged.
		factory.unsetService(null);
		WorkbenchHelpSystem help = new WorkbenchHelpSystem();
		help.setHelpEngine(factory.getHelpEngine());
		help.setHelpUI(factory.getHelpUI());
		onEdt(new Task() {
			@Override
			public void run() {
				help.displayHelp();
				help.displayContext("com.talnoro.example.mainWindow");
				help.shutdown();
			}
		});
		assertTrue(s_pages.isEmpty());
	}

	/**
	 * Help that cannot be shown is reported in an error dialog whose message carries its id.
	 */
	@Test
	public void failuresAreReportedWithTheirIds() throws Exception {
		DialogAnswer unset = WorkbenchTestSupport.answerDialog("OK");
		onEdt(new Task() {
			@Override
			public void run() {
				// A help system with no engine or UI set reports WB0003E.
				new WorkbenchHelpSystem().displayHelp();
			}
		});
		assertTrue(unset.await().startsWith("WB0003E: "));

		DialogAnswer notStarted = WorkbenchTestSupport.answerDialog("OK");
		onEdt(new Task() {
			@Override
			public void run() {
				// A help UI over a Help built with no arguments reports WB0001E.
				new EclipseHelpUI(new Help(new String[0])).displayHelp();
			}
		});
		assertTrue(notStarted.await().startsWith("WB0001E: "));
	}
}
