/*
 * Edits a file as plain text in a Swing text area. init must come first, because createPartControl
 * reads the file from the input that init stores, and that input must be a FileEditorInput. Any
 * edit after loading marks the editor dirty. doSave writes the text back and clears the flag, and
 * each real change of the flag is announced to property listeners. saveState and restoreState
 * carry the caret position between sessions.
 */
package com.talnoro.example;

import com.talnoro.config.Config;
import com.talnoro.eclipse.ui.IEditorInput;
import com.talnoro.eclipse.ui.IEditorPart;
import com.talnoro.eclipse.ui.IEditorSite;
import com.talnoro.eclipse.ui.IWorkbenchPartSite;
import com.talnoro.eclipse.ui.editors.EditorPartPropertyEventManager;
import com.talnoro.eclipse.ui.utils.IPropertyListener;
import com.talnoro.utils.GeneralUtils;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import java.awt.BorderLayout;
import java.awt.Image;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

/**
 * A plain text editor over a file: dirty once edited, written back by doSave. Its saved state is
 * the caret position.
 */
public class TextEditor implements IEditorPart {

	public static final String ID = "com.talnoro.example.textEditor";
	private static final String CARET = "caret";

	/**
	 * Holds the property listeners, and setDirty sends its dirty-state events through it.
	 */
	private final EditorPartPropertyEventManager m_propertyEvents = new EditorPartPropertyEventManager();
	private final JTextArea m_textArea = new JTextArea();
	private IEditorSite m_site;
	private FileEditorInput m_input;
	/**
	 * Starts false, is set by any edit after loading, and is cleared by a successful save.
	 */
	private boolean m_dirty;

	@Override
	public void init(IEditorSite site, IEditorInput input) {
		m_site = site;
		m_input = (FileEditorInput) input;
	}

	@Override
	public void createPartControl(JPanel panel) {
		try {
			// If reading fails, the error is reported and the area stays empty.
			m_textArea.setText(Files.readString(m_input.getFile().toPath()));
		} catch (IOException e) {
			GeneralUtils.handleException("Unable to read " + m_input.getName(), e, panel);
		}
		// Puts the caret at the start, since setText leaves it at the end of the loaded text.
		m_textArea.setCaretPosition(0);
		// The listener is added after the file is loaded, so loading does not mark the editor
		// dirty, and any later typing, deletion or paste does.
		m_textArea.getDocument().addUndoableEditListener(new UndoableEditListener() {
			@Override
			public void undoableEditHappened(UndoableEditEvent e) {
				setDirty(true);
			}
		});
		panel.setLayout(new BorderLayout());
		panel.add(new JScrollPane(m_textArea), BorderLayout.CENTER);
	}

	@Override
	public boolean doSave() {
		try {
			Files.writeString(m_input.getFile().toPath(), m_textArea.getText());
			// The flag is cleared only after the write succeeds. A failed save returns false and
			// leaves the editor dirty.
			setDirty(false);
			return true;
		} catch (IOException e) {
			GeneralUtils.handleException("Unable to save " + m_input.getName(), e, m_textArea);
			return false;
		}
	}

	@Override
	public boolean isDirty() {
		return m_dirty;
	}

	@Override
	@Deprecated
	public void setDirty(boolean dirty) {
		// Fires only when the flag really changes, so a run of edits sends one event until the
		// next save clears the flag.
		if (m_dirty != dirty) {
			m_dirty = dirty;
			m_propertyEvents.fireEditorDirtyStateChanged(this);
		}
	}

	@Override
	public void saveState(Config config) {
		// The caret offset is stored as a decimal string under the caret key.
		config.set(CARET, String.valueOf(m_textArea.getCaretPosition()));
	}

	@Override
	public void restoreState(Config config) {
		String caret = config.getString(CARET);
		if (caret != null) {
			// Clamped to the document length, so a saved caret of 500 in a file that is now 120
			// characters long goes to 120. With no saved value, the caret is left unchanged.
			m_textArea.setCaretPosition(Math.min(Integer.parseInt(caret), m_textArea.getDocument().getLength()));
		}
	}

	@Override
	public IEditorInput getEditorInput() {
		return m_input;
	}

	@Override
	public IWorkbenchPartSite getViewSite() {
		return m_site;
	}

	@Override
	public String getTitle() {
		// The title is the file name only, while the tooltip shows the full absolute path.
		return m_input.getFile().getName();
	}

	@Override
	public Image getTitleImage() {
		return GeneralGUIUtils.getIcon("com/talnoro/example/images/text.png").getImage();
	}

	@Override
	public String getTitleToolTip() {
		return m_input.getName();
	}

	@Override
	public JComponent getDefaultFocusComponent() {
		return m_textArea;
	}

	@Override
	public void addPropertyListener(IPropertyListener listener) {
		m_propertyEvents.addPropertyListener(listener);
	}

	@Override
	public void removePropertyListener(IPropertyListener listener) {
		m_propertyEvents.removePropertyListener(listener);
	}

	@Override
	public void dispose() {
		m_propertyEvents.removeAllPropertyListeners();
	}
}
