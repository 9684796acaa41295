/*
 * Editor contract: it is initialized with a site and an input, is saveable through ISaveablePart,
 * and persists its state through Config.
 */
package com.talnoro.eclipse.ui;

import com.talnoro.config.Config;

public interface IEditorPart extends IWorkbenchPart, ISaveablePart {

    void init(IEditorSite site, IEditorInput page);

    IEditorInput getEditorInput();

    void saveState(Config newNode);

    void restoreState(Config viewState);
}
