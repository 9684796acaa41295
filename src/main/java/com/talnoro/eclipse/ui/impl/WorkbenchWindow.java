/*
 * Implements a Swing-backed workbench window that listens to its own frame's AWT window events,
 * forwards them to registered window listeners, and drives a window advisor through opening and
 * closing. getFrame builds the frame, page, window configurer and advisor once, on first call, and
 * open calls it first so the later steps can read those fields. Closing runs a chain of vetoes:
 * exit prompt, saving dirty editors, pre-close listeners, then page close. Only after all of these
 * pass does it tear down the frame and tell the workbench to exit, or to relaunch with a rebuilt
 * command line stored in a system property.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.eclipse.nls.GHMessages;
import com.talnoro.eclipse.ui.IPerspectiveListener;
import com.talnoro.eclipse.ui.ISelectionService;
import com.talnoro.eclipse.ui.IWindowListener;
import com.talnoro.eclipse.ui.IWorkbench;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.eclipse.ui.IWorkbenchWindow;
import com.talnoro.eclipse.ui.application.ActionBarAdvisor;
import com.talnoro.eclipse.ui.application.IWorkbenchWindowConfigurer;
import com.talnoro.eclipse.ui.application.WorkbenchWindowAdvisor;
import com.talnoro.eclipse.ui.utils.PerspectiveSwitcher;
import com.talnoro.eclipse.ui.utils.SaveResourceHandler;
import com.talnoro.interactiveguides.GuideSystemTagRegistry;
import com.talnoro.lang.Provider;
import com.talnoro.preferences.WorkspacePreferences;
import com.talnoro.utils.genericGUI.DialogUtils;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.eclipse.equinox.app.IApplication;

/**
 * Serves as its own frame's AWT listener: getFrame registers this instance, and X_doClose removes
 * it before disposing the frame.
 */
