/*
 * Holds a boolean flag paired with an extension URI string, exposed through WithExtensionURI; both
 * values come from the constructor, can be replaced through setters, and are stored without
 * checks.
 */
package com.ixretia.tools.ct.struct.ui;

import com.ixretia.tools.ct.struct.WithExtensionURI;

public class BooleanExt implements WithExtensionURI {
    private boolean set;
    private String extensionURI;

    public BooleanExt(boolean set, String extensionURI) {
        this.set = set;
        this.extensionURI = extensionURI;
    }

    public boolean isSet() {
        return set;
    }

    public void setSet(boolean set) {
        this.set = set;
    }

    public String getExtensionURI() {
        return extensionURI;
    }

    public void setExtensionURI(String extensionURI) {
        this.extensionURI = extensionURI;
    }
}
