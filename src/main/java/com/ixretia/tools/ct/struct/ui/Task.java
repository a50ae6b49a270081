package com.ixretia.tools.ct.struct.ui;

import com.ixretia.tools.ct.struct.WithId;

import org.ixretia.uddi.client.base.UDDIObject;

/**
 * A web UI task (webui.xml task): its URI is its id; it names the component that shows it and
 * the extension that defines it.
 */
public class Task extends UDDIObject implements WithId, Cloneable {

    protected String uri;
    protected String component;
    protected String caption;
    protected String context;
    protected String style;
    protected boolean noTitle;
    protected String contentType;
    protected String userRole;
    protected ParameterArrayList parameterArrayList;
    protected String extensionUri;

    /**
     * parameterArrayList is null when the task has no parameters.
     */
    public Task(String uri, String component, String caption, String context, String style, boolean noTitle,
            String contentType, String userRole, ParameterArrayList parameterArrayList, String extensionUri) {
        this.uri = uri;
        // Holds a component name, not a Component, and nothing here checks that such a component
        // exists.
        this.component = component;
        this.caption = caption;
        this.context = context;
        this.style = style;
        this.noTitle = noTitle;
        this.contentType = contentType;
        this.userRole = userRole;
        // Stored by reference, so the task shares the list with whoever passed it in.
        this.parameterArrayList = parameterArrayList;
        this.extensionUri = extensionUri;
    }

    /**
     * The id is the URI, so duplicate checks and merges match tasks by URI alone.
     */
    public String getId() {
        return uri;
    }

    public String getUri() {
        return uri;
    }

    public String getComponent() {
        return component;
    }

    public String getCaption() {
        return caption;
    }

    public String getContext() {
        return context;
    }

    public String getStyle() {
        return style;
    }

    public boolean isNoTitle() {
        return noTitle;
    }

    public String getContentType() {
        return contentType;
    }

    public String getUserRole() {
        return userRole;
    }

    public ParameterArrayList getParameterArrayList() {
        return parameterArrayList;
    }

    public String getExtensionUri() {
        return extensionUri;
    }

    /**
     * Tasks with the same URI are equal, so a model list holds one task per URI.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Task)) return false;
        // Only the URI is compared, so two tasks with null URIs are equal whatever their caption,
        // role or parameters.
        return uri != null ? uri.equals(((Task) o).uri) : ((Task) o).uri == null;
    }
}
