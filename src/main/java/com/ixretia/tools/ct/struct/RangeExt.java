/*
 * Holds an SDM range together with two parallel lists of extended URI entries, one for artifacts
 * and one for property groups, that must mirror the inherited plain URI string lists. The setters
 * and the add and remove methods change the plain list and the extended list together to keep them
 * in step. The constructor stores the extended lists without checking them, so any mismatch is
 * only caught when a getter runs the matching isConsistent check and throws.
 */
package com.ixretia.tools.ct.struct;

import com.ixretia.tools.ct.sdm.client.struct.Range;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.StringArrayList;

/**
 * SDM range.
 *
 */
public class RangeExt extends Range {

    private static final long serialVersionUID = 5907228763742231912L;

    /**
     * Expected to hold, position by position, entries whose getUri() equals the strings in the
     * inherited artifactArrayList.
     */
    protected ArtifactOrPropertyGroupUriExtArrayList artifactUriExtArrayList;
    /**
     * Same pairing as above, against the inherited propertyGroupArrayList.
     */
    protected ArtifactOrPropertyGroupUriExtArrayList propertyGroupUriExtArrayList;

    public RangeExt(Range range, ArtifactOrPropertyGroupUriExtArrayList artifactUriExtArrayList, ArtifactOrPropertyGroupUriExtArrayList propertyGroupExtArrayList) throws InvalidParameterException {
        // Only the artifact list, property group list and taxonomy are taken from the given range;
        // the extended lists passed in are not compared with them here.
        super(range.getArtifactArrayList(), range.getPropertyGroupArrayList(), range.getTaxonomy());
        this.artifactUriExtArrayList = artifactUriExtArrayList;
        this.propertyGroupUriExtArrayList = propertyGroupExtArrayList;
    }

    /**
     * @return Returns the artifactUriExtArrayList.
     */
    public ArtifactOrPropertyGroupUriExtArrayList getArtifactUriExtArrayList() {
        // A null extended list passes this check when the plain list is null or empty, so the
        // getter can return null.
        if (!isConsistentArtifact(this.artifactUriExtArrayList)) {
            throw new RuntimeException("Inconsistences found among ArtifcatArrayList and ArtifactUriExtArrayList lists!");
        }
        return artifactUriExtArrayList;
    }

    /**
     * @return Returns the propertyGroupUriExtArrayList.
     */
    public ArtifactOrPropertyGroupUriExtArrayList getPropertyGroupUriExtArrayList() {
        if (!isConsistentPropertyGroup(this.propertyGroupUriExtArrayList)) {
            throw new RuntimeException("Inconsistences found among PropertyGroupArrayList and PropertyGroupUriExtArrayList lists!");
        }
        return propertyGroupUriExtArrayList;
    }

    /**
     * @param artifactUriExtArrayList The artifactUriExtArrayList to set.
     */
    public void setArtifactUriExtArrayList(ArtifactOrPropertyGroupUriExtArrayList artifactUriExtArrayList) {
        // The plain list is rebuilt from the extended entries' URIs, so afterwards both lists have
        // the same size and order; passing null throws from the size() call.
        if (this.artifactArrayList == null) {
            this.artifactArrayList = new StringArrayList();
        }
        this.artifactArrayList.clear();
        for (int i = 0; i<artifactUriExtArrayList.size();i++) {
            this.artifactArrayList.add(artifactUriExtArrayList.get(i).getUri());
        }
        this.artifactUriExtArrayList = artifactUriExtArrayList;
    }

    /**
     * @param propertyGroupUriExtArrayList The propertyGroupUriExtArrayList to set.
     */
    public void setPropertyGroupUriExtArrayList(ArtifactOrPropertyGroupUriExtArrayList propertyGroupUriExtArrayList) {
        // Same rebuild as the artifact setter, applied to the property group lists.
        if (this.propertyGroupArrayList == null) {
            this.propertyGroupArrayList = new StringArrayList();
        }
        this.propertyGroupArrayList.clear();
        for (int i = 0; i<propertyGroupUriExtArrayList.size();i++) {
            this.propertyGroupArrayList.add(propertyGroupUriExtArrayList.get(i).getUri());
        }
        this.propertyGroupUriExtArrayList = propertyGroupUriExtArrayList;
    }

    /**
     * Both lists must already exist; unlike the setters, this method creates neither. Each add
     * appends to both, so positions stay paired.
     */
    public void addArtifactUriExt(ArtifactOrPropertyGroupUriExt artifactUriExt) {
        this.artifactArrayList.add(artifactUriExt.getUri());
        this.artifactUriExtArrayList.add(artifactUriExt);
    }

