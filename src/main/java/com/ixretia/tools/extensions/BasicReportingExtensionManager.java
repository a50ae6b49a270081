package com.ixretia.tools.extensions;

import java.io.File;
import java.util.Collections;
import java.util.Set;

/**
 * Must be extended in order to create classes handling transformations between target
 * Reporting engine data and Ixretia internal format.
 */
public class BasicReportingExtensionManager extends FileExtensionManagerImpl {
    /**
     * Only descriptors of this single type are handled; the set is immutable, so callers cannot
     * add types through getSupportedTypes.
     */
    private static final Set<String> SUPPORTED_TYPES = Collections.singleton("urn:reporting");

    public BasicReportingExtensionManager(File extensionDirectory) throws ExtensionManagerException {
        super(extensionDirectory);
    }

    public ReportingExtensionDescriptor createExtension(String extensionURI, Version version, File baseDirectoryOrJARFile) throws ExtensionManagerException {
        // The cast holds because createExtensionDescriptor below always builds a
        // ReportingExtensionDescriptorImpl; the superclass sees only the file name, so init must
        // receive the full File afterwards.
        ReportingExtensionDescriptorImpl ext = (ReportingExtensionDescriptorImpl) super.createExtension(extensionURI, version, baseDirectoryOrJARFile.getName());
        ext.init(baseDirectoryOrJARFile);
        return ext;
    }

    /**
     * Creates a new nonspecific ExtensionDescriptor.
     * Should be ExtensionDescriptorImpl subclass.
     *
     * @return A new specific descriptor.
     * @throws ExtensionManagerException
     */
    protected ExtensionDescriptor createExtensionDescriptor() throws ExtensionManagerException {
        return new ReportingExtensionDescriptorImpl(this);
    }

    /**
     * Creates a new nonspecific ExtensionDescriptor.
     * Should be ExtensionDescriptorImpl subclass.
     *
     * @param id      Extension URI.
     * @param version Extension version.
     * @return A new descriptor.
     * @throws ExtensionManagerException
     */
    protected ExtensionDescriptor createExtensionDescriptor(String id, Version version) throws ExtensionManagerException {
        return new ReportingExtensionDescriptorImpl(id, version, this);
    }

    public Set<String> getSupportedTypes() {
        return SUPPORTED_TYPES;
    }
}
