/*
 * Adds a replaceable extension URI to StringArrayList. Each constructor hands the element input to
 * a StringArrayList constructor, or copies it in with addAll, and records the given URI alongside.
 */
package com.ixretia.tools.ct.struct.ui;

import com.ixretia.tools.ct.struct.WithExtensionURI;

import org.ixretia.uddi.client.base.StringArrayList;

public class StringArrayListExt extends StringArrayList implements WithExtensionURI {

    private static final long serialVersionUID = -6763976590968283246L;
    private String extensionURI;

    public StringArrayListExt(String extensionURI) {
        super();
        this.extensionURI = extensionURI;
    }


    public StringArrayListExt(String[] stringArrayList, String extensionURI) {
        super(stringArrayList);
        this.extensionURI = extensionURI;
    }

    public StringArrayListExt(String string, String extensionURI) {
        super(string);
        this.extensionURI = extensionURI;
    }

    /**
     * Starts from an empty list, stores the URI, then appends the elements of orig through addAll.
     */
    public StringArrayListExt(StringArrayList orig, String extensionURI) {
        super();
        this.extensionURI = extensionURI;
        addAll(orig);
    }
    public String getExtensionURI() {
        return extensionURI;
    }

    public void setExtensionURI(String extensionURI) {
        this.extensionURI = extensionURI;
    }
}
