// Stand-in for the JIDE document pane (commercial, not served): plain Swing, written from this project's callers.
package com.jidesoft.document;

import java.util.EventListener;

/**
 * The document pane fires opened, closing, closed, activated and deactivated; documents never
 * float, dock or move here, so the other four are never called.
 */
public interface DocumentComponentListener extends EventListener {

	void documentComponentOpened(DocumentComponentEvent e);

	void documentComponentClosing(DocumentComponentEvent e);

	void documentComponentClosed(DocumentComponentEvent e);

	void documentComponentActivated(DocumentComponentEvent e);

	void documentComponentDeactivated(DocumentComponentEvent e);

	void documentComponentDocked(DocumentComponentEvent e);

	void documentComponentFloated(DocumentComponentEvent e);

	void documentComponentMoved(DocumentComponentEvent e);

	void documentComponentMoving(DocumentComponentEvent e);
}
