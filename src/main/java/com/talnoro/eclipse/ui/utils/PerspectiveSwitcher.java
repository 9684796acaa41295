package com.talnoro.eclipse.ui.utils;

import com.talnoro.eclipse.nls.GHMessages;
import com.talnoro.eclipse.permission.PerspectiveTranslator;
import com.talnoro.eclipse.permission.PerspectiveTranslatorRegistry;
import com.talnoro.eclipse.ui.IPerspectiveDescriptor;
import com.talnoro.eclipse.ui.IViewReference;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.eclipse.ui.PlatformUI;
import com.talnoro.permission.api.PermissionCategory;
import com.talnoro.permission.api.PermissionExecution;
import com.talnoro.preferences.WorkspacePreferences;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This rather ill-named class helps to determine when the perspective should be switched. Of course,
 * the perspective is <b>requested</b> to be switched. It only switches when the requested perspective
 * differs from the current one.
 */
public final class PerspectiveSwitcher {

	private static final String	PERMISSION_MSG = GHMessages.PerspectiveSwitcher_notHavePermissionGoIntoPerspective;
	
	/**
	 * Set just before each permitted switch. Null until the first switch, or when no view was
	 * active at that point.
	 */
	private static String s_lastActiveViewId = null;

	private PerspectiveSwitcher() {}

	public static final String PERSPECTIVE_DEACTIVATED = "perspective_deactivated";
	
	/**
	 * Returns true only if the id differs from the current perspective, the perspective is found
	 * and the permission routine returns true. A null id always returns false.
	 */
	public static boolean doSwitch(IWorkbenchPage page, String perspectiveId) {
		if(X_differentPerspectives(page, perspectiveId)) {
			return X_doSwitch(page, perspectiveId);
		}
		return false;
	}

	/**
	 * This method checks various nuances when switching perspective.
	 *
	 * 	1. Whether the perspective is different than current.
	 * 	2. Whether the user is currently allowed to view this perspective.
	 * 	3. Whether the user should be asked, and if so, prompt the user if it is desired to switch perspective.
	 * @param perspectiveId
	 */
	public static boolean doSwitchUserConfirm(IWorkbenchPage page, String perspectiveId, String actionName, String message) {
		// The difference check runs first, so no confirmation dialog appears when the page is
		// already in that perspective.
		if( X_differentPerspectives(page, perspectiveId) && X_userConfirmed(perspectiveId, actionName, message) ) {
			return X_doSwitch(page, perspectiveId);
		}
		return false;
	}

	public static String getLastActiveViewId() {
		return s_lastActiveViewId;
	}


	//PRIVATE METHODS BELOW-------------------------------------------------------------------------------------------
	private static boolean X_differentPerspectives(IWorkbenchPage page, String newPerspectiveId) {

		if(newPerspectiveId == null) {
			return false;
		}
		// A page with no current perspective counts as different, so any non-null id is switched
		// to.
		if(page.getPerspective() == null) {
			return true;
		}
		if (page.getPerspective().getId().equals(newPerspectiveId)) {
			return false;
		}

		return true;
	}

	/* Here, we create a Routine which is designed to operate within the permissions framework.
	 * Basically all we want to do is switch to the Perspective after having ensured that the user
	 * has permissions to do so. If permission is allowed, then we set the active perspective
	 * and return true so that flag can be checked by the caller.
	 */
	private static PermissionExecution.Routine<Boolean> X_createRoutine(final IWorkbenchPage page, final String perspectiveId) {
		return new PermissionExecution.Routine<Boolean>() {
			@Override
			public Boolean run() {

				IPerspectiveDescriptor newPerspective = page.getWorkbenchWindow().getWorkbench()
						.getPerspectiveRegistry().findPerspectiveWithId(perspectiveId);
				if(newPerspective != null) {
					// Captured before setPerspective so it records the view that was active in the
					// perspective being left.
					X_setLastActiveViewId(page);
					page.setPerspective(newPerspective);
					return true;
				}
				else {
					return false;
				}
			}
		};
	}

