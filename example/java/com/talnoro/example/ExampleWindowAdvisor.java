/*
 * Configures the main window. Before it opens, it turns on the menu, tool, perspective and status
 * bars and sets the title. It creates the action bar advisor with the shared help system, and
 * after the window opens it registers the help context on the frame's root pane.
 */
package com.talnoro.example;

import com.talnoro.eclipse.ui.application.ActionBarAdvisor;
import com.talnoro.eclipse.ui.application.IActionBarConfigurer;
import com.talnoro.eclipse.ui.application.IWorkbenchWindowConfigurer;
import com.talnoro.eclipse.ui.application.WorkbenchWindowAdvisor;
import com.talnoro.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Shows every bar, sets the title and registers the main window's help context (F1).
 */
public class ExampleWindowAdvisor extends WorkbenchWindowAdvisor {

	public static final String TITLE = "Talnoro Workbench Example";
	public static final String HELP_CONTEXT_ID = "com.talnoro.example.mainWindow";

	/**
	 * The workbench advisor's single help system, shared with the action bar advisor.
	 */
	private final IWorkbenchHelpSystem m_helpSystem;

	public ExampleWindowAdvisor(IWorkbenchWindowConfigurer configurer, IWorkbenchHelpSystem helpSystem) {
		super(configurer);
		m_helpSystem = helpSystem;
	}

	@Override
	public void preWindowOpen() {
		IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
		configurer.setShowMenuBar(true);
		configurer.setShowToolBar(true);
		configurer.setShowPerspectiveBar(true);
		configurer.setShowStatusLine(true);
		configurer.setTitle(TITLE);
	}

	@Override
	public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
		return new ExampleActionBarAdvisor(configurer, m_helpSystem);
	}

	@Override
	public void postWindowOpen() {
		// This runs after the window opens because it needs the window's frame. Registering on the
		// root pane ties the main window help context to the whole frame.
		m_helpSystem.registerHelp(getWindowConfigurer().getWindow().getFrame().getRootPane(), HELP_CONTEXT_ID);
	}
}
