/*
 * Builds the window's actions once in makeActions and keeps them in fields, then puts those same
 * instances into the menu bar and tool bar, so makeActions must run before fillMenuBar and
 * fillToolBar. Open File shows a file chooser that starts in getFilesFolder and passes the chosen
 * file to openFile. openFile moves to a perspective with an editor area if needed, registers a
 * closing listener under the input's name with the page input, and opens the file in the text
 * editor. Help Contents calls the help system given to the constructor.
 */
package com.talnoro.example;

import com.talnoro.eclipse.jface.action.IAction;
import com.talnoro.eclipse.jface.action.IMenuManager;
import com.talnoro.eclipse.jface.action.IToolBarManager;
import com.talnoro.eclipse.jface.action.MenuManager;
import com.talnoro.eclipse.ui.EditorClosingListener;
import com.talnoro.eclipse.ui.EditorClosingListenerRegistry;
import com.talnoro.eclipse.ui.IEditorPart;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.eclipse.ui.IWorkbenchWindow;
import com.talnoro.eclipse.ui.actions.ActionFactory;
import com.talnoro.eclipse.ui.actions.CloseAllEditorsAction;
import com.talnoro.eclipse.ui.actions.CloseEditorAction;
import com.talnoro.eclipse.ui.actions.SaveAllAction;
import com.talnoro.eclipse.ui.actions.WorkspaceSaveAction;
import com.talnoro.eclipse.ui.application.ActionBarAdvisor;
import com.talnoro.eclipse.ui.application.IActionBarConfigurer;
import com.talnoro.eclipse.ui.help.IWorkbenchHelpSystem;
import com.talnoro.eclipse.ui.impl.WorkbenchPage;
import com.talnoro.eclipse.ui.utils.PerspectiveSwitcher;
import com.talnoro.utils.GeneralUtils;
import com.talnoro.utils.genericGUI.ImageRegistry;
import com.talnoro.utils.genericGUI.KeyUtils;
import com.talnoro.utils.genericGUI.SharedImages;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.KeyStroke;

/**
 * Fills the File, Edit, Window and Help menus and the main tool bar.
 */
public class ExampleActionBarAdvisor extends ActionBarAdvisor {

	/**
	 * Given by the window advisor and used only when Help Contents runs.
	 */
	private final IWorkbenchHelpSystem m_helpSystem;
	private IAction m_open;
	private IAction m_save;
	private IAction m_saveAll;
	private IAction m_close;
	private IAction m_closeAll;
	private IAction m_restart;
	private IAction m_quit;
	private IAction m_copy;
	private IAction m_resetPerspective;
	private IAction m_helpContents;

	public ExampleActionBarAdvisor(IActionBarConfigurer configurer, IWorkbenchHelpSystem helpSystem) {
		super(configurer);
		m_helpSystem = helpSystem;
	}

