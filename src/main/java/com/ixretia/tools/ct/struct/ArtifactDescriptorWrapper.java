package com.ixretia.tools.ct.struct;

import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.sdm.client.struct.Element;
import com.ixretia.tools.ct.sdm.client.struct.PropertyArrayList;
import com.ixretia.tools.ct.util.BundleManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.StringArrayList;

/**
 * Wrapper class for ArtifactDescriptor. It provides additional data such as
 * property descriptors, property groups, registry mappings and parent / child
 * relations of the artifact.
 */
public class ArtifactDescriptorWrapper implements Cloneable, WithUri, WithExtensionURI {

    /** Artifact descriptor to wrap. */
    private ArtifactDescriptorExt artifactDescriptorExt;

    /** List of property descriptors to wrap. */
    private List propertyDescriptors;

    /** List of property groups to wrap. */
    private List propertyGroups;

    /** Specifies URI of a parent; in fact the object is child of this parent. */
    private String parentUri;

    /** Specifies childs of this parent. */
    private StringArrayList childsUris;

    /** Specifies parent local name. */
    private String parentLocalName;

    /** Specifies childs local names. */
    private StringArrayList childsLocalNames;

    /** List of mappings for an artifact. */
    private List artifactRegistryMappingArrayList;

    /** Specifies in which extension is this artifact mapped. */
    private String mappedInExtensionURI;

    /** Specifies local name stored separately in order to reflect changes. */
    private String localName;

    /** Specifies the extension in order to reflect changes. */
    private String extensionURI;

    /** Specifies old local name. */
    private String oldLocalName;

    /**
     * Create wrapper instance
     *
     * @param artifactDescriptorExt artifact descriptor
     */
    public ArtifactDescriptorWrapper(ArtifactDescriptorExt artifactDescriptorExt) {
        // The collections stay null until first use; the getters turn null into empty arrays.
        this.artifactDescriptorExt = artifactDescriptorExt;
    }

    /**
     * Return list of artifact property descriptors.
     */
    public PropertyDescriptorWrapper[] getPropertyDescriptors() {
        if (propertyDescriptors == null) {
            return new PropertyDescriptorWrapper[0];
        }
        return (PropertyDescriptorWrapper[]) propertyDescriptors.toArray(new PropertyDescriptorWrapper[propertyDescriptors.size()]);
    }