public class WorkbenchWindow extends WindowAdapter implements
		IWorkbenchWindow {

	private static final String PROP_VM = "eclipse.vm"; //$NON-NLS-1$
	private static final String PROP_VMARGS = "eclipse.vmargs"; //$NON-NLS-1$
	private static final String PROP_COMMANDS = "eclipse.commands"; //$NON-NLS-1$
	private static final String CMD_VMARGS = "-vmargs"; //$NON-NLS-1$
	private static final String NEW_LINE = "\n"; //$NON-NLS-1$
	private static final String PROP_EXIT_DATA = "eclipse.exitdata"; //$NON-NLS-1$
	private static final String ORIG_ARGS = "ghtester.original.arguments"; //$NON-NLS-1$

	private final Workbench m_workbench;

	/**
	 * Null until getFrame first runs, as are m_windowConfigurer, m_frame and m_workbenchPage.
	 */
	private WorkbenchWindowAdvisor m_workbenchWindowAdvisor;
	private IWorkbenchWindowConfigurer m_windowConfigurer;

	private ActionBarAdvisor m_actionBarAdvisor;

	/**
	 * Also acts as the guard that makes getFrame's setup happen only once.
	 */
	private WorkbenchFrame m_frame;
	private IWorkbenchPage m_workbenchPage;

	private final WindowEventManager m_windowEventManager = new WindowEventManager();

	private final String m_initialPerspective;

	private final PerspectiveEventManager m_perspectiveEventManager = new PerspectiveEventManager();

	public WorkbenchWindow(Workbench workbench, String initialPerspective) {
		m_workbench = workbench;
		m_initialPerspective = initialPerspective;

		// The provider reads m_workbenchPage only when asked, so registering before the page
		// exists is fine; until then it yields null.
		this.registerActiveEditorGuideTag();
	}
	
	@Override
	public ISelectionService getSelectionService() {
		// The page doubles as the selection service, so this is null before getFrame has run.
		return m_workbenchPage;
	}

	public PerspectiveEventManager getPerspectiveEventManager() {
		return this.m_perspectiveEventManager;
	}
	
	@Override
	public void addPerspectiveListener(IPerspectiveListener listener) {
		this.m_perspectiveEventManager.addPerspectiveListener(listener);
	}
	
	@Override
	public void removePerspectiveListener(IPerspectiveListener listener) {
		this.m_perspectiveEventManager.removePerspectiveListener(listener);
	}

	public WorkbenchFrame getWorkbenchFrame(){
		return m_frame;
	}
	
	// ---------------------- BEGIN - JFrame Window Listener interface ---------------------------

	@Override
	public void windowActivated(WindowEvent e) {
		getWindowEventManager().fireWindowActivated(this);
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
		getWindowEventManager().fireWindowDeactivated(this);
	}

	@Override
	public void windowOpened(WindowEvent e) {
		getWindowEventManager().fireWindowOpened(this);
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// getFrame sets DO_NOTHING_ON_CLOSE, so the title-bar close button only acts through this
		// call, and any veto in the close chain keeps the window open.
		close();
	}

	// ---------------------- END - JFrame Window Listener interface ---------------------------

	public void addWindowListener(IWindowListener listener) {
		getWindowEventManager().addWindowListener(listener);
	}

	public void removeWindowListener(IWindowListener listener) {
		getWindowEventManager().removeWindowListener(listener);
	}

	public void open() {
		// Must come first: it creates the advisor, configurer, page and frame that every following
		// step reads from fields.
		final JFrame frame = getFrame();

		Logger.getLogger("com.talnoro.stats").log(Level.INFO, "Posting preWindowOpen"); //$NON-NLS-1$ //$NON-NLS-2$
		getWorkbenchWindowAdvisor().preWindowOpen();
		Logger.getLogger("com.talnoro.stats").log(Level.INFO, "creating ActionBarAdvisor..."); //$NON-NLS-1$ //$NON-NLS-2$
		// Reads the field directly, which is only non-null because getFrame above created the
		// advisor.
		m_actionBarAdvisor = m_workbenchWindowAdvisor.createActionBarAdvisor(m_windowConfigurer.getActionBarConfigurer());

		Logger.getLogger("com.talnoro.stats").log(Level.INFO, "Filling ActionBarAdvisor..."); //$NON-NLS-1$ //$NON-NLS-2$
		m_actionBarAdvisor.fillActionBars();

		Logger.getLogger("com.talnoro.stats").log(Level.INFO, "Switching Perspective..."); //$NON-NLS-1$ //$NON-NLS-2$
		// The perspective is switched after the action bars are filled but before they are placed
		// into the frame and the frame is shown.
		PerspectiveSwitcher.doSwitch(m_workbenchPage, m_initialPerspective);

		Logger.getLogger("com.talnoro.stats").log(Level.INFO, "Populating ActionBars"); //$NON-NLS-1$ //$NON-NLS-2$
		m_frame.populateActionBars(m_windowConfigurer.getActionBarConfigurer());

		Logger.getLogger("com.talnoro.stats").log(Level.INFO, "Setting Window visible"); //$NON-NLS-1$ //$NON-NLS-2$
		frame.setVisible(true);

		Logger.getLogger("com.talnoro.stats").log(Level.INFO, "Posting postWindowOpen"); //$NON-NLS-1$ //$NON-NLS-2$
		getWorkbenchWindowAdvisor().postWindowOpen();
	}

	@Override
	public void close() {
		if(X_doClose()) {
			m_workbench.fireOnExitEvent(IApplication.EXIT_OK);
		}
	}
	
	@Override
	public void restart(String restartArguments) {
		// A vetoed close leaves everything unchanged, and no exit data is set.
		if(X_doClose()) {
			String restartCmd = buildCommandLine(restartArguments);
			// With EXIT_RELAUNCH, the Equinox launcher takes this property as the
			// newline-separated command line for the relaunch.
			System.setProperty(PROP_EXIT_DATA, restartCmd);
			m_workbench.fireOnExitEvent(IApplication.EXIT_RELAUNCH);
		}
	}

	private boolean X_doClose() {
		if (!X_shouldClose()) {
			return false;
		}
		// Detaching first keeps the dispose below from sending window events back into this
		// listener while teardown is in progress.
		getFrame().removeWindowListener(this);
		getWindowEventManager().fireWindowDeactivated(this);

		getWorkbenchFrame().getActionBarsManager().close();
		
		// Disposal runs after the action bars are closed; the frame subclass from getFrame
		// swallows a NullPointerException here, so the closed event and postWindowClose still run.
		getFrame().dispose();

		getWindowEventManager().fireWindowClosed(this);

		getWorkbenchWindowAdvisor().postWindowClose();

		return true;
	}

	/**
	 * determine if the window is allowed to close
	 * @return true if allowed to fire an OnExitEvent
	 */
	private boolean X_shouldClose() {
		// Checks stop at the first refusal, so cancelling the exit prompt never shows the save
		// prompt. Pre-close listeners are asked only after editors are handled, and may already
		// have been notified when the page then refuses to close.
		if (!X_getUserConfirmationOnExit()) {
			return false;
		}
		if (!this.promptForAndSaveEditors()) {
			return false;
		}
		if (!getWindowEventManager().firePreWindowClosed(this)) {
			return false;
		}
		if (!m_workbenchPage.close()){
			return false;
		}
		return true;
	}

	/**
	 * @return true if the user has selected to save any dirty editors, or there
	 *         were no dirty editors. False if the request to close should
	 *         be cancelled.
	 */
	private boolean promptForAndSaveEditors() {
		SaveResourceHandler handler = new SaveResourceHandler(this);
		return handler.promptForAndSaveDirtyEditors();
	}

	private boolean X_getUserConfirmationOnExit() {
		// Starts true, so when prompting is switched off the window closes without asking.
		boolean doClose = true;

		// The preference is a string defaulting to "true"; any other stored value skips the
		// dialog.
		if(WorkspacePreferences.getInstance().getPreference("Workspace.promptOnExit", "true").equals("true")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			final JPanel message = new JPanel(new BorderLayout());
			final JLabel label = new JLabel(GHMessages.WorkbenchWindow_wantToExitWorkspace);
			final JCheckBox doNotPromptCheckBox = new JCheckBox(GHMessages.WorkbenchWindow_notShowThisAgain);
			message.add(label, BorderLayout.NORTH);
			message.add(Box.createVerticalStrut(7), BorderLayout.CENTER);
			message.add(doNotPromptCheckBox, BorderLayout.SOUTH);

			final JOptionPane pane = new JOptionPane(message, JOptionPane.WARNING_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
			final JDialog dialog = pane.createDialog(GeneralGUIUtils.getWindowForParent(null),GHMessages.WorkbenchWindow_exitRIT);
			dialog.setMinimumSize(new Dimension(450, 100));
			DialogUtils.addMnemonics(dialog);
			dialog.setVisible(true);
			dialog.dispose();

			final Object val = pane.getValue();
			// Only the Cancel button vetoes; dismissing the dialog without a button leaves a value
			// other than CANCEL_OPTION and counts as confirming the exit.
			if (val != null && val instanceof Integer && ((Integer)val).intValue() == JOptionPane.CANCEL_OPTION){
				doClose = false;
			}

			// The do-not-prompt choice is saved only on a confirmed exit; ticking it and then
			// cancelling keeps the prompt enabled.
			if (doClose && doNotPromptCheckBox.isSelected()){
				WorkspacePreferences.getInstance().setPreference("Workspace.promptOnExit", "false"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}

		return doClose;
	}

	
	public IWorkbench getWorkbench() {
		return m_workbench;
	}

	public JFrame getFrame() {
		// The order matters. The frame is assigned before the configurer is requested, because a
		// WorkbenchWindowConfigurer reads getWorkbenchFrame() in its constructor. The advisor is
		// built last, from that configurer.
		if (m_frame == null) {
			Logger.getLogger("com.talnoro.stats").log(Level.INFO, "Constructing WorkbenchFrame"); //$NON-NLS-1$ //$NON-NLS-2$
			m_frame = new WorkbenchFrame(this){
				@Override
				public void dispose() {
					try {
						super.dispose();
					} catch (NullPointerException ex){
						//do nothing
					}
				}
			};

			Logger.getLogger("com.talnoro.stats").log(Level.INFO, "Constructing WorkbenchPage"); //$NON-NLS-1$ //$NON-NLS-2$
			m_workbenchPage = new WorkbenchPage(
					m_workbench.getWorkbenchAdvisor().getDefaultPageInput(),this);

			m_windowConfigurer = m_workbench.getWorkbenchConfigurer().getWindowConfigurer(this);

			Logger.getLogger("com.talnoro.stats").log(Level.INFO, "Creating WorkbenchWindowAdvisor"); //$NON-NLS-1$ //$NON-NLS-2$
			m_workbenchWindowAdvisor = m_workbench.getWorkbenchAdvisor().createWorkbenchWindowAdvisor(m_windowConfigurer);

			// Hands close handling to windowClosing, so the frame is never hidden or disposed
			// behind the veto chain.
			m_frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			m_frame.addWindowListener(this);

			getWorkbenchWindowAdvisor().postWindowCreate();
		}
		return m_frame;
	}

	public IWorkbenchPage getActivePage() {
		return m_workbenchPage;
	}

	protected WindowEventManager getWindowEventManager() {
		return m_windowEventManager;
	}

	protected WorkbenchWindowAdvisor getWorkbenchWindowAdvisor() {
		return m_workbenchWindowAdvisor;
	}
	
	// leaves out commands that were part of the original arguments
	private String buildCommandLine(String restartArguments){
		// Output order is VM, VM args, launcher commands not among the original arguments, restart
		// arguments, then "-vmargs" and the VM args again. Example: vm "/jvm", vmargs "-Xmx1g\n",
		// commands "-os\nlinux\n-data\nws", original "-data\nws" and restart "-clean" give
		// "/jvm\n-Xmx1g\n-os\nlinux\n-clean\n-vmargs\n-Xmx1g\n".
		final StringBuilder result = new StringBuilder(512);
		
		String property = System.getProperty(PROP_VM);
		if (property != null) {
			result.append(property);
			result.append(NEW_LINE);
		}
		
		String vmargs = System.getProperty(PROP_VMARGS);
		if (vmargs != null) {
			// No separator is added here, so a newline between the VM args and the next entry
			// comes only from the property value itself.
			result.append(vmargs);
		}
		
		
		final String originalArgs = System.getProperty(ORIG_ARGS);
		String[] originalArgsArray = new String[]{};
		// A missing or empty property leaves the list empty, so no launcher command is filtered
		// out.
		if (!(originalArgs==null || originalArgs.isEmpty())){
			originalArgsArray = originalArgs.split("\\n"); //$NON-NLS-1$
		}
		final List<String> originalArgsList = Arrays.asList(originalArgsArray);
		
		property = System.getProperty(PROP_COMMANDS);
		if(property != null) {
			// Append the remaining commands, skipping the original arguments
			String[] cmds = property.split("\\n"); //$NON-NLS-1$
			for (String cmd : cmds) {
				// The match is on whole lines, so a command equal to any original argument is
				// dropped wherever it appears.
				if (!originalArgsList.contains(cmd)){
					result.append(cmd);
					result.append(NEW_LINE);
				}
			}
		}
		
		if (restartArguments != null){
			result.append(restartArguments);
			result.append(NEW_LINE);
		}

		if(vmargs != null) {
			result.append(CMD_VMARGS);
			result.append(NEW_LINE);
			result.append(vmargs);
		}

		return result.toString();
	}
	
	private void registerActiveEditorGuideTag(){

		final String GUIDE_SYSTEM_TAG = "_ghtester.activeEditor.resourceId"; //$NON-NLS-1$
		
		// Supplies the active editor's part name, or null when there is no page yet or no active
		// editor, since both cases throw a NullPointerException that is caught below.
		GuideSystemTagRegistry.register(GUIDE_SYSTEM_TAG, new Provider<String>() {

			@Override
			public String get() {
				try {
					return m_workbenchPage.getActiveEditorReference().getPartName();
				} catch (NullPointerException ex){
					Logger.getLogger(getClass().getName()).log(Level.FINE, "No editors are open"); //$NON-NLS-1$
					return null;
				}
			}
		});
	}
}
