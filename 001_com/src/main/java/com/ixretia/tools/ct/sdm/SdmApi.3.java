package com.ixretia.tools.ct.sdm;
import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.Element;
import com.ixretia.tools.ct.sdm.client.struct.Multiple;
import com.ixretia.tools.ct.sdm.client.struct.Properties;
import com.ixretia.tools.ct.sdm.client.struct.Property;
import com.ixretia.tools.ct.sdm.client.struct.PropertyArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyGroup;
import com.ixretia.tools.ct.struct.ArtifactDescriptorExt;
import com.ixretia.tools.ct.struct.ArtifactDescriptorWrapper;
import com.ixretia.tools.ct.struct.IncludePropertyGroupExt;
import com.ixretia.tools.ct.struct.IncludePropertyGroupExtArrayList;
import com.ixretia.tools.ct.struct.PropertyDescriptorWrapper;
import com.ixretia.tools.ct.struct.PropertyGroupWrapper;
import com.ixretia.tools.ct.struct.ValidationResult;
import com.ixretia.tools.ct.util.CTBundle;
import com.ixretia.tools.ct.util.CTHelper;
import com.ixretia.tools.ct.util.RestHelper;
import java.util.List;
import java.util.Set;
import org.ixretia.uddi.client.base.StringArrayList;

/**
 * This class contains API for operations with model.
 *
 */
public class SdmApi {
    /**
     * This method verifies if properties of passed artifact contain all properties for property group
     *
     * @param artifactDescriptor - artifact descriptor for verification
     * @param propertyGroupUri   - uri of property group for verification
     * @param extensionModel     - extension model with definition of artifact descriptors, properties and property groups
     * @return result whether artifact descriptor's properties includes property group's properties
     */
    private boolean isGroupContainedInProperties(ArtifactDescriptor artifactDescriptor, String propertyGroupUri, ExtensionModel extensionModel) {
        PropertyGroupWrapper propertyGroupWrapper = extensionModel.getPropertyGroupWrapper(propertyGroupUri);
        if (propertyGroupWrapper != null) {
            PropertyGroup propertyGroup = propertyGroupWrapper.getPropertyGroupExt();
            if (propertyGroup != null) {
                PropertyArrayList propertyArrayList = propertyGroup.getPropertyArrayList();
                if (propertyArrayList != null) {
                    // Collected once, before the loop; the loop stops at the first group property
                    // the artifact lacks.
                    Set properties = SdmHelper.collectProperties(artifactDescriptor, extensionModel, true);

                    for (int i = 0; i < propertyArrayList.size(); i++) {
                        Property property = propertyArrayList.get(i);
                        if (!properties.contains(property.getUri())) {
                            return false;
                        }
                    }
                }
            }
        }
        // Returns true when the group is unknown, has no property group, or has no property list,
        // so a missing group is treated as contained rather than rejected.
        return true;
    }

