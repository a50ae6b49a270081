/*
 * Copies a plain ArtifactDescriptor into a subclass that also records the extension URI it belongs
 * to and a read-only flag, which the two-argument constructor sets to false. The deprecation value
 * stays in the inherited deprecated field. getDeprecatedExt builds a DeprecatedExt wrapper on
 * first use and refreshes it from that field on every call. setDeprecatedExt writes back into the
 * field, and clone gives the copy its own wrapper.
 */
package com.ixretia.tools.ct.struct;

import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptor;

import org.ixretia.uddi.InvalidParameterException;

/**
 * Extended ArtifactDescriptor class with additional field for storing ExtensionURI to which
 * the particular ArtifactDescriptor belongs. This extended ArtifactDescriptor is added to the non-extended
 * ArtifactDescriptor and preserves additional data from CT.
 */
public class ArtifactDescriptorExt extends ArtifactDescriptor implements WithExtensionURI, WithUri {

    private static final long serialVersionUID = 6186324153949312612L;

    protected String extensionURI;
    protected boolean readOnly;

    public ArtifactDescriptorExt(ArtifactDescriptor artifactDescriptor, String extensionURI, boolean readOnly) throws InvalidParameterException {
        // Only the URI goes through the superclass constructor; every other value is copied
        // afterwards through setters.
        super(artifactDescriptor.getUri());
        setLabel(artifactDescriptor.getLabel());
        setDescription(artifactDescriptor.getDescription());
        setElement(artifactDescriptor.getElement());
        setProperties(artifactDescriptor.getProperties());
        // set optional
        setMultiple(artifactDescriptor.getMultiple());
        setCollection(artifactDescriptor.getCollection());
        setAnnotationArrayList(artifactDescriptor.getAnnotationArrayList());
        // copy renderer only if it is set
		String renderer = artifactDescriptor.getRenderer();
		// A null renderer is skipped, so setRenderer is never called with null from this
		// constructor.
		if (renderer != null) {
			setRenderer(renderer);
		}
        setDeprecated(artifactDescriptor.getDeprecated());
        setIsAbstract(artifactDescriptor.getIsAbstract());
        setExtendsArtifact(artifactDescriptor.getExtendsArtifact());

        this.extensionURI = extensionURI;
        this.readOnly = readOnly;
    }

    public ArtifactDescriptorExt(ArtifactDescriptor artifactDescriptor, String extensionURI) throws InvalidParameterException {
        this(artifactDescriptor, extensionURI, false);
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

    /**
     * Cache used to store extended deprecated.
     */
    protected DeprecatedExt deprecatedExt = null;

    public DeprecatedExt getDeprecatedExt() {
        // The wrapper captures extensionURI when it is first built, so a later setExtensionURI
        // call does not reach an already cached wrapper.
        if (deprecatedExt == null) {
            deprecatedExt = new DeprecatedExt(deprecated, extensionURI);
        }
        // Refreshing on each call keeps the cached wrapper in step with any setDeprecated call
        // made since it was created.
        deprecatedExt.setDeprecated(deprecated);
        return deprecatedExt;
    }

    public void setDeprecatedExt(DeprecatedExt deprecatedExt) {
        this.deprecatedExt = deprecatedExt;
        //refresh deprecated
        if (deprecatedExt != null) {
            // Passing null clears both the cache and deprecated, so the next getDeprecatedExt
            // builds a new wrapper holding null.
            deprecated = deprecatedExt.getDeprecated();
        } else {
            deprecated = null;
        }
    }

    public Object clone() throws CloneNotSupportedException {
        ArtifactDescriptorExt theClone = (ArtifactDescriptorExt) super.clone();
        // Gives the clone its own DeprecatedExt copy instead of whatever reference super.clone
        // left in the field.
        if (deprecatedExt != null) {
            theClone.deprecatedExt = (DeprecatedExt) deprecatedExt.clone();
        }
        return theClone;
    }

}
