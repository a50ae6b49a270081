package com.ixretia.tools.ct.sdm;

import com.ixretia.tools.ct.CTError;
import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptor;
import com.ixretia.tools.ct.struct.ArtifactDescriptorWrapper;
import com.ixretia.tools.ct.struct.PropertyDescriptorBaseType;
import com.ixretia.tools.ct.struct.PropertyDescriptorExt;
import com.ixretia.tools.ct.struct.PropertyDescriptorWrapper;
import com.ixretia.tools.ct.struct.PropertyGroupExt;
import com.ixretia.tools.ct.struct.PropertyGroupWrapper;
import com.ixretia.tools.ct.struct.RangeExt;
import com.ixretia.tools.ct.struct.ValidationResult;
import com.ixretia.tools.ct.util.CTBundle;
import java.util.HashSet;
import java.util.Set;
import org.ixretia.uddi.client.base.StringArrayList;

public class SdmApi {

    /**
     * Finds the first group whose label equals the given value. A null label, or a model with no
     * groups, gives null.
     */
    private PropertyGroupWrapper getPropertyGroupWrapperFromLabelValue(String labelValue, ExtensionModel extensionModel) {
        if (labelValue != null) {
            PropertyGroupWrapper[] propertyGroupWrappers = extensionModel.getPropertyGroupWrappers();
            if (propertyGroupWrappers != null) {
                for (int i=0; i<propertyGroupWrappers.length; ++i) {
                    PropertyGroupWrapper propertyGroupWrapper = propertyGroupWrappers[i];
                    // The label is compared with equals, so matching is exact and case sensitive;
                    // if labels repeat, the first in array order wins.
                    if (labelValue.equals(propertyGroupWrapper.getPropertyGroupExt().getLabel())) {
                        return propertyGroupWrapper;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Looks a descriptor up by its label rather than by element name; null when the label is null
     * or no descriptor matches.
     */
    private PropertyDescriptorExt getPropertyDescriptorFromLabelValue(String labelValue, ExtensionModel extensionModel) {
        if (labelValue != null) {
            PropertyDescriptorWrapper propertyDescriptorWrapper = getPropertyDescriptorWrapperFromLabelValue(labelValue, extensionModel);
            if (propertyDescriptorWrapper != null) {
                return propertyDescriptorWrapper.getPropertyDescriptorExt();
            }
        }
        return null;
    }

    /**
     * Finds the first descriptor whose label equals the given value, in array order; null when
     * nothing matches.
     */
    private PropertyDescriptorWrapper getPropertyDescriptorWrapperFromLabelValue(String labelValue, ExtensionModel extensionModel) {
        if (labelValue != null) {
            PropertyDescriptorWrapper[] propertyDescriptorWrappers = extensionModel.getPropertyDescriptorWrappers();
            if (propertyDescriptorWrappers != null) {
                for (int i=0; i<propertyDescriptorWrappers.length; ++i) {
                    PropertyDescriptorWrapper propertyDescriptorWrapper = propertyDescriptorWrappers[i];
                    if (labelValue.equals(propertyDescriptorWrapper.getPropertyDescriptorExt().getLabel())) {
                        return propertyDescriptorWrapper;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Looks a descriptor up by the local name of its schema element, not by its label or URI.
     */
    private PropertyDescriptorExt getPropertyDescriptor(String name, ExtensionModel extensionModel) {
        if (name != null) {
            PropertyDescriptorWrapper propertyDescriptorWrapper = getPropertyDescriptorWrapper(name, extensionModel);
            if (propertyDescriptorWrapper != null) {
                return propertyDescriptorWrapper.getPropertyDescriptorExt();
            }
        }
        return null;
    }

    /**
     * Matches on the local name of the descriptor's schema element. Every descriptor is expected
     * to have a schema element, since it is dereferenced without a null check.
     */
    private PropertyDescriptorWrapper getPropertyDescriptorWrapper(String name, ExtensionModel extensionModel) {
        if (name != null) {
            PropertyDescriptorWrapper[] propertyDescriptorWrappers = extensionModel.getPropertyDescriptorWrappers();
            if (propertyDescriptorWrappers != null) {
                for (int i = 0; i < propertyDescriptorWrappers.length; ++i) {
                    PropertyDescriptorWrapper propertyDescriptorWrapper = propertyDescriptorWrappers[i];
                    if (name.equals(propertyDescriptorWrapper.getPropertyDescriptorExt().getXmlSchema().getElement().getLocalName())) {
                        return propertyDescriptorWrapper;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Gets list of all property descriptor names
     * @param extensionModel extension model
     * @return set of property descriptor names
     */
    public Set getPropertyDescriptorNames(ExtensionModel extensionModel) {
        Set propertyDescriptorNames = new HashSet();
        PropertyDescriptorWrapper[] propertyDescriptorWrappers = extensionModel.getPropertyDescriptorWrappers();
        if (propertyDescriptorWrappers != null) {
            for (int i=0; i<propertyDescriptorWrappers.length; ++i) {
                PropertyDescriptorWrapper propertyDescriptorWrapper = propertyDescriptorWrappers[i];
                propertyDescriptorNames.add(propertyDescriptorWrapper.getPropertyDescriptorExt().getXmlSchema().getElement().getLocalName());
            }
        }
        return propertyDescriptorNames;
    }

    /**
     * Gets list of all property descriptor labels but the one with the excluded URI
     * @param extensionModel extension model
     * @param excludeURI URI of the property descriptor to skip, or null
     * @return set of property descriptor labels
     */
    protected Set getPropertyDescriptorLabelValues(ExtensionModel extensionModel, String excludeURI) {
        Set propertyDescriptorLabelValues = new HashSet();
        PropertyDescriptorWrapper[] propertyDescriptorWrappers = extensionModel.getPropertyDescriptorWrappers();
        if (propertyDescriptorWrappers != null) {
            for (int i=0; i<propertyDescriptorWrappers.length; ++i) {
                PropertyDescriptorWrapper propertyDescriptorWrapper = propertyDescriptorWrappers[i];
                if (excludeURI == null || !excludeURI.equals(propertyDescriptorWrapper.getUri())) {
                    String label = propertyDescriptorWrapper.getPropertyDescriptorExt().getLabel();
                    propertyDescriptorLabelValues.add(label);
                }
            }
        }
        return propertyDescriptorLabelValues;
    }

    /**
     * Gets list of all property group label values but the one with the excluded URI
     * @param extensionModel extension model
     * @param excludeURI URI of the property group to skip, or null
     * @return set of property group labels
     */
    protected Set getPropertyGroupLabelValues(ExtensionModel extensionModel, String excludeURI) {
        Set propertyGroupLabelValues = new HashSet();
        PropertyGroupWrapper[] propertyGroupWrappers = extensionModel.getPropertyGroupWrappers();
        if (propertyGroupWrappers != null) {
            for (int i=0; i<propertyGroupWrappers.length; ++i) {
                PropertyGroupWrapper propertyGroupWrapper = propertyGroupWrappers[i];
                if (excludeURI == null || !excludeURI.equals(propertyGroupWrapper.getUri())) {
                    String label = propertyGroupWrapper.getPropertyGroupExt().getLabel();
                    propertyGroupLabelValues.add(label);
                }
            }
        }
        return propertyGroupLabelValues;
    }

    /**
     * Validates removal of a property descriptor. All checks run and add to one result, so a
     * caller sees every blocker at once; an empty result means nothing here objects to the
     * removal.
     */
    protected ValidationResult check4Delete(PropertyDescriptorWrapper propertyDescriptorWrapper, ExtensionModel extensionModel) {
        ValidationResult validationResult = new ValidationResult();
        if (propertyDescriptorWrapper != null) {
            PropertyDescriptorExt propertyDescriptor = propertyDescriptorWrapper.getPropertyDescriptorExt();
            if (propertyDescriptor != null) {
                String propertyUri = propertyDescriptor.getUri();
                // check presence of property descriptor
                PropertyDescriptorWrapper pdw = extensionModel.getPropertyDescriptorWrapper(propertyUri);
                // A missing descriptor is reported but does not end the checks, so reference
                // errors can still be added alongside it.
                if (pdw == null) {
                    validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_PROPERTY_DESCRIPTOR_DOES_NOT_EXIST_P1",
                            propertyDescriptor.getLabel()));
                }
                // check extension URI
                if (!extensionModel.getExtensionURI().equals(propertyDescriptor.getExtensionURI())) {
                    validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_PROPERTY_FROM_DIFFERENT_EXTENSION_P3",
                            new Object[] {propertyDescriptor.getLabel(), propertyDescriptor.getExtensionURI(), extensionModel.getExtensionURI()}));
                }
                // check if property descriptor is referenced from artifacts
                ArtifactDescriptorWrapper[] artifactDescriptorWrappers = SdmHelper.findArtifactDescriptorWrapperWithProperty(propertyUri, extensionModel);
                if (artifactDescriptorWrappers != null) {
                    String property = propertyDescriptor.getLabel();
                    for (int i=0; i<artifactDescriptorWrappers.length; ++i) {
                        ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[i];
                        validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_PROPERTY_REFERENCED_IN_ARTIFACT_P2",
                                new Object[] {property, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                    }
                }
                // check if property descriptor is referenced from property groups
                PropertyGroupWrapper[] propertyGroupWrappers = SdmHelper.findPropertyGroupWrapperWithProperty(propertyUri, extensionModel);
                if (propertyGroupWrappers != null) {
                    String property = propertyDescriptor.getLabel();
                    for (int i=0; i<propertyGroupWrappers.length; ++i) {
                        PropertyGroupWrapper propertyGroupWrapper = propertyGroupWrappers[i];
                        validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_PROPERTY_REFERENCED_IN_PROPERTY_GROUP_P2",
                                new Object[] {property, propertyGroupWrapper.getPropertyGroupExt().getUri()}), propertyGroupWrapper.getPropertyGroupExt());
                    }
                }
                // check relationship inverse
                PropertyDescriptorBaseType propertyDescriptorBaseType = propertyDescriptorWrapper.getPropertyDescriptorBaseType();
                // Only relationship properties have an inverse. Removing one side would leave the
                // other pointing at a missing relation, so the inverse is held to the same
                // extension and reference rules as the property itself.
                if (PropertyDescriptorBaseType.relationship.equals(propertyDescriptorBaseType)) {
                    PropertyDescriptorWrapper inversePropertyDescriptorWrapper = extensionModel.getPropertyDescriptorWrapperByLocalName(propertyDescriptorWrapper.getInverseRelationName());
                    // When no descriptor matches the inverse relation name, the inverse checks are
                    // skipped and only the direct checks above decide the result.
                    if (inversePropertyDescriptorWrapper != null) {
                        PropertyDescriptorExt inversePropertyDescriptor = inversePropertyDescriptorWrapper.getPropertyDescriptorExt();
                        String inversePropertyUri = inversePropertyDescriptor.getUri();
                        // check extension URI
                        if (!extensionModel.getExtensionURI().equals(inversePropertyDescriptor.getExtensionURI())) {
                            validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_PROPERTY_INVERSE_PROPERTY_FROM_DIFFERENT_EXTENSION_P4",
                                    new Object[] {propertyDescriptor.getLabel(), inversePropertyDescriptor.getLabel(), inversePropertyDescriptor.getExtensionURI(), extensionModel.getExtensionURI()}));
                        }
                        // check if inverse property descriptor is referenced from artifacts
                        artifactDescriptorWrappers = SdmHelper.findArtifactDescriptorWrapperWithProperty(inversePropertyUri, extensionModel);
                        if (artifactDescriptorWrappers != null) {
                            String property = propertyDescriptor.getLabel();
                            String inverseProperty = inversePropertyDescriptor.getLabel();
                            for (int i=0; i<artifactDescriptorWrappers.length; ++i) {
                                ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[i];
                                validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_PROPERTY_INVERSE_IS_REFERENCED_IN_ARTIFACT_P3",
                                        new Object[] {property, inverseProperty, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                            }
                        }
                        // check if inverse property descriptor is referenced from property groups
                        propertyGroupWrappers = SdmHelper.findPropertyGroupWrapperWithProperty(inversePropertyUri, extensionModel);
                        if (propertyGroupWrappers != null) {
                            String property = propertyDescriptor.getLabel();
                            String inverseProperty = inversePropertyDescriptor.getLabel();
                            for (int i=0; i<propertyGroupWrappers.length; ++i) {
                                PropertyGroupWrapper propertyGroupWrapper = propertyGroupWrappers[i];
                                validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_PROPERTY_INVERSE_IS_REFERENCED_IN_PROPERTY_GROUP_P2",
                                        new Object[] {property, inverseProperty, propertyGroupWrapper.getPropertyGroupExt().getUri()}), propertyGroupWrapper.getPropertyGroupExt());
                            }
                        }
                    }
                }
            } else {
                // A wrapper without a descriptor cannot be checked further; only this error is
                // returned.
                validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR"));
            }
        } else {
            // With no wrapper at all, only this error is returned and no model lookups are made.
            validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR_WRAPPER"));
        }
        return validationResult;
    }

    /**
     * Validates saving an existing descriptor. The descriptor must carry a URI already present in
     * the model; the wrapper found by that URI is passed with the new one to the overload that
     * compares them, and its errors are merged in.
     */
    protected ValidationResult check4Save(PropertyDescriptorWrapper propertyDescriptorWrapper, ExtensionModel extensionModel) {
        ValidationResult validationResult = new ValidationResult();
        PropertyDescriptor propertyDescriptor = propertyDescriptorWrapper.getPropertyDescriptorExt();
        if (propertyDescriptor != null) {
            String propertyUri = propertyDescriptor.getUri();
            if (propertyUri != null) {
                PropertyDescriptorWrapper pdw = extensionModel.getPropertyDescriptorWrapper(propertyUri);
                if (pdw != null) {
                    ValidationResult tempValidationResult = check4Save(propertyDescriptorWrapper, pdw, extensionModel);
                    validationResult.merge(tempValidationResult);
                } else {
                    // A save never creates a descriptor; an unknown URI is an error here, not an
                    // add.
                    validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_PROPERTY_DOES_NOT_EXIST_P1", propertyUri));
                }
            } else {
                validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR_URI"));
            }
        } else {
            validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR"));
        }
        return validationResult;
    }

    /**
     * Operation codes: 0 adds, 1 saves and 2 deletes. Any other value throws CTError rather than
     * returning a result.
     */
    public ValidationResult check(PropertyGroupWrapper propertyGroupWrapper, int operation, ExtensionModel extensionModel) {
        if (operation == 0) {
            // The final false marks a plain add, as opposed to the merge path below.
            return check4Add(propertyGroupWrapper, extensionModel, false);
        } else if (operation == 1) {
            return check4Save(propertyGroupWrapper, extensionModel);
        } else if (operation == 2) {
            return check4Delete(propertyGroupWrapper, extensionModel);
        }
        throw new CTError();
    }

    /**
     * A merge is checked as an add into the destination model, with the flag set to true.
     */
    public ValidationResult check4Merge(PropertyGroupWrapper propertyGroupWrapper, ExtensionModel destEM) throws CTException {
        return check4Add(propertyGroupWrapper, destEM, true);
    }

    /**
     * Validates removal of a property group and collects every blocking reason instead of stopping
     * at the first, so one result can list all relationships and artifacts that still point at the
     * group.
     */
    protected ValidationResult check4Delete(PropertyGroupWrapper propertyGroupWrapper, ExtensionModel extensionModel) {
        ValidationResult validationResult = new ValidationResult();
        if (propertyGroupWrapper != null) {
            PropertyGroupExt propertyGroup = propertyGroupWrapper.getPropertyGroupExt();
            if (propertyGroup != null) {
                String propertyGroupUri = propertyGroup.getUri();
                // check presence of property group
                PropertyGroupWrapper pgw = extensionModel.getPropertyGroupWrapper(propertyGroupUri);
                // A missing group is reported but the remaining checks still run against its URI.
                if (pgw == null) {
                    validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_PROPERTY_GROUP_DOES_NOT_EXIST_P1", propertyGroupUri));
                }
                // check extension URI
                if (!extensionModel.getExtensionURI().equals(propertyGroup.getExtensionURI())) {
                    validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_PROPERTY_GROUP_FROM_DIFFERENT_EXTENSION_P3",
                            new Object[] {propertyGroupUri, propertyGroup.getExtensionURI(), extensionModel.getExtensionURI()}));
                }
                // check if property group is referenced from range of relationships
                PropertyDescriptorWrapper[] propertyDescriptorWrappers = extensionModel.getPropertyDescriptorWrappers();
                if (propertyDescriptorWrappers != null) {
                    for (int i=0; i<propertyDescriptorWrappers.length; ++i) {
                        PropertyDescriptorWrapper propertyDescriptorWrapper = propertyDescriptorWrappers[i];
                        // The range is cast to RangeExt to reach the list of group URIs;
                        // descriptors without a range, or with no group list, are skipped.
                        RangeExt range = (RangeExt)propertyDescriptorWrapper.getPropertyDescriptorExt().getRange();
                        if (range != null) {
                            StringArrayList pgUris = range.getPropertyGroupArrayList();
                            if (pgUris != null) {
                                if (pgUris.contains(propertyGroupUri)) {
                                    validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_PROPERTYGROUP_RELATIONSHIP_PROPERTY_EXIST_P2",
                                            new Object[] {propertyGroupUri, propertyDescriptorWrapper.getPropertyDescriptorExt().getLabel()}), propertyDescriptorWrapper.getPropertyDescriptorExt());
                                }
                            }
                        }
                    }
                }
                // check if property group is referenced from artifacts
                ArtifactDescriptorWrapper[] artifactDescriptorWrappers = SdmHelper.findArtifactDescriptorWrapperWithPropertyGroup(propertyGroupUri, extensionModel, true);
                if (artifactDescriptorWrappers != null) {
                    for (int i=0; i<artifactDescriptorWrappers.length; ++i) {
                        ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[i];
                        validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_PROPERTY_GROUP_REFERENCED_IN_ARTIFACT_P2",
                                new Object[] {propertyGroupUri, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                    }
                }
            } else {
                validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_GROUP"));
            }
        } else {
            validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_GROUP_WRAPPER"));
        }
        return validationResult;
    }

}
