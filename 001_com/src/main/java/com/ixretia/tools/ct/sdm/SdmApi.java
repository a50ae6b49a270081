package com.ixretia.tools.ct.sdm;

import com.ixretia.tools.ct.CTError;
import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptor;
import com.ixretia.tools.ct.struct.ArtifactDescriptorExt;
import com.ixretia.tools.ct.struct.ArtifactDescriptorWrapper;
import com.ixretia.tools.ct.struct.LinkURL;
import com.ixretia.tools.ct.struct.PropertyDescriptorWrapper;
import com.ixretia.tools.ct.struct.RangeExt;
import com.ixretia.tools.ct.struct.ValidationResult;
import com.ixretia.tools.ct.util.CTBundle;
import com.ixretia.tools.ct.util.CTHelper;
import com.ixretia.tools.ct.util.RestHelper;
import java.util.ArrayList;
import java.util.List;
import org.ixretia.uddi.client.base.StringArrayList;

/**
 * Validates changes of artifact descriptors, property descriptors, property groups and
 * taxonomy descriptors against an extension model.
 */
public class SdmApi {

    /**
     * Checks the content of the UC before operation is executed
     *
     * @param artifactDescriptorWrapper UC to be checked
     * @param operation                 type of operation: 0 add, 1 save, 2 delete
     * @param em
     *            contains all information about extension
     * @return ValidationResult
     */
    public ValidationResult check(ArtifactDescriptorWrapper artifactDescriptorWrapper, int operation,
                                              ExtensionModel em) {
        // Operation codes: 0 add, 1 save, 2 delete. Any other value throws CTError instead of
        // returning a result. A plain add passes no source model and false for the merge flag.
        if (operation == 0) {
            return check4Add(artifactDescriptorWrapper, em, null, false);
        }
        if (operation == 1) {
            return check4Save(artifactDescriptorWrapper, em);
        }
        if (operation == 2) {
            return check4Delete(artifactDescriptorWrapper, em);
        }
        throw new CTError();
    }

    /**
     * Checks the merge operation
     *
     * @param artifactDescriptorWrapper UC to be checked
     * @param destEM extension model merged into
     * @param srcEM extension model merged from
     * @return ValidationResult
     * @throws com.ixretia.tools.ct.CTException
     */
    public ValidationResult check4Merge(ArtifactDescriptorWrapper artifactDescriptorWrapper, ExtensionModel destEM, ExtensionModel srcEM) throws CTException {
        // A merge is checked as an add into destEM, with srcEM as the model the artifact comes
        // from and the merge flag set to true.
        return check4Add(artifactDescriptorWrapper, destEM, srcEM, true);
    }


     /* Finds all ancestor artifacts for a given artifact */
    protected List findAncestors(String artifactUri, ExtensionModel em) {
        // Walks up the extends chain from artifactUri, nearest parent first. The artifact itself
        // is never in the list. Each step adds whatever the model returns for the parent URI, so
        // an unknown parent URI adds a null entry and then ends the walk. A chain that extends
        // back into itself never ends.
        List result = new ArrayList();
        if (artifactUri != null) {
            ArtifactDescriptorWrapper adw = em.getArtifactDescriptorWrapper(artifactUri);
            while (adw != null) {
                String extendsAD = adw.getArtifactDescriptorExt().getExtendsArtifact();
                if (extendsAD != null) {
                    adw = em.getArtifactDescriptorWrapper(extendsAD);
                    result.add(adw);
                } else {
                    break;
                }
            }
        }
        return result;
    }