    /**
     * This method verifies if property with {propertyUri} is contained in property groups {addedPropertyGroups}
     *
     * @param addedPropertyGroups property groups to search property in
     * @param propertyUri         uri of property for search
     * @param extensionModel      extension model with definition of artifact descriptors, properties and property groups
     * @return result whether property is included in property groups
     */
    private boolean isContainedInGroups(IncludePropertyGroupExtArrayList addedPropertyGroups, String propertyUri, ExtensionModel extensionModel) {
        // Only the first match counts; groups that are unknown or have no property list are
        // skipped, not reported.
        for (int i = 0; i < addedPropertyGroups.size(); i++) {
            IncludePropertyGroupExt includePropertyGroupExt = addedPropertyGroups.get(i);
            PropertyGroupWrapper propertyGroupWrapper = extensionModel.getPropertyGroupWrapper(includePropertyGroupExt.getUri());
            if (propertyGroupWrapper != null) {
                PropertyGroup propertyGroup = propertyGroupWrapper.getPropertyGroupExt();
                if (propertyGroup != null) {
                    PropertyArrayList propertyArrayList = propertyGroup.getPropertyArrayList();
                    if (propertyArrayList != null) {
                        for (int j = 0; j < propertyArrayList.size(); j++) {
                            Property property = propertyArrayList.get(j);
                            if (propertyUri.equals(property.getUri())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * This method verifies artifact descriptor before updating extended artifact. Can be extended extended artifact previously not extended,
     * or other extended artifact. When some instances and descendants exists, updating is not possible
     *
     * @param oldArtifactDescriptor old artifact descriptor
     * @param newArtifactDescriptor new artifact descriptor
     * @param extensionModel        extension model with definition of artifact descriptors, properties and property groups
     * @return result whether updating of extended artifact is possible
     */
    private ValidationResult checkUpdateExtendsArtifact(ArtifactDescriptorExt oldArtifactDescriptor, ArtifactDescriptorExt newArtifactDescriptor, ExtensionModel extensionModel) {
        ValidationResult validationResult = new ValidationResult();
        String oldAncestor = oldArtifactDescriptor.getExtendsArtifact();
        String newAncestor = newArtifactDescriptor.getExtendsArtifact();
        // An ancestor change is a change from none to some, or from some to a different one
        // (including to none). Removing an ancestor counts, and adding one to an artifact that had
        // none counts too; an unchanged ancestor skips all checks below.
        if ((oldAncestor == null && newAncestor != null) || (oldAncestor != null && !oldAncestor.equals(newAncestor))) {
            // Changing the ancestor of an artifact owned by another extension is an error, but
            // checking continues so instances and descendants are also reported in the same
            // result.
            if (!oldArtifactDescriptor.getExtensionURI().equals(extensionModel.getExtensionURI())) {
                validationResult.addError(11002,
                        CTBundle.getString("ERROR_SAVE_ARTIFACT_VALIDATION_DIFFERENT_ANCESTOR_IN_EXTENSIONS_P5",
                                new Object[]{oldArtifactDescriptor.getLabel(),
                                        oldAncestor != null ? oldAncestor : "",
                                        newAncestor,
                                        oldArtifactDescriptor.getExtensionURI(),
                                        extensionModel.getExtensionURI()}));
            }

            // A null result means existence could not be determined; that yields only a warning,
            // so the update is not blocked on an unknown answer.
            Boolean artifactInstanceExist = RestHelper.getInstance().existsArtifactInstance(oldArtifactDescriptor.getUri(), extensionModel);
            if (artifactInstanceExist == null) {
                validationResult.addWarning(11002,
                        CTBundle.getString("WARNING_VALIDATION_CANNOT_VERIFY_ARTIFACT_INSTANCE_EXISTENCE_P1",
                                oldArtifactDescriptor.getLabel()));
            } else {
                if (Boolean.TRUE.equals(artifactInstanceExist)) {
                    validationResult.addError(11002,
                            CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_CANNOT_UPDATE_ANCESTOR_INSTANCE_EXIST_P1",
                                    oldArtifactDescriptor.getLabel()),
                            oldArtifactDescriptor);
                }
            }

            // Every descendant found produces its own error, each tied to that descendant's
            // descriptor, so a tree of three descendants yields three errors.
            List descendants = findDescendants(oldArtifactDescriptor.getUri(), extensionModel, true);
            if (descendants != null && descendants.size() > 0) {
                for (int i = 0; i < descendants.size(); i++) {
                    ArtifactDescriptorWrapper artifactDescriptorWrapper = (ArtifactDescriptorWrapper) descendants.get(i);
                    validationResult.addError(11002,
                            CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_CANNOT_UPDATE_ANCESTOR_DESCENDANT_EXIST_P2",
                                    new Object[]{oldArtifactDescriptor.getLabel(),
                                            artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}),
                            artifactDescriptorWrapper.getArtifactDescriptorExt());
                }
            }
        }
        return validationResult;
    }

    /**
     * This method verifies artifact descriptor before adding it to destination extension model
     *
     * @param artifactDescriptorWrapper wrapper with artifact descriptor to add and its parent
     * @param destEM                    destination extension model
     * @param srcEM                     source extension model
     * @param mergeCheck                whether check is performed for merge operation
     * @return result of verification artifact descriptor before add
     */
    protected ValidationResult check4Add(ArtifactDescriptorWrapper artifactDescriptorWrapper, ExtensionModel destEM, ExtensionModel srcEM, boolean mergeCheck) {
        ValidationResult validationResult = new ValidationResult();

        ArtifactDescriptorExt artifactDescriptor = artifactDescriptorWrapper.getArtifactDescriptorExt();
        if (artifactDescriptor != null) {
            // The descriptor must belong to the destination extension, or to the source extension
            // when one is given; a null srcEM allows only the destination extension.
            if (!((artifactDescriptor.getExtensionURI().equals(destEM.getExtensionURI())) || (srcEM != null && artifactDescriptor.getExtensionURI().equals(srcEM.getExtensionURI())))) {
                validationResult.addError(11002,
                        CTBundle.getString("ERROR_VALIDATION_CANNOT_ADD_ARTIFACT_FROM_OTHER_EXTENSION_P3",
                                new Object[]{artifactDescriptor.getLabel(),
                                        artifactDescriptor.getExtensionURI(),
                                        destEM.getExtensionURI()}));
            } else {
                // The wrapper's parent uri is passed as the package model uri for the detailed
                // check.
                ValidationResult tempValidationResult = check4Add(artifactDescriptor, artifactDescriptorWrapper.getParentUri(), destEM, srcEM, mergeCheck);
                validationResult.merge(tempValidationResult);
            }
        } else {
            validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_DESCRIPTOR"));
        }

        return validationResult;
    }

    /**
     * This method returns artifact descriptor from given extension model with {name}
     *
     * @param name           - name of artifact to be returned
     * @param extensionModel extension model with definition of artifact descriptors, properties and property groups
     * @return artifact descriptor
     */
    protected ArtifactDescriptorExt getArtifact(String name, ExtensionModel extensionModel) {
        if (name != null) {
            ArtifactDescriptorWrapper artifactDescriptorWrapper = getArtifactDescriptorWrapper(name, extensionModel);
            if (artifactDescriptorWrapper != null) {
                return artifactDescriptorWrapper.getArtifactDescriptorExt();
            }
        }
        return null;
    }

    /**
     * This method returns artifact descriptor wrapper from given extension model with {name}
     *
     * @param name           - name of artifact to be returned
     * @param extensionModel extension model with definition of artifact descriptors, properties and property groups
     * @return artifact descriptor wrapper
     */
    private ArtifactDescriptorWrapper getArtifactDescriptorWrapper(String name, ExtensionModel extensionModel) {
        if (name != null) {
            ArtifactDescriptorWrapper[] artifactDescriptorWrappers = extensionModel.getArtifactDescriptorWrappers();
            if (artifactDescriptorWrappers != null) {
                for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
                    ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[i];
                    // Matches on the element's local name, not on the artifact uri, and returns
                    // the first match; this assumes every wrapper has a descriptor with an
                    // element.
                    if (name.equals(artifactDescriptorWrapper.getArtifactDescriptorExt().getElement().getLocalName())) {
                        return artifactDescriptorWrapper;
                    }
                }
            }
        }
        return null;
    }

    /**
     * This method verifies artifact descriptor from source extension model, with its parent, before adding it to destination extension model
     *
     * @param artifactDescriptor artifact descriptor to be checked
     * @param packageModelUri    uri of parent model's package
     * @param destEM             destination extension model
     * @param srcEM              source extension model
     * @param mergeCheck         whether check is performed for merge operation
     * @return result of verification artifact descriptor before add (check 4 add)
     */
    protected ValidationResult check4Add(ArtifactDescriptorExt artifactDescriptor, String packageModelUri, ExtensionModel destEM, ExtensionModel srcEM, boolean mergeCheck) {
        ValidationResult validationResult = new ValidationResult();

        // The identification used in messages is refined step by step: it starts empty, becomes
        // the uri form, then the name form if the name is not a duplicate, then the label form if
        // the label is not a duplicate. Later messages therefore name the artifact by the most
        // specific unique value found so far.
        String artifactIdentification = "";

        // uri
        String uri = artifactDescriptor.getUri();
        if (uri != null) {
            // existence of artifact in destination model
            ArtifactDescriptorWrapper adw = destEM.getArtifactDescriptorWrapper(uri);
            if (adw != null) {
                validationResult.addError(11002,
                        CTBundle.getString("ERROR_VALIDATION_ARTIFACT_URI_ALREADY_EXIST_P1", uri), artifactDescriptor);
            }
            artifactIdentification = CTBundle.getString("ARTIFACT_DESCRIPTOR_URI_P1", uri);
        } else {
            validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_URI"));
        }

        // element
        Element element = artifactDescriptor.getElement();
        if (element != null) {
            // name
            String name = element.getLocalName();
            if (name != null) {
                // A name that is not an NCName is reported, but the duplicate check still runs on
                // it.
                if (!CTHelper.isNcName(name)) {
                    validationResult.addError(11002,
                            CTBundle.getString("ERROR_VALIDATION_NAME_IS_NOT_NCNAME_P2",
                                    new Object[]{name,
                                            artifactIdentification}));
                }
                // duplicity in model
                Set artifactNames = getArtifactNames(destEM);
                if (artifactNames.contains(name)) {
                    validationResult.addError(11002,
                            CTBundle.getString("ERROR_VALIDATION_DUPLICATE_ARTIFACT_NAME_P2",
                                    new Object[]{name,
                                            artifactIdentification}),
                            getArtifact(name, destEM));
                } else {
                    // A duplicate name keeps the earlier identification, because the name alone
                    // would not say which artifact is meant.
                    artifactIdentification = CTBundle.getString("ARTIFACT_DESCRIPTOR_NAME_P1", name);
                }
            } else {
                validationResult.addError(11002,
                        CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_NAME_P1", artifactIdentification));
            }
        } else {
            validationResult.addError(11002,
                    CTBundle.getString("ERROR_VALIDATION_EMPTY_ELEMENT_IN_ARTIFACT_P1", artifactIdentification));
        }

        // label
        String label = artifactDescriptor.getLabel();
        String labelValue = null;
        // A null label, or one that is only whitespace, is an error; otherwise the label is kept
        // as given, untrimmed.
        if (label != null && !"".equals(label.trim())) {
            labelValue = label;
            // label can't start with space
            if (labelValue.indexOf(' ') == 0) {
                validationResult.addError(11002,
                        CTBundle.getString("ERROR_VALIDATION_LABEL_STARTS_WITH_SPACE_P2",
                                new Object[]{labelValue,
                                        artifactIdentification}));
            }
            Set artifactLabelValues = getArtifactLabelValues(destEM, null);
            // A duplicate label is only a warning, unlike a duplicate uri or name, which are
            // errors.
            if (artifactLabelValues.contains(labelValue)) {
                validationResult.addWarning(11002,
                        CTBundle.getString("ERROR_VALIDATION_DUPLICATE_ARTIFACT_LABEL_P2",
                                new Object[]{labelValue,
                                        artifactIdentification}),
                        getArtifactFromLabelValue(labelValue, destEM));
            } else {
                artifactIdentification = CTBundle.getString("ARTIFACT_DESCRIPTOR_LABEL_P1", labelValue);
            }
        } else {
            validationResult.addError(11002,
                    CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_LABEL_P1", artifactIdentification));
        }

        // model
        if (packageModelUri != null) {
            // The parent model may be defined in either the destination or the source model; the
            // destination is searched first.
            ArtifactDescriptorWrapper adw = getArtifactDescriptorWrapper(packageModelUri, destEM, srcEM);
            if (adw == null) {
                validationResult.addError(11002,
                        CTBundle.getString("ERROR_VALIDATION_MODEL_ARTIFACT_DOES_NOT_EXIST_P2",
                                new Object[]{packageModelUri,
                                        artifactIdentification}));
            }
        } else {
            // exception for artifacts package
            if (!"urn:com:ixretia:soa:model:artifacts".equals(uri)) {
                validationResult.addError(11002,
                        CTBundle.getString("ERROR_VALIDATION_EMPTY_MODEL_P1", artifactIdentification));
            }
        }

        // description
        String description = artifactDescriptor.getDescription();
        if (description == null) {
            validationResult.addError(11002,
                    CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_DESCRIPTION_P1", artifactIdentification));
        }

        // multiple
        Multiple multiple = artifactDescriptor.getMultiple();
        if (multiple != null) {
            String multipleLabel = multiple.getLabel();
            if (multipleLabel == null) {
                validationResult.addError(11002,
                        CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_MULTIPLE_LABEL_P1", artifactIdentification));
            }
        } else {
            // exception for artifacts package
            if (!"urn:com:ixretia:soa:model:artifacts".equals(uri)) {
                validationResult.addError(11002,
                        CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_MULTIPLE_P1", artifactIdentification));
            }
        }

        // extendsArtifact
        String ancestorUri = artifactDescriptor.getExtendsArtifact();
        if (ancestorUri != null) {
            // The ancestor may come from either model, but it must not be deprecated.
            ArtifactDescriptorWrapper adw = getArtifactDescriptorWrapper(ancestorUri, destEM, srcEM);
            if (adw == null) {
                validationResult.addError(11002,
                        CTBundle.getString("ERROR_VALIDATION_ANCESTOR_ARTIFACT_DOES_NOT_EXIST_P2",
                                new Object[]{ancestorUri,
                                        artifactIdentification}));
            } else if (Boolean.TRUE.equals(adw.getArtifactDescriptorExt().getDeprecated())) {
                validationResult.addError(11002,
                        CTBundle.getString("ERROR_VALIDATION_ANCESTOR_ARTIFACT_MUST_NOT_BE_DEPRECATED_P2",
                                new Object[]{labelValue != null ? labelValue : artifactDescriptor.getUri(),
                                        adw.getArtifactDescriptorExt().getLabel()}),
                        adw.getArtifactDescriptorExt());
            }
        }

        // check mandatory properties
        Boolean isAbstract = artifactDescriptor.getIsAbstract();
        // A null isAbstract is treated as not abstract, so mandatory properties are checked unless
        // the artifact is explicitly abstract.
        if (isAbstract == null || Boolean.FALSE.equals(isAbstract)) {
            ValidationResult tempValidationResult = checkMandatoryProperties(artifactDescriptor, destEM);
            validationResult.merge(tempValidationResult);
        }

        // duplicate properties and property groups
        ValidationResult tempValidationResult = checkDuplicateProperties(artifactDescriptor, destEM, srcEM != null ? srcEM.getExtensionURI() : null, mergeCheck);
        validationResult.merge(tempValidationResult);

        Properties properties = artifactDescriptor.getProperties();
        if (properties != null) {
            PropertyArrayList propertyArrayList = properties.getPropertyArrayList();
            if (propertyArrayList != null) {
                for (int i = 0; i < propertyArrayList.size(); i++) {
                    Property property = propertyArrayList.get(i);
                    // During a merge, deprecation of properties is neither warned about nor
                    // treated as an error; only existence is checked. Otherwise, a property
                    // deprecated on the artifact gives a warning, and a property whose own
                    // descriptor is deprecated gives an error.
                    if (!mergeCheck && Boolean.TRUE.equals(property.getDeprecated())) {
                        validationResult.addWarning(11002,
                                CTBundle.getString("ERROR_VALIDATION_DEPRECATED_PROPERTY_ON_ARTIFACT_IS_ADDED_TO_ARTIFACT_P2",
                                        new Object[]{labelValue != null ? labelValue : artifactDescriptor.getUri(),
                                                property.getUri()}));
                    }
                    PropertyDescriptorWrapper propertyDescriptorWrapper = getPropertyDescriptorWrapper(property.getUri(), destEM, srcEM);
                    if (propertyDescriptorWrapper == null) {
                        validationResult.addError(11002,
                                CTBundle.getString("ERROR_VALIDATION_NONEXISTING_PROPERTY_CANNOT_BE_ADDED_TO_ARTIFACT_P2",
                                        new Object[]{labelValue != null ? labelValue : artifactDescriptor.getUri(),
                                                property.getUri()}));
                    }
                    if (!mergeCheck && propertyDescriptorWrapper != null && Boolean.TRUE.equals(propertyDescriptorWrapper.getPropertyDescriptorExt().getDeprecated())) {
                        validationResult.addError(11002,
                                CTBundle.getString("ERROR_VALIDATION_DEPRECATED_PROPERTY_CANNOT_BE_ADDED_TO_ARTIFACT_P2",
                                        new Object[]{labelValue != null ? labelValue : artifactDescriptor.getUri(),
                                                propertyDescriptorWrapper.getPropertyDescriptorExt().getLabel()}),
                                propertyDescriptorWrapper.getPropertyDescriptorExt());
                    }
                }
            }
            // Group uris are only checked for existence in either model; deprecation of groups is
            // not checked here.
            StringArrayList propertyGroupUris = properties.getUriArrayList();
            if (propertyGroupUris != null) {
                for (int i = 0; i < propertyGroupUris.size(); i++) {
                    String propertyGroupUri = propertyGroupUris.get(i);
                    PropertyGroupWrapper propertyGroupWrapper = getPropertyGroupWrapper(propertyGroupUri, destEM, srcEM);
                    if (propertyGroupWrapper == null) {
                        validationResult.addError(11002,
                                CTBundle.getString("ERROR_VALIDATION_NONEXISTING_PROPERTY_GROUP_CANNOT_BE_ADDED_TO_ARTIFACT_P2",
                                        new Object[]{labelValue != null ? labelValue : artifactDescriptor.getUri(),
                                                propertyGroupUri}));
                    }
                }
            }
        }

        return validationResult;
    }

    /**
     * This method returns property descriptor wrapper from extension models with give uri
     *
     * @param propertyUri uri of property of property descriptor wrapper
     * @param em1         first extension model
     * @param em2         second extension model
     * @return property descriptor wrapper
     */
    private PropertyDescriptorWrapper getPropertyDescriptorWrapper(String propertyUri, ExtensionModel em1, ExtensionModel em2) {
        // The first model wins; the second is consulted only when the first is null or does not
        // define the uri. A null uri always gives null.
        PropertyDescriptorWrapper propertyDescriptorWrapper  = null;
        if (propertyUri != null) {
            if (em1 != null) {
                propertyDescriptorWrapper = em1.getPropertyDescriptorWrapper(propertyUri);
            }
            if (propertyDescriptorWrapper == null) {
                if (em2 != null) {
                    propertyDescriptorWrapper = em2.getPropertyDescriptorWrapper(propertyUri);
                }
            }
        }
        return propertyDescriptorWrapper;
    }

    /**
     * This method returns property group wrapper from extension models with give uri
     *
     * @param propertyGroupUri uri of property of property group wrapper
     * @param em1              first extension model
     * @param em2              second extension model
     * @return property group wrapper
     */
    private PropertyGroupWrapper getPropertyGroupWrapper(String propertyGroupUri, ExtensionModel em1, ExtensionModel em2) {
        // Same lookup order as for properties: em1 first, then em2.
        PropertyGroupWrapper propertyGroupWrapper = null;
        if (propertyGroupUri != null) {
            if (em1 != null) {
                propertyGroupWrapper = em1.getPropertyGroupWrapper(propertyGroupUri);
            }
            if (propertyGroupWrapper == null) {
                if (em2 != null) {
                    propertyGroupWrapper = em2.getPropertyGroupWrapper(propertyGroupUri);
                }
            }
        }
        return propertyGroupWrapper;
    }

    /**
     * This method return artifact descriptor with given label value
     *
     * @param labelValue     string value of label
     * @param extensionModel extension model
     * @return artifact descriptor with given label value
     */
    private ArtifactDescriptorExt getArtifactFromLabelValue(String labelValue, ExtensionModel extensionModel) {
        if (labelValue != null) {
            ArtifactDescriptorWrapper artifactDescriptorWrapper = getArtifactDescriptorWrapperFromLabelValue(labelValue, extensionModel);
            if (artifactDescriptorWrapper != null) {
                return artifactDescriptorWrapper.getArtifactDescriptorExt();
            }
        }
        return null;
    }

    /**
     * This method return artifact descriptor wrapper with given label value
     *
     * @param labelValue     string value of label
     * @param extensionModel extension model
     * @return artifact descriptor wrapper with given label value
     */
    private ArtifactDescriptorWrapper getArtifactDescriptorWrapperFromLabelValue(String labelValue, ExtensionModel extensionModel) {
        if (labelValue != null) {
            ArtifactDescriptorWrapper[] artifactDescriptorWrappers = extensionModel.getArtifactDescriptorWrappers();
            if (artifactDescriptorWrappers != null) {
                for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
                    ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[i];
                    // Compares the label exactly, without trimming, and returns the first artifact
                    // with that label.
                    if (labelValue.equals(artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel())) {
                        return artifactDescriptorWrapper;
                    }
                }
            }
        }
        return null;
    }

    /**
     * This method verifies artifact descriptor mandatory properties
     *
     * @param artifactDescriptor artifact descriptor for verification
     * @param extensionModel     extension model with definition of artifact descriptors, properties and property groups
     * @return result of verification artifact descriptor mandatory properties
     */
    private ValidationResult checkMandatoryProperties(ArtifactDescriptor artifactDescriptor, ExtensionModel extensionModel) {
        ValidationResult validationResult = new ValidationResult();

        // Properties are collected through SdmHelper with the flag set, the same call used for the
        // group check; each missing mandatory uri adds its own error, so all gaps are reported
        // together.
        Set allProperties = SdmHelper.collectProperties(artifactDescriptor, extensionModel, true);
        if (!allProperties.contains("urn:com:ixretia:soa:model:properties:name")) {
            validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_MANDATORY_PROPERTY_IS_MISSING_P1", "urn:com:ixretia:soa:model:properties:name"));
        }
        if (!allProperties.contains("urn:com:ixretia:soa:model:properties:description")) {
            validationResult.addError(11002,  CTBundle.getString("ERROR_VALIDATION_MANDATORY_PROPERTY_IS_MISSING_P1", "urn:com:ixretia:soa:model:properties:description"));
        }
        if (!allProperties.contains("urn:com:ixretia:soa:model:properties:revision")) {
            validationResult.addError(11002,  CTBundle.getString("ERROR_VALIDATION_MANDATORY_PROPERTY_IS_MISSING_P1", "urn:com:ixretia:soa:model:properties:revision"));
        }
        if (!allProperties.contains("urn:com:ixretia:soa:model:properties:lastRevision")) {
            validationResult.addError(11002,  CTBundle.getString("ERROR_VALIDATION_MANDATORY_PROPERTY_IS_MISSING_P1", "urn:com:ixretia:soa:model:properties:lastRevision"));
        }
        if (!allProperties.contains("urn:com:ixretia:soa:model:properties:artifactType")) {
            validationResult.addError(11002,  CTBundle.getString("ERROR_VALIDATION_MANDATORY_PROPERTY_IS_MISSING_P1", "urn:com:ixretia:soa:model:properties:artifactType"));
        }
        if (!allProperties.contains("urn:com:ixretia:soa:model:properties:documentRelationship")) {
            validationResult.addError(11002,  CTBundle.getString("ERROR_VALIDATION_MANDATORY_PROPERTY_IS_MISSING_P1", "urn:com:ixretia:soa:model:properties:documentRelationship"));
        }
        if (!allProperties.contains("urn:com:ixretia:soa:model:properties:incomingDocumentRelationship")) {
            validationResult.addError(11002,  CTBundle.getString("ERROR_VALIDATION_MANDATORY_PROPERTY_IS_MISSING_P1", "urn:com:ixretia:soa:model:properties:incomingDocumentRelationship"));
        }
        if (!allProperties.contains("urn:com:ixretia:soa:model:properties:categoryBag")) {
            validationResult.addError(11002,  CTBundle.getString("ERROR_VALIDATION_MANDATORY_PROPERTY_IS_MISSING_P1", "urn:com:ixretia:soa:model:properties:categoryBag"));
        }
        if (!allProperties.contains("urn:com:ixretia:soa:model:properties:identifierBag")) {
            validationResult.addError(11002,  CTBundle.getString("ERROR_VALIDATION_MANDATORY_PROPERTY_IS_MISSING_P1", "urn:com:ixretia:soa:model:properties:identifierBag"));
        }

        return validationResult;
    }
}
