/*
 * Defines key-based existence checks and byte streams for reading and writing workbench data.
 */
package com.talnoro.eclipse.ui.application;

import com.talnoro.utils.GeneralUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface IWorkbenchPersistanceManager {
    /**
     * A directory named layouts under the profile path from GeneralUtils, fixed when the interface
     * is initialized.
     */
    final static File DEFAULT_ROOT_DIRECTORY = new File(GeneralUtils.getProfilePath(), "layouts");
    
    boolean dataExists(String key);
    
    OutputStream getOutputStream(String key) throws IOException;
    InputStream getInputStream(String key) throws IOException;
}
