/*
 * Contract for managing a set of extension descriptors: listing, selecting, creating, removing and
 * saving them, checking their dependencies, and ordering them by dependency. close() ends use of
 * the manager.
 */
package com.ixretia.tools.extensions;

import java.util.List;
import java.util.Set;

public interface ExtensionManager {

    int DEPENDENCY_UNKNOWN = -1;
    int DEPENDENCY_PARENT = 0;
    int DEPENDENCY_CHILD = 1;

    ExtensionDescriptor[] listAllExtensions() throws ExtensionManagerException;

    ExtensionDescriptor[] listDependentExtensions(ExtensionDescriptor extension) throws ExtensionManagerException;

    void select(List extensions) throws ExtensionManagerException;

    void saveExtensionDescriptor(ExtensionDescriptor extension) throws ExtensionManagerException;

    DependencyReport[] verifyDependencies() throws ExtensionManagerException;

    int getRelationType(ExtensionDescriptor e1, ExtensionDescriptor e2);

    /**
     * topologically sort extensions using its dependencies
     * @return sorted extensions
     */
    ExtensionDescriptor[] getSortedExtensions() throws ExtensionManagerException;

    /**
     * ExtensionDescriptorDAG takes the first entry of the result as the match and treats an empty
     * array as an unresolved dependency.
     */
    ExtensionDescriptor[] getExtension(String uri);

    ExtensionDescriptor createExtension(String extensionURI, Version version) throws ExtensionManagerException;

    void removeExtension(ExtensionDescriptor ext) throws ExtensionManagerException;

    void close() throws ExtensionManagerException;

    Set<String> getSupportedTypes();
}
