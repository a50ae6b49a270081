package com.ixretia.tools.ct.struct;

import com.ixretia.tools.ct.sdm.client.struct.Annotation;

import org.ixretia.uddi.InvalidParameterException;

/**
 * Extended Annotation class with additional field for storing ExtensionURI to which
 * the particular Annotation belongs. This extended Annotation is added to the non-extended
 * Annotation and preserves additional data from CT.
 */
public class AnnotationExt extends Annotation implements WithExtensionURI {

    private static final long serialVersionUID = -7559940915908075622L;

    protected String extensionURI;
    protected boolean readOnly;

    public AnnotationExt(Annotation annotation, String extensionURI, boolean readOnly) throws InvalidParameterException {
        // Only name and value are copied from the source annotation; the new object does not keep
        // a reference to it.
        super(annotation.getName(), annotation.getValue());
        this.extensionURI = extensionURI;
        this.readOnly = readOnly;
    }

    public AnnotationExt(Annotation annotation, String extensionURI) throws InvalidParameterException {
        // An annotation built without the flag is editable, since readOnly defaults to false.
        this(annotation, extensionURI, false);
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

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
