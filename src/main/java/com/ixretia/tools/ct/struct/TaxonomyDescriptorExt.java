/*
 * Extends an SDM taxonomy descriptor with an extension URI and a read-only flag. A new instance
 * copies only the URI and UDDI v2 key from the given descriptor.
 */
package com.ixretia.tools.ct.struct;

import com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptor;

import org.ixretia.uddi.InvalidParameterException;

/**
 * SDM client TaxonomyDescriptor extended by EsidoExtensionURI.
 *
 */
public class TaxonomyDescriptorExt extends TaxonomyDescriptor implements WithExtensionURI, WithUri {

    private static final long serialVersionUID = -6310592940208472531L;
    protected String extensionURI;
    protected boolean readOnly;

    public TaxonomyDescriptorExt(TaxonomyDescriptor taxonomyDescriptor,
                                 String extensionURI, boolean readOnly) throws InvalidParameterException {
        // Only these two values are copied, so any other state of the given descriptor is not
        // carried over.
        super(taxonomyDescriptor.getUri(), taxonomyDescriptor.getUddiV2Key());
        this.extensionURI = extensionURI;
        this.readOnly =readOnly;
    }

    public TaxonomyDescriptorExt(TaxonomyDescriptor taxonomyDescriptor,
                                 String extensionURI) throws InvalidParameterException {
        // When no flag is given, readOnly defaults to false.
        this(taxonomyDescriptor,extensionURI,false);
    }

    public String getExtensionURI() {
        return extensionURI;
    }

    public void setExtensionURI(String extensionURI) {
        this.extensionURI = extensionURI;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * This only stores the flag; nothing in this class stops changes when it is set.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

}