    /**
     * Set property descriptors.
     */
    public void setPropertyDescriptors(PropertyDescriptorWrapper[] propertyDescriptorWrappers) {
        // Always replaces the list, so passing null leaves an empty list rather than null.
        propertyDescriptors = new ArrayList();
        if (propertyDescriptorWrappers != null) {
            for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
                propertyDescriptors.add(propertyDescriptorWrappers[i]);
            }
        }
    }

    /**
     * Add property descriptor to list.
     *
     * @param propertyDescriptor property descriptor
     */
    public void addPropertyDescriptor(PropertyDescriptorWrapper propertyDescriptor) {
        if (propertyDescriptors == null) {
            propertyDescriptors = new ArrayList();
        }
        propertyDescriptors.add(propertyDescriptor);
    }

    /**
     * Remove property descriptor from list.
     *
     * @param propertyUri uri of the property to remove
     */
    public void removePropertyDescriptor(String propertyUri) {
        // Removes every descriptor whose URI matches, not only the first; a null URI does nothing.
        if (propertyDescriptors != null && propertyUri != null) {
            Iterator i = propertyDescriptors.iterator();
            while (i.hasNext()) {
                PropertyDescriptorWrapper descriptorWrapper = (PropertyDescriptorWrapper) i.next();
                if (propertyUri.equals(descriptorWrapper.getPropertyDescriptorExt().getUri())) {
                    i.remove();
                }
            }
        }
    }

    /**
     * Return list of artifact property groups.
     */
    public PropertyGroupWrapper[] getPropertyGroups() {
        if (propertyGroups == null) {
            return new PropertyGroupWrapper[0];
        }
        return (PropertyGroupWrapper[]) propertyGroups.toArray(new PropertyGroupWrapper[propertyGroups.size()]);
    }

    /**
     * Set property groups.
     */
    public void setPropertyGroups(PropertyGroupWrapper[] propertyGroupWrappers) {
        propertyGroups = new ArrayList();
        if (propertyGroupWrappers != null) {
            for (int i = 0; i < propertyGroupWrappers.length; i++) {
                propertyGroups.add(propertyGroupWrappers[i]);
            }
        }
    }

    /**
     * Add property group to list.
     *
     * @param propertyGroup property group
     */
    public void addPropertyGroup(PropertyGroupWrapper propertyGroup) {
        if (propertyGroups == null) {
            propertyGroups = new ArrayList();
        }
        propertyGroups.add(propertyGroup);
    }

    /**
     * Remove property group from list.
     *
     * @param groupUri uri of the property group to remove
     */
    public void removePropertyGroup(String groupUri) {
        // Removes every group whose URI matches; a null URI does nothing.
        if (propertyGroups != null && groupUri != null) {
            Iterator i = propertyGroups.iterator();
            while (i.hasNext()) {
                PropertyGroupWrapper groupWrapper = (PropertyGroupWrapper) i.next();
                if (groupUri.equals(groupWrapper.getPropertyGroupExt().getUri())) {
                    i.remove();
                }
            }
        }
    }

    /**
     * Return wrapped artifact descriptor.
     */
    public ArtifactDescriptorExt getArtifactDescriptorExt() {
        return artifactDescriptorExt;
    }

    /**
     * Set wrapped artifact descriptor.
     */
    public void setArtifactDescriptorExt(ArtifactDescriptorExt artifactDescriptorExt) {
        this.artifactDescriptorExt = artifactDescriptorExt;
    }

    /**
     * Return list of registry mappings.
     */
    public List getArtifactRegistryMappingArrayList() {
        // Returns the list itself, not a copy, and it may be null until a mapping is set or added.
        return artifactRegistryMappingArrayList;
    }

    /**
     * Sets list of registry mappings
     */
    public void setArtifactRegistryMappingArrayList(List artifactRegistryMappingArrayList) {
        this.artifactRegistryMappingArrayList = artifactRegistryMappingArrayList;
    }

    /**
     * Adds artifact registry mapping
     */
    public void addArtifactRegistryMapping(ArtifactRegistryMapping artifactRegistryMapping) {
        if (artifactRegistryMappingArrayList == null) {
            artifactRegistryMappingArrayList = new ArrayList();
        }
        artifactRegistryMappingArrayList.add(artifactRegistryMapping);
    }

    /**
     * Override CLONE in order to provide deep clone of the whole structure.
     */
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies the string fields and the parent references; the code below replaces
        // each mutable collection so the clone can be changed without touching the original.
        ArtifactDescriptorWrapper theClone = (ArtifactDescriptorWrapper) super.clone();
        if (artifactDescriptorExt != null) {
            theClone.artifactDescriptorExt = (ArtifactDescriptorExt) artifactDescriptorExt.clone();
        }
        if (propertyDescriptors != null) {
            theClone.propertyDescriptors = new ArrayList(propertyDescriptors.size());
            for (int i = 0; i < propertyDescriptors.size(); i++) {
                PropertyDescriptorWrapper propertyDescriptorWrapper = (PropertyDescriptorWrapper) propertyDescriptors.get(i);
                theClone.propertyDescriptors.add(propertyDescriptorWrapper.clone());
            }
        }
        if (propertyGroups != null) {
            theClone.propertyGroups = new ArrayList(propertyGroups.size());
            for (int i = 0; i < propertyGroups.size(); i++) {
                PropertyGroupWrapper propertyGroupWrapper = (PropertyGroupWrapper) propertyGroups.get(i);
                theClone.propertyGroups.add(propertyGroupWrapper.clone());
            }
        }
        if (artifactRegistryMappingArrayList != null) {
            theClone.artifactRegistryMappingArrayList = new ArrayList(artifactRegistryMappingArrayList.size());
            for (int i = 0; i < artifactRegistryMappingArrayList.size(); i++) {
                ArtifactRegistryMapping artifactRegistryMapping = (ArtifactRegistryMapping) artifactRegistryMappingArrayList.get(i);
                // addArtifactRegistryMapping appends to the clone's own new list, which was
                // created just above, so the original list is not touched.
                theClone.addArtifactRegistryMapping((ArtifactRegistryMapping) artifactRegistryMapping.clone());
            }
        }

        if (childsLocalNames != null) {
            theClone.childsLocalNames = (StringArrayList) childsLocalNames.clone();
        }

        if (childsUris != null) {
            theClone.childsUris = (StringArrayList) childsUris.clone();
        }

        return theClone;
    }

    /**
     * Return parent uri.
     */
    public String getParentUri() {
        return parentUri;
    }

    /**
     * Set parent uri.
     *
     * @param parentUri parent uri
     */
    public void setParentUri(String parentUri) {
        this.parentUri = parentUri;
    }

    /**
     * Return child uris.
     */
    public String[] getChildUris() {
        if (childsUris != null) {
            return childsUris.toArray();
        }
        return new String[0];
    }

    /**
     * Set child uris.
     */
    public void setChildUris(String[] childUris) {
        // Reuses the existing list and refills it through fromArray instead of allocating a new
        // one.
        if (childsUris == null) {
            childsUris = new StringArrayList();
        }
        childsUris.fromArray(childUris);
    }

    /**
     * Add child uri.
     */
    public void addChildUri(String childUri) {
        if (childsUris == null) {
            childsUris = new StringArrayList();
        }
        // Duplicates are ignored, so each child URI appears at most once.
        if (!childsUris.contains(childUri)) {
            childsUris.add(childUri);
        }
    }

    /**
     * remove child uri.
     */
    public void removeChildUri(String childUri) {
        if (childsUris != null) {
            childsUris.remove(childUri);
        }
    }

    /**
     * Return parent local name.
     */
    public String getParentLocalName() {
        return parentLocalName;
    }

    /**
     * Set parent local name.
     */
    public void setParentLocalName(String parentLocalName) {
        this.parentLocalName = parentLocalName;
    }

    /**
     * Return child local names.
     */
    public String[] getChildLocalNames() {
        if (childsLocalNames != null) {
            return childsLocalNames.toArray();
        }
        return new String[0];
    }

    /**
     * Set child local names.
     */
    public void setChildLocalNames(String[] childLocalNames) {
        if (childsLocalNames == null) {
            childsLocalNames = new StringArrayList();
        }
        childsLocalNames.fromArray(childLocalNames);
    }

    /**
     * Add child local name.
     */
    public void addChildLocalName(String childLocalName) {
        if (childsLocalNames == null) {
            childsLocalNames = new StringArrayList();
        }
        // Duplicates are ignored, so each child local name appears at most once.
        if (!childsLocalNames.contains(childLocalName)) {
            childsLocalNames.add(childLocalName);
        }
    }

    /**
     * remove child local name.
     */
    public void removeChildLocalName(String childLocalName) {
        if (childsLocalNames != null) {
            childsLocalNames.remove(childLocalName);
        }
    }

    /**
     * Return local name of the wrapped artifact descriptor element or the local
     * name in wrapper (if the element local name is not available).
     */
    public String getLocalName() {
        // The element's local name takes priority; the wrapper's own field is a fallback used when
        // there is no descriptor, no element, or a null name.
        String localName = null;
        if (artifactDescriptorExt != null) {
            Element element = artifactDescriptorExt.getElement();
            if (element != null) {
                localName = element.getLocalName();
            }
        }
        if (localName != null) {
            return localName;
        }
        return this.localName;
    }

    /**
     * Set local name both in wrapper and in wrapped artifact descriptor.
     */
    public void setLocalName(String localName) throws InvalidParameterException {
        // The wrapper field is stored first, so the name survives even when there is no element to
        // hold it.
        this.localName = localName;
        if (artifactDescriptorExt != null) {
            Element element = artifactDescriptorExt.getElement();
            if (element != null) {
                element.setLocalName(localName);
            }
        }
    }

    /**
     * Return extensionURI from artifact descriptor or from wrapper (if the
     * artifact descriptor extensionURI is not available)
     */
    public String getExtensionURI() {
        // The descriptor's value takes priority; the wrapper's field is used only when the
        // descriptor is missing or returns null.
        String extensionURI = null;
        if (artifactDescriptorExt != null) {
            extensionURI = artifactDescriptorExt.getExtensionURI();
        }
        if (extensionURI != null) {
            return extensionURI;
        }
        return this.extensionURI;
    }

    /**
     * Set extensionURI both in wrapper and in wrapped artifact descriptor.
     */
    public void setExtensionURI(String extensionURI) throws InvalidParameterException {
        this.extensionURI = extensionURI;
        if (artifactDescriptorExt != null) {
            artifactDescriptorExt.setExtensionURI(extensionURI);
        }
    }

    /**
     * Clean up artifact descriptors.
     */
    public void cleanup() throws InvalidParameterException {
        // The collections are set to empty rather than null, so later adds and gets work with no
        // null checks.
        setPropertyDescriptors(new PropertyDescriptorWrapper[0]);
        setPropertyGroups(new PropertyGroupWrapper[0]);
        setArtifactRegistryMappingArrayList(new ArrayList());
        // cleanup artifactDescriptor
        if (artifactDescriptorExt != null) {
            artifactDescriptorExt.setAnnotationArrayList(null);
            artifactDescriptorExt.setCollection(null);
            // Going through setDeprecatedExt also clears the plain deprecated field and the cached
            // wrapper.
            artifactDescriptorExt.setDeprecatedExt(null);
            artifactDescriptorExt.setDescription(null);
            artifactDescriptorExt.setExtendsArtifact(null);
            artifactDescriptorExt.setIsAbstract(null);
            artifactDescriptorExt.setLabel(null);
            artifactDescriptorExt.setMultiple(null);
            artifactDescriptorExt.setProperties(null);
            artifactDescriptorExt.setRenderer(null);
        }
    }

    /**
     * Returns null when no descriptor is wrapped.
     */
    public String getUri() {
        if (artifactDescriptorExt != null) {
            return artifactDescriptorExt.getUri();

        } else
            return null;
    }

    /* method checks if the artifact, any of its properties or any included
    property group is added from particular extension */
    public boolean isPropertyAdded(String extensionURI) {
        // artifact was added
        if (extensionURI.equals(artifactDescriptorExt.getExtensionURI())) {
            return true;
        }

        PropertiesExt properties = (PropertiesExt) artifactDescriptorExt.getProperties();
        if (properties != null) {
            PropertyArrayList propertyArrayList = properties.getPropertyArrayList();
            if (propertyArrayList != null) {
                for (int i = 0; i < propertyArrayList.size(); i++) {
                    PropertyExt propertyExt = (PropertyExt) propertyArrayList.get(i);
                    if (extensionURI.equals(propertyExt.getExtensionURI())) {
                        return true;
                    }
                }
            }

            IncludePropertyGroupExtArrayList groupArrayList = properties.getIncludePropertyGroupExtArrayList();
            if (groupArrayList != null) {
                for (int i = 0; i < groupArrayList.size(); i++) {
                    IncludePropertyGroupExt groupExt = groupArrayList.get(i);
                    if (extensionURI.equals(groupExt.getExtensionURI())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reports true when the whole artifact comes from this extension; otherwise it reports whether
     * the label, the description or the multiple label differs from the bundle.
     */
    public boolean isTextChanged(ExtensionModel extensionModel, String extensionURI) throws CTException {
        // if added whole artifact, return true
        if (extensionURI.equals(artifactDescriptorExt.getExtensionURI())) {
            return true;
        }

        BundleManager bundleManager = extensionModel.getBundleManager();

        String key = BundleManager.createBundleKey(artifactDescriptorExt.getUri(), "label");
        String message = artifactDescriptorExt.getLabel();
        boolean result = bundleManager.isModifiedString(BundleManager.BUNDLE_NAME_SDM_CONFIG, key, message);

        key = BundleManager.createBundleKey(artifactDescriptorExt.getUri(), "description");
        message = artifactDescriptorExt.getDescription();
        // Short-circuit evaluation: once a change has been found, the remaining bundle lookups are
        // skipped.
        result = result || bundleManager.isModifiedString(BundleManager.BUNDLE_NAME_SDM_CONFIG, key, message);

        // The multiple label is compared only when a multiple value is present.
        if (artifactDescriptorExt.getMultiple() != null) {
            key = BundleManager.createBundleKey(artifactDescriptorExt.getUri(), "multiple");
            message = artifactDescriptorExt.getMultiple().getLabel();
            result = result || bundleManager.isModifiedString(BundleManager.BUNDLE_NAME_SDM_CONFIG, key, message);
        }

        return result;
    }

    public String getMappedInExtensionURI() {
        return mappedInExtensionURI;
    }

    public void setMappedInExtensionURI(String mappedInExtensionURI) {
        this.mappedInExtensionURI = mappedInExtensionURI;
    }

    public String getOldLocalName() {
        return oldLocalName;
    }

    public void setOldLocalName(String oldLocalName) {
        this.oldLocalName = oldLocalName;
    }


}
