/*
 * Describes an editor by its id and creates new editor parts for it.
 */
package com.talnoro.eclipse.ui.editors;

import com.talnoro.eclipse.ui.IEditorPart;

public interface IEditorDescriptor {

    IEditorPart createEditor();
    
    String getId();
    
}
