package com.ixretia.tools.ct.struct;

import org.ixretia.uddi.InvalidParameterException;

/**
 * A property of an artifact as seen from that artifact or a descendant: the property with the
 * name of the artifact that holds it and, when it comes from a property group, the group's name.
 */
public class DerivedPropertyExt extends PropertyExt {
    private static final long serialVersionUID = 2761523853062476517L;

    protected String artifactName;
    protected String groupName;

    /**
     * groupName is null for a property held by the artifact itself.
     */
    public DerivedPropertyExt(PropertyExt property, String artifactName, String groupName) throws InvalidParameterException {
        // property must be non-null, as its extension URI and read-only flag are read here; the
        // derived property keeps both.
        super(property, property.getExtensionURI(), property.isReadOnly());
        this.artifactName = artifactName;
        this.groupName = groupName;
    }

    public String getArtifactName() {
        return artifactName;
    }

    public String getGroupName() {
        return groupName;
    }
}
