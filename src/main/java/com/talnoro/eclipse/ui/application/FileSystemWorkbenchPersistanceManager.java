/*
 * Stores and loads named data as files, where each key is a file name resolved against a root
 * directory. The root directory is chosen per key: the registered strategies are asked first, and
 * the default directory given to the constructor takes any key that none of them accepts. The read
 * and write streams create that directory when needed, so strategies can be registered at any time
 * before a key is used. Callers own the returned streams and close them.
 */
package com.talnoro.eclipse.ui.application;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

public class FileSystemWorkbenchPersistanceManager implements IWorkbenchPersistanceManager {
    
    /**
     * Fallback for keys that no registered strategy accepts; it accepts every key.
     */
    private final FileSystemRootDirectoryPersistenceStrategy m_defaultStrategy;
    /**
     * As a HashSet, a strategy that is already present by equals is kept only once. When several
     * strategies accept the same key, the one used depends on the set's iteration order, not on
     * the order of registration.
     */
    private final Set<FileSystemRootDirectoryPersistenceStrategy> m_registeredRootStrategys = new HashSet<FileSystemRootDirectoryPersistenceStrategy>();

    /**
     * Constructor.
     * Keys not handled by a registered strategy are stored in the default root directory.
     * @param defaultRootDirectory
     */
    public FileSystemWorkbenchPersistanceManager(File defaultRootDirectory) {
        m_defaultStrategy = new DefaultRootDirectoryStrategy(defaultRootDirectory);
    }
    
    public void registerRootDirectoryStrategy(FileSystemRootDirectoryPersistenceStrategy rootStrategy) {
        m_registeredRootStrategys.add(rootStrategy);
    }
    
    @Override
    public boolean dataExists(String key) {
        // File.length returns 0 for a missing file, so a missing file and an empty file both count
        // as no data.
        File settingsFile = new File(getRootDirectory(key), key);
        if (settingsFile.length()>0) {
            return true;
        }
        return false;
    }
    @Override
    public InputStream getInputStream(String key) throws IOException {
        ensureRootDirectoryExists(key);
        
        File settingsFile = new File(getRootDirectory(key), key);
        // A missing file is created empty so that it exists afterwards, and an empty stream is
        // returned instead of opening it.
        if (!settingsFile.exists()) {
            settingsFile.createNewFile();
            return new ByteArrayInputStream(new byte[0]);
        }
        
        return new BufferedInputStream(new FileInputStream(settingsFile));
    }
    
    /* (non-Javadoc)
     * @see com.talnoro.eclipse.ui.application.IWorkbenchPersistanceManager#getOutputStream(java.lang.String)
     */
    @Override
    public OutputStream getOutputStream(String key) throws IOException {
        ensureRootDirectoryExists(key);
        File settingsFile = new File(getRootDirectory(key), key);
        
        // FileOutputStream truncates an existing file, so each write replaces the stored data
        // rather than appending to it.
        return new BufferedOutputStream(new FileOutputStream(settingsFile));
    }

    /**
     * Method ensures that the root directory to store files in actually exists.
     */
    private void ensureRootDirectoryExists(String key) {
        if (!getRootDirectory(key).exists()) {
            // mkdirs also creates any missing parent directories.
            getRootDirectory(key).mkdirs();
        }
    }
    
    private File getRootDirectory(String key) {
        // Example: with a LayoutRootDirectoryStrategy registered, the key "main.iLayout" resolves
        // under its layouts folder, while "window.xml" falls through to the default directory.
        for (FileSystemRootDirectoryPersistenceStrategy rootStrategy : m_registeredRootStrategys) {
            if (rootStrategy.isRelevantKey(key)) {
                return rootStrategy.getRootDirectory(key);
            }
        }
        
        return m_defaultStrategy.getRootDirectory(key);
    }
    
    public static interface FileSystemRootDirectoryPersistenceStrategy {
        boolean isRelevantKey(String key);
        File getRootDirectory(String key);
    }
    
    private static class DefaultRootDirectoryStrategy implements FileSystemRootDirectoryPersistenceStrategy {
        private final File m_rootDirectory;
        
        public DefaultRootDirectoryStrategy(File rootDirectory) {
            m_rootDirectory = rootDirectory;
        }
        
        @Override
        public boolean isRelevantKey(String key) {
            return true;
        }
        
        @Override
        public File getRootDirectory(String key) {
            return m_rootDirectory;
        }
    }
}
