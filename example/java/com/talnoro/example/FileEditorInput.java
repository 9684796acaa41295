package com.talnoro.example;

import com.talnoro.eclipse.ui.IEditorInput;

import java.io.File;

/**
 * A file to edit; its name is the file's absolute path, so two inputs for one file are equal.
 */
public class FileEditorInput implements IEditorInput {

	private final File m_file;

	public FileEditorInput(File file) {
		m_file = file.getAbsoluteFile();
	}

	public File getFile() {
		return m_file;
	}

	@Override
	public String getName() {
		return m_file.getPath();
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof FileEditorInput && m_file.equals(((FileEditorInput) other).m_file);
	}

	@Override
	public int hashCode() {
		return m_file.hashCode();
	}
}
