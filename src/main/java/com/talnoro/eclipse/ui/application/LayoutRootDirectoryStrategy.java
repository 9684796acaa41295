/*
 * Sends every key ending in .iLayout to a layouts subdirectory of the given folder, and returns
 * null as the directory for any other key.
 */
package com.talnoro.eclipse.ui.application;

import java.io.File;

public class LayoutRootDirectoryStrategy implements FileSystemWorkbenchPersistanceManager.FileSystemRootDirectoryPersistenceStrategy {
    public static final String LAYOUT_SUFFIX = ".iLayout";
    private final File m_layoutRoot;

    public LayoutRootDirectoryStrategy(File layoutsRoot) {
        m_layoutRoot = new File(layoutsRoot, "layouts");
    }
    
    @Override
    public File getRootDirectory(String key) {
        if (isRelevantKey(key)) {
            return m_layoutRoot;
        }
        
        return null;
    }

    @Override
    public boolean isRelevantKey(String key) {
        // String.endsWith is case-sensitive, so a key ending in .ILAYOUT is not matched and goes
        // to the manager's default directory instead.
        if (key.endsWith(LAYOUT_SUFFIX)) {
            return true;
        }
        
        return false;
    }
}
