package com.ixretia.tools.ct.struct;

import com.ixretia.tools.ct.registryconf.client.struct.Entity;

import org.ixretia.uddi.InvalidParameterException;

/**
 * The mapping of one artifact type to one UDDI registry, given by the registry's href ("*" for
 * every registry): the registry configuration entity with the extension that defines it.
 */
public class ArtifactRegistryMapping extends EntityExt {
    private static final long serialVersionUID = -4263301826719432867L;

    /**
     * Set only by the constructor and never changed afterwards, so a mapping keeps its registry
     * href for its whole life.
     */
    protected String href;

    /**
     * entity must be non-null; its fields are copied as in EntityExt.
     */
    public ArtifactRegistryMapping(Entity entity, String href, String extensionURI) throws InvalidParameterException {
        super(entity, extensionURI);
        this.href = href;
    }

    public String getHref() {
        return href;
    }
}
