/*
 * Pairs a UDDI v3 taxonomy with its DOM metadata element, its file name and its extension URI. The
 * display name is read from the metadata when possible and otherwise taken from the tModel name.
 */
package com.ixretia.tools.ct.struct;

import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.util.XPathHelper;

import org.ixretia.uddi.client.taxonomy.v3.struct.Taxonomy;
import org.w3c.dom.Element;

/**
 * JAVABEAN. tModel with created extensions metadata document and a name.
 * Name is values of name of loaded document or default taxon name from V3 taxonomy.
 *  
 */
public class TaxonomyExt implements Cloneable, WithExtensionURI {

    protected String extensionURI;
    private String taxonomyFileName;
    protected Taxonomy taxonomy;
    protected Element metadata;
    /**
     * Not set by the constructor, so it stays null until setDocName is called.
     */
    private String documentName;

    public TaxonomyExt(Taxonomy taxonomy, Element metadata, String taxonomyFileName, String extensionURI) {
        this.taxonomy = taxonomy;
        this.metadata = metadata;
        this.taxonomyFileName = taxonomyFileName;
        this.extensionURI = extensionURI;
    }
    
    public String getExtensionURI() {
        return extensionURI;
    }

    public String getTaxonomyFileName() {
        return taxonomyFileName;
    }

    public void setTaxonomyFileName(String taxonomyFileName) {
        this.taxonomyFileName = taxonomyFileName;
    }
    
    public Taxonomy getTaxonomy() {
        return taxonomy;
    }

    public String getName() {
            try {
                // If the metadata lookup throws CTException, the tModel's name value is used
                // instead; a null taxonomy or tModel at that point would throw.
                return XPathHelper.getTaxonomyName(metadata);
            } catch (CTException e) {
                return taxonomy.getTModel().getName().getValue();
            }
    }

    public String getTModelKey() {
        return taxonomy.getTModel().getTModelKey();
    }

    public Element getMetadata() {
        return metadata;
    }

    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies field references, so the clone shares the same Taxonomy and metadata
        // Element as the original.
        return super.clone();
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocName(String documentName) {
        this.documentName = documentName;
    }

}
