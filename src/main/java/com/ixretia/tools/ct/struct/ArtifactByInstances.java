package com.ixretia.tools.ct.struct;

import java.util.ArrayList;

/**
 * Groups artifact wrappers into three buckets by whether instances exist, do not exist, or could
 * not be determined; one wrapper may be added to several buckets, and nothing checks for that.
 */
public class ArtifactByInstances {

    /**
     * The lists are created up front and never reassigned, so the getters never return null and
     * return an empty array when nothing was added.
     */
    private ArrayList artifactWithInstances = new ArrayList();
    private ArrayList artifactWithoutInstances = new ArrayList();
    private ArrayList unknownArtifacts = new ArrayList();

    /**
     * Add ArtifactDescriptorWrapper that has instances to list.
     *
     * @param artifactDescriptorWrapper artifact descriptor
     */
    public void addArtifactWithInstance(ArtifactDescriptorWrapper artifactDescriptorWrapper) {
        artifactWithInstances.add(artifactDescriptorWrapper);
    }

    /**
     * Add ArtifactDescriptorWrapper that has no instances to list.
     *
     * @param artifactDescriptorWrapper artifact descriptor
     */
    public void addArtifactWithoutInstance(ArtifactDescriptorWrapper artifactDescriptorWrapper) {
        artifactWithoutInstances.add(artifactDescriptorWrapper);
    }

    /**
     * Add ArtifactDescriptorWrapper that has not known instances (couldn't be determined)
     *
     * @param artifactDescriptorWrapper artifact descriptor
     */
    public void addUnknownArtifact(ArtifactDescriptorWrapper artifactDescriptorWrapper) {
        unknownArtifacts.add(artifactDescriptorWrapper);
    }

    /**
     * Return ArtifactDescriptorWrapper that has instances.
     */
    public ArtifactDescriptorWrapper[] getArtifactWithInstances() {
        // Returns a new array on each call, so changing the array leaves the list unchanged,
        // although the wrappers inside are shared.
        return (ArtifactDescriptorWrapper[]) artifactWithInstances.toArray(new ArtifactDescriptorWrapper[artifactWithInstances.size()]);
    }

    /**
     * Sets ArtifactDescriptorWrapper that has instances.
     *
     * @param artifactWithInstances array of artifact wrappers with instances
     */
    public void setArtifactWithInstances(ArtifactDescriptorWrapper[] artifactWithInstances) {
        // Replaces the earlier contents instead of appending to them; a null array throws
        // NullPointerException after the list has already been cleared.
        this.artifactWithInstances.clear();
        for (int i = 0; i < artifactWithInstances.length; i++) {
            ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactWithInstances[i];
            this.artifactWithInstances.add(artifactDescriptorWrapper);
        }
    }

    /**
     * Return ArtifactDescriptorWrapper that has no instances.
     */
    public ArtifactDescriptorWrapper[] getArtifactWithoutInstances() {
        return (ArtifactDescriptorWrapper[]) artifactWithoutInstances.toArray(new ArtifactDescriptorWrapper[artifactWithoutInstances.size()]);
    }

    /**
     * Sets ArtifactDescriptorWrapper that has no instances.
     *
     * @param artifactWithoutInstances array of artifact wrappers without instances
     */
    public void setArtifactWithoutInstances(ArtifactDescriptorWrapper[] artifactWithoutInstances) {
        // Same replace behaviour as setArtifactWithInstances: a null argument leaves this bucket
        // empty and then throws.
        this.artifactWithoutInstances.clear();
        for (int i = 0; i < artifactWithoutInstances.length; i++) {
            ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactWithoutInstances[i];
            this.artifactWithoutInstances.add(artifactDescriptorWrapper);
        }
    }

    /**
     * Return ArtifactDescriptorWrapper that has not known instances (couldn't be determined)
     */
    public ArtifactDescriptorWrapper[] getUnknownArtifacts() {
        return (ArtifactDescriptorWrapper[]) unknownArtifacts.toArray(new ArtifactDescriptorWrapper[unknownArtifacts.size()]);
    }

    /**
     * Sets ArtifactDescriptorWrapper that has not known instances (couldn't be determined)
     *
     * @param unknownArtifacts array of unknown artifact wrappers
     */
    public void setUnknownArtifacts(ArtifactDescriptorWrapper[] unknownArtifacts) {
        // Same replace behaviour: a null argument empties the unknown bucket before the
        // NullPointerException is thrown.
        this.unknownArtifacts.clear();
        for (int i = 0; i < unknownArtifacts.length; i++) {
            ArtifactDescriptorWrapper artifactDescriptorWrapper = unknownArtifacts[i];
            this.unknownArtifacts.add(artifactDescriptorWrapper);
        }
    }
}
