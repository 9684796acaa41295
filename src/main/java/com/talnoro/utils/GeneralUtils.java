package com.talnoro.utils;

import java.awt.Component;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public final class GeneralUtils {

	/**
	 * System property naming the profile folder; tests point it at a temporary folder.
	 */
	public static final String PROFILE_PATH_PROPERTY = "talnoro.profile.path";

	private GeneralUtils() {
	}

	/**
	 * The folder user settings and layouts are kept in: the system property
	 * {@value #PROFILE_PATH_PROPERTY}, else ".talnoro" under the user's home folder.
	 */
	public static String getProfilePath() {
		return System.getProperty(PROFILE_PATH_PROPERTY, new File(System.getProperty("user.home"), ".talnoro").getPath());
	}

	/**
	 * Logs the exception and shows the message with the exception's own message in an error dialog.
	 */
	public static void handleException(String message, Throwable exception, Component parent) {
		Logger.getLogger(GeneralUtils.class.getName()).log(Level.SEVERE, message, exception);
		String detail = exception == null || exception.getMessage() == null ? "" : "\n" + exception.getMessage();
		JOptionPane.showMessageDialog(parent, message + detail, "Error", JOptionPane.ERROR_MESSAGE);
	}
}
