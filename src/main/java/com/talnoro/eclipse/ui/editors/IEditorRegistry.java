/*
 * Looks up an editor descriptor by its id.
 */
package com.talnoro.eclipse.ui.editors;

public interface IEditorRegistry {
    IEditorDescriptor find(String id);
}