	private static boolean X_doSwitch(final IWorkbenchPage page, String perspectiveId) {

		PermissionExecution.Routine<Boolean> run = X_createRoutine(page, perspectiveId);		
		
		PerspectiveTranslator translator = PerspectiveTranslatorRegistry.getInstance().getTranslatorForPerspectiveId(perspectiveId);
		
		/* See explanation for the null arguments at the usage of the method .setErrorDialogConfiguration(...) below
		 */
		PermissionExecution<Boolean> pe = new PermissionExecution<Boolean>(
			PermissionCategory.VIEW,
			translator.getPermissionTypeId(),
			run
		);
		
		pe.setErrorDialogConfiguration(
			/* THIS TELLS US THAT WE DON'T WANT TO USE A PARENT FOR THE ERROR DIALOG.
			 */
			null,
			PERMISSION_MSG
		);

		Boolean execute = pe.execute();
		
		// A null result from the permission execution is treated the same as no switch.
		if (execute != null) {
			return execute.booleanValue();
		}
		
		return false;
	}


	/**
	 * Prompt the user to see if they want to continue the action.
	 * If we're not allowed to ask the user, then ignore it and continue.
	 */
	private static boolean X_userConfirmed(String perspectiveId, String preferenceId, String msg) {
		// Stays true when the stored preference suppresses the dialog, so the switch goes ahead
		// without asking.
		boolean ret = true;

		String preferenceKey = X_getPreferenceKey(preferenceId, msg, perspectiveId);

		if ( X_preferencedToShowDialog(preferenceKey) ) {

			JCheckBox showAgainCheckBox = new JCheckBox(GHMessages.PerspectiveSwitcher_notShowThisAgain);
			JFrame parent = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getFrame();
			JComponent messagePanel = X_buildMessagePanel(showAgainCheckBox, msg);

			int confirm = JOptionPane.showConfirmDialog(
				parent,
				messagePanel,
				"Integration Tester",
				JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE
			);

			if ( confirm == JOptionPane.OK_OPTION ) {
				if( showAgainCheckBox.isSelected() ) {
					// Stored only on OK; cancelling with the box ticked keeps the prompt for next
					// time.
					WorkspacePreferences.getInstance().setPreference(preferenceKey, "NO");
				}
				ret = true;
			}
			else {
				ret = false;
			}
		}

		return ret;
	}

	private static String X_getPreferenceKey(String preferenceId, String msg, String perspectiveId) {
		// Null only when both values are null, so the dialog always shows and the choice can't be
		// remembered. Otherwise, "save" and "p1" give "save.p1", and a null action name gives
		// "null.p1".
		if( preferenceId == null && msg == null ) {
			return null;
		}
		return preferenceId + "." + perspectiveId;
	}

	private static boolean X_preferencedToShowDialog(final String preferenceKey) {

		if(preferenceKey != null) {
			// A missing preference reads as "YES"; any stored value other than "YES" suppresses
			// the dialog.
			return WorkspacePreferences.getInstance().getPreference(preferenceKey, "YES").equals("YES");
		}
		
		return true;
	}


	private static JComponent X_buildMessagePanel(JCheckBox showAgainCheckBox, String msg) {
		JPanel ret = new JPanel(new BorderLayout());
		JLabel messageLabel = new JLabel(msg);
		messageLabel.setMaximumSize(new Dimension(100, 500));
		ret.add(messageLabel, BorderLayout.NORTH);
		ret.add(Box.createVerticalStrut(7), BorderLayout.CENTER);
		ret.add(showAgainCheckBox, BorderLayout.SOUTH);
		return ret;
	}

	private static void X_setLastActiveViewId(IWorkbenchPage page) {
		IViewReference activeViewReference = page.getActiveViewReference();
		s_lastActiveViewId = activeViewReference != null ? activeViewReference.getId() : null;
	}
}
