/*
 * Adaptable editor input that supplies a display name, as passed to IEditorPart.init.
 */
package com.talnoro.eclipse.ui;

import org.eclipse.core.runtime.IAdaptable;

public interface IEditorInput extends IAdaptable {
	String getName();
}
