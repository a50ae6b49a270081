package com.ixretia.tools.ct.struct.ui;

import com.ixretia.tools.ct.struct.WithId;

import org.ixretia.uddi.client.base.UDDIObject;

/**
 * A web UI component (webui.xml component): its name is its id, with the page, class and context
 * that make it up and the extension that defines it.
 */
public class Component extends UDDIObject implements WithId, Cloneable {

    protected String name;
    protected String page;
    protected String className;
    protected String context;
    protected ParameterArrayList parameterArrayList;
    protected String extensionUri;

    /**
     * parameterArrayList is null when the component has no parameters.
     */
    public Component(String name, String page, String className, String context,
            ParameterArrayList parameterArrayList, String extensionUri) {
        this.name = name;
        this.page = page;
        this.className = className;
        this.context = context;
        // Stored by reference, so later changes to the passed list show in this component.
        this.parameterArrayList = parameterArrayList;
        this.extensionUri = extensionUri;
    }

    /**
     * The id is the name, so duplicate checks and merges match components by name alone.
     */
    public String getId() {
        return name;
    }

    public String getName() {
        return name;
    }

    public String getPage() {
        return page;
    }

    public String getClassName() {
        return className;
    }

    public String getContext() {
        return context;
    }

    public ParameterArrayList getParameterArrayList() {
        return parameterArrayList;
    }

    public String getExtensionUri() {
        return extensionUri;
    }

    /**
     * Components with the same name are equal, so a model list holds one component per name.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Component)) return false;
        // Only the name is compared, so two components with null names are equal whatever their
        // page, class or context.
        return name != null ? name.equals(((Component) o).name) : ((Component) o).name == null;
    }
}
