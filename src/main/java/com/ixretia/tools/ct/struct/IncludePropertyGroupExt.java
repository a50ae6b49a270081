package com.ixretia.tools.ct.struct;

import org.ixretia.uddi.client.base.UDDIObject;

/**
 * One property group included by an artifact's properties, with the extension that includes it.
 * Entries are index-aligned with the URI list of the Properties they extend.
 */
public class IncludePropertyGroupExt extends UDDIObject implements WithUri, WithExtensionURI, Cloneable {
    protected String uri;
    protected String extensionURI;
    protected boolean readOnly;

    /**
     * All three fields are set only by the constructors and the class has no setters, so an entry
     * keeps the URI it was built with.
     */
    public IncludePropertyGroupExt(String uri, String extensionURI, boolean readOnly) {
        this.uri = uri;
        this.extensionURI = extensionURI;
        this.readOnly = readOnly;
    }

    /**
     * The new entry is editable.
     */
    public IncludePropertyGroupExt(String uri, String extensionURI) {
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
