/*
 * Declares an empty WorkbenchPart class with no members.
 */
package com.talnoro.eclipse.ui.part;

public class WorkbenchPart {
}
