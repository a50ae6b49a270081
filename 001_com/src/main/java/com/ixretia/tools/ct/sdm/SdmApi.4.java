package com.ixretia.tools.ct.sdm;

import com.ixretia.tools.ct.CTError;
import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.Element;
import com.ixretia.tools.ct.sdm.client.struct.PropertyArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyGroup;
import com.ixretia.tools.ct.sdm.client.struct.Relationship;
import com.ixretia.tools.ct.sdm.client.struct.XmlSchema;
import com.ixretia.tools.ct.struct.ArtifactDescriptorWrapper;
import com.ixretia.tools.ct.struct.DerivedPropertyExt;
import com.ixretia.tools.ct.struct.PropertiesExt;
import com.ixretia.tools.ct.struct.PropertyDescriptorBaseType;
import com.ixretia.tools.ct.struct.PropertyDescriptorExt;
import com.ixretia.tools.ct.struct.PropertyDescriptorWrapper;
import com.ixretia.tools.ct.struct.PropertyExt;
import com.ixretia.tools.ct.struct.PropertyGroupExt;
import com.ixretia.tools.ct.struct.PropertyGroupWrapper;
import com.ixretia.tools.ct.struct.RangeExt;
import com.ixretia.tools.ct.struct.TaxonomyDescriptorWrapper;
import com.ixretia.tools.ct.struct.ValidationResult;
import com.ixretia.tools.ct.util.CTBundle;
import com.ixretia.tools.ct.util.CTHelper;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.StringArrayList;

public class SdmApi {