    public void addPropertyGroupUriExt(ArtifactOrPropertyGroupUriExt propertyGroupUriExt) {
        this.propertyGroupArrayList.add(propertyGroupUriExt.getUri());
        this.propertyGroupUriExtArrayList.add(propertyGroupUriExt);
    }

    /**
     * The iterator loop removes every extended entry whose URI equals the argument, so duplicates
     * are dropped as well.
     */
    public void removeArtifactUriExt(String uri) {
        this.artifactArrayList.remove(uri);
        ArtifactOrPropertyGroupUriExtArrayListIterator i = this.artifactUriExtArrayList.uriExtArrayListIterator();
        while (i.hasNext()) {
            ArtifactOrPropertyGroupUriExt artifactUriExt = i.next();
            if (artifactUriExt.getUri().equals(uri)) {
                i.remove();
            }
        }
    }

     public void removePropertyGroupUriExt(String uri) {
        this.propertyGroupArrayList.remove(uri);

        // The iterator's remove() is used so that entries can be dropped while walking the list.
        ArtifactOrPropertyGroupUriExtArrayListIterator i = this.propertyGroupUriExtArrayList.uriExtArrayListIterator();
        while (i.hasNext()) {
            ArtifactOrPropertyGroupUriExt group = i.next();
            if (group.getUri().equals(uri)) {
                i.remove();
            }
        }
    }

    /**
     * After super.clone(), each non-null extended list is replaced with the result of its own
     * clone(); null lists stay null.
     */
    public Object clone() throws CloneNotSupportedException {
        RangeExt theClone = (RangeExt) super.clone();
        if (artifactUriExtArrayList != null) {
            theClone.artifactUriExtArrayList = (ArtifactOrPropertyGroupUriExtArrayList)artifactUriExtArrayList.clone();
        }
        if (propertyGroupUriExtArrayList != null) {
            theClone.propertyGroupUriExtArrayList = (ArtifactOrPropertyGroupUriExtArrayList)propertyGroupUriExtArrayList.clone();
        }
        return theClone;
    }

    /**
     * Lists are consistent when both are null or empty, or when they have the same size and the
     * URI at each index matches. For example, extended [a, b] against plain [a, b] passes, against
     * [b, a] fails, and an empty extended list against plain [a] fails.
     */
    private boolean isConsistentArtifact(ArtifactOrPropertyGroupUriExtArrayList extendedArrayList) {
        boolean inconsistent = false;
        if (extendedArrayList != null && !extendedArrayList.isEmpty()) {
            inconsistent = (this.artifactArrayList == null || extendedArrayList.size() != this.artifactArrayList.size());
        } else {
            if (this.artifactArrayList != null && !this.artifactArrayList.isEmpty()) {
                inconsistent = (extendedArrayList == null || extendedArrayList.size() != this.artifactArrayList.size());
            }
        }
        // Index access on artifactArrayList is safe here because the size check above has already
        // passed; once a mismatch is found, the || skips any further equals calls.
        if (!inconsistent && extendedArrayList != null && !extendedArrayList.isEmpty()) {
            for (int i = 0; i < extendedArrayList.size(); i++) {
                ArtifactOrPropertyGroupUriExt extended = extendedArrayList.get(i);
                String uriSimple = this.artifactArrayList.get(i);
                inconsistent = inconsistent || !extended.getUri().equals(uriSimple);
            }
        }
        return !inconsistent;
    }

    /**
     * Uses the same rules as isConsistentArtifact, checked against propertyGroupArrayList.
     */
    private boolean isConsistentPropertyGroup(ArtifactOrPropertyGroupUriExtArrayList extendedArrayList) {
        boolean inconsistent = false;
        if (extendedArrayList != null && !extendedArrayList.isEmpty()) {
            inconsistent = (this.propertyGroupArrayList == null || extendedArrayList.size() != this.propertyGroupArrayList.size());
        } else {
            if (this.propertyGroupArrayList != null && !this.propertyGroupArrayList.isEmpty()) {
                inconsistent = (extendedArrayList == null || extendedArrayList.size() != this.propertyGroupArrayList.size());
            }
        }
        if (!inconsistent && extendedArrayList != null && !extendedArrayList.isEmpty()) {
            for (int i = 0; i < extendedArrayList.size(); i++) {
                ArtifactOrPropertyGroupUriExt extended = extendedArrayList.get(i);
                String uriSimple = this.propertyGroupArrayList.get(i);
                inconsistent = inconsistent || !extended.getUri().equals(uriSimple);
            }
        }
        return !inconsistent;
    }


}
