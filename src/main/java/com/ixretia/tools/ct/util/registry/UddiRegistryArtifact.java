package com.ixretia.tools.ct.util.registry;

/**
 * One UDDI registry known to the platform server, as its artifact descriptor describes it.
 */
public class UddiRegistryArtifact {

    /**
     * All three are set once in the constructor and never change; each may be null when the
     * descriptor lacked it.
     */
    private String href;
    private String name;
    private String taxonomyUrl;

    /**
     * @param href repository path of the registry artifact, the value registry mappings use as
     *        registryInstance href, e.g. "/serverArtifacts/uddi-local"
     * @param name display name of the registry
     * @param taxonomyUrl SOAP endpoint of the registry's taxonomy API
     */
    public UddiRegistryArtifact(String href, String name, String taxonomyUrl) {
        this.href = href;
        this.name = name;
        this.taxonomyUrl = taxonomyUrl;
    }

    public String getHref() {
        return href;
    }

    public String getName() {
        return name;
    }

    public String getTaxonomyUrl() {
        return taxonomyUrl;
    }
}