    /**
     * Collects every property visible on the artifact: its own, those pulled in from referenced
     * property groups, and inherited ones. Returns one warning for each URI that occurs more than
     * once. The result never contains errors. When mergeCheck is true, the artifact's property
     * list may be shortened as a side effect.
     */
    private ValidationResult checkDuplicateProperties(ArtifactDescriptor artifactDescriptor, ExtensionModel extensionModel, String extensionUri, boolean mergeCheck) {
        ValidationResult validationResult = new ValidationResult();
        ArrayList allProperties = new ArrayList();

        PropertiesExt properties = (PropertiesExt)artifactDescriptor.getProperties();
        if (properties != null) {
            Element element = artifactDescriptor.getElement();
            if (element != null) {
                String artifactName = element.getLocalName();

                PropertyArrayList propertyArrayList = properties.getPropertyArrayList();
                if (propertyArrayList != null) {
                    for (int i = 0; i < propertyArrayList.size(); i++) {
                        PropertyExt propertyExt = (PropertyExt)propertyArrayList.get(i);
                        try {
                        allProperties.add(new DerivedPropertyExt(propertyExt, artifactName, null));
                        } catch (InvalidParameterException e) {
                            throw new CTError(e);
                        }
                    }
                }

                StringArrayList propertyGroupUriArrayList = properties.getUriArrayList();
                if (propertyGroupUriArrayList != null) {
                    for (int i = 0; i < propertyGroupUriArrayList.size(); i++) {
                        String propertyGroupUri = propertyGroupUriArrayList.get(i);
                        PropertyGroupWrapper propertyGroupWrapper = extensionModel.getPropertyGroupWrapper(propertyGroupUri);
                        // Group URIs that are not registered in the model are skipped without a
                        // warning.
                        if (propertyGroupWrapper != null) {
                            PropertyGroup propertyGroup = (PropertyGroup)propertyGroupWrapper.getPropertyGroupExt();
                            if (propertyGroup != null) {
                                PropertyArrayList pal = propertyGroup.getPropertyArrayList();
                                if (pal != null) {
                                    for (int j = 0; j < pal.size(); j++) {
                                        PropertyExt propertyExt = (PropertyExt)pal.get(j);
                                        try {
                                        // A group property is tagged with the group's label, or
                                        // with the group URI when it has no label. That tag is
                                        // later shown as the group in the warning text.
                                        allProperties.add(new DerivedPropertyExt(propertyExt, artifactName, ((propertyGroup.getLabel() != null)?propertyGroup.getLabel():propertyGroup.getUri())));
                                        } catch (InvalidParameterException e) {
                                            throw new CTError(e);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        String ancestorUri = artifactDescriptor.getExtendsArtifact();
        if (ancestorUri != null) {
            // Inherited properties are appended after the local ones, so a clash between a local
            // and an inherited property names the local location first.
            allProperties.addAll(SdmHelper.getDerivedProperties(ancestorUri, true, extensionModel));
        }

        // Pairwise scan: each entry is compared only with the entries after it, so a URI present n
        // times yields n-1 warnings, not one per pair. The own properties come first, then group
        // properties in URI-list order, then inherited ones.
        for (int i = 0; i < allProperties.size(); i++) {
            DerivedPropertyExt derivedPropertyExt = (DerivedPropertyExt)allProperties.get(i);
            // Only the first later match is reported; with three copies A, B, C, entry A pairs
            // with B and entry B pairs with C.
            DerivedPropertyExt dpe = isContained(derivedPropertyExt.getUri(), allProperties, i + 1);
            if (dpe != null) {
                String location1 = "'" + derivedPropertyExt.getArtifactName() + "' artifact";
                if (derivedPropertyExt.getGroupName() != null) {
                    location1 += " in '" + derivedPropertyExt.getGroupName() + "' group ";
                }

                String location2 = "'" + dpe.getArtifactName() + "' artifact";
                if (dpe.getGroupName() != null) {
                    location2 += " in '" + dpe.getGroupName() + "' group ";
                }

                PropertyDescriptorWrapper propertyDescriptorWrapper = extensionModel.getPropertyDescriptorWrapper(derivedPropertyExt.getUri());
                String propertyName = derivedPropertyExt.getUri();
                if (propertyDescriptorWrapper != null) {
                    // Assumes every registered descriptor has an XmlSchema with an Element; if
                    // either is missing this throws NullPointerException instead of falling back
                    // to the URI.
                    propertyName = propertyDescriptorWrapper.getPropertyDescriptorExt().getXmlSchema().getElement().getLocalName();
                }

                // On a merge check, a duplicate that sits directly on this artifact (no group
                // name) is dropped from the artifact's own property list. It is dropped only if
                // its extension URI equals extensionUri. This mutates the descriptor passed in,
                // while allProperties keeps its entry, so the warning is still raised.
                if (mergeCheck && (derivedPropertyExt.getGroupName() == null)) {
                    // properties is non-null here, because allProperties can only hold a
                    // group-less entry that came from this artifact's own list or from the
                    // ancestor chain. For ancestor entries this relies on
                    // SdmHelper.getDerivedProperties supplying a group name.
                    PropertyArrayList propertyArrayList = properties.getPropertyArrayList();
                    if (propertyArrayList != null) {
                        for (Iterator j = propertyArrayList.iterator(); j.hasNext(); ) {
                            PropertyExt propertyExt = (PropertyExt)j.next();
                            // propertyExt.getExtensionURI() must not be null here, or a
                            // NullPointerException is thrown. The removal goes through the
                            // iterator, so the list can be changed while it is walked.
                            if (propertyExt.getUri().equals(derivedPropertyExt.getUri()) &&
                                propertyExt.getExtensionURI().equals(extensionUri))
                            {
                                j.remove();
                            }
                        }
                    }
                }

                validationResult.addWarning(11002,
                                            CTBundle.getString("WARNING_VALIDATION_DUPLICATE_PROPERTY_P3",
                                                               new Object[]{propertyName, location1, location2}));
            }
        }

        return validationResult;
    }

    /**
     * Linear search starting at beginIndex; returns the first entry with the same URI, or null.
     * Entry URIs must be non-null.
     */
    private DerivedPropertyExt isContained(String propertyUri, ArrayList derivedPropertyExtArrayList, int beginIndex) {
        if (derivedPropertyExtArrayList == null) {
            return null;
        }

        for (int i = beginIndex; i < derivedPropertyExtArrayList.size(); i++) {
            DerivedPropertyExt derivedPropertyExt = ((DerivedPropertyExt)derivedPropertyExtArrayList.get(i));
            if (derivedPropertyExt.getUri().equals(propertyUri)) {
                return derivedPropertyExt;
            }
        }

        return null;
    }

    /**
     * Collects the element local names of all artifacts in the model. The set drops duplicates, so
     * it shows which names are taken but not how often.
     */
    private Set getArtifactNames(ExtensionModel extensionModel) {
        Set artifactNames = new HashSet();

        ArtifactDescriptorWrapper[] artifactDescriptorWrappers = extensionModel.getArtifactDescriptorWrappers();
        if (artifactDescriptorWrappers != null) {
            for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
                ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[i];
                artifactNames.add(artifactDescriptorWrapper.getArtifactDescriptorExt().getElement().getLocalName());
            }
        }

        return artifactNames;
    }

    /**
     * Collects the labels of all artifacts except the one whose URI equals excludeURI; a null
     * excludeURI keeps all of them. A null label is added as a null element.
     */
    private Set getArtifactLabelValues(ExtensionModel extensionModel, String excludeURI) {
        Set artifactLabelValues = new HashSet();

        ArtifactDescriptorWrapper[] artifactDescriptorWrappers = extensionModel.getArtifactDescriptorWrappers();
        if (artifactDescriptorWrappers != null) {
            for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
                ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[i];
                if (excludeURI == null || !excludeURI.equals(artifactDescriptorWrapper.getUri())) {
                    String label = artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel();
                    artifactLabelValues.add(label);
                }
            }
        }
        return artifactLabelValues;
    }

    /**
     * Checks whether the PropertyDescriptor object is valid in the given SDM
     * model. Validation depends on the operation: 0 is add, 1 is save and
     * 2 is delete; any other value throws a CTError.
     */
    public ValidationResult check(PropertyDescriptorWrapper propertyDescriptorWrapper, int operation,
                                  ExtensionModel extensionModel)
    {
        // Add is checked with no source model; only merges pass a second model to fall back on.
        if (operation == 0) {
            return check4Add(propertyDescriptorWrapper, extensionModel, null);
        }
        else if (operation == 1) {
            return check4Save(propertyDescriptorWrapper, extensionModel);
        }
        else if (operation == 2) {
            return check4Delete(propertyDescriptorWrapper, extensionModel);
        }
        // Any operation code other than 0, 1 or 2 is a programming error, so it throws instead of
        // returning a result.
        throw new CTError();
    }

    /**
     * This method can be used outside of the "check()" method, especially in the
     * merge process of SDM. For merged ED, it is also required that Property
     * Descriptor with the same ID is not allowed.
     */
    public ValidationResult check4Merge(PropertyDescriptorWrapper propertyDescriptorWrapper,
                                        ExtensionModel destEM, ExtensionModel srcEM)
    {
        // The descriptor is checked against destEM for duplicates. Referenced artifacts, groups
        // and taxonomies are looked up in destEM first and then in srcEM.
        return check4Add(propertyDescriptorWrapper, destEM, srcEM);
    }

    /**
     * Checks whether the wrapped PropertyDescriptor object is valid in the given
     * SDM model. The following tests are performed:
     *  1) correctness check
     *  2) duplications check
     * Correctness means that the vital info of the property descriptor has
     * been set in the object's fields.
     * Duplications test checks whether the URI, name or label is already used
     * in the destination model.
     */
    protected ValidationResult check4Add(PropertyDescriptorWrapper propertyDescriptorWrapper,
                                         ExtensionModel destEM, ExtensionModel srcEM)
    {
        ValidationResult validationResult = new ValidationResult();

        PropertyDescriptorExt propertyDescriptor = (PropertyDescriptorExt)
                propertyDescriptorWrapper.getPropertyDescriptorExt();
        // propertyIdentification is refined step by step: URI, then name, then label. Each later
        // message therefore names the descriptor by the most specific identifier accepted so far.
        // It stays empty when the URI is missing or already used.
        String propertyIdentification = "";

        // 1) check if vital info necessary to serialize to a file is present
        if (propertyDescriptor != null) {
            String uri = propertyDescriptor.getUri();
            if (uri != null) {
                // The URI must not already be registered in the destination model; on merge this
                // forbids two descriptors with the same ID.
                PropertyDescriptorWrapper pdw = destEM.getPropertyDescriptorWrapper(uri);
                if (pdw != null) {
                    validationResult.addError(11002,
                                              CTBundle.getString("ERROR_VALIDATION_PROPERTY_DESCRIPTOR_URI_ALREADY_EXIST_P1", uri),
                                              propertyDescriptor);
                }
                else {
                    propertyIdentification = CTBundle.getString("PROPERTY_DESCRIPTOR_URI_P1", uri);
                }
            }
            else {
                validationResult.addError(11002,
                                          CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR_URI_P1"));
            }

            XmlSchema xmlSchema = propertyDescriptor.getXmlSchema();
            if (xmlSchema != null) {
                Element element = xmlSchema.getElement();
                if (element != null) {
                    String name = element.getLocalName();
                    if (name != null) {

                        // test if name is valid NcName
                        if (!CTHelper.isNcName(name)) {
                            validationResult.addError(11002,
                                                      CTBundle.getString("ERROR_VALIDATION_NAME_IS_NOT_NCNAME_P2",
                                                                         new Object[]{name, propertyIdentification}));
                        }

                        // Names are matched exactly against all descriptor names in destEM, so on
                        // merge a clash with any existing descriptor is an error.
                        Set propertyDescriptorNames = getPropertyDescriptorNames(destEM);
                        if (propertyDescriptorNames.contains(name)) {
                            validationResult.addError(11002,
                                                      CTBundle.getString("ERROR_VALIDATION_DUPLICATE_PROPERTY_DESCRIPTOR_NAME_P1", name),
                                                      getPropertyDescriptor(name, destEM));
                        }
                        else {
                            propertyIdentification = CTBundle.getString("PROPERTY_DESCRIPTOR_NAME_P1", name);
                        }
                    }
                    else {
                        validationResult.addError(11002,
                                                  CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR_NAME"));
                    }
                }
                else {
                    validationResult.addError(11002,
                                              CTBundle.getString("ERROR_VALIDATION_EMPTY_ELEMENT_IN_PROPERTY_DESCRIPTOR"));
                }
                String path = xmlSchema.getPath();
                if (path == null) {
                    validationResult.addError(11002,
                                              CTBundle.getString("ERROR_VALIDATION_EMPTY_PATH"));
                }
            }
            else {
                validationResult.addError(11002,
                                          CTBundle.getString("ERROR_VALIDATION_EMPTY_XMLSCHEMA"));
            }
            String label = propertyDescriptor.getLabel();
            // A label that is null or only whitespace counts as empty. A non-blank label that
            // starts with a space is still reported separately below.
            if ((label != null) && (!"".equals(label.trim()))) {

                // test if label starts with space
                if (label.indexOf(' ')==0) {
                    validationResult.addError(11002,
                                              CTBundle.getString("ERROR_VALIDATION_LABEL_STARTS_WITH_SPACE_P2",
                                                                 new Object[]{label, propertyIdentification}));
                }

                Set propertyDescriptorLabelValues = getPropertyDescriptorLabelValues(destEM, null);
                if (propertyDescriptorLabelValues.contains(label)) {
                    // A duplicate label is only a warning, unlike a duplicate URI or name, which
                    // are errors.
                    validationResult.addWarning(11002,
                                              CTBundle.getString("ERROR_VALIDATION_DUPLICATE_PROPERTY_DESCRIPTOR_LABEL_P1", label),
                                              getPropertyDescriptorFromLabelValue(label, destEM));
                }
                else {
                    propertyIdentification = CTBundle.getString("PROPERTY_DESCRIPTOR_LABEL_P1", label);
                }
            }
            else {
                validationResult.addError(11002,
                                          CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR_LABEL_P1", propertyIdentification));
            }
            String description = propertyDescriptor.getDescription();
            if (description == null) {
                validationResult.addError(11002,
                                          CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR_DESCRIPTION_P1", propertyIdentification));
            }

            String basedOnPropertyUri = null;
            if (xmlSchema != null) {
                basedOnPropertyUri = xmlSchema.getBasedOnPropertyType();
            }

            // A missing based-on type on an XmlSchema that is present, or a missing XmlSchema, is
            // reported as an invalid based-on type.
            if (basedOnPropertyUri != null) {
                PropertyDescriptorBaseType propertyDescriptorBaseType = CTHelper.getPropertyDescriptorBaseType(
                    basedOnPropertyUri, srcEM, destEM);

                // The base type stored on the wrapper must match the one resolved from the
                // based-on URI. The wrapper's base type must not be null, or this throws.
                if (!propertyDescriptorWrapper.getPropertyDescriptorBaseType().equals(propertyDescriptorBaseType)) {
                    validationResult.addError(11002,
                                              CTBundle.getString("ERROR_VALIDATION_INVALID_BASED_ON_TYPE_P1", propertyIdentification));
                }

                if (PropertyDescriptorBaseType.taxonomy.equals(propertyDescriptorBaseType)) {
                    RangeExt range = (RangeExt)propertyDescriptor.getRange();
                    // A taxonomy range needs a non-empty taxonomy URI. It must also have no
                    // artifact or property-group entries; otherwise it is reported as an empty
                    // taxonomy range.
                    if ((range != null) && (range.getTaxonomy() != null) && (!"".equals(range.getTaxonomy())) &&
                        ((range.getArtifactArrayList() == null || range.getArtifactArrayList().size() <= 0) &&
                        ((range.getPropertyGroupArrayList() == null || range.getPropertyGroupArrayList().size() <= 0))))
                    {
                        TaxonomyDescriptorWrapper tdw = getTaxonomyDescriptorWrapper(range.getTaxonomy(), destEM, srcEM);
                        if (tdw == null) {
                            validationResult.addError(11002,
                                                      CTBundle.getString("ERROR_VALIDATION_PROPERTY_TAXONOMY_DOES_NOT_EXIST_P2",
                                                                         new Object[]{range.getTaxonomy(), propertyIdentification}));
                        }
                    }
                    else {
                        validationResult.addError(11002,
                                                  CTBundle.getString("ERROR_VALIDATION_EMPTY_TAXONOMY_RANGE_P1",
                                                                     propertyIdentification));

                    }
                }
                else
                if (PropertyDescriptorBaseType.relationship.equals(propertyDescriptorBaseType)) {
                    // One-way relationships skip all of the checks below; only two-way ones need
                    // from/to ends, inverse names and a range.
                    if (!CTHelper.isOneWayRelationship(uri)) {
                        // From Uri/PropertyGroup Uri
                        StringArrayList fromUri = propertyDescriptorWrapper.getRelationFromUri();
                        StringArrayList fromPgUri = propertyDescriptorWrapper.getRelationFromPropertyGroupUri();
                        // At least one "from" end is required, either an artifact URI or a
                        // property-group URI. Each end that is given must resolve in destEM or
                        // srcEM.
                        if ((fromUri == null || fromUri.isEmpty()) && (fromPgUri == null || fromPgUri.isEmpty())) {
                            validationResult.addError(11002,
                                                      CTBundle.getString("ERROR_VALIDATION_EMPTY_RELATION_FROM_P1",
                                                                         propertyIdentification));
                        }
                        else {
                            for (int i = 0; fromUri != null && i < fromUri.size(); i++) {
                                ArtifactDescriptorWrapper adw = getArtifactDescriptorWrapper(fromUri.get(i), destEM, srcEM);
                                if (adw == null) {
                                    validationResult.addError(11002,
                                                      CTBundle.getString("ERROR_VALIDATION_FROM_ARTIFACT_DOES_NOT_EXIST_P2",
                                                                         new Object[]{fromUri.get(i), propertyIdentification}));
                                }
                            }
                            for (int i = 0; fromPgUri != null && i < fromPgUri.size(); i++) {
                                PropertyGroupWrapper pgw = getPropertyGroupWrapper(fromPgUri.get(i), destEM, srcEM);
                                if (pgw == null) {
                                    validationResult.addError(11002,
                                                      CTBundle.getString("ERROR_VALIDATION_FROM_PROPERTYGROUP_DOES_NOT_EXIST_P2",
                                                                         new Object[]{fromPgUri.get(i), propertyIdentification}));
                                }
                            }
                        }

                        // To Uri/PropertyGroup Uri
                        StringArrayList toUri = propertyDescriptorWrapper.getRelationToUri();
                        StringArrayList toPgUri = propertyDescriptorWrapper.getRelationToPropertyGroupUri();
                        if ((toUri == null || toUri.isEmpty()) && (toPgUri == null || toPgUri.isEmpty())) {
                            validationResult.addError(11002,
                                                      CTBundle.getString("ERROR_VALIDATION_EMPTY_RELATION_TO_P1",
                                                                         propertyIdentification));
                        }
                        else {
                            for (int i = 0; toUri != null && i < toUri.size(); i++) {
                                ArtifactDescriptorWrapper adw = getArtifactDescriptorWrapper(toUri.get(i), destEM, srcEM);
                                if (adw == null) {
                                    validationResult.addError(11002,
                                                      CTBundle.getString("ERROR_VALIDATION_TO_ARTIFACT_DOES_NOT_EXIST_P2",
                                                                         new Object[]{toUri.get(i), propertyIdentification}));
                                }
                            }
                            for (int i = 0; toPgUri != null && i < toPgUri.size(); i++) {
                                PropertyGroupWrapper pgw = getPropertyGroupWrapper(toPgUri.get(i), destEM, srcEM);
                                if (pgw == null) {
                                    validationResult.addError(11002,
                                                      CTBundle.getString("ERROR_VALIDATION_TO_PROPERTYGROUP_DOES_NOT_EXIST_P2",
                                                                         new Object[]{toPgUri.get(i), propertyIdentification}));
                                }
                            }

                        }

                        // inverse relation name
                        String inverseRelationName = propertyDescriptorWrapper.getInverseRelationName();
                        if (inverseRelationName == null) {
                            validationResult.addError(11002,
                                                      CTBundle.getString("ERROR_VALIDATION_EMPTY_INVERSE_RELATION_NAME_P1",
                                                                         propertyIdentification));
                        }

                        // inverse relation label
                        String inverseRelationLabel = propertyDescriptorWrapper.getInverseRelationLabel();
                        if (inverseRelationLabel == null) {
                            validationResult.addError(11002,
                                                      CTBundle.getString("ERROR_VALIDATION_EMPTY_INVERSE_RELATION_LABEL_P1",
                                                                         propertyIdentification));
                        }

                        // range
                        RangeExt range = (RangeExt)propertyDescriptor.getRange();
                        // The range needs at least one artifact or property group. Each entry must
                        // appear among the from or to ends of the same kind, or an error is added
                        // once per entry that does not.
                        if ((range == null) ||
                            ((range.getArtifactArrayList() == null || range.getArtifactArrayList().isEmpty()) &&
                            (range.getPropertyGroupArrayList() == null || range.getPropertyGroupArrayList().isEmpty())))
                        {
                            validationResult.addError(11002,
                                                      CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_RANGE_P1",
                                                                         propertyIdentification));
                        }
                        else {
                            StringArrayList toArtifactUris = range.getArtifactArrayList();
                            for (int i = 0; toArtifactUris != null && i < toArtifactUris.size(); i++) {
                                if ((toUri == null || !toUri.contains(toArtifactUris.get(i))) &&
                                    (fromUri == null || !fromUri.contains(toArtifactUris.get(i))))
                                {
                                    validationResult.addError(11002,
                                                      CTBundle.getString("ERROR_VALIDATION_INVALID_RELATIONSHIP_PROPERTY_RANGE_P1",
                                                                         propertyIdentification));
                                }
                            }

                            StringArrayList toPropertyGroupUris = range.getPropertyGroupArrayList();
                            for (int i = 0; toPropertyGroupUris != null && i < toPropertyGroupUris.size(); i++) {
                                if ((toPgUri == null || !toPgUri.contains(toPropertyGroupUris.get(i))) &&
                                    (fromPgUri == null || !fromPgUri.contains(toPropertyGroupUris.get(i))))
                                {
                                    validationResult.addError(11002,
                                                      CTBundle.getString("ERROR_VALIDATION_INVALID_RELATIONSHIP_PROPERTY_RANGE_P1",
                                                                         propertyIdentification));
                                }
                            }
                        }

                        // inverse relation uri
                        Relationship relationship = propertyDescriptor.getRelationship();
                        // A missing relationship and a missing inverse URI are both reported as an
                        // invalid relationship. Because of that, the empty inverse-URI branch
                        // below is never reached.
                        if ((relationship == null) || (relationship.getPropertyUri() == null)) {
                            validationResult.addError(11002,
                                                      CTBundle.getString("ERROR_VALIDATION_INVALID_RELATIONSHIP_P1",
                                                                         propertyIdentification));
                        }
                        else {
                            String inverseRelationUri = relationship.getPropertyUri();
                            if (inverseRelationUri == null) {
                                validationResult.addError(11002,
                                                          CTBundle.getString("ERROR_VALIDATION_EMPTY_INVERSE_RELATION_URI_P1",
                                                                             propertyIdentification));
                            }
                        }
                    }
                }
            }
            else {
                validationResult.addError(11002,
                                          CTBundle.getString("ERROR_VALIDATION_INVALID_BASED_ON_P1",
                                                             propertyIdentification));
            }
        }
        else {
            validationResult.addError(11002,
                                      CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR"));
        }

        return validationResult;
    }

    /**
     * Looks the artifact up in em1 first and falls back to em2. Either model may be null, and a
     * null URI returns null.
     */
    private ArtifactDescriptorWrapper getArtifactDescriptorWrapper(String artifactUri, ExtensionModel em1, ExtensionModel em2) {

        ArtifactDescriptorWrapper artifactDescriptorWrapper = null;

        if (artifactUri != null) {
            if (em1 != null) {
                artifactDescriptorWrapper = em1.getArtifactDescriptorWrapper(artifactUri);
            }
            if (artifactDescriptorWrapper == null && em2 != null) {
                artifactDescriptorWrapper = em2.getArtifactDescriptorWrapper(artifactUri);
            }
        }
        return artifactDescriptorWrapper;
    }

    /**
     * Same lookup order as for artifacts: em1 first, then em2. A null URI returns null.
     */
    private TaxonomyDescriptorWrapper getTaxonomyDescriptorWrapper(String taxonomyUri, ExtensionModel em1, ExtensionModel em2) {

        TaxonomyDescriptorWrapper taxonomyDescriptorWrapper = null;

        if (taxonomyUri != null) {
            if (em1 != null) {
                taxonomyDescriptorWrapper = em1.getTaxonomyDescriptorWrapper(taxonomyUri);
            }
            if (taxonomyDescriptorWrapper == null && em2 != null) {
                taxonomyDescriptorWrapper = em2.getTaxonomyDescriptorWrapper(taxonomyUri);
            }
        }
        return taxonomyDescriptorWrapper;
    }

    /**
     * Returns the group whose label equals labelValue, or null if labelValue is null or no group
     * matches.
     */
    private PropertyGroupExt getPropertyGroupFromLabelValue(String labelValue, ExtensionModel extensionModel) {
        if (labelValue != null) {
            PropertyGroupWrapper propertyGroupWrapper = getPropertyGroupWrapperFromLabelValue(labelValue,
                                                                                              extensionModel);
            if (propertyGroupWrapper != null) {
                return (PropertyGroupExt)propertyGroupWrapper.getPropertyGroupExt();
            }
        }
        return null;
    }


}
