/*
 * Finds perspective descriptors by ID, iterates over all of them, sets the default perspective and
 * reports whether a perspective shows the editor area.
 */
package com.talnoro.eclipse.ui;

import java.util.Iterator;

public interface IPerspectiveRegistry {

	boolean isShowEditorArea(String initialPerspectiveIdentifier);

	IPerspectiveDescriptor findPerspectiveWithId(String perspectiveId);

	Iterator<IPerspectiveDescriptor> getPerspectives();

	void setDefaultPerspective(String initialPerspectiveIdentifier);

}
