package com.talnoro.permission.api;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.JOptionPane;

/**
 * Runs a routine only when the permission is held. The permission type ids that are denied, in
 * every category, are read from the system property talnoro.permissions.denied (comma-separated);
 * none by default.
 */
public class PermissionExecution<T> {

	public static final String DENIED_PROPERTY = "talnoro.permissions.denied";

	public interface Routine<T> {
		T run();
	}

	private final String m_permissionTypeId;
	private final Routine<T> m_routine;
	private Component m_parent;
	private String m_message;

	public PermissionExecution(PermissionCategory category, String permissionTypeId, Routine<T> routine) {
		m_permissionTypeId = permissionTypeId;
		m_routine = routine;
	}

	public void setErrorDialogConfiguration(Component parent, String message) {
		m_parent = parent;
		m_message = message;
	}

	/**
	 * Returns what the routine returns, or null after showing the error message when the
	 * permission is denied.
	 */
	public T execute() {
		if (X_isDenied()) {
			JOptionPane.showMessageDialog(m_parent, m_message, "Permission denied", JOptionPane.ERROR_MESSAGE);
			return null;
		}
		return m_routine.run();
	}

	private boolean X_isDenied() {
		return Arrays.asList(System.getProperty(DENIED_PROPERTY, "").trim().split("\\s*,\\s*")).contains(m_permissionTypeId);
	}
}