	@Override
	protected void makeActions(IWorkbenchWindow window) {
		// The page is read once here, so the save and save-all actions stay bound to the page that
		// was active when the actions were made.
		IWorkbenchPage page = window.getActivePage();
		SimpleAction open = new SimpleAction("Open File...", ImageRegistry.getImage(SharedImages.OPEN), new Runnable() {
			@Override
			public void run() {
				// The window is captured from makeActions, and the chooser opens on whatever page
				// is active when it runs.
				X_chooseAndOpen(window);
			}
		});
		open.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyUtils.getPortableControlDownMask()));
		m_open = open;
		// The same instance goes into the File menu and the tool bar, so both show the same
		// enabled state and shortcut.
		m_save = new WorkspaceSaveAction(page, window);
		m_save.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyUtils.getPortableControlDownMask()));
		m_saveAll = new SaveAllAction(page);
		CloseEditorAction close = new CloseEditorAction(window);
		close.setText("Close");
		close.setStyle(1);
		m_close = close;
		CloseAllEditorsAction closeAll = new CloseAllEditorsAction(window);
		closeAll.setText("Close All");
		closeAll.setStyle(1);
		m_closeAll = closeAll;
		m_restart = ActionFactory.CLOSE.create(window);
		m_restart.setText("Restart");
		m_quit = ActionFactory.QUIT.create(window);
		m_copy = ActionFactory.COPY.create(window);
		m_resetPerspective = ActionFactory.RESET_PERSPECTIVE.create(window);
		// No icon is given, so this action appears only in the Help menu and is not added to the
		// tool bar.
		m_helpContents = new SimpleAction("Help Contents", null, new Runnable() {
			@Override
			public void run() {
				m_helpSystem.displayHelp();
			}
		});
	}

	/**
	 * Each menu gets a label and an id, and the menus are added in File, Edit, Window, Help order,
	 * which is the order they appear.
	 */
	@Override
	protected void fillMenuBar(IMenuManager menuBar) {
		MenuManager file = new MenuManager("File", "file");
		file.add(m_open);
		file.addSeparator();
		file.add(m_save);
		file.add(m_saveAll);
		file.add(m_close);
		file.add(m_closeAll);
		file.addSeparator();
		file.add(m_restart);
		file.add(m_quit);
		menuBar.add(file);

		MenuManager edit = new MenuManager("Edit", "edit");
		edit.add(m_copy);
		menuBar.add(edit);

		MenuManager windowMenu = new MenuManager("Window", "window");
		windowMenu.add(m_resetPerspective);
		menuBar.add(windowMenu);

		MenuManager help = new MenuManager("Help", "help");
		help.add(m_helpContents);
		menuBar.add(help);
	}

	/**
	 * Reuses the instances from makeActions, so the tool bar buttons and the menu items run the
	 * same actions.
	 */
	@Override
	protected void fillToolBar(IToolBarManager toolBar) {
		toolBar.add(m_open);
		toolBar.add(m_save);
		toolBar.add(m_saveAll);
		toolBar.add(m_copy);
	}

	/**
	 * Opens the file in the text editor, switching to the editing perspective when the current one
	 * has no editor area. A closing listener is kept for the file, and logs when it closes.
	 */
	public static IEditorPart openFile(IWorkbenchPage page, File file) {
		// If the page's current perspective has no editor area, the page switches to the editing
		// perspective first, so the editor has somewhere to open.
		if (!WorkbenchPage.isPerspectiveWithEditors(page.getPerspective())) {
			PerspectiveSwitcher.doSwitch(page, EditingPerspective.ID);
		}
		FileEditorInput input = new FileEditorInput(file);
		// ExamplePageInput, the default page input, returns itself from getAdapter for this class,
		// which is why this cast holds.
		EditorClosingListenerRegistry closing = (EditorClosingListenerRegistry) page.getInput().getAdapter(EditorClosingListenerRegistry.class);
		// Listeners for this file name are dropped before one is added, so opening the same file
		// again leaves one logging listener rather than one per open.
		closing.removeListeners(input.getName());
		closing.addListener(input.getName(), new EditorClosingListener() {
			@Override
			public void editorClosing() {
				Logger.getLogger(ExampleActionBarAdvisor.class.getName()).info("Closing " + input.getName());
			}
		});
		// Inputs compare by absolute path, so this input equals that of an editor already showing
		// the same file.
		return page.openEditor(input, TextEditor.ID);
	}

	/**
	 * The folder the file chooser starts in; it is created with a sample file the first time.
	 */
	public static File getFilesFolder() throws IOException {
		// The folder and the sample file sit in the user's profile folder, under files.
		File folder = new File(GeneralUtils.getProfilePath(), "files");
		File sample = new File(folder, "sample.txt");
		// Creation depends only on the sample file being missing, so a deleted sample is written
		// again on the next call, and an existing sample is left as it is.
		if (!sample.exists()) {
			folder.mkdirs();
			Files.writeString(sample.toPath(), "A sample file. Edit it, then save with Ctrl+S.\n");
		}
		return folder;
	}

	private static void X_chooseAndOpen(IWorkbenchWindow window) {
		try {
			JFileChooser chooser = new JFileChooser(getFilesFolder());
			// A cancelled or closed dialog opens nothing.
			if (chooser.showOpenDialog(window.getFrame()) == JFileChooser.APPROVE_OPTION) {
				openFile(window.getActivePage(), chooser.getSelectedFile());
			}
		} catch (IOException e) {
			// Only getFilesFolder throws here, when it fails to create the folder or write the
			// sample.
			GeneralUtils.handleException("Unable to create the sample file", e, window.getFrame());
		}
	}
}
