package com.ixretia.tools.ct.sdm;
import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.sdm.client.struct.Property;
import com.ixretia.tools.ct.sdm.client.struct.PropertyArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.PropertyGroup;
import com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptor;
import com.ixretia.tools.ct.struct.ArtifactDescriptorExt;
import com.ixretia.tools.ct.struct.PropertyDescriptorBaseType;
import com.ixretia.tools.ct.struct.PropertyDescriptorExt;
import com.ixretia.tools.ct.struct.PropertyDescriptorWrapper;
import com.ixretia.tools.ct.struct.PropertyGroupExt;
import com.ixretia.tools.ct.struct.PropertyGroupWrapper;
import com.ixretia.tools.ct.struct.RangeExt;
import com.ixretia.tools.ct.struct.TaxonomyDescriptorExt;
import com.ixretia.tools.ct.struct.TaxonomyDescriptorWrapper;
import com.ixretia.tools.ct.struct.ValidationResult;
import com.ixretia.tools.ct.util.CTBundle;
import com.ixretia.tools.ct.util.CTHelper;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SdmApi {

    /**
     * Check property group wrapper
     * @param propertyGroupWrapper
     * @param extensionModel
     * @return
     */
    protected ValidationResult check4Add(PropertyGroupWrapper propertyGroupWrapper, ExtensionModel extensionModel, boolean mergeCheck) {
        // Every check adds to this result instead of returning early, so one call reports all
        // problems with the group at once.
        ValidationResult validationResult = new ValidationResult();
        PropertyGroup propertyGroup = propertyGroupWrapper.getPropertyGroupExt();
        // This names the group in later messages. It stays empty without a URI, becomes the URI
        // form once a URI is present, and becomes the label form only when the label is not a
        // duplicate.
        String propertyGroupIdentification = "";
        if (propertyGroup != null) {
            //check uri
            String uri = propertyGroup.getUri();
            if (uri != null) {
                PropertyGroupWrapper pgw = extensionModel.getPropertyGroupWrapper(uri);
                // The error points at the group already in the model, not at the one being added.
                if (pgw != null) {
                    validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_PROPERTY_GROUP_URI_ALREADY_EXIST_P1", uri),
                            pgw.getPropertyGroupExt());
                }
                propertyGroupIdentification = CTBundle.getString("PROPERTY_GROUP_URI_P1",uri);
            } else {
                validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_GROUP_URI"));
            }

            //check label
            String label = propertyGroup.getLabel();
            // A null or whitespace-only label is an error. A label is never trimmed before it is
            // stored or compared.
            if (label != null && !"".equals(label.trim())) {
                // Only a leading space character is caught here; other leading whitespace passes.
                if (label.indexOf(' ') == 0) {
                    validationResult.addError(11002, 
                            CTBundle.getString("ERROR_VALIDATION_LABEL_STARTS_WITH_SPACE_P2", new Object[]{label, propertyGroupIdentification}));
                }
                // Passing null compares the label against every group label in the model.
                Set propertyGroupLabelValues = getPropertyGroupLabelValues(extensionModel, null);
                // A duplicate label is only a warning, so it does not block the add. The group
                // keeps its URI-based identification in later messages, because the label alone
                // would be ambiguous.
                if (propertyGroupLabelValues.contains(label)) {
                    validationResult.addWarning(11002, CTBundle.getString("ERROR_VALIDATION_DUPLICATE_PROPERTY_GROUP_LABEL_P1", label),
                            getPropertyGroupFromLabelValue(label, extensionModel));
                } else {
                    propertyGroupIdentification = CTBundle.getString("PROPERTY_GROUP_LABEL_P1",label);
                }
            } else {
                validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_GROUP_LABEL_P1", propertyGroupIdentification));
            }

            //check properties
            PropertyDescriptorWrapper[] propertyDescriptorWrappers = propertyGroupWrapper.getPropertyDescriptors();
            PropertyArrayList propertyArrayList = propertyGroup.getPropertyArrayList();
            // The group's own property list must match the wrapper's descriptors in both
            // directions; each mismatch is its own error.
            ValidationResult tempValidationResult = compare(propertyArrayList, propertyDescriptorWrappers);
            validationResult.merge(tempValidationResult);

            if (propertyDescriptorWrappers != null && propertyDescriptorWrappers.length > 0) {
                tempValidationResult = checkDuplicatesInGroup(propertyDescriptorWrappers, propertyGroupIdentification);
                validationResult.merge(tempValidationResult);
                
                // When checking for a merge, deprecated properties already in the group are
                // accepted. Only a plain add rejects them.
                if (! mergeCheck) {
                    for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
                        PropertyDescriptorWrapper propertyDescriptorWrapper = propertyDescriptorWrappers[i];
                        if (Boolean.TRUE.equals(propertyDescriptorWrapper.getPropertyDescriptorExt().getDeprecated())) {
                            validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_DEPRECATED_PROPERTY_CANNOT_BE_ADDED_TO_PROPERTY_GROUP_P2",
                                    new Object[]{propertyGroupIdentification, propertyDescriptorWrapper.getPropertyDescriptorExt().getLabel()}), propertyDescriptorWrapper
                                    .getPropertyDescriptorExt());
                        }
                    }
                }
            } else {
                // A group must contain at least one property descriptor.
                validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_PROPERTY_GROUP_EMPTY_PROPERTIES_P1", propertyGroupIdentification));
            }

            // If the property group is not a null set check that all of its contained properties do really exist.
            if (propertyArrayList != null) {
                // Every property the group lists must resolve to a descriptor in the extension
                // model; unknown URIs give one error each.
                for (int i = 0; i < propertyArrayList.size(); i++) {
                    Property property = propertyArrayList.get(i);
                    PropertyDescriptorWrapper propertyDescriptorWrapper = extensionModel.getPropertyDescriptorWrapper(property.getUri());
                    if (propertyDescriptorWrapper == null) {
                        validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_NONEXISTING_PROPERTY_CANNOT_BE_ADDED_TO_PROPERTY_GROUP_P2",
                                new Object[] {propertyGroupIdentification, property.getUri()}));
                    }
                }
            }
        } else {
            validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_GROUP"));
        }
        return validationResult;
    }

    /**
     * Compare descriptor model and list of properties.
     */
    private ValidationResult compare(PropertyArrayList propertyArrayList, PropertyDescriptorWrapper[] propertyDescriptorWrappers) {
        ValidationResult validationResult = new ValidationResult();
        // When both sides are null or empty, nothing is compared and the result is empty.
        if ((propertyArrayList != null && propertyArrayList.size() != 0) || (propertyDescriptorWrappers != null && propertyDescriptorWrappers.length != 0)) {
            if ((propertyArrayList == null || propertyArrayList.size() == 0)) {
                for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
                    PropertyDescriptorWrapper propertyDescriptorWrapper = propertyDescriptorWrappers[i];
                    validationResult.addError(11002, CTBundle.getString("VALIDATION_ERROR_PROPERTY_EXISTS_IN_WRAPPER_NOT_IN_GROUP_P1",
                            propertyDescriptorWrapper.getPropertyDescriptorExt().getUri()));
                }
            }
            if ((propertyDescriptorWrappers == null || propertyDescriptorWrappers.length == 0)) {
                for (int i = 0; i < propertyArrayList.size(); i++) {
                    Property property = propertyArrayList.get(i);
                    validationResult.addError(11002, CTBundle.getString("VALIDATION_ERROR_PROPERTY_EXISTS_IN_GROUP_NOT_IN_WRAPPER_P1", property.getUri()));
                }
            }
            //Check that all properties in the group are in the model
            if (propertyArrayList != null) {
                // Each URI in the group that no descriptor in the wrapper carries is reported.
                for (int i = 0; i < propertyArrayList.size(); i++) {
                    Property property = (Property) propertyArrayList.get(i);
                    if (!isContained(property.getUri(), propertyDescriptorWrappers)) {
                        validationResult.addError(11002, CTBundle.getString("VALIDATION_ERROR_PROPERTY_EXISTS_IN_GROUP_NOT_IN_WRAPPER_P1", property.getUri()));
                    }
                }
            }
            //Check that all properties in the model are in the group
            if (propertyDescriptorWrappers != null) {
                // Each descriptor URI that the group's list does not carry is reported.
                for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
                    PropertyDescriptorWrapper propertyDescriptorWrapper = (PropertyDescriptorWrapper) propertyDescriptorWrappers[i];
                    if (!isContained(propertyDescriptorWrapper.getPropertyDescriptorExt().getUri(), propertyArrayList)) {
                        validationResult.addError(11002, CTBundle.getString("VALIDATION_ERROR_PROPERTY_EXISTS_IN_WRAPPER_NOT_IN_GROUP_P1",
                                propertyDescriptorWrapper.getPropertyDescriptorExt().getUri()));
                    }
                }
            }
        }
        return validationResult;
    }

    /**
     * Check if property uri is in property array list
     * @param propertyUri uri of property 
     * @param propertyArrayList
     * @return
     */
    private boolean isContained(String propertyUri, PropertyArrayList propertyArrayList) {
        if (propertyArrayList != null) {
            for (int i = 0; i < propertyArrayList.size(); i++) {
                Property property = propertyArrayList.get(i);

                // The URI being searched for must not be null; entries with a null URI never
                // match.
                if (propertyUri.equals(property.getUri())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Check if property uri is in array of property descriptor wrappers.
     * @param propertyUri uri of property 
     * @param propertyDescriptorWrappers
     * @return
     */
    private boolean isContained(String propertyUri, PropertyDescriptorWrapper[] propertyDescriptorWrappers) {
        if (propertyDescriptorWrappers != null) {
            for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
                PropertyDescriptorWrapper propertyDescriptorWrapper = (PropertyDescriptorWrapper) propertyDescriptorWrappers[i];
                if (propertyUri.equals(propertyDescriptorWrapper.getPropertyDescriptorExt().getUri())) {
                    return true;
                }
            }
        }
        return false;
    }    
    
    /**
     * Null or empty input gives an empty result.
     */
    protected ValidationResult checkDuplicatesInGroup(PropertyDescriptorWrapper[] propertyDescriptorWrappers, String propertyGroupIdentification) {
        ValidationResult validationResult = new ValidationResult();
        if (propertyDescriptorWrappers != null && propertyDescriptorWrappers.length > 0) {
            Set uris = new HashSet();
            for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
                PropertyDescriptorWrapper propertyDescriptorWrapper = (PropertyDescriptorWrapper) propertyDescriptorWrappers[i];
                String propertyUri = propertyDescriptorWrapper.getPropertyDescriptorExt().getUri();
                // The first occurrence of a URI is kept and each later repeat adds one error, so
                // three copies of one URI give two errors.
                if (uris.contains(propertyUri)) {
                    validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_DUPLICATE_PROPERTY_IN_GROUP_P2",
                            new Object[]{propertyUri, propertyGroupIdentification}));
                } else {
                    uris.add(propertyUri);
                }
            }
        }
        return validationResult;
    }    
    
    /**
     * Check taxonomy descriptor wrapper.
     * @param taxonomyDescriptorWrapper
     * @param operation operation on taxonomy descriptor wrapper
     */
    public ValidationResult check(TaxonomyDescriptorWrapper taxonomyDescriptorWrapper, int operation, ExtensionModel extensionModel) throws CTException {
        // Operation codes are 0 for add, 1 for save and 2 for delete. Any other value throws
        // CTException 10004 instead of returning a result.
        if (operation == 0) {
            return check4Add(taxonomyDescriptorWrapper, extensionModel);
        } else if (operation == 1) {
            return check4Save(taxonomyDescriptorWrapper, extensionModel);
        } else if (operation == 2) {
            return check4Delete(taxonomyDescriptorWrapper, extensionModel);
        } else {
            throw new CTException(10004, CTBundle.getString("ERROR_10004"));
        }
    }

    /**
     * Check taxonomy descriptor wrapper for merge operation - like add.
     * @param taxonomyDescriptorWrapper
     * @return validation result
     */
    public ValidationResult check4Merge(TaxonomyDescriptorWrapper taxonomyDescriptorWrapper, ExtensionModel destEM) {
        // A merge is validated exactly like an add against the destination model, so a taxonomy
        // URI already present there is reported as a duplicate.
        return check4Add(taxonomyDescriptorWrapper, destEM);
    }

    /**
     * Check taxonomy descriptor wrapper for add operation.
     * @param taxonomyDescriptorWrapper
     * @return validation result
     */
    protected ValidationResult check4Add(TaxonomyDescriptorWrapper taxonomyDescriptorWrapper, ExtensionModel extensionModel) {
        ValidationResult validationResult = new ValidationResult();
        TaxonomyDescriptor taxonomyDescriptor = taxonomyDescriptorWrapper.getTaxonomyDescriptorExt();
        if (taxonomyDescriptor != null) {
            //check uri            
            String uri = taxonomyDescriptor.getUri();
            if (uri != null) {
                TaxonomyDescriptorWrapper tdw = extensionModel.getTaxonomyDescriptorWrapper(uri);
                // The error refers to the taxonomy already registered under this URI.
                if (tdw != null)
                    validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_DUPLICATE_TAXONOMY_URI_P1", uri),
                        tdw.getTaxonomyDescriptorExt());
            } else {
                validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_URI_IN_TAXONOMY"));
            }
            //check uddi v2 key            
            String uddiV2Key = taxonomyDescriptor.getUddiV2Key();
            // A missing UDDI v2 key is allowed; only a key that is present must have the tModel
            // key form.
            if (uddiV2Key != null && !CTHelper.isUDDIV2TModelKey(uddiV2Key))
                validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_INVALID_UDDI_V2_KEY_IN_TAXONOMY_P1", uddiV2Key));                
        } else
            validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_TAXONOMY_DESCRIPTOR"));
        return validationResult;
    }

    /**
     * Check taxonomy descriptor wrapper for save operation
     * @param taxonomyDescriptorWrapper
     * @return validation result
     */
    protected ValidationResult check4Save(TaxonomyDescriptorWrapper taxonomyDescriptorWrapper, ExtensionModel extensionModel) {
        ValidationResult validationResult = new ValidationResult();
        // The save check relies on the wrapper holding a TaxonomyDescriptorExt, because it needs
        // the extension URI.
        TaxonomyDescriptorExt taxonomyDescriptor = (TaxonomyDescriptorExt)taxonomyDescriptorWrapper.getTaxonomyDescriptorExt();
        if (taxonomyDescriptor != null) {
            //check uri  
            String uri = taxonomyDescriptor.getUri();
            if (uri != null) {
                TaxonomyDescriptorWrapper oldTaxonomyDescriptorWarpper = extensionModel.getTaxonomyDescriptorWrapper(uri);
                // A save is only valid for a taxonomy already in the model; without it, the key
                // comparison is skipped.
                if (oldTaxonomyDescriptorWarpper == null) {
                    validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_TAXONOMY_DOES_NOT_EXIST_P1", uri));
                } else {
                    //check uddi v2 key change
                    String uddiV2Key = taxonomyDescriptor.getUddiV2Key();
                    String oldUddiV2Key = ((TaxonomyDescriptorExt)oldTaxonomyDescriptorWarpper.getTaxonomyDescriptorExt()).getUddiV2Key();
                    // A key change means the new key differs from the stored one, including going
                    // from a key to null; null on both sides counts as unchanged.
                    if ((uddiV2Key == null && oldUddiV2Key != null) || (uddiV2Key != null && !uddiV2Key.equals(oldUddiV2Key))) {
                        // Changing the UDDI v2 key is rejected only when the descriptor belongs to
                        // a different extension than the model being checked. Within the same
                        // extension the key may change, as long as it stays well formed.
                        if (! ((TaxonomyDescriptorExt)taxonomyDescriptor).getExtensionURI().equals(extensionModel.getExtensionURI()))
                            validationResult.addError(11002, 
                                    CTBundle.getString("ERROR_VALIDATION_SAVE_TAXONOMY_DIFFERENT_UDDI_V2_KEYS_IN_EXTENSIONS_P4", 
                                            new Object[] {oldUddiV2Key, uddiV2Key, ((TaxonomyDescriptorExt)taxonomyDescriptor).getExtensionURI(), extensionModel.getExtensionURI()}));
                        // The format of the key is checked only when it changed; an unchanged key
                        // is not validated again on save.
                        if (uddiV2Key != null && !CTHelper.isUDDIV2TModelKey(uddiV2Key))
                            validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_INVALID_UDDI_V2_KEY_IN_TAXONOMY_P1", uddiV2Key));                                    
                    }
                }
            } else {
                validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_URI_IN_TAXONOMY"));                
            }
        } else {
            validationResult.addError(11002,CTBundle.getString("ERROR_VALIDATION_EMPTY_TAXONOMY_DESCRIPTOR"));
        }
        return validationResult;
    }

    /**
     * Check taxonomy descriptor wrapper for delete operation
     * @param taxonomyDescriptorWrapper
     * @return validation result
     */
    protected ValidationResult check4Delete(TaxonomyDescriptorWrapper taxonomyDescriptorWrapper, ExtensionModel extensionModel) {
        ValidationResult validationResult = new ValidationResult();
        TaxonomyDescriptor taxonomyDescriptor = taxonomyDescriptorWrapper.getTaxonomyDescriptorExt();
        if (taxonomyDescriptor != null) {
            //check taxonomy exists  
            String uri = taxonomyDescriptor.getUri();
            if (uri != null) {
                TaxonomyDescriptorWrapper tdw = extensionModel.getTaxonomyDescriptorWrapper(uri);
                // Even when the taxonomy is missing, dependent properties are still looked up and
                // reported.
                if (tdw == null) {
                    validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_TAXONOMY_DOES_NOT_EXIST_P1", uri));
                }
                // check if property based on this taxonomy exists and return an error
                List properties = getTaxonomyBasedOnProperty(uri, extensionModel);
                if (properties != null && properties.size() > 0) {
                    for (int i = 0; i < properties.size(); i++) {
                        PropertyDescriptorWrapper taxonomyPropertyDescriptorWrapper = (PropertyDescriptorWrapper) properties.get(i);
                        validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_DELETE_TAXONOMY_PROPERTY_EXISTS_P2", new Object[] {uri, taxonomyPropertyDescriptorWrapper.getPropertyDescriptorExt().getLabel()}),
                                taxonomyPropertyDescriptorWrapper.getPropertyDescriptorExt());
                    }
                }
            } else {
                validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_URI_IN_TAXONOMY"));                
            }
        } else {
            validationResult.addError(11002,CTBundle.getString("ERROR_VALIDATION_EMPTY_TAXONOMY_DESCRIPTOR"));
        }
        return validationResult;
    }
    
    /**
     * Returns an empty list, never null, when no property uses the taxonomy or the model has no
     * properties.
     */
    protected List getTaxonomyBasedOnProperty(String taxonomyUri, ExtensionModel extensionModel) {
        List result = new ArrayList();
        PropertyDescriptorWrapper[] propertyDescriptorWrappers = extensionModel.getPropertyDescriptorWrappers();
        if (propertyDescriptorWrappers != null) {
            for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
                PropertyDescriptorWrapper propertyDescriptorWrapper = (PropertyDescriptorWrapper) propertyDescriptorWrappers[i];
                if (isBasedOnTaxonomy(propertyDescriptorWrapper, taxonomyUri)) {
                    result.add(propertyDescriptorWrapper);
                }
            }
        }
        return result;
    }
    
    /**
     * A property counts only if its base type is taxonomy and its range names exactly this URI. A
     * null wrapper, descriptor or range gives false.
     */
    protected boolean isBasedOnTaxonomy(PropertyDescriptorWrapper propertyDescriptorWrapper, String taxonomyUri) {
        if (propertyDescriptorWrapper != null) {
            PropertyDescriptorBaseType propertyDescriptorBaseType = propertyDescriptorWrapper.getPropertyDescriptorBaseType();
            if (PropertyDescriptorBaseType.taxonomy.equals(propertyDescriptorBaseType)) {
                PropertyDescriptor propertyDescriptor = propertyDescriptorWrapper.getPropertyDescriptorExt();
                if (propertyDescriptor != null) {
                    // The range is cast to RangeExt, so a descriptor with another Range type would
                    // fail here.
                    RangeExt range = (RangeExt) propertyDescriptor.getRange();
                    if (range != null) {
                        if (taxonomyUri.equals(range.getTaxonomy())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Artifact, property and property group merges are checked by SdmHelper; only taxonomy merges
     * are decided in this class.
     */
    public ValidationResult merge(ArtifactDescriptorExt oldArtifactDescriptorExt, ArtifactDescriptorExt artifactDescriptorExt,
            ExtensionModel extensionModel) throws CTException {
        return SdmHelper.merge(oldArtifactDescriptorExt, artifactDescriptorExt, extensionModel);
    }

    public ValidationResult merge(PropertyDescriptorExt oldPropertyDescriptorExt, PropertyDescriptorExt propertyDescriptorExt) throws CTException {
        return SdmHelper.merge(oldPropertyDescriptorExt, propertyDescriptorExt);
    }

    public ValidationResult merge(PropertyGroupExt oldPropertyGroupExt, PropertyGroupExt propertyGroupExt, ExtensionModel extensionModel)
            throws CTException {
        return SdmHelper.merge(oldPropertyGroupExt, propertyGroupExt, extensionModel);
    }

    public ValidationResult merge(TaxonomyDescriptorExt oldTaxonomyDescriptorExt, TaxonomyDescriptorExt taxonomyDescriptorExt) throws CTException {
        ValidationResult validationResult = new ValidationResult();
        // Any existing descriptor with the same URI is a redefinition, and the merge reports error
        // 11000. When there is no old descriptor, the result is empty and the new descriptor is
        // not examined.
        if (oldTaxonomyDescriptorExt != null) // taxonomy descriptors - based
                                                // on uri element
            validationResult.addError(11000,  CTBundle.getString("ERROR_MERGE_VALIDATION_InvalidElementRedefinition_P4", 
                    new String[] {"taxonomy descriptor", taxonomyDescriptorExt.getUri(), oldTaxonomyDescriptorExt.getExtensionURI(), taxonomyDescriptorExt.getExtensionURI()}));
        return validationResult;
    }

}
