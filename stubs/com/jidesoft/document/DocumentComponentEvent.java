// Stand-in for the JIDE document pane (commercial, not served): plain Swing, written from this project's callers.
package com.jidesoft.document;

import java.util.EventObject;

public class DocumentComponentEvent extends EventObject {

	public DocumentComponentEvent(DocumentComponent document) {
		super(document);
	}

	public DocumentComponent getDocumentComponent() {
		return (DocumentComponent) getSource();
	}
}
