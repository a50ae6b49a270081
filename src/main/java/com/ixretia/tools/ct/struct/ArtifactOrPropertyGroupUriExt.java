package com.ixretia.tools.ct.struct;

import org.ixretia.uddi.client.base.UDDIObject;

/**
 * One artifact or property group URI of a relationship range, with the extension that added it.
 * Entries are index-aligned with the artifact or property group list of the Range they extend.
 */
public class ArtifactOrPropertyGroupUriExt extends UDDIObject implements WithUri, WithExtensionURI, Cloneable {
    protected String uri;
    protected String extensionURI;
    protected boolean readOnly;

    /**
     * There are no setters, so uri, extensionURI and readOnly keep their constructor values unless
     * a subclass writes the protected fields.
     */
    public ArtifactOrPropertyGroupUriExt(String uri, String extensionURI, boolean readOnly) {
        this.uri = uri;
        this.extensionURI = extensionURI;
        this.readOnly = readOnly;
    }

    /**
     * The new entry is editable.
     */
    public ArtifactOrPropertyGroupUriExt(String uri, String extensionURI) {
        this(uri, extensionURI, false);
    }

    public String getUri() {
        return uri;
    }

    public String getExtensionURI() {
        return extensionURI;
    }

    public boolean isReadOnly() {
        return readOnly;
    }
}