    /*
    * Finds all descendant artifacts for a given artifact. Unless direct is set to true, also called recursively
    * for all the child artifacts.
    * @param direct specifies if only the direct descendants are returned
    * @return list of descendants
    * */
    protected List findDescendants(String artifactUri, ExtensionModel em, boolean direct) {
        // An artifact whose extends value equals artifactUri is taken as a child. With direct
        // false the result is depth first: each child is followed right away by its whole subtree.
        // A cycle in the extends links recurses without end.
        List result = new ArrayList();
        if (artifactUri != null) {
            ArtifactDescriptorWrapper[] artifactDescriptorWrappers = em.getArtifactDescriptorWrappers();
            if (artifactDescriptorWrappers != null) {
                for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
                    ArtifactDescriptorWrapper adw = artifactDescriptorWrappers[i];
                    if (artifactUri.equals(adw.getArtifactDescriptorExt().getExtendsArtifact())) {
                        result.add(adw);
                        if (!direct) {
                            List childs = findDescendants(adw.getUri(), em, direct);
                            for (int j = 0; j < childs.size(); j++) {
                                result.add(childs.get(j));
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

     /*Checks the UC before being deleted from the SMB
    *
    * @param artifactDescriptorWrapper UC to be checked
    * @param em contains all information about extension
    * @return ValidationResult
    * */
    protected ValidationResult check4Delete(ArtifactDescriptorWrapper artifactDescriptorWrapper,
                                            ExtensionModel em) {
        // All checks run and add to one result instead of stopping at the first error, so one call
        // reports every reason the delete is refused.
        ValidationResult validationResult = new ValidationResult();
        ArtifactDescriptorWrapper emadw;
        if (artifactDescriptorWrapper != null) {
            ArtifactDescriptorExt ad = artifactDescriptorWrapper.getArtifactDescriptorExt();
            if (ad != null) {
                // Only artifacts of the extension being edited may be deleted. A descriptor with a
                // null extension URI throws here rather than adding an error.
                if (ad.getExtensionURI().equals(em.getExtensionURI())) {
                    String adUri = ad.getUri();
                    emadw = em.getArtifactDescriptorWrapper(adUri);
                    if (emadw != null) {
                        // Only direct children are needed here, since deleting a parent breaks
                        // those links first. One error is added for each child, and each points at
                        // that child's descriptor.
                        List descendats = findDescendants(adUri, em, true);
                        if (descendats != null && descendats.size() > 0) {
                            for (int i = 0; i < descendats.size(); i++) {
                                ArtifactDescriptorWrapper descAdw = (ArtifactDescriptorWrapper)descendats.get(i);
                                validationResult.addError(11002,
                                        CTBundle.getString("ERROR_VALIDATION_INVALID_ARTIFACT_REMOVAL_INHERITED_ARTIFACT_EXIST_P2", new Object[]{ad.getLabel(), descAdw.getArtifactDescriptorExt().getLabel()}),
                                        descAdw.getArtifactDescriptorExt());
                            }
                        }
                        // A category that still holds child URIs cannot be removed. Only the first
                        // child is attached to the error, though there may be many.
                        String[] children = artifactDescriptorWrapper.getChildUris();
                        if (children != null && children.length > 0) {
                            validationResult.addError(11002,
                                    CTBundle.getString("ERROR_VALIDATION_INVALID_REMOVAL_ARTIFACT_CATEGORY_IS_NOT_EMPTY_P1", ad.getLabel()),
                                    getArtifactDescriptorWrapper(children[0], em, em).getArtifactDescriptorExt());
                        }
                        // Every property of the model is scanned. A relationship property whose
                        // range lists this artifact blocks the delete, with one error for each
                        // such property.
                        PropertyDescriptorWrapper[] propertyDescriptorWrappers = em.getPropertyDescriptorWrappers();
                        if (propertyDescriptorWrappers != null) {
                            for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
                                PropertyDescriptorWrapper pdw = propertyDescriptorWrappers[i];
                                RangeExt range = (RangeExt) pdw.getPropertyDescriptorExt().getRange();
                                if (range != null) {
                                    StringArrayList propErtefactUris = range.getArtifactArrayList();
                                    if (propErtefactUris != null) {
                                        if (propErtefactUris.contains(adUri)) {
                                            validationResult.addError(11002,
                                                    CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_ARTIFACT_RELATIONSHIP_PROPERTY_EXIST_P2", new Object[]{ad.getLabel(), pdw.getPropertyDescriptorExt().getLabel()}),
                                                    pdw.getPropertyDescriptorExt());
                                        }
                                    }
                                }
                            }
                        }
                        // A null answer means instance existence could not be checked. That gives
                        // only a warning, so the delete is not blocked. TRUE blocks the delete and
                        // links to the artifact's collection view. FALSE adds nothing.
                        Boolean exists = RestHelper.getInstance().existsArtifactInstance(adUri, em);
                        if (exists == null) {
                            validationResult.addWarning(11002,
                                    CTBundle.getString("WARNING_VALIDATION_CANNOT_VERIFY_ARTIFACT_INSTANCE_EXISTENCE_P1", ad.getLabel()));
                        } else if (Boolean.TRUE.equals(exists)) {
                            validationResult.addError(11002,
                                    CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_ARTIFACT_INSTANCE_EXIST_P1", ad.getLabel()),
                                    new LinkURL(CTHelper.createArtifactViewUrl(ad.getCollection(), em.getCTConfiguration())));
                        }
                    } else {
                        validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_ARTIFACT_DOES_NOT_EXIST_P1", adUri));
                    }
                } else {
                    validationResult.addError(11002,
                            CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_ARTIFACT_FROM_OTHER_EXTENSION_P3", new Object[]{ad.getLabel(), ad.getExtensionURI(), em.getExtensionURI()}));
                }
            } else {
                validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_DESCRIPTOR"));
            }
        } else {
            validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_DESCRIPTOR_WRAPPER"));
        }
        return validationResult;
    }

     /*
    Checks the UC before being updated in the SMB
    *
    * @param artifactDescriptorWrapper UC to be checked
    * @param em  contains all information about extension
    * @return ValidationResult
    * */
    protected ValidationResult check4Save(ArtifactDescriptorWrapper artifactDescriptorWrapper,
                                          ExtensionModel em) {
        ValidationResult validationResult = new ValidationResult();
        ArtifactDescriptorWrapper emadw;
        // Unlike check4Delete, a null wrapper is not tested here and throws a
        // NullPointerException.
        ArtifactDescriptor ad = artifactDescriptorWrapper.getArtifactDescriptorExt();
        if (ad != null) {
            String adUri = ad.getUri();
            if (adUri != null) {
                emadw = em.getArtifactDescriptorWrapper(adUri);
                if (emadw != null) {
                    // The descriptor must already be in the model. The detailed comparison against
                    // the stored wrapper emadw is left to the three-argument overload, and its
                    // result is merged in.
                    ValidationResult tmpValidationResult = check4Save(artifactDescriptorWrapper, emadw, em);
                    validationResult.merge(tmpValidationResult);
                } else {
                    validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_ARTIFACT_DOES_NOT_EXIST_P1", adUri));
                }
            } else {
                validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_URI"));
            }
        } else {
            validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_DESCRIPTOR"));
        }
        return validationResult;
    }


}
