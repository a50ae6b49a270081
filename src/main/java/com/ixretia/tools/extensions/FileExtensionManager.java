package com.ixretia.tools.extensions;

import java.io.File;
import java.util.List;

/**
 * Manages extensions stored as directories or JAR files in one extension directory.
 */
public interface FileExtensionManager extends ExtensionManager {

    /**
     * Unpack JAR
     *
     * @throws IllegalArgumentException if ext is not JAR (jar == null)
     */
    void unpackExtension(FileExtensionDescriptor ext, File targetDirectory)
            throws ExtensionManagerException;

    /**
     * Pack extension.
     *
     * @param removeUnpacked delete unpacked files in ext base directory
     * @param targetDirectory target directory
     * @throws IllegalArgumentException if ext base folder is <tt>null</tt>.
     */
    void packExtension(FileExtensionDescriptor ext, File targetDirectory,
                       boolean removeUnpacked) throws ExtensionManagerException;

    /**
     * Pack extension.
     *
     * @param removeUnpacked delete unpacked files in ext base directory
     * @param targetDirectory target directory
     * @param excludePatterns patterns of files path names to exclude from JAR
     *                        file archive
     * @throws IllegalArgumentException if ext base folder is <tt>null</tt>.
     */
    void packExtension(FileExtensionDescriptor ext, File targetDirectory,
                       boolean removeUnpacked, List<String> excludePatterns)
            throws ExtensionManagerException;

    /**
     * Create extension descriptor.
     *
     * @param baseDirectoryName Base directory name
     */
    FileExtensionDescriptor createExtension(String extensionURI, Version version,
                                            String baseDirectoryName)
            throws ExtensionManagerException;
}
