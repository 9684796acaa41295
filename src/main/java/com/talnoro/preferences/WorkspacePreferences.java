/*
 * Singleton created on the first getInstance call, which loads the file into memory once. Reads
 * are answered from memory, and each write stores the whole set back to the file. Both accessors
 * lock the instance, so a write and its save never interleave with another read or write.
 */
package com.talnoro.preferences;

import com.talnoro.utils.GeneralUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The user's workspace preferences, kept in workspace.prefs (a Properties file) in the profile
 * folder. Each change is written straight away, so it survives a restart.
 */
public final class WorkspacePreferences {

	private static WorkspacePreferences s_instance;

	private final File m_file;
	private final Properties m_values = new Properties();

	private WorkspacePreferences(File file) {
		m_file = file;
		// A missing file just means empty preferences. A read failure is logged and the instance
		// is still created.
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				m_values.load(in);
			} catch (IOException e) {
				Logger.getLogger(WorkspacePreferences.class.getName()).log(Level.WARNING, "Could not read " + file, e);
			}
		}
	}

	public static synchronized WorkspacePreferences getInstance() {
		if (s_instance == null) {
			s_instance = new WorkspacePreferences(new File(GeneralUtils.getProfilePath(), "workspace.prefs"));
		}
		return s_instance;
	}

	public synchronized String getPreference(String key, String defaultValue) {
		return m_values.getProperty(key, defaultValue);
	}

	public synchronized void setPreference(String key, String value) {
		m_values.setProperty(key, value);
		// Creates the profile folder on first save, ignoring the result. If it fails, the write
		// throws an IOException that is only logged, so the value stays in memory but is not on
		// disk.
		m_file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(m_file)) {
			m_values.store(out, null);
		} catch (IOException e) {
			Logger.getLogger(WorkspacePreferences.class.getName()).log(Level.WARNING, "Could not write " + m_file, e);
		}
	}
}
