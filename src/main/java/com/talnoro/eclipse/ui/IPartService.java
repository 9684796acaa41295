/*
 * Registers and unregisters IPartListener callbacks; EditorPartListener adds itself here when it
 * is constructed.
 */
package com.talnoro.eclipse.ui;

public interface IPartService {
	void addPartListener(IPartListener listener);

	void removePartListener(IPartListener listener);
}
