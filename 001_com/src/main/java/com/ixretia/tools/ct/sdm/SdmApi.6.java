package com.ixretia.tools.ct.sdm;

import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.sdm.client.struct.Element;
import com.ixretia.tools.ct.sdm.client.struct.XmlSchema;
import com.ixretia.tools.ct.struct.ArtifactDescriptorWrapper;
import com.ixretia.tools.ct.struct.DefaultValueExt;
import com.ixretia.tools.ct.struct.PropertyDescriptorBaseType;
import com.ixretia.tools.ct.struct.PropertyDescriptorExt;
import com.ixretia.tools.ct.struct.PropertyDescriptorWrapper;
import com.ixretia.tools.ct.struct.ValidationResult;
import com.ixretia.tools.ct.util.CTBundle;
import com.ixretia.tools.ct.util.CTHelper;
import com.ixretia.tools.ct.util.RestHelper;
import java.util.List;
import java.util.Set;
import org.ixretia.uddi.client.base.StringArrayList;

/**
 * Groups save-time checks that compare an edited property descriptor with its stored version;
 * problems are collected into a ValidationResult, not thrown.
 */
public class SdmApi {

    /**
     * Validates the new property descriptor against the older property descriptor.
     */
    private ValidationResult check4Save(PropertyDescriptorWrapper newPropertyDescriptorWrapper, PropertyDescriptorWrapper oldPropertyDescriptorWrapper, ExtensionModel extensionModel) {
        // All findings go into this result under the single code 11002; the method keeps going
        // after an error so one call reports every problem at once.
        ValidationResult validationResult = new ValidationResult();
        PropertyDescriptorExt newPropertyDescriptor = newPropertyDescriptorWrapper.getPropertyDescriptorExt();
        PropertyDescriptorExt oldPropertyDescriptor = oldPropertyDescriptorWrapper.getPropertyDescriptorExt();
        // Starts out naming the property by its old URI; it switches to the new label below only
        // when that label is non-blank and not a duplicate, so messages never quote a label that
        // clashes.
        String propertyIdentification = CTBundle.getString("PROPERTY_DESCRIPTOR_URI_P1", oldPropertyDescriptor.getUri());
        // Assumes both extension URIs are non-null; a null new extension URI would throw here
        // instead of producing a validation error.
        if (!newPropertyDescriptor.getExtensionURI().equals(oldPropertyDescriptor.getExtensionURI()))
            validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_DIFFERENT_EXTENSION_ID_P3", new Object[] {oldPropertyDescriptor.getLabel(), newPropertyDescriptor.getExtensionURI(), oldPropertyDescriptor.getExtensionURI()}));

        String newLabelValue = newPropertyDescriptor.getLabel();
        // A null label and a label of only whitespace are treated alike and both give the
        // empty-label error below.
        if (newLabelValue != null && !"".equals(newLabelValue.trim())) {
            // Only a leading space is rejected, and only when the label also has non-space
            // characters, since the trim check above has already filtered all-blank labels.
            if (newLabelValue.indexOf(' ') == 0) // Check that the first char is not a space.
                validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_LABEL_STARTS_WITH_SPACE_P2", new Object[] {newLabelValue, propertyIdentification}));

            // Check of duplicate properties. This is only a warning! There could be two properties with the same label name.
            Set propertyDescriptorLabelValues = getPropertyDescriptorLabelValues(extensionModel, newPropertyDescriptor.getUri());
            // The label set is looked up with the new descriptor's URI, so a clash only warns; the
            // matching descriptor is attached to the warning so the caller can point at it.
            if (propertyDescriptorLabelValues.contains(newLabelValue))
                validationResult.addWarning(11002, CTBundle.getString("ERROR_VALIDATION_DUPLICATE_PROPERTY_DESCRIPTOR_LABEL_P1", newLabelValue), getPropertyDescriptorFromLabelValue(newLabelValue, extensionModel));
            else
                propertyIdentification = CTBundle.getString("PROPERTY_DESCRIPTOR_LABEL_P1", newLabelValue);
        } else
            validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR_LABEL_P1", propertyIdentification));

        // Only the local name of the element is compared
        XmlSchema xmlSchema = newPropertyDescriptor.getXmlSchema();
        // Each missing level (schema, element, local name) gives its own error, so the deepest
        // present level decides the message.
        if (xmlSchema != null) {
            Element element = xmlSchema.getElement();
            if (element != null) {
                String newName = element.getLocalName();
                if (newName != null) {
                    // The old descriptor is assumed to have a full schema and element chain; only
                    // the new one is null-checked.
                    String oldName = oldPropertyDescriptor.getXmlSchema().getElement().getLocalName();
                    if (!oldName.equals(newName)) {
                        // A renamed element is an error in a production model and only a warning
                        // otherwise.
                        if (extensionModel.isProduction())
                            validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_DIFFERENT_NAMES_P3", new Object[] {oldName, newName, propertyIdentification}));
                        else
                            validationResult.addWarning(11002, CTBundle.getString("WARNING_VALIDATION_SAVE_PROPERTY_DIFFERENT_NAMES_P3", new Object[] {oldName, newName, propertyIdentification}));
                    }
                } else
                    validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_NAME_P1", propertyIdentification));
            } else
                validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_ELEMENT_IN_PROPERTY_P1", propertyIdentification));
        } else
            validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_XMLSCHEMA_IN_PROPERTY_P1", propertyIdentification));

        // DefaultValue
        DefaultValueExt oldDefaultValue = (DefaultValueExt) oldPropertyDescriptor.getDefaultValue();
        // A default value may be added where there was none, but an existing one may not be
        // removed or moved to another extension; only the extension URIs are compared, not the
        // values.
        if (oldDefaultValue != null) {
            DefaultValueExt newDefaultValue = (DefaultValueExt) newPropertyDescriptor.getDefaultValue();
            if (newDefaultValue == null || !oldDefaultValue.getExtensionURI().equals(newDefaultValue.getExtensionURI()))
                validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_DIFFERENT_DEFAULT_VALUE_P1", new Object[] {oldPropertyDescriptor.getLabel()}));
        }

        // Multiple
        if (oldPropertyDescriptor.getMultiple() != null) {
            // Dropping the multiple section entirely is an error; adding one where there was none
            // passes without a check.
            if (newPropertyDescriptor.getMultiple() == null)
                validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_DIFFERENT_MULTIPLE_MISSING_P1", new Object[] {oldPropertyDescriptor.getLabel()}));
            else {
                // Reuses oldDefaultValue for the multiple's default; the property-level default
                // has already been checked above.
                oldDefaultValue = (DefaultValueExt) oldPropertyDescriptor.getMultiple().getDefaultValue();
                if (oldDefaultValue != null) {
                    DefaultValueExt newDefaultValue = (DefaultValueExt) newPropertyDescriptor.getMultiple().getDefaultValue();
                    if (newDefaultValue == null || !oldDefaultValue.getExtensionURI().equals(newDefaultValue.getExtensionURI()))
                        validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_DIFFERENT_MULTIPLE_DEFAULT_VALUE_P1", new Object[] {oldPropertyDescriptor.getLabel()}));
                }

                String newMinOccurs = newPropertyDescriptor.getMultiple().getMinOccurs();
                String oldMinOccurs = oldPropertyDescriptor.getMultiple().getMinOccurs();
                // From the branches below, 1 means a stricter minimum and -1 a looser one, as seen
                // from the new value.
                int result = compareCardinality(newMinOccurs, oldMinOccurs);
                // Raising minOccurs can make stored instances invalid, so each artifact type using
                // the property is asked whether instances carrying it exist.
                if (result == 1) {
                    // The minOccurs were changed ... we have to check, is there any problem
                    // with an old Artifact and the minOccurs
                    String propertyUri = oldPropertyDescriptor.getUri();
                    // A null array means no usages and skips the instance checks.
                    String[] artifactUris = extensionModel.findPropertyUsagesInArtifacts(propertyUri);
                    if (artifactUris != null) {
                        RestHelper restHelper = RestHelper.getInstance();
                        for (int i = 0; i < artifactUris.length; i++) {
                            ArtifactDescriptorWrapper artifactDescriptorWrapper = extensionModel.getArtifactDescriptorWrapper(artifactUris[i]);
                            // A null answer means existence could not be determined, which gives a
                            // warning; Boolean.FALSE adds nothing.
                            Boolean exists = restHelper.existsArtifactInstanceWithProperty(artifactUris[i], propertyUri, extensionModel);
                            if (exists == null)
                                // existence of instances could not be determined
                                validationResult.addWarning(11002, CTBundle.getString("WARNING_VALIDATION_SAVE_INVALID_PROPERTY_CARDINALITY_MINOCCURS_P4", new Object[] {oldPropertyDescriptor.getLabel(), oldMinOccurs, newMinOccurs, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                            else if (Boolean.TRUE.equals(exists)) {
                                // Both branches add an error; the development branch only picks a
                                // message key with a warning wording.
                                if (extensionModel.isProduction())
                                    validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_SAVE_INVALID_PROPERTY_CARDINALITY_MINOCCURS_P4", new Object[] {oldPropertyDescriptor.getLabel(), oldMinOccurs, newMinOccurs, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                                else
                                    validationResult.addError(11002, CTBundle.getString("WARNING_VALIDATION_DEVELOPMENT_SAVE_INVALID_PROPERTY_CARDINALITY_MINOCCURS_P4", new Object[] {oldPropertyDescriptor.getLabel(), oldMinOccurs, newMinOccurs, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                            }
                        }
                    }
                }

                // The minOccurs of a property from another extension must not be changed this way
                if (result == -1 && !extensionModel.getExtensionURI().equals(oldPropertyDescriptor.getExtensionURI()))
                    validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_DIFFERENT_MIN_OCCURS_IN_EXTENSIONS_P5", new Object[] {oldPropertyDescriptor.getLabel(), oldMinOccurs, newMinOccurs, oldPropertyDescriptor.getExtensionURI(), extensionModel.getExtensionURI()}));

                // Same pattern as minOccurs, with the direction reversed: -1 means a tighter
                // maximum, which is the risky change for existing data.
                String newMaxOccurs = newPropertyDescriptor.getMultiple().getMaxOccurs();
                String oldMaxOccurs = oldPropertyDescriptor.getMultiple().getMaxOccurs();
                result = compareCardinality(newMaxOccurs, oldMaxOccurs);
                // A lower maxOccurs is checked against existing instances in the same way as a
                // raised minOccurs.
                if (result == -1) {
                    // The maxOccurs were changed ... we have to check, is there any problem
                    // with an old Artifact
                    String propertyUri = oldPropertyDescriptor.getUri();
                    String[] artifactUris = extensionModel.findPropertyUsagesInArtifacts(propertyUri);
                    if (artifactUris != null) {
                        RestHelper restHelper = RestHelper.getInstance();
                        for (int i = 0; i < artifactUris.length; i++) {
                            ArtifactDescriptorWrapper artifactDescriptorWrapper = extensionModel.getArtifactDescriptorWrapper(artifactUris[i]);
                            Boolean exists = restHelper.existsArtifactInstanceWithProperty(artifactUris[i], propertyUri, extensionModel);
                            if (exists == null)
                                // existence of instances could not be determined
                                validationResult.addWarning(11002, CTBundle.getString("WARNING_VALIDATION_SAVE_INVALID_PROPERTY_CARDINALITY_MAXOCCURS_P4", new Object[] {oldPropertyDescriptor.getLabel(), oldMaxOccurs, newMaxOccurs, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                            else if (Boolean.TRUE.equals(exists)) {
                                // As with minOccurs, both production and development record an
                                // error here; only the message key differs.
                                if (extensionModel.isProduction())
                                    validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_SAVE_INVALID_PROPERTY_CARDINALITY_MAXOCCURS_P4", new Object[] {oldPropertyDescriptor.getLabel(), oldMaxOccurs, newMaxOccurs, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                                else
                                    validationResult.addError(11002, CTBundle.getString("WARNING_VALIDATION_DEVELOPMENT_SAVE_INVALID_PROPERTY_CARDINALITY_MAXOCCURS_P4", new Object[] {oldPropertyDescriptor.getLabel(), oldMaxOccurs, newMaxOccurs, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                            }
                        }
                    }
                }

                // The maxOccurs of a property from another extension must not be changed this way
                if (result == 1 && !extensionModel.getExtensionURI().equals(oldPropertyDescriptor.getExtensionURI()))
                    validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_DIFFERENT_MAX_OCCURS_IN_EXTENSIONS_P5", new Object[] {oldPropertyDescriptor.getLabel(), oldMaxOccurs, newMaxOccurs, oldPropertyDescriptor.getExtensionURI(), extensionModel.getExtensionURI()}));
            }
        }

        PropertyDescriptorBaseType oldPropertyDescriptorBaseType = oldPropertyDescriptorWrapper.getPropertyDescriptorBaseType();
        PropertyDescriptorBaseType newPropertyDescriptorBaseType = newPropertyDescriptorWrapper.getPropertyDescriptorBaseType();
        // A base type change is always an error, and the type-specific checks below run only when
        // the base type is unchanged.
        if (!oldPropertyDescriptorBaseType.equals(newPropertyDescriptorBaseType))
            validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_BASE_TYPE_P3", new Object[] {oldPropertyDescriptor.getLabel(), oldPropertyDescriptorBaseType.toString(), newPropertyDescriptorBaseType.toString()}));
        else {
            // A descriptor with no based-on type takes the else branch and gets the invalid
            // based-on error.
            String newBasedOnPropertyUri = newPropertyDescriptor.getXmlSchema().getBasedOnPropertyType();
            if (newBasedOnPropertyUri != null) {
                PropertyDescriptorBaseType pdbt = CTHelper.getPropertyDescriptorBaseType(newBasedOnPropertyUri, extensionModel, null);
                // The declared based-on type has to resolve to the same base type the wrapper
                // reports, or the descriptor is inconsistent.
                if (!newPropertyDescriptorWrapper.getPropertyDescriptorBaseType().equals(pdbt))
                    validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_INVALID_BASED_ON_TYPE_P1", propertyIdentification));
                // The old URI is used for every instance lookup below, since existing instances
                // are stored under it.
                String propertyURI = oldPropertyDescriptor.getUri();
                if (PropertyDescriptorBaseType.taxonomy.equals(newPropertyDescriptorBaseType)) {
                    String oldTaxonomy = oldPropertyDescriptor.getRange().getTaxonomy();
                    String newTaxonomy = newPropertyDescriptor.getRange().getTaxonomy();
                    // Both ranges are assumed to have a non-null taxonomy; switching to another
                    // taxonomy is checked against stored instances.
                    if (!oldTaxonomy.equals(newTaxonomy)) {
                        // taxonomy changes .... we have to check, is there any problem
                        // with some old Artifact
                        String[] artifactUris = extensionModel.findPropertyUsagesInArtifacts(propertyURI);
                        if (artifactUris != null) {
                            RestHelper restHelper = RestHelper.getInstance();
                            for (int i = 0; i < artifactUris.length; i++) {
                                ArtifactDescriptorWrapper artifactDescriptorWrapper = extensionModel.getArtifactDescriptorWrapper(artifactUris[i]);
                                Boolean exists = restHelper.existsArtifactInstanceWithProperty(artifactUris[i], propertyURI, extensionModel);
                                if (exists == null)
                                    // existence of instances could not be determined
                                    validationResult.addWarning(11002, CTBundle.getString("WARNING_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_TAXONOMY_ARTIFACT_EXISTS_P4", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri(), oldTaxonomy, newTaxonomy, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                                else if (Boolean.TRUE.equals(exists)) {
                                    // Unlike the cardinality checks, development really downgrades
                                    // this to a warning, and neither branch attaches the artifact
                                    // descriptor.
                                    if (extensionModel.isProduction())
                                        validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_TAXONOMY_ARTIFACT_EXISTS_P4", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri(), oldTaxonomy, newTaxonomy, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}));
                                    else
                                        // only a warning on development
                                        validationResult.addWarning(11002, CTBundle.getString("WARNING_VALIDATION_DEVELOPMENT_SAVE_PROPERTY_CANNOT_CHANGE_TAXONOMY_ARTIFACT_EXISTS_P4", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri(), oldTaxonomy, newTaxonomy, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}));
                                }
                            }
                        }
                    }
                } else if (PropertyDescriptorBaseType.relationship.equals(newPropertyDescriptorBaseType)) {
                    StringArrayList oldFrom = oldPropertyDescriptorWrapper.getRelationFromUri();
                    StringArrayList newFrom = newPropertyDescriptorWrapper.getRelationFromUri();
                    StringArrayList newFromPropertyGroup = newPropertyDescriptorWrapper.getRelationFromPropertyGroupUri();
                    StringArrayList oldTo = oldPropertyDescriptorWrapper.getRelationToUri();
                    StringArrayList newTo = newPropertyDescriptorWrapper.getRelationToUri();
                    StringArrayList newToPropertyGroup = newPropertyDescriptorWrapper.getRelationToPropertyGroupUri();
                    // Both descriptors are assumed to have a relationship section; a null inverse
                    // URI means the relation has no inverse.
                    String oldInverseRelationUri = oldPropertyDescriptor.getRelationship().getPropertyUri();
                    String newInverseRelationUri = newPropertyDescriptor.getRelationship().getPropertyUri();
                    // A relation with an inverse needs at least one source, either an artifact or
                    // a property group; either one alone is enough.
                    if (newInverseRelationUri != null && (newFrom == null || newFrom.size() == 0) && (newFromPropertyGroup == null || newFromPropertyGroup.size() == 0))
                        // a relation with an inverse relation needs a source artifact or property group
                        validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_FROM_ARTIFACT_MISSING_P1", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri()}));
                    // The same rule on the target side: one target artifact or property group is
                    // needed.
                    if (newInverseRelationUri != null && (newTo == null || newTo.size() == 0) && (newToPropertyGroup == null || newToPropertyGroup.size() == 0))
                        // a relation with an inverse relation needs a target artifact or property group
                        validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_TO_ARTIFACT_MISSING_P1", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri()}));
                    boolean newIsOutgoing = newPropertyDescriptorWrapper.getPropertyDescriptorExt().getRelationship().isOutgoing();
                    boolean oldIsOutgoing = oldPropertyDescriptorWrapper.getPropertyDescriptorExt().getRelationship().isOutgoing();
                    // A flip of direction is an error in production and a warning otherwise.
                    if (newIsOutgoing != oldIsOutgoing)
                        if (extensionModel.isProduction())
                            validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_DIRECTION_P1", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri()}));
                        else
                            validationResult.addWarning(11002, CTBundle.getString("WARNING_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_DIRECTION_P1", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri()}));
                    // if lists are different, check the removed artifacts
                    if (!CTHelper.compare(oldFrom, newFrom)) {
                        // find the list of removals
                        String oldFromPrintable = CTHelper.getPrintableContent(oldFrom);
                        // Both lists are printed whole into every message so the user sees the
                        // full before and after, not just the removed entry.
                        String newFromPrintable = CTHelper.getPrintableContent(newFrom);
                        // Walks only the old list, so removals are checked and additions are not;
                        // the loop assumes neither list is null once they differ.
                        for (int fromIndex = 0; fromIndex < oldFrom.size(); fromIndex++) {
                            String artifactURI = oldFrom.get(fromIndex);
                            if (!newFrom.contains(artifactURI)) {
                                // Removing an artifact type from the sources also affects its
                                // descendant types, so they are checked together with the removed
                                // type.
                                List artifacts = findDescendants(artifactURI, extensionModel, false);
                                artifacts.add(extensionModel.getArtifactDescriptorWrapper(artifactURI));
                                // The removed artifact and its descendants have to be checked ..
                                RestHelper restHelper = RestHelper.getInstance();
                                for (int i = 0; i < artifacts.size(); i++) {
                                    ArtifactDescriptorWrapper artifactDescriptorWrapper = (ArtifactDescriptorWrapper) artifacts.get(i);
                                    // Source-side instances are looked up by this property's own
                                    // URI.
                                    Boolean exists = restHelper.existsArtifactInstanceWithProperty(artifactDescriptorWrapper.getUri(), propertyURI, extensionModel);
                                    if (exists == null)
                                        // existence of instances could not be determined
                                        validationResult.addWarning(11002, CTBundle.getString("WARNING_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_FROM_ARTIFACT_EXISTS_P4", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri(), oldFromPrintable, newFromPrintable, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                                    else if (Boolean.TRUE.equals(exists))
                                        // instance found
                                        if (extensionModel.isProduction())
                                            validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_FROM_ARTIFACT_EXISTS_P4", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri(), oldFromPrintable, newFromPrintable, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}));
                                        else
                                            validationResult.addError(11002, CTBundle.getString("WARNING_VALIDATION_DEVELOPMENT_SAVE_PROPERTY_CANNOT_CHANGE_FROM_ARTIFACT_EXISTS_P4", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri(), oldFromPrintable, newFromPrintable, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}));
                                }
                            }
                        }
                    }
                    // if lists are different, check the removed artifacts
                    if (!CTHelper.compare(oldTo, newTo)) {
                        // find the list of removals
                        String oldToPrintable = CTHelper.getPrintableContent(oldTo);
                        String newToPrintable = CTHelper.getPrintableContent(newTo);
                        // Same removal walk for targets; added targets need no instance check.
                        for (int toIndex = 0; toIndex < oldTo.size(); toIndex++) {
                            String artifactURI = oldTo.get(toIndex);
                            if (!newTo.contains(artifactURI)) {
                                // Descendants of a removed target are checked along with the
                                // target itself.
                                List artifacts = findDescendants(artifactURI, extensionModel, false);
                                artifacts.add(extensionModel.getArtifactDescriptorWrapper(artifactURI));
                                // The removed artifact and its descendants have to be checked ..
                                RestHelper restHelper = RestHelper.getInstance();
                                for (int i = 0; i < artifacts.size(); i++) {
                                    ArtifactDescriptorWrapper artifactDescriptorWrapper = (ArtifactDescriptorWrapper) artifacts.get(i);
                                    // Target-side instances are looked up by the old inverse
                                    // relation URI, since the target artifacts carry the inverse
                                    // property and not this one; a null inverse URI is passed on
                                    // as is.
                                    Boolean exists = restHelper.existsArtifactInstanceWithProperty(artifactDescriptorWrapper.getUri(), oldInverseRelationUri, extensionModel);
                                    if (exists == null)
                                        // existence of instances could not be determined
                                        validationResult.addWarning(11002, CTBundle.getString("WARNING_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_TO_ARTIFACT_EXISTS_P4", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri(), oldToPrintable, newToPrintable, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                                    else if (Boolean.TRUE.equals(exists))
                                        // instance found
                                        if (extensionModel.isProduction())
                                            validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_TO_ARTIFACT_EXISTS_P4", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri(), oldToPrintable, newToPrintable, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}));
                                        else
                                            validationResult.addError(11002, CTBundle.getString("WARNING_VALIDATION_DEVELOPMENT_SAVE_PROPERTY_CANNOT_CHANGE_TO_ARTIFACT_EXISTS_P4", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri(), oldToPrintable, newToPrintable, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}));
                                }
                            }
                        }
                    }
                    // The old but NOT empty inverse relation and the new one are not the same
                    if (oldInverseRelationUri != null && !oldInverseRelationUri.equals(newInverseRelationUri))
                        validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_INVERSE_RELATION_P3", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri(), oldInverseRelationUri, newInverseRelationUri}));
                }
            } else
                validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_INVALID_BASED_ON_P1", propertyIdentification));
        }
        // An empty result means the new descriptor may replace the old one; warnings do not block
        // this, errors do.
        return validationResult;
    }

}
