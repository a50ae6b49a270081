/*
 * Loads extensions from a single directory during construction. Each subdirectory or .jar file
 * becomes a FileExtensionDescriptorImpl, and it is kept only if its type is in getSupportedTypes.
 * Load problems and duplicate URI and version pairs are collected as warnings in errors instead of
 * being thrown, and then every kept descriptor is selected. It also adds file operations: creating
 * a directory-backed extension, removing an extension along with its files, and packing and
 * unpacking.
 */
package com.ixretia.tools.extensions;

import java.io.File;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class FileExtensionManagerImpl extends ExtensionManagerImpl
        implements FileExtensionManager {
    private static final Log LOG = LogFactory.getLog(FileExtensionManagerImpl.class);

    private StringBuffer errors = new StringBuffer();

    private File extensionDirectory;

    /**
     * extensionDirectory must be assigned before loadExtensions, which reads it. The subclass's
     * createExtensionDescriptor and getSupportedTypes are called from here, before any subclass
     * constructor body runs.
     */
    protected FileExtensionManagerImpl(File extensionDirectory)
            throws ExtensionManagerException {
        this.extensionDirectory = extensionDirectory;
        loadExtensions();
        select(allExtensions);
    }

    protected void loadExtensions() throws ExtensionManagerException {
        if (!(extensionDirectory.exists() && extensionDirectory.isDirectory())) {
            throw new ExtensionManagerException("errorExtDirNotFound", extensionDirectory.getAbsolutePath());
        }

        // File.listFiles gives no guaranteed order, so among duplicates, which copy wins and which
        // is warned about can vary.
        File[] extensionFiles = extensionDirectory.listFiles();

        for (File extensionFile : extensionFiles) {
            loadExtension(extensionFile);
        }
    }

    /**
     * Files that are neither directories nor .jar files, and descriptors of unsupported types, are
     * skipped without a warning. Any other exception becomes a warning, and the file is left out.
     */
    private void loadExtension(File file) {
        if (!file.isDirectory() && !isJAR(file)) {
            return;
        }

        try {
            FileExtensionDescriptorImpl ext =
                    (FileExtensionDescriptorImpl) createExtensionDescriptor();
            ext.setSourceAndLoad(file);
            String type = ext.getType();
            if (!getSupportedTypes().contains(type)) {
                return;
            }
            Object conflictingExt = allExtensionsByURI.put(ext);

            // A duplicate URI and version only produces a warning here. The duplicate is not
            // added to allExtensions, so the select() in the constructor does not see it.
            if (conflictingExt != null) {
                warn(ExtensionManagerBundle.getString(
                        "errorDuplicateExtURI",
                        ext.getURI(),
                        ext.getSourceInfo(),
                        ((FileExtensionDescriptorImpl) conflictingExt).getSourceInfo()));
                return;
            }

            allExtensions.add(ext);
        } catch (Exception e) {
            // The message lists the exception and then each cause on its own line, for example
            // "E1", then "causedBy E2".
            StringBuffer causes = new StringBuffer();
            causes.append(e.toString());
            for (Throwable t = e.getCause(); t != null; t = t.getCause()) {
                causes.append('\n')
                        .append(ExtensionManagerBundle.getString("causedBy"))
                        .append(' ')
                        .append(t.toString());
            }
            warn(causes.toString());
        }
    }

    /**
     * Each warning goes both into the text returned by getErrors and to the log.
     */
    private void warn(String msg) {
        errors.append(ExtensionManagerBundle.getString("warning"))
                .append(' ')
                .append(msg)
                .append('\n');
        LOG.warn(msg);
    }

    private static boolean isJAR(File file) {
        // The check ignores case, so "A.JAR" also counts as a JAR.
        return file.getName().toLowerCase().endsWith(".jar");
    }

    public void unpackExtension(FileExtensionDescriptor ext, File target) throws ExtensionManagerException {
        ((FileExtensionDescriptorImpl) ext).unpack(target);
    }

    public void packExtension(FileExtensionDescriptor ext, File targetDirectory, boolean removeUnpacked) throws ExtensionManagerException {
        packExtension(ext, targetDirectory, removeUnpacked, null);
    }

    public void packExtension(FileExtensionDescriptor ext, File targetDirectory, boolean removeUnpacked, List<String> excludePatterns) throws ExtensionManagerException {
        ((FileExtensionDescriptorImpl) ext).pack(targetDirectory, removeUnpacked, excludePatterns);
    }

    /**
     * An existing path with this name is refused if any loaded descriptor, selected or not, uses
     * that file name. Otherwise the code tries to delete it, which fails for a non-empty
     * directory.
     */
    public FileExtensionDescriptor createExtension(String extensionURI,
                                                   Version version,
                                                   String fileName) throws ExtensionManagerException {
        File extDirectory = new File(extensionDirectory, fileName);

        if (extDirectory.exists()) {
            for (FileExtensionDescriptorImpl ext : allExtensions) {
                if (fileName.equals(ext.getExtensionFileName())) {
                    throw new ExtensionManagerException(
                            "errorCreateFileExistsUnselected", extensionURI, extDirectory
                    );
                }
            }

            if (!extDirectory.delete()) {
                throw new ExtensionManagerException(
                        "errorCreateFileExists", extensionURI, extDirectory
                );
            }
        }

        // The leftover path is already deleted at this point, even if the superclass then rejects
        // the URI and version.
        FileExtensionDescriptorImpl ext =
                (FileExtensionDescriptorImpl) super.createExtension(extensionURI, version);
        ext.init(extDirectory);
        allExtensions.add(ext);
        return ext;
    }

    /**
     * The superclass runs first, so an unselected or unknown descriptor throws before any file is
     * touched. The descriptor stays in allExtensions.
     */
    public void removeExtension(ExtensionDescriptor ext)
            throws ExtensionManagerException {
        super.removeExtension(ext);

        File jar = ((FileExtensionDescriptorImpl) ext).getJarFile();

        // If the JAR cannot be deleted, the exception is thrown before the base directory is
        // deleted.
        if (jar != null && !jar.delete()) {
            throw new ExtensionManagerException(
                    "errorDeletingJAR", ext.getURI(), jar
            );
        }

        ((FileExtensionDescriptorImpl) ext).deleteBaseDirectory();
    }

    public void saveExtensionDescriptor(ExtensionDescriptor ext)
            throws ExtensionManagerException {
        ((FileExtensionDescriptorImpl) ext).saveModified();
    }

    /**
     * Returns the warnings collected so far, one per line, each beginning with the localized
     * warning label.
     */
    public String getErrors() {
        return errors.toString();
    }

}
