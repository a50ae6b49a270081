/*
 * Abstract entry point for looking up UDDI registry artifacts of a platform, by href or by name or
 * all at once. getInstance always returns a RegistryArtifactCollectionImpl built without
 * credentials. refresh drops cached data so the next lookup fetches again.
 */
package com.ixretia.tools.ct.util.registry;

import com.ixretia.tools.ct.config.PlatformDescriptor;

public abstract class RegistryArtifactCollection {

    public static RegistryArtifactCollection getInstance(PlatformDescriptor platform) {
        return new RegistryArtifactCollectionImpl(platform);
    }

    public abstract void refresh();

    public abstract String[] getRegistryHrefs() throws UtilException;

    public abstract UddiRegistryArtifact[] getRegistries() throws UtilException;

    public abstract UddiRegistryArtifact getRegistry(String href) throws UtilException;

    public abstract UddiRegistryArtifact getRegistryByName(String name) throws UtilException;

}
