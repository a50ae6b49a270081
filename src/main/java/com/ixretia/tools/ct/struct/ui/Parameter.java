package com.ixretia.tools.ct.struct.ui;

import org.ixretia.uddi.client.base.UDDIObject;

/**
 * A name/value parameter of a web UI component or task (webui.xml paramName/paramValue).
 */
public class Parameter extends UDDIObject implements Cloneable {

    protected String name;
    protected String value;

    /**
     * Neither name nor value is checked, so either may be null.
     */
    public Parameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
