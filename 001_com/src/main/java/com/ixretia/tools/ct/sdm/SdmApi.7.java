package com.ixretia.tools.ct.sdm;

import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.Property;
import com.ixretia.tools.ct.sdm.client.struct.PropertyArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyGroup;
import com.ixretia.tools.ct.struct.ArtifactByInstances;
import com.ixretia.tools.ct.struct.ArtifactDescriptorWrapper;
import com.ixretia.tools.ct.struct.IncludePropertyGroupExt;
import com.ixretia.tools.ct.struct.IncludePropertyGroupExtArrayList;
import com.ixretia.tools.ct.struct.PropertyDescriptorWrapper;
import com.ixretia.tools.ct.struct.PropertyExt;
import com.ixretia.tools.ct.struct.PropertyGroupWrapper;
import com.ixretia.tools.ct.struct.ValidationResult;
import com.ixretia.tools.ct.util.CTBundle;
import com.ixretia.tools.ct.util.RestHelper;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Validation helpers for saving property groups; results are collected into a ValidationResult
 * rather than thrown, so one call reports every problem found.
 */
public class SdmApi {

    /**
     * Validate a new property group on saving.
     *
     * @param propertyGroupWrapper new property group to be checked
     * @param extensionModel extension model holding the existing property groups and descriptors
     * @return validation result
     */
    protected ValidationResult check4Save(PropertyGroupWrapper propertyGroupWrapper, ExtensionModel extensionModel) {
        // Every finding below is recorded under code 11002 and only the message key and severity
        // tell them apart.
        ValidationResult validationResult = new ValidationResult();

        PropertyGroupWrapper oldPropertyGroupWrapper = null;
        PropertyGroup newPropertyGroup = propertyGroupWrapper.getPropertyGroupExt();
        String propertyGroupIdentification = "";

        if (newPropertyGroup != null) {
            // check that the property group with this URI exists
            String uri = newPropertyGroup.getUri();
            if (uri != null) {
                oldPropertyGroupWrapper = extensionModel.getPropertyGroupWrapper(uri);
                // An unknown URI ends validation at once, because every later check compares
                // against the stored group and there is nothing to compare with.
                if (oldPropertyGroupWrapper == null) {
                    // property group with this URI does not exist in SDM
                    validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_PROPERTY_GROUP_DOES_NOT_EXIST_P1", uri));
                    // Returns with this single error only, so no label, property or artifact
                    // checks run for an unknown URI.
                    return validationResult;
                }
                PropertyGroup oldPropertyGroup = oldPropertyGroupWrapper.getPropertyGroupExt();

                // set propertyGroupIdentification for messages that arises
                propertyGroupIdentification = CTBundle.getString("PROPERTY_GROUP_URI_P1", uri);

                // check propertyGroup label existence
                String newLabelValue = newPropertyGroup.getLabel();
                // A label of only whitespace counts as empty, so "   " is reported here and not as
                // starting with a space.
                if (newLabelValue == null || "".equals(newLabelValue.trim())) {
                    validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_GROUP_LABEL_P1", propertyGroupIdentification));
                } else {
                    // A label that is not blank but begins with a space, such as " Contact", is
                    // still reported, after the blank check above.
                    if (newLabelValue.indexOf(' ') == 0) {
                        validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_LABEL_STARTS_WITH_SPACE_P2", new Object[]{newLabelValue, propertyGroupIdentification}));
                    }

                    // check new property group label for duplicate label
                    Set propertyGroupLabelValues = getPropertyGroupLabelValues(extensionModel, uri);
                    // A duplicate label is only a warning, so the save can still go ahead.
                    if (propertyGroupLabelValues.contains(newLabelValue)) {
                        // another property group has the same label
                        validationResult.addWarning(11002, CTBundle.getString("ERROR_VALIDATION_DUPLICATE_PROPERTY_GROUP_LABEL_P1", newLabelValue),
                                getPropertyGroupFromLabelValue(newLabelValue, extensionModel));
                    } else {
                        // set propertyGroupIdentification for messages that arises
                        propertyGroupIdentification = CTBundle.getString("PROPERTY_GROUP_LABEL_P1", newLabelValue);
                    }
                }

                // check properties in group (must not be empty)
                PropertyDescriptorWrapper[] propertyDescriptorWrappers = propertyGroupWrapper.getPropertyDescriptors();
                // A null descriptor array and an empty one are treated alike: both give the
                // empty-properties error.
                if (propertyDescriptorWrappers != null && propertyDescriptorWrappers.length > 0) {
                    // check duplicate properties in group
                    ValidationResult tempValidationResult = checkDuplicatesInGroup(propertyDescriptorWrappers, propertyGroupIdentification);
                    validationResult.merge(tempValidationResult);
                } else {
                    validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_PROPERTY_GROUP_EMPTY_PROPERTIES_P1", propertyGroupIdentification));
                }

                // oldPropertyGroupWrapper is always non-null here after the early return above, so
                // only the stored group inside it decides whether the old-versus-new comparison
                // runs.
                if (oldPropertyGroupWrapper != null && oldPropertyGroup != null) {

                    // compare property group properties
                    PropertyArrayList oldPropertyArrayList = oldPropertyGroup.getPropertyArrayList();
                    PropertyArrayList newPropertyArrayList = newPropertyGroup.getPropertyArrayList();
                    PropertyArrayList addedProperties = new PropertyArrayList();
                    PropertyArrayList removedProperties = new PropertyArrayList();
                    // Properties are matched by URI only, so a property whose cardinality changed
                    // appears in neither list and is handled by the cardinality check further
                    // down.
                    fillAddedAndRemoved(newPropertyArrayList, oldPropertyArrayList, addedProperties, removedProperties);
                    // check deprecated
                    for (int i = 0; i < addedProperties.size(); i++) {
                        Property property = addedProperties.get(i);
                        PropertyDescriptorWrapper propertyDescriptorWrapper = extensionModel.getPropertyDescriptorWrapper(property.getUri());
                        // Boolean.TRUE.equals treats a null deprecated flag as not deprecated.
                        if (propertyDescriptorWrapper != null && Boolean.TRUE.equals(propertyDescriptorWrapper.getPropertyDescriptorExt().getDeprecated())) {
                            validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_DEPRECATED_PROPERTY_CANNOT_BE_ADDED_TO_PROPERTY_GROUP_P2", new Object[]{propertyGroupIdentification, propertyDescriptorWrapper.getPropertyDescriptorExt().getLabel()}), propertyDescriptorWrapper.getPropertyDescriptorExt());
                        }
                    }

                    // Removed properties are compared against this URI to decide whether the
                    // removal is made in the extension being edited.
                    String activeExtensionURI = extensionModel.getExtensionURI();

                    // Looked up once and reused by the removal, required-property, cardinality and
                    // duplicate checks below.
                    ArtifactDescriptorWrapper[] artifactDescriptorWrappers = SdmHelper.findArtifactDescriptorWrapperWithPropertyGroup(uri, extensionModel, false);
                    RestHelper restHelper = RestHelper.getInstance();
                    // Splits the artifacts that use this group into those known to have instances
                    // and those whose instance state is unknown; it is consulted only when a
                    // required property is added.
                    ArtifactByInstances artifactByInstances = restHelper.getArtifactByInstances(artifactDescriptorWrappers, extensionModel);

                    // removedProperties
                    if (removedProperties.size() > 0) {
                        // check extensionURI and isArtifactExisting
                        for (int i = 0; i < removedProperties.size(); i++) {
                            // The cast assumes every entry of the stored group's property list is
                            // a PropertyExt, which carries the extension URI used below.
                            PropertyExt propertyExt = (PropertyExt) removedProperties.get(i);
                            PropertyDescriptorWrapper pdw = extensionModel.getPropertyDescriptorWrapper(propertyExt.getUri());
                            String propertyUri = propertyExt.getUri();
                            // Messages use the descriptor label when the descriptor is known and
                            // fall back to the raw URI otherwise.
                            String propertyId;
                            if (pdw != null) {
                                propertyId = pdw.getPropertyDescriptorExt().getLabel();
                            } else {
                                propertyId = propertyUri;
                            }
                            // A property brought in by another extension must be removed in that
                            // extension; the active extension cannot drop it.
                            if (!activeExtensionURI.equals(propertyExt.getExtensionURI())) {
                                // on property group we must remove property in original extension where the property is defined
                                validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_GROUP_PROPERTY_MUST_BE_REMOVED_IN_ORIGINAL_EXTENSION_P4",
                                        new Object[]{newLabelValue, propertyId, propertyExt.getExtensionURI(), activeExtensionURI}));
                            }
                            // Every artifact using the group is queried separately, so one removed
                            // property can produce one finding per artifact.
                            for (int j = 0; j < artifactDescriptorWrappers.length; j++) {
                                ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[j];
                                String artifactUri = artifactDescriptorWrapper.getArtifactDescriptorExt().getUri();
                                Boolean result = restHelper.existsArtifactInstanceWithProperty(artifactUri, propertyUri, extensionModel);
                                // The lookup gives three states: null means it could not be
                                // determined and gives a warning, TRUE means an instance uses the
                                // property and gives an error, FALSE gives nothing.
                                if (result == null) {
                                    // unknown whether an artifact instance uses the property
                                    validationResult.addWarning(11002, CTBundle.getString("WARNING_VALIDATION_SAVE_PROPERTY_GROUP_CANNOT_REMOVE_PROPERTY_ARTIFACT_EXIST_P3",
                                            new Object[]{newLabelValue, propertyId, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                                } else if (Boolean.TRUE.equals(result)) {
                                    // can not be removed because the artifact is used
                                    validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_GROUP_CANNOT_REMOVE_PROPERTY_ARTIFACT_EXIST_P3",
                                            new Object[]{newLabelValue, propertyId, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                                }
                            }
                        }
                    }

                    // addedProperties
                    if (addedProperties != null && addedProperties.size() > 0) {
                        // check existing of added properties
                        for (int i = 0; i < addedProperties.size(); i++) {
                            Property property = addedProperties.get(i);
                            PropertyDescriptorWrapper propertyDescriptorWrapper = extensionModel.getPropertyDescriptorWrapper(property.getUri());
                            // A property with no descriptor in the model cannot join the group.
                            if (propertyDescriptorWrapper == null) {
                                // can not be added because this property does not exist in SDM
                                validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_NONEXISTING_PROPERTY_CANNOT_BE_ADDED_TO_PROPERTY_GROUP_P2",
                                        new Object[]{newLabelValue, property.getUri()}));
                            }
                        }
                    }

                    // Check adding of required properties to existing artifacts
                    Iterator iter = addedProperties.iterator();
                    while (iter.hasNext()) {
                        Property property = (Property) iter.next();
                        // Only properties added with cardinality "required" are checked here;
                        // optional additions do not affect existing instances.
                        if ("required".equals(property.getCardinality())) {
                            // Existing instances would lack a value for the new required property,
                            // so each artifact that has instances gets an error.
                            ArtifactDescriptorWrapper[] artifacts = artifactByInstances.getArtifactWithInstances();
                            if (artifacts != null) {
                                for (int i = 0; i < artifacts.length; i++) {
                                    ArtifactDescriptorWrapper wrapper = artifacts[i];
                                    // can not be added
                                    validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_GROUP_CANNOT_ADD_REQUIRED_PROPERTY_ARTIFACT_EXIST_P3",
                                            new Object[]{newLabelValue, property.getUri(), wrapper.getArtifactDescriptorExt().getLabel()}), wrapper.getArtifactDescriptorExt());
                                }
                            }
                            // Artifacts whose instance state is unknown are also recorded through
                            // addError, using the warning message key.
                            artifacts = artifactByInstances.getUnknownArtifacts();
                            if (artifacts != null) {
                                for (int i = 0; i < artifacts.length; i++) {
                                    ArtifactDescriptorWrapper wrapper = artifacts[i];
                                    // artifacts whose instances are unknown
                                    validationResult.addError(11002, CTBundle.getString("WARNING_VALIDATION_SAVE_PROPERTY_GROUP_CANNOT_ADD_REQUIRED_PROPERTY_ARTIFACT_EXIST_P3",
                                            new Object[]{newLabelValue, property.getUri(), wrapper.getArtifactDescriptorExt().getLabel()}), wrapper.getArtifactDescriptorExt());
                                }
                            }
                        }
                    }

                    // check change cardinality of properties
                    if (newPropertyArrayList != null && newPropertyArrayList.size() > 0 && oldPropertyArrayList != null && oldPropertyArrayList.size() > 0) {
                        for (int i = 0; i < newPropertyArrayList.size(); i++) {
                            Property newProperty = newPropertyArrayList.get(i);
                            // A null result means the property is new to the group; additions were
                            // handled above, so it is skipped here.
                            String oldCardinality = getCardinality(newProperty.getUri(), oldPropertyArrayList);
                            if (oldCardinality != null) {
                                // Any change counts, in either direction: "optional" to "required"
                                // and back are both reported.
                                if (!newProperty.getCardinality().equals(oldCardinality)) {
                                    PropertyDescriptorWrapper pdw = extensionModel.getPropertyDescriptorWrapper(newProperty.getUri());
                                    String propertyId = newProperty.getUri();
                                    if (pdw != null) {
                                        propertyId = pdw.getPropertyDescriptorExt().getLabel();
                                    }
                                    // The change is reported once for each artifact using the
                                    // group, whether or not that artifact has instances.
                                    for (int j = 0; j < artifactDescriptorWrappers.length; j++) {
                                        ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[j];
                                        // can not change cardinality because artifact exists
                                        validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_GROUP_CANNOT_CHANGE_PROPERTY_CARDINALITY_ARTIFACT_EXIST_P3",
                                                new Object[]{newLabelValue, propertyId, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                                    }
                                }
                            }
                        }
                    }
                    // check duplicity on artifacts defined through property group
                    ValidationResult tempValidationResult = SdmHelper.checkArtifactDuplicateProperty(uri, addedProperties, artifactDescriptorWrappers, extensionModel);
                    validationResult.merge(tempValidationResult);
                }
            } else {
                // Without a URI the group cannot be matched to a stored one, so no further checks
                // run.
                validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_GROUP_URI"));
            }
        } else {
            // A wrapper with no property group yields just this error.
            validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_GROUP"));
        }
        return validationResult;
    }

    /**
     * compare two cardinalities
     *
     * @param card1 "unbounded" or a number or <code>null</code>
     * @param card2 "unbounded" or a number or <code>null</code>
     * @return -1 if card1 < card2, 0 if card1 ==  card2, 1 if card1 > card2
     */
    private int compareCardinality(String card1, String card2) {
        // nulls are smallest
        if (card1 != null && card2 == null) {
            // A null cardinality ranks lowest: compareCardinality("1", null) returns 1.
            return 1;
        }
        if (card1 == null && card2 != null) {
            return -1;
        }
        if (card1 != null && card2 != null) {
            // "unbounded" maps to Integer.MAX_VALUE so it outranks any number;
            // compareCardinality("unbounded", "5") gives 1. Any other non-numeric text makes
            // parseInt throw NumberFormatException.
            int card1Int = "unbounded".equals(card1) ? Integer.MAX_VALUE : Integer.parseInt(card1);
            int card2Int = "unbounded".equals(card2) ? Integer.MAX_VALUE : Integer.parseInt(card2);
            // other non-numeric values must be handled before calling this method
            if (card1Int > card2Int) return 1;
            if (card1Int < card2Int) return -1;
        }
        // Reached when both are null or both give the same number, so "3" and "3" compare equal.
        return 0;
    }

    /**
     * Delegates to SdmHelper with the same arguments.
     */
    public Set getDerivedPropertiesUris(ArtifactDescriptor artifactDescriptor, ExtensionModel extensionModel) {
        return SdmHelper.getDerivedPropertiesUris(artifactDescriptor, extensionModel);
    }

    /**
     * Return cardinality in propertyArrayList for property with propertyUri.
     *
     * @param propertyUri     property URI we search for cardinality for
     * @param propertyArrayList property array list of properties in which we want to search (in old property group)
     * @return cardinality value if found otherwise null
     */
    private String getCardinality(String propertyUri, PropertyArrayList propertyArrayList) {
        // A null list gives null, the same as a URI that is not found.
        if (propertyArrayList != null) {
            for (int i = 0; i < propertyArrayList.size(); i++) {
                Property property = propertyArrayList.get(i);
                // The first match wins, so if a URI appears twice in the list, later entries are
                // ignored.
                if (propertyUri.equals(property.getUri())) {
                    return property.getCardinality();
                }
            }
        }
        return null;
    }

    /**
     * Compare old property descriptor list with new one and separate them into added list
     * and removed list. Descriptors are matched by URI.
     *
     * @param newPropertyDescriptorWrappers            new PropertyDescriptorWrapper[] list
     * @param oldPropertyDescriptorWrappers            old PropertyDescriptorWrapper[] list
     * @param addedPropertyDescriptorWrappers          list of PropertyDescriptorWrapper that are not in old list but are in new list
     * @param removedPropertyDescriptorWrappers        list of PropertyDescriptorWrapper that are in old list but that are not in new list
     */
    public void fillAddedAndRemoved(PropertyDescriptorWrapper[] newPropertyDescriptorWrappers, PropertyDescriptorWrapper[] oldPropertyDescriptorWrappers,
                                    List addedPropertyDescriptorWrappers, List removedPropertyDescriptorWrappers) {
        // The output lists are only appended to, never cleared, so callers must pass fresh lists
        // or accept accumulated entries.
        if (newPropertyDescriptorWrappers == null && oldPropertyDescriptorWrappers == null) {
            return;
        }
        // no new list
        if (newPropertyDescriptorWrappers == null) {
            // With no new array, every old descriptor counts as removed.
            for (int i = 0; i < oldPropertyDescriptorWrappers.length; i++) {
                PropertyDescriptorWrapper oldPropertyDescriptorWrapper = oldPropertyDescriptorWrappers[i];
                removedPropertyDescriptorWrappers.add(oldPropertyDescriptorWrapper);
            }
            return;
        }
        // no old list
        if (oldPropertyDescriptorWrappers == null) {
            // With no old array, every new descriptor counts as added.
            for (int i = 0; i < newPropertyDescriptorWrappers.length; i++) {
                PropertyDescriptorWrapper newPropertyDescriptorWrapper = newPropertyDescriptorWrappers[i];
                addedPropertyDescriptorWrappers.add(newPropertyDescriptorWrapper);
            }
            return;
        }
        // both are not null
        for (int i = 0; i < oldPropertyDescriptorWrappers.length; i++) {
            PropertyDescriptorWrapper oldPropertyDescriptorWrapper = oldPropertyDescriptorWrappers[i];
            if (!isContained(newPropertyDescriptorWrappers, oldPropertyDescriptorWrapper)) {
                removedPropertyDescriptorWrappers.add(oldPropertyDescriptorWrapper);
            }
        }
        for (int i = 0; i < newPropertyDescriptorWrappers.length; i++) {
            PropertyDescriptorWrapper newPropertyDescriptorWrapper = newPropertyDescriptorWrappers[i];
            if (!isContained(oldPropertyDescriptorWrappers, newPropertyDescriptorWrapper)) {
                addedPropertyDescriptorWrappers.add(newPropertyDescriptorWrapper);
            }
        }
    }

    /**
     * Compare old included property group list with new one and separate them into added list
     * and removed list. Property groups are matched by URI.
     *
     * @param newIncludePropertyGroupExtArrayList   new IncludePropertyGroupExtArrayList
     * @param oldIncludePropertyGroupExtArrayList   old IncludePropertyGroupExtArrayList
     * @param addedPropertyGroups list of IncludePropertyGroupExt that are not in old list but are in new list
     * @param removedPropertyGroups list of IncludePropertyGroupExt that are in old list but that are not in new list
     */
    private void fillAddedAndRemoved(IncludePropertyGroupExtArrayList newIncludePropertyGroupExtArrayList, IncludePropertyGroupExtArrayList oldIncludePropertyGroupExtArrayList,
                                     IncludePropertyGroupExtArrayList addedPropertyGroups, IncludePropertyGroupExtArrayList removedPropertyGroups) {
        // The same three cases as the descriptor version: both null, only old, or only new.
        if (newIncludePropertyGroupExtArrayList == null && oldIncludePropertyGroupExtArrayList == null) {
            return;
        }
        // no new list
        if (newIncludePropertyGroupExtArrayList == null) {
            for (int i = 0; i < oldIncludePropertyGroupExtArrayList.size(); i++) {
                IncludePropertyGroupExt oldIncludePropertyGroupExt = oldIncludePropertyGroupExtArrayList.get(i);
                removedPropertyGroups.add(oldIncludePropertyGroupExt);
            }
            return;
        }
        // no old list
        if (oldIncludePropertyGroupExtArrayList == null) {
            for (int i = 0; i < newIncludePropertyGroupExtArrayList.size(); i++) {
                IncludePropertyGroupExt newIncludePropertyGroupExt = newIncludePropertyGroupExtArrayList.get(i);
                addedPropertyGroups.add(newIncludePropertyGroupExt);
            }
            return;
        }
        // both are not null
        for (int i = 0; i < oldIncludePropertyGroupExtArrayList.size(); i++) {
            IncludePropertyGroupExt oldIncludePropertyGroupExt = oldIncludePropertyGroupExtArrayList.get(i);
            if (!isContained(newIncludePropertyGroupExtArrayList, oldIncludePropertyGroupExt)) {
                removedPropertyGroups.add(oldIncludePropertyGroupExt);
            }
        }
        for (int i = 0; i < newIncludePropertyGroupExtArrayList.size(); i++) {
            IncludePropertyGroupExt newIncludePropertyGroupExt = newIncludePropertyGroupExtArrayList.get(i);
            if (!isContained(oldIncludePropertyGroupExtArrayList, newIncludePropertyGroupExt)) {
                addedPropertyGroups.add(newIncludePropertyGroupExt);
            }
        }
    }

    /**
     * Check if property group with the URI of includePropertyGroupExt is in propertyGroupExtArrayList
     *
     * @param propertyGroupExtArrayList      included property group array list
     * @param includePropertyGroupExt includePropertyGroupExt to be checked for containment
     * @return true if property group is contained
     */
    private boolean isContained(IncludePropertyGroupExtArrayList propertyGroupExtArrayList, IncludePropertyGroupExt includePropertyGroupExt) {
        // Returns false for an empty or null list without reading the URI of the item being
        // checked.
        if (propertyGroupExtArrayList != null && propertyGroupExtArrayList.size() > 0) {
            String propertyGroupUri = includePropertyGroupExt.getUri();
            for (int i = 0; i < propertyGroupExtArrayList.size(); i++) {
                IncludePropertyGroupExt ipge = propertyGroupExtArrayList.get(i);
                // Called as propertyGroupUri.equals, so the checked item must have a non-null URI
                // when the list has entries.
                if (propertyGroupUri.equals(ipge.getUri())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compare old property list with new one and separate them into added list
     * and removed list. Properties are matched by URI.
     *
     * @param newPropertyArrayList   new PropertyArrayList
     * @param oldPropertyArrayList   old PropertyArrayList
     * @param addedProperties         list of Property that are not in old list but are in new list
     * @param removedProperties       list of Property that are in old list but that are not in new list
     */
    private void fillAddedAndRemoved(PropertyArrayList newPropertyArrayList, PropertyArrayList oldPropertyArrayList, PropertyArrayList addedProperties,
                                     PropertyArrayList removedProperties) {
        // The output lists are only appended to; check4Save passes freshly created lists each
        // time.
        if (newPropertyArrayList == null && oldPropertyArrayList == null) {
            return;
        }
        // no new list
        if (newPropertyArrayList == null) {
            for (int i = 0; i < oldPropertyArrayList.size(); i++) {
                Property oldProperty = oldPropertyArrayList.get(i);
                removedProperties.add(oldProperty);
            }
            return;
        }
        // no old list
        if (oldPropertyArrayList == null) {
            for (int i = 0; i < newPropertyArrayList.size(); i++) {
                Property newProperty = newPropertyArrayList.get(i);
                addedProperties.add(newProperty);
            }
            return;
        }
        // both are not null
        for (int i = 0; i < oldPropertyArrayList.size(); i++) {
            Property oldProperty = oldPropertyArrayList.get(i);
            if (!isContained(newPropertyArrayList, oldProperty)) {
                removedProperties.add(oldProperty);
            }
        }
        for (int i = 0; i < newPropertyArrayList.size(); i++) {
            Property newProperty = newPropertyArrayList.get(i);
            if (!isContained(oldPropertyArrayList, newProperty)) {
                addedProperties.add(newProperty);
            }
        }
    }

    /**
     * Check if property is in propertyArrayList
     *
     * @param propertyArrayList array list of properties
     * @param property property to be checked for containment
     * @return true if property is contained
     */
    private boolean isContained(PropertyArrayList propertyArrayList, Property property) {
        // An empty or null list never contains anything, whatever the property's URI.
        if (propertyArrayList != null && propertyArrayList.size() > 0) {
            String propertyUri = property.getUri();
            for (int i = 0; i < propertyArrayList.size(); i++) {
                Property p = propertyArrayList.get(i);
                // The property being checked must have a non-null URI, because equals is called on
                // it; null URIs in list entries simply do not match.
                if (propertyUri.equals(p.getUri())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Check if propertyDescriptor is in propertyDescriptors
     *
     * @param propertyDescriptors array of property descriptors
     * @param propertyDescriptor  property descriptor to be checked for containment
     * @return true if property descriptor is contained
     */
    private boolean isContained(PropertyDescriptorWrapper[] propertyDescriptors, PropertyDescriptorWrapper propertyDescriptor) {
        if (propertyDescriptors != null && propertyDescriptors.length > 0) {
            // Descriptors are compared by the URI of their inner descriptor, not by wrapper
            // identity, so two wrappers of the same descriptor count as one.
            String propertyUri = propertyDescriptor.getPropertyDescriptorExt().getUri();
            for (int i = 0; i < propertyDescriptors.length; i++) {
                PropertyDescriptorWrapper pdw = propertyDescriptors[i];
                if (propertyUri.equals(pdw.getPropertyDescriptorExt().getUri())) {
                    return true;
                }
            }
        }
        return false;
    }
}
