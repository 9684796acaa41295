/*
 * Save and dirty-state contract; PROP_DIRTY is the property ID that EditorPartListener reacts to.
 */
package com.talnoro.eclipse.ui;

public interface ISaveablePart {
    int PROP_DIRTY = 0x101;

    int PROP_INPUT = 0x102;

    boolean doSave();

    boolean isDirty();

    @Deprecated
    void setDirty(boolean isDirty);
}
