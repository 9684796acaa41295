/*
 * Gives the full and short name of a savable item; save dialogs show the full name.
 */
package com.talnoro.eclipse.ui.utils;

public interface SaveableResource {
	String getFullName();

	String getShortName();
}
