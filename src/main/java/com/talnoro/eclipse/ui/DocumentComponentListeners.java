/*
 * Contract for a holder of JIDE document component listeners that callers add, remove, and read
 * back as a list.
 */
package com.talnoro.eclipse.ui;

import com.jidesoft.document.DocumentComponentListener;

import java.util.List;

public interface DocumentComponentListeners {
	void addListener(DocumentComponentListener listener);

	void removeListener(DocumentComponentListener listener);

	List<DocumentComponentListener> getListeners();
}
