package com.ixretia.tools.extensions;

import java.io.File;
import java.util.Collections;
import java.util.Set;

/**
 * Must be extended in order to create classes handling transformations between target
 * policymgr data and Ixretia internal format.
 */
public class BasicPolicyMgrExtensionManager extends FileExtensionManagerImpl {
    /**
     * Only descriptors of this single type are handled; the set is immutable, so callers cannot
     * add types through getSupportedTypes.
     */
    private static final Set<String> SUPPORTED_TYPES = Collections.singleton("urn:policymgr");

    public BasicPolicyMgrExtensionManager(File extensionDirectory) throws ExtensionManagerException {
        super(extensionDirectory);
    }

    public PolicyMgrExtensionDescriptor createExtension(String extensionURI, Version version, File baseDirectoryOrJARFile) throws ExtensionManagerException {
        // The cast holds because createExtensionDescriptor below always builds a
        // PolicyMgrExtensionDescriptorImpl; the superclass sees only the file name, so init must
        // receive the full File afterwards.
        PolicyMgrExtensionDescriptorImpl ext = (PolicyMgrExtensionDescriptorImpl) super.createExtension(extensionURI, version, baseDirectoryOrJARFile.getName());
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
        return new PolicyMgrExtensionDescriptorImpl(this);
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
        return new PolicyMgrExtensionDescriptorImpl(id, version, this);
    }

    public Set<String> getSupportedTypes() {
        return SUPPORTED_TYPES;
    }
}
