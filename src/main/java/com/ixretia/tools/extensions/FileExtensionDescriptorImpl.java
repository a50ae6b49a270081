/*
 * A descriptor stored in a directory or JAR that holds EXTENSION-INF/extension.xml.
 * setSourceAndLoad reads an existing one, while init points a new descriptor at a directory
 * without reading it. baseDirectory and jarFile record which forms exist on disk. unpack, pack and
 * deleteBaseDirectory move between the forms, and saveModified can write only into a directory.
 */
package com.ixretia.tools.extensions;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.apache.commons.configuration.ConfigurationException;

public class FileExtensionDescriptorImpl
        extends ExtensionDescriptorImpl
        implements FileExtensionDescriptor {

    protected static final String EXTENSION_INF = "EXTENSION-INF/";
    public static final String EXTENSION_DESCRIPTOR = EXTENSION_INF + "extension.xml";

    //Name of containing file
    private String fileName;
    //Basedir or null if JAR
    private File baseDirectory;
    //JAR descriptor or null if not JAR
    private File jarFile;

    /**
     * Example: a JAR at /ext/a.jar gives "jar:file:/ext/a.jar!/EXTENSION-INF/extension.xml", the
     * descriptor entry inside the archive.
     */
    private static URL getExtensionDescriptorURL(File JAR) throws ExtensionManagerException {
        try {
            URL extensionJAR = JAR.toURL();
            return new URL("jar:" + extensionJAR.toExternalForm() + "!/" + EXTENSION_DESCRIPTOR);
        } catch (MalformedURLException e) {
            throw new ExtensionManagerException(e);
        }
    }

    /**
     * Used for a new descriptor: it sets the output file but does not load anything, and does not
     * require the directory to exist yet.
     */
    protected void init(File baseDirectoryOrJAR) {
        fileName = baseDirectoryOrJAR.getName();
        baseDirectory = baseDirectoryOrJAR;
        jarFile = null;
        File descriptor = new File(baseDirectory, EXTENSION_DESCRIPTOR);
        setRootElementName("extension");
        setFile(descriptor);
        sourceInfo = descriptor.toString();
    }

    public FileExtensionDescriptorImpl(ExtensionManagerImpl manager) {
        super(manager);
    }

    public FileExtensionDescriptorImpl(String id, Version version, ExtensionManagerImpl manager) {
        super(id, version, manager);
    }

    /**
     * Any path that is not a directory, including a missing one, takes the JAR branch. On that
     * branch baseDirectory keeps its previous value.
     */
    public void setSourceAndLoad(File baseDirectoryOrJAR)
            throws ExtensionManagerException {

        fileName = baseDirectoryOrJAR.getName();

        if (baseDirectoryOrJAR.isDirectory()) {
            baseDirectory = baseDirectoryOrJAR;

            try {
                File descriptorFile = new File(baseDirectoryOrJAR, EXTENSION_DESCRIPTOR);
                sourceInfo = descriptorFile.toString();
                setURL(descriptorFile.toURL());
            } catch (MalformedURLException e) {
                throw new ExtensionManagerException(e);
            }
        } else {
            jarFile = baseDirectoryOrJAR;
            sourceInfo = jarFile.getName();
            setURL(getExtensionDescriptorURL(baseDirectoryOrJAR));
        }

        try {
            // A load failure is rethrown with the directory or JAR in the message.
            load();
        } catch (ConfigurationException e) {
            throw new ExtensionManagerException("errorLoadingEDFrom",
                    baseDirectoryOrJAR, e);
        }
    }

    public String getExtensionFileName() {
        return fileName;
    }

    public void setExtensionFileName(String name) {
        fileName = name;
    }

    public File getBaseDirectory() {
        return baseDirectory;
    }

    public File getJarFile() {
        return jarFile;
    }

    /**
     * Example: target "work" and fileName "a.jar" unpack into the directory work/a.jar. jarFile
     * stays set, so afterwards both forms exist.
     */
    public void unpack(File target) throws ExtensionManagerException {
        if (jarFile == null) {
            throw new IllegalArgumentException(
                    ExtensionManagerBundle.getString("errorCannotUnpack", getURI())
            );
        }

        // Set before unpacking, so baseDirectory already points at the target if unpackJAR throws.
        baseDirectory = new File(target, fileName);
        FileUtil.unpackJAR(jarFile, baseDirectory);
    }

    /**
     * The JAR is named after fileName. A descriptor loaded from directory "myext" therefore
     * produces a JAR named "myext" unless setExtensionFileName changed the name.
     */
    public void pack(File targetDirectory, boolean removeSource, List<String> excludePatterns)
            throws ExtensionManagerException {
        if (baseDirectory == null) {
            throw new IllegalArgumentException(
                    ExtensionManagerBundle.getString("errorCannotPack", getURI())
            );
        }

        jarFile = new File(targetDirectory, fileName);
        FileUtil.packJAR(baseDirectory, jarFile, excludePatterns);

        if (removeSource) {
            deleteBaseDirectory();
        }
    }

    /**
     * Clears baseDirectory only after a successful delete; after that, saving a modified
     * descriptor fails.
     */
    public void deleteBaseDirectory() throws ExtensionManagerException {
        if (baseDirectory != null) {
            try {
                FileUtil.rmDir(baseDirectory);
            } catch (IOException e) {
                throw new ExtensionManagerException("errorDeleting",
                        baseDirectory, e);
            }

            baseDirectory = null;
        }
    }

    /**
     * Writing is redirected to the directory copy of extension.xml, because a loaded descriptor
     * was read through a URL. An unmodified descriptor skips the check and goes straight to the
     * superclass.
     */
    void saveModified() throws ExtensionManagerException {
        if (isModified()) {
            if (baseDirectory == null) {
                //Attempt to modify JAR
                //Not supported yet
                throw new ExtensionManagerException("errorCannotSaveToJAR",
                        getURI(), jarFile.toString());

            }

            setFile(new File(baseDirectory, EXTENSION_DESCRIPTOR));
        }

        super.saveModified();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString())
                .append(", jar=").append(jarFile)
                .append(", baseDirectory=").append(baseDirectory);

        return sb.toString();
    }
}
