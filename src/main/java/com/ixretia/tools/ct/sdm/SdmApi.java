/*
 * Validates add, save, delete and merge requests for artifact descriptors, property descriptors,
 * property groups and taxonomy descriptors against an ExtensionModel, and moves that model to and
 * from the SDM configuration XML. Each public check overload dispatches on an operation code to a
 * check4Add, check4Save or check4Delete overload. Each of those builds a fresh ValidationResult,
 * adds errors and warnings through CTBundle message keys, and merges in the results of smaller
 * helper checks. Save and delete checks that could break stored data ask RestHelper whether
 * instances exist: a null answer becomes a warning and TRUE an error. loadSdm parses a file into
 * the model, saveSdm writes back only what the model's own extension defines, and dumpSdm writes
 * everything. The class holds no fields, so every method works only on its arguments and the
 * models passed in.
 */
package com.ixretia.tools.ct.sdm;

import com.ixretia.tools.ct.CTError;
import com.ixretia.tools.ct.CTErrorCodes;
import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.sdm.client.struct.AnnotationArrayList;
import com.ixretia.tools.ct.sdm.client.struct.AnnotationArrayListIterator;
import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptorArrayList;
import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptorArrayListIterator;
import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptors;
import com.ixretia.tools.ct.sdm.client.struct.Category;
import com.ixretia.tools.ct.sdm.client.struct.DefaultValue;
import com.ixretia.tools.ct.sdm.client.struct.Element;
import com.ixretia.tools.ct.sdm.client.struct.Multiple;
import com.ixretia.tools.ct.sdm.client.struct.Properties;
import com.ixretia.tools.ct.sdm.client.struct.Property;
import com.ixretia.tools.ct.sdm.client.struct.PropertyArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyArrayListIterator;
import com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptorArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptorArrayListIterator;
import com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptors;
import com.ixretia.tools.ct.sdm.client.struct.PropertyGroup;
import com.ixretia.tools.ct.sdm.client.struct.PropertyGroupArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyGroupArrayListIterator;
import com.ixretia.tools.ct.sdm.client.struct.PropertyType;
import com.ixretia.tools.ct.sdm.client.struct.PropertyTypeArrayList;
import com.ixretia.tools.ct.sdm.client.struct.Range;
import com.ixretia.tools.ct.sdm.client.struct.Relationship;
import com.ixretia.tools.ct.sdm.client.struct.SdmConfiguration;
import com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptorArrayList;
import com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptorArrayListIterator;
import com.ixretia.tools.ct.sdm.client.struct.XmlSchema;
import com.ixretia.tools.ct.struct.AnnotationExt;
import com.ixretia.tools.ct.struct.ArtifactByInstances;
import com.ixretia.tools.ct.struct.ArtifactDescriptorExt;
import com.ixretia.tools.ct.struct.ArtifactDescriptorWrapper;
import com.ixretia.tools.ct.struct.ArtifactOrPropertyGroupUriExt;
import com.ixretia.tools.ct.struct.ArtifactOrPropertyGroupUriExtArrayList;
import com.ixretia.tools.ct.struct.DefaultValueExt;
import com.ixretia.tools.ct.struct.DeprecatedExt;
import com.ixretia.tools.ct.struct.DerivedPropertyExt;
import com.ixretia.tools.ct.struct.IncludePropertyGroupExt;
import com.ixretia.tools.ct.struct.IncludePropertyGroupExtArrayList;
import com.ixretia.tools.ct.struct.LinkURL;
import com.ixretia.tools.ct.struct.PropertiesExt;
import com.ixretia.tools.ct.struct.PropertyDescriptorBaseType;
import com.ixretia.tools.ct.struct.PropertyDescriptorExt;
import com.ixretia.tools.ct.struct.PropertyDescriptorWrapper;
import com.ixretia.tools.ct.struct.PropertyExt;
import com.ixretia.tools.ct.struct.PropertyGroupExt;
import com.ixretia.tools.ct.struct.PropertyGroupWrapper;
import com.ixretia.tools.ct.struct.PropertyTypeExt;
import com.ixretia.tools.ct.struct.RangeExt;
import com.ixretia.tools.ct.struct.TaxonomyDescriptorExt;
import com.ixretia.tools.ct.struct.TaxonomyDescriptorWrapper;
import com.ixretia.tools.ct.struct.ValidationResult;
import com.ixretia.tools.ct.util.CTBundle;
import com.ixretia.tools.ct.util.CTConstants;
import com.ixretia.tools.ct.util.CTHelper;
import com.ixretia.tools.ct.util.RestHelper;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import org.idoox.util.WrappedException;
import org.ixretia.uddi.InvalidParameterException;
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
        // The operation codes come from CTConstants. Add is called with no source model and
        // mergeCheck false, so parents, ancestors, properties and groups must resolve in this
        // model alone, and deprecated properties are rejected rather than tolerated as they are
        // during a merge.
        if (operation == CTConstants.OPERATION_ADD) {
            return check4Add(artifactDescriptorWrapper, em, null, false);
        }
        if (operation == CTConstants.OPERATION_SAVE) {
            return check4Save(artifactDescriptorWrapper, em);
        }
        if (operation == CTConstants.OPERATION_DELETE) {
            return check4Delete(artifactDescriptorWrapper, em);
        }
        // Any code other than add, save or delete is rejected with an unchecked CTError instead of
        // an empty result, so callers must pass one of the three CTConstants values. No validation
        // result is produced for such a call.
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
        // Merge reuses the add checks with the source model as a fallback. Referenced ancestors,
        // parents, properties and groups may come from either model, the artifact's extension URI
        // may match either model, and mergeCheck relaxes the deprecation checks. It also lets
        // checkDuplicateProperties drop duplicated direct properties owned by the source extension
        // from the descriptor being checked.
        return check4Add(artifactDescriptorWrapper, destEM, srcEM, true);
    }


     /* Finds all ancestor artifacts for a given artifact */
    protected List findAncestors(String artifactUri, ExtensionModel em) {
        // Walks the extendsArtifact chain upward, adding each resolved parent wrapper from nearest
        // to farthest. For A extends B and B extends C, findAncestors(A) returns [B, C]. The
        // starting artifact itself is never part of the result, and a null URI or an artifact with
        // no ancestor yields an empty list.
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
        // Scans every artifact in the model for those whose extendsArtifact equals the given URI.
        // Each match is added, and when direct is false its own descendants are appended right
        // after it, giving depth-first order. For C extends B and B extends A, findDescendants(A,
        // em, false) returns [B, C], while direct true returns [B]. Each call returns a new list,
        // so callers may append to it without touching the model.
        List result = new ArrayList();
        if (artifactUri != null) {
            // The whole wrapper array is rescanned on each recursive call, so the cost grows with
            // the depth of the hierarchy times the number of artifacts in the model.
            ArtifactDescriptorWrapper[] artifactDescriptorWrappers = em.getArtifactDescriptorWrappers();
            if (artifactDescriptorWrappers != null) {
                for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
                    ArtifactDescriptorWrapper adw = artifactDescriptorWrappers[i];
                    if (artifactUri.equals(adw.getArtifactDescriptorExt().getExtendsArtifact())) {
                        result.add(adw);
                        if (!direct) {
                            // The recursion passes direct through unchanged. Here it is false, so
                            // every level of the subtree is collected, not only the children of
                            // the current artifact.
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
        // The checks are nested gates: a non-null wrapper, a non-null descriptor, ownership by the
        // active extension, and presence in the model. Each failed gate adds exactly one error and
        // skips everything inside it, so the reference and instance checks run only for a stored
        // artifact of this extension.
        ValidationResult validationResult = new ValidationResult();
        ArtifactDescriptorWrapper emadw;
        if (artifactDescriptorWrapper != null) {
            ArtifactDescriptorExt ad = artifactDescriptorWrapper.getArtifactDescriptorExt();
            if (ad != null) {
                // An artifact can be deleted only from the extension that defined it. The
                // descriptor's extension URI must equal the model's active extension URI,
                // otherwise a single error names both URIs and no further checks run.
                if (ad.getExtensionURI().equals(em.getExtensionURI())) {
                    String adUri = ad.getUri();
                    emadw = em.getArtifactDescriptorWrapper(adUri);
                    if (emadw != null) {
                        // Only direct subtypes are looked up here. Each one adds its own error,
                        // naming the subtype and attaching its descriptor, because a subtype whose
                        // ancestor disappears would no longer resolve its extendsArtifact.
                        List descendants = findDescendants(adUri, em, true);
                        if (descendants != null && descendants.size() > 0) {
                            for (int i = 0; i < descendants.size(); i++) {
                                ArtifactDescriptorWrapper descAdw = (ArtifactDescriptorWrapper)descendants.get(i);
                                validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                        CTBundle.getString("ERROR_VALIDATION_INVALID_ARTIFACT_REMOVAL_INHERITED_ARTIFACT_EXIST_P2", new Object[]{ad.getLabel(), descAdw.getArtifactDescriptorExt().getLabel()}),
                                        descAdw.getArtifactDescriptorExt());
                            }
                        }
                        // Any child URI on the wrapper blocks deletion. One error is added
                        // whatever the number of children, and only the first child is resolved by
                        // URI, through the two-model lookup with the same model twice, to serve as
                        // the error's attached subject.
                        String[] children = artifactDescriptorWrapper.getChildUris();
                        if (children != null && children.length > 0) {
                            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                    CTBundle.getString("ERROR_VALIDATION_INVALID_REMOVAL_ARTIFACT_CATEGORY_IS_NOT_EMPTY_P1", ad.getLabel()),
                                    getArtifactDescriptorWrapper(children[0], em, em).getArtifactDescriptorExt());
                        }
                        // Every property descriptor whose range lists this artifact URI keeps the
                        // artifact as a relationship target. Each such descriptor adds an error
                        // naming it and attaching its descriptor, so the user sees every
                        // relationship that would be left pointing at a deleted artifact.
                        PropertyDescriptorWrapper[] propertyDescriptorWrappers = em.getPropertyDescriptorWrappers();
                        if (propertyDescriptorWrappers != null) {
                            for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
                                PropertyDescriptorWrapper pdw = propertyDescriptorWrappers[i];
                                // The range is cast to RangeExt. loadPropertyDescriptors replaces
                                // each plain Range with a RangeExt when a file is loaded, so
                                // descriptors in a loaded model carry the extended form.
                                RangeExt range = (RangeExt) pdw.getPropertyDescriptorExt().getRange();
                                if (range != null) {
                                    StringArrayList rangeArtifactUris = range.getArtifactArrayList();
                                    if (rangeArtifactUris != null) {
                                        if (rangeArtifactUris.contains(adUri)) {
                                            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                                    CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_ARTIFACT_RELATIONSHIP_PROPERTY_EXIST_P2", new Object[]{ad.getLabel(), pdw.getPropertyDescriptorExt().getLabel()}),
                                                    pdw.getPropertyDescriptorExt());
                                        }
                                    }
                                }
                            }
                        }
                        // RestHelper answers with a three-state Boolean. Null means the check
                        // could not be made and becomes a warning. TRUE means stored instances
                        // exist and becomes an error carrying a link to the artifact's collection
                        // view. FALSE adds nothing.
                        Boolean exists = RestHelper.getInstance().existsArtifactInstance(adUri, em);
                        if (exists == null) {
                            validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR,
                                    CTBundle.getString("WARNING_VALIDATION_CANNOT_VERIFY_ARTIFACT_INSTANCE_EXISTENCE_P1", ad.getLabel()));
                        } else if (Boolean.TRUE.equals(exists)) {
                            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                    CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_ARTIFACT_INSTANCE_EXIST_P1", ad.getLabel()),
                                    new LinkURL(CTHelper.createArtifactViewUrl(ad.getCollection(), em.getCTConfiguration())));
                        }
                    } else {
                        // Reached when the descriptor claims the active extension but its URI is
                        // not registered in the model, so there is nothing stored to delete.
                        validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_ARTIFACT_DOES_NOT_EXIST_P1", adUri));
                    }
                } else {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                            CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_ARTIFACT_FROM_OTHER_EXTENSION_P3", new Object[]{ad.getLabel(), ad.getExtensionURI(), em.getExtensionURI()}));
                }
            } else {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_DESCRIPTOR"));
            }
        } else {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_DESCRIPTOR_WRAPPER"));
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
        // Looks up the stored version by URI and hands the comparison to the private overload,
        // with the stored wrapper as the old state and the argument as the new state. The argument
        // wrapper itself must be non-null, because it is dereferenced before any check.
        ValidationResult validationResult = new ValidationResult();
        ArtifactDescriptorWrapper emadw;
        ArtifactDescriptor ad = artifactDescriptorWrapper.getArtifactDescriptorExt();
        if (ad != null) {
            String adUri = ad.getUri();
            if (adUri != null) {
                emadw = em.getArtifactDescriptorWrapper(adUri);
                if (emadw != null) {
                    // The private overload returns its own result object, which is merged here so
                    // that all errors and warnings reach the caller in one ValidationResult.
                    ValidationResult tmpValidationResult = check4Save(artifactDescriptorWrapper, emadw, em);
                    validationResult.merge(tmpValidationResult);
                } else {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_ARTIFACT_DOES_NOT_EXIST_P1", adUri));
                }
            } else {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_URI"));
            }
        } else {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_DESCRIPTOR"));
        }
        return validationResult;
    }

  /**
   * Compares an old and a new artifact descriptor before saving, collecting errors and warnings
   * about labels, names, collections, packages and the properties and property groups that were
   * added or removed.
   */
  private ValidationResult check4Save(ArtifactDescriptorWrapper newArtifactDescriptorWrapper,
                                      ArtifactDescriptorWrapper oldArtifactDescriptorWrapper,
                                      ExtensionModel extensionModel) {
    ValidationResult validationResult = new ValidationResult();
    ArtifactDescriptorExt newArtifactDescriptor = newArtifactDescriptorWrapper.getArtifactDescriptorExt();
    ArtifactDescriptorExt oldArtifactDescriptor = oldArtifactDescriptorWrapper.getArtifactDescriptorExt();
    // The identifier used in messages starts in URI form. It is replaced by the label form only
    // when the new label is unique, so later messages name the artifact as precisely as the checks
    // allow.
    String artifactIdentification = CTBundle.getString("ARTIFACT_DESCRIPTOR_URI_P1",oldArtifactDescriptor.getUri());
    // The owning extension of a stored descriptor is fixed. Saving it under a different extension
    // URI is an error even when nothing else has changed.
    if (!oldArtifactDescriptor.getExtensionURI().equals(newArtifactDescriptor.getExtensionURI())){
      validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
        CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_DIFFERENT_EXTENSION_ID_P3",
          new Object[]{oldArtifactDescriptor.getLabel(),newArtifactDescriptor.getExtensionURI(),oldArtifactDescriptor.getExtensionURI()}));
    }
    //Check label
    String newLabelValue = newArtifactDescriptor.getLabel();
    // A null or empty label is an error. Unlike the add check, a label made only of spaces passes
    // this test, and the leading-space test below then reports it instead.
    if (newLabelValue == null  || "".equals(newLabelValue)) {
      validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_LABEL_P1",artifactIdentification));
    } else {
      // indexOf(' ') == 0 tests only the first character. For " Order" it returns 0 and an error
      // is added, while "Order " returns 5 and passes.
      if (newLabelValue.indexOf(' ') == 0) {
          validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_LABEL_STARTS_WITH_SPACE_P2", new Object[]{newLabelValue,artifactIdentification}));
      }
      // check duplicity
      Set allCurrentLabels = getArtifactLabelValues(extensionModel, newArtifactDescriptor.getUri());
      if (allCurrentLabels.contains(newLabelValue)) {
        validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_DUPLICATE_ARTIFACT_LABEL_P2",new Object[]{newLabelValue,artifactIdentification}),getArtifactFromLabelValue(newLabelValue, extensionModel));
      } else {
         artifactIdentification = CTBundle.getString("ARTIFACT_DESCRIPTOR_LABEL_P1",newLabelValue);
      }
    }
    // Check Name
    Element e = newArtifactDescriptor.getElement();
    // Renaming the element's local name is an error on a production model and a warning on any
    // other model. A null element or a null new name is an error in both cases.
    if (e != null) {
       String newName = e.getLocalName();
       if (newName != null) {
          // The stored descriptor's element is read without a null test, so a stored artifact is
          // expected to carry an element with a local name.
          String oldName = oldArtifactDescriptor.getElement().getLocalName();
          if (!oldName.equals(newName)) {
             if (extensionModel.isProduction()) {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_DIFFERENT_NAMES_P3", new Object[]{oldName, newName,artifactIdentification}));
             } else {
                validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("WARNING_VALIDATION_SAVE_ARTIFACT_DIFFERENT_NAMES_P3", new Object[]{oldName, newName,artifactIdentification}));
             }
          }
       } else {
         validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_NAME_P1",artifactIdentification));
       }
    } else {
      validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_ELEMENT_IN_ARTIFACT_P1",artifactIdentification));
    }
    // Check Collection
    String newCollection = newArtifactDescriptor.getCollection();
    String oldCollection = oldArtifactDescriptor.getCollection();
    // Any change of collection is an error: value to different value, null to a value, or a value
    // to null, since equals(null) returns false. Two nulls count as equal. Null sides are shown as
    // empty strings in the message.
    if (oldCollection != null && !(oldCollection.equals(newCollection)) || (oldCollection == null) && (newCollection != null)) {
          validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_DIFFERENT_COLLECTIONS_P3", new Object[]{oldCollection == null ? "" : oldCollection, newCollection == null ? "" : newCollection,artifactIdentification}));
    }
    // Check extends
    ValidationResult tempValidationResult = checkUpdateExtendsArtifact(oldArtifactDescriptor, newArtifactDescriptor, extensionModel);
    validationResult.merge(tempValidationResult);

    //Check package
    String oldPackage = oldArtifactDescriptorWrapper.getParentUri();
    String newPackage = newArtifactDescriptorWrapper.getParentUri();
    if (oldPackage != null && !oldPackage.equals(newPackage)  && !extensionModel.getExtensionURI().equals(oldArtifactDescriptorWrapper.getArtifactDescriptorExt().getExtensionURI()) ){
       validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_DIFFERENT_PACKAGE_MODEL_IN_EXTENSIONS_P5", new Object[]{ oldArtifactDescriptorWrapper.getArtifactDescriptorExt().getLabel(),oldPackage,newPackage, oldArtifactDescriptorWrapper.getArtifactDescriptorExt().getExtensionURI(), extensionModel.getExtensionURI()}));
    }
    // Modified properties and property groups
    String activeExtensionURI = extensionModel.getExtensionURI();
    PropertiesExt newProperties = (PropertiesExt) newArtifactDescriptor.getProperties();
    PropertiesExt oldProperties = (PropertiesExt)oldArtifactDescriptor.getProperties();
    PropertyArrayList newPropertyArrayList = null;
    PropertyArrayList oldPropertyArrayList = null;
    IncludePropertyGroupExtArrayList newIncludePropertyGroupExtArrayList = null;
    IncludePropertyGroupExtArrayList oldIncludePropertyGroupExtArrayList = null;
    PropertyArrayList addedProperties = new PropertyArrayList();
    PropertyArrayList removedProperties = new PropertyArrayList();
    IncludePropertyGroupExtArrayList addedPropertyGroups = new IncludePropertyGroupExtArrayList();
    IncludePropertyGroupExtArrayList removedPropertyGroups = new IncludePropertyGroupExtArrayList();
    // A missing Properties section leaves that side's lists null. fillAddedAndRemoved treats a
    // null side as empty, so every entry on the other side counts as added or removed.
    if (newProperties!=null){
        newPropertyArrayList = newProperties.getPropertyArrayList();
        newIncludePropertyGroupExtArrayList = newProperties.getIncludePropertyGroupExtArrayList();
    }
    if (oldProperties!=null){
        oldPropertyArrayList = oldProperties.getPropertyArrayList();
        oldIncludePropertyGroupExtArrayList = oldProperties.getIncludePropertyGroupExtArrayList();
    }
    fillAddedAndRemoved(newPropertyArrayList, oldPropertyArrayList, addedProperties, removedProperties);
    fillAddedAndRemoved(newIncludePropertyGroupExtArrayList, oldIncludePropertyGroupExtArrayList, addedPropertyGroups, removedPropertyGroups);
    RestHelper restHelper = RestHelper.getInstance();
    // Descendants at every depth are collected once and reused by both the property checks and the
    // group checks below.
    List descendants = findDescendants(oldArtifactDescriptor.getUri(), extensionModel,false);
    // Each removed property is first checked for ownership by the active extension. Unless a newly
    // added group supplies the same URI, it is then checked for stored instances on every
    // descendant and on this artifact.
    if (removedProperties != null && removedProperties.size() > 0) {
      for (int i=0;i<removedProperties.size();i++){
        PropertyExt propertyExt = (PropertyExt) removedProperties.get(i);
        PropertyDescriptorWrapper pdw = extensionModel.getPropertyDescriptorWrapper(propertyExt.getUri());
        String propertyId = propertyExt.getUri();
        if (pdw!=null){
           // When the model knows the property descriptor, its label replaces the URI in messages.
           propertyId = pdw.getPropertyDescriptorExt().getLabel();
        }
        // A property that another extension attached to this artifact can be detached only in that
        // extension. The error names both extension URIs.
        if (!activeExtensionURI.equals(propertyExt.getExtensionURI())){
          validationResult.addError(CTErrorCodes.VALIDATION_ERROR,CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_PROPERTY_MUST_BE_REMOVED_IN_ORIGINAL_EXTENSION_P4",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),propertyId,propertyExt.getExtensionURI(),activeExtensionURI}));
        }
        // When an added group contains the same property URI, the property stays available on the
        // artifact. Removing it from the direct list is then a move into a group, so no instance
        // query is made for it.
        if (!isContainedInGroups(addedPropertyGroups, propertyExt.getUri(), extensionModel)) {
          if (descendants!=null && descendants.size()>0) {
             for (int j=0;j<descendants.size();j++){
                ArtifactDescriptorWrapper artifactDescriptorWrapper = (ArtifactDescriptorWrapper)descendants.get(j);
                String artifactUri = artifactDescriptorWrapper.getArtifactDescriptorExt().getUri();
                // Subtype instances carry the inherited property, so each descendant is queried
                // for instances that use it. Null adds a warning and TRUE an error, and both
                // attach the descendant's descriptor.
                Boolean result = restHelper.existsArtifactInstanceWithProperty(artifactUri,propertyExt.getUri(),extensionModel);
                if (result==null) {
                  validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR,CTBundle.getString("WARNING_VALIDATION_SAVE_ARTIFACT_CANNOT_REMOVE_PROPERTY_DESCENDANT_EXIST_P3",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),propertyId,artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}),artifactDescriptorWrapper.getArtifactDescriptorExt());
                } else if (Boolean.TRUE.equals(result)) {
                  validationResult.addError(CTErrorCodes.VALIDATION_ERROR,CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_CANNOT_REMOVE_PROPERTY_DESCENDANT_EXIST_P3",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),propertyId,artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}),artifactDescriptorWrapper.getArtifactDescriptorExt());
                }
             }
          }
          // The artifact's own instances are checked after its descendants. An error here carries
          // a link to the artifact's collection view so the user can find the blocking instances.
          Boolean instanceWithPropertyExists = restHelper.existsArtifactInstanceWithProperty(oldArtifactDescriptor.getUri(),propertyExt.getUri(),extensionModel);
          if (instanceWithPropertyExists==null) {
             validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR,CTBundle.getString("WARNING_VALIDATION_SAVE_ARTIFACT_CANNOT_REMOVE_PROPERTY_INSTANCE_EXIST_P2",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),propertyId}));
          } else if (Boolean.TRUE.equals(instanceWithPropertyExists)) {
             validationResult.addError(CTErrorCodes.VALIDATION_ERROR,CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_CANNOT_REMOVE_PROPERTY_INSTANCE_EXIST_P2",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),propertyId}),new LinkURL(CTHelper.createArtifactViewUrl(oldArtifactDescriptor.getCollection(),extensionModel.getCTConfiguration())));
          }
        }
      }
    }
      // Mandatory properties are required only for artifacts that are not abstract. The flag is
      // read from the stored descriptor while the property set comes from the new descriptor, and
      // a null flag counts as not abstract.
      Boolean isAbstract = oldArtifactDescriptor.getIsAbstract();
      if (isAbstract == null || Boolean.FALSE.equals(isAbstract)) {
          tempValidationResult = checkMandatoryProperties(newArtifactDescriptor, extensionModel);
          validationResult.merge(tempValidationResult);
      }
      // Duplicates are checked over the full new property set with mergeCheck false, so nothing is
      // removed from the descriptor and duplicates produce only warnings.
      tempValidationResult = checkDuplicateProperties(newArtifactDescriptor, extensionModel, extensionModel.getExtensionURI(), false);
      validationResult.merge(tempValidationResult);
    // Each added property goes through three checks: a deprecated flag on the artifact's property
    // reference (warning), a property unknown to the model (error), and a deprecated property
    // descriptor (error, with the descriptor attached).
    if (addedProperties!=null && addedProperties.size()>0){
      for (int i=0;i<addedProperties.size();i++){
        Property property = addedProperties.get(i);
        PropertyDescriptorWrapper pdw = extensionModel.getPropertyDescriptorWrapper(property.getUri());
        String propertyId = property.getUri();
        if (pdw!=null){
           propertyId = pdw.getPropertyDescriptorExt().getLabel();
        }
        // The reference's own deprecated flag yields only a warning, unlike the descriptor's
        // deprecated flag checked a few steps below.
        if (Boolean.TRUE.equals(property.getDeprecated())){
          validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR,CTBundle.getString("ERROR_VALIDATION_DEPRECATED_PROPERTY_ON_ARTIFACT_IS_ADDED_TO_ARTIFACT_P2",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),propertyId}));
        }
        PropertyDescriptorWrapper propertyDescriptorWrapper = extensionModel.getPropertyDescriptorWrapper(property.getUri());
        if (propertyDescriptorWrapper==null){
          validationResult.addError(CTErrorCodes.VALIDATION_ERROR,CTBundle.getString("ERROR_VALIDATION_NONEXISTING_PROPERTY_CANNOT_BE_ADDED_TO_ARTIFACT_P2",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),propertyId}));
        }
        if (propertyDescriptorWrapper!=null && Boolean.TRUE.equals(propertyDescriptorWrapper.getPropertyDescriptorExt().getDeprecated())){
          validationResult.addError(CTErrorCodes.VALIDATION_ERROR,CTBundle.getString("ERROR_VALIDATION_DEPRECATED_PROPERTY_CANNOT_BE_ADDED_TO_ARTIFACT_P2",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),propertyId}),propertyDescriptorWrapper.getPropertyDescriptorExt());
        }
      }
      // An added property must not already be declared on any descendant. Each descendant's
      // collected property URIs are compared with every added property, and each overlap adds an
      // error that attaches the descendant.
      if (descendants!=null && descendants.size()>0) {
         for (int j=0;j<descendants.size();j++){
            ArtifactDescriptorWrapper artifactDescriptorWrapper = (ArtifactDescriptorWrapper)descendants.get(j);
            Set allDescendantProperties = SdmHelper.collectProperties(artifactDescriptorWrapper.getArtifactDescriptorExt(),extensionModel,false);
            for (int p=0;p<addedProperties.size();p++) {
              Property property = addedProperties.get(p);
              if (allDescendantProperties.contains(property.getUri())){
                 PropertyDescriptorWrapper pdw = extensionModel.getPropertyDescriptorWrapper(property.getUri());
                 String propertyId = property.getUri();
                 if (pdw!=null){
                    propertyId = pdw.getPropertyDescriptorExt().getLabel();
                 }
                 validationResult.addError(CTErrorCodes.VALIDATION_ERROR,CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_CANNOT_ADD_PROPERTY_DESCENDANT_EXIST_P3",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),propertyId,artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}),artifactDescriptorWrapper.getArtifactDescriptorExt());
              }
            }
         }
      }
    }
        //Property groups
    if (removedPropertyGroups != null && removedPropertyGroups.size() > 0) {
      // Each removed group is first checked for ownership by the active extension. Unless the new
      // property set still covers all of the group's properties, instances that use any of those
      // properties are then checked on every descendant and on this artifact.
      for (int i=0;i<removedPropertyGroups.size();i++){
        IncludePropertyGroupExt includePropertyGroupExt =  removedPropertyGroups.get(i);
        PropertyGroupWrapper pgw = extensionModel.getPropertyGroupWrapper(includePropertyGroupExt.getUri());
        String groupId = includePropertyGroupExt.getUri();
        if (pgw!=null){
           groupId = pgw.getPropertyGroupExt().getLabel();
        }
        if (!activeExtensionURI.equals(includePropertyGroupExt.getExtensionURI())){
          validationResult.addError(CTErrorCodes.VALIDATION_ERROR,CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_PROPERTY_GROUP_MUST_BE_REMOVED_IN_ORIGINAL_EXTENSION_P4",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),groupId, includePropertyGroupExt.getExtensionURI(),activeExtensionURI}));
        }
        // isGroupContainedInProperties returns true when every property of the group is still
        // reachable from the new descriptor. Dropping the group then loses nothing, and the
        // instance queries are skipped.
        if (!isGroupContainedInProperties(newArtifactDescriptor, includePropertyGroupExt.getUri(), extensionModel)) {
          PropertyGroupWrapper group = extensionModel.getPropertyGroupWrapper(includePropertyGroupExt.getUri());
          // The group's property descriptors drive the queries: one per property for each
          // descendant, then one per property on this artifact. A group of 3 properties with 2
          // descendants makes 6 descendant queries followed by 3 for the artifact.
          PropertyDescriptorWrapper[] props = group.getPropertyDescriptors();
          if (descendants!=null && descendants.size()>0) {
            for (int p=0;p<props.length;p++) {
               for (int j=0;j<descendants.size();j++){
                  ArtifactDescriptorWrapper artifactDescriptorWrapper = (ArtifactDescriptorWrapper)descendants.get(j);
                  Boolean exist = restHelper.existsArtifactInstanceWithProperty(artifactDescriptorWrapper.getUri(),props[p].getUri(),extensionModel);
                  if (exist==null) {
                    validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR,CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_CANNOT_REMOVE_PROPERTY_GROUP_CANNOT_VERIFY_ARTIFACT_INSTANCE_EXISTENCE_P2",new Object[]{artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel(),groupId}));
                  } else if (Boolean.TRUE.equals(exist)) {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR,CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_CANNOT_REMOVE_PROPERTY_GROUP_DESCENDANT_EXIST_P4",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),groupId,artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel(),props[p].getPropertyDescriptorExt().getLabel()}),artifactDescriptorWrapper.getArtifactDescriptorExt());
                  }
               }
            }
          }
          for (int p=0;p<props.length;p++) {
             Boolean artifactInstanceExist = restHelper.existsArtifactInstanceWithProperty(oldArtifactDescriptor.getUri(),props[p].getUri(),extensionModel);
             if (artifactInstanceExist==null){
                validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR,CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_CANNOT_REMOVE_PROPERTY_GROUP_CANNOT_VERIFY_ARTIFACT_INSTANCE_EXISTENCE_P2",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),groupId}));
             } else if (Boolean.TRUE.equals(artifactInstanceExist)) {
                // Both branches add an error; only the message key differs between production and
                // development models. Each error carries a link to the artifact's collection view.
                if (extensionModel.isProduction()) {
                  validationResult.addError(CTErrorCodes.VALIDATION_ERROR,CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_CANNOT_REMOVE_PROPERTY_GROUP_INSTANCE_EXIST_P3",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),groupId,props[p].getPropertyDescriptorExt().getLabel()}), new LinkURL(CTHelper.createArtifactViewUrl(oldArtifactDescriptor.getCollection(),extensionModel.getCTConfiguration())));
                } else {
                  validationResult.addError(CTErrorCodes.VALIDATION_ERROR,CTBundle.getString("WARNING_VALIDATION_DEVELOPMENT_SAVE_ARTIFACT_CANNOT_REMOVE_PROPERTY_GROUP_INSTANCE_EXIST_P3",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),groupId,props[p].getPropertyDescriptorExt().getLabel()}),new LinkURL(CTHelper.createArtifactViewUrl(oldArtifactDescriptor.getCollection(),extensionModel.getCTConfiguration())));
                }
             }
          }
        }
      }
    }
    // Each added group must exist in the model. It must not already be included directly by a
    // descendant, and it must not bring a property that a descendant already has.
    if (addedPropertyGroups!=null && addedPropertyGroups.size()>0) {
       for (int i=0;i<addedPropertyGroups.size();i++){
          IncludePropertyGroupExt includePropertyGroupExt =  addedPropertyGroups.get(i);
          String propertyGroupUri = includePropertyGroupExt.getUri();
          PropertyGroupWrapper pgw = extensionModel.getPropertyGroupWrapper(includePropertyGroupExt.getUri());
          String groupId = includePropertyGroupExt.getUri();
          if (pgw!=null){
             groupId = pgw.getPropertyGroupExt().getLabel();
          }
          PropertyGroupWrapper propertyGroupWrapper = extensionModel.getPropertyGroupWrapper(propertyGroupUri);
          // A group unknown to the model is reported. The descendant loop below then has no group
          // properties to compare for it.
          if (propertyGroupWrapper==null){
             validationResult.addError(CTErrorCodes.VALIDATION_ERROR,CTBundle.getString("ERROR_VALIDATION_NONEXISTING_PROPERTY_GROUP_CANNOT_BE_ADDED_TO_ARTIFACT_P2",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),groupId}));
          }
          if (descendants!=null && descendants.size()>0) {
            for (int j=0;j<descendants.size();j++){
              ArtifactDescriptorWrapper artifactDescriptorWrapper = (ArtifactDescriptorWrapper)descendants.get(j);
              Properties p = artifactDescriptorWrapper.getArtifactDescriptorExt().getProperties();
              // getUriArrayList holds the group URIs that the descendant includes directly. A
              // match means the descendant would receive the same group both directly and by
              // inheritance.
              if (p!=null &&  p.getUriArrayList()!= null) {
                if (p.getUriArrayList().contains(propertyGroupUri)) {
                  validationResult.addError(CTErrorCodes.VALIDATION_ERROR,CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_CANNOT_ADD_PROPERTY_GROUP_DESCENDANT_EXIST_P3",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),groupId,artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}),artifactDescriptorWrapper.getArtifactDescriptorExt());
                }
              }
              Set descendantProps = SdmHelper.collectProperties(artifactDescriptorWrapper.getArtifactDescriptorExt(),extensionModel,false);
              PropertyArrayList groupProperties = propertyGroupWrapper != null ? propertyGroupWrapper.getPropertyGroupExt().getPropertyArrayList() : new PropertyArrayList();
              // Each group property already present on the descendant adds an error naming the
              // artifact, the group, the property and the descendant. The property's descriptor
              // label is used when the model knows it.
              for (int g=0;g<groupProperties.size();g++) {
                Property groupProperty = groupProperties.get(g);
                if (descendantProps.contains(groupProperty.getUri())){
                  PropertyDescriptorWrapper pdw = extensionModel.getPropertyDescriptorWrapper(groupProperty.getUri());
                  String propertyId = groupProperty.getUri();
                  if (pdw!=null){
                     propertyId = pdw.getPropertyDescriptorExt().getLabel();
                  }
                  validationResult.addError(CTErrorCodes.VALIDATION_ERROR,CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_CANNOT_ADD_PROPERTY_IN_GROUP_DESCENDANT_EXIST_P4",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),groupId,propertyId,artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}),artifactDescriptorWrapper.getArtifactDescriptorExt());
                }
              }
            }
          }
       }
    }
    return validationResult;
  }

    /**
     * This method verifies if properties of passed artifact contain all properties for property group
     *
     * @param artifactDescriptor - artifact descriptor for verification
     * @param propertyGroupUri   - uri of property group for verification
     * @param extensionModel     - extension model with definition of artifact descriptors, properties and property groups
     * @return result whether artifact descriptor's properties includes property group's properties
     */
    private boolean isGroupContainedInProperties(ArtifactDescriptor artifactDescriptor, String propertyGroupUri, ExtensionModel extensionModel) {
        // A group unknown to the model, or one with no descriptor or no property list, counts as
        // contained. Callers then treat it as having nothing to check.
        PropertyGroupWrapper propertyGroupWrapper = extensionModel.getPropertyGroupWrapper(propertyGroupUri);
        if (propertyGroupWrapper != null) {
            PropertyGroup propertyGroup = propertyGroupWrapper.getPropertyGroupExt();
            if (propertyGroup != null) {
                PropertyArrayList propertyArrayList = propertyGroup.getPropertyArrayList();
                if (propertyArrayList != null) {
                    // The artifact's full property set is gathered once, and the first group
                    // property missing from it returns false. For a group {a, b} and artifact
                    // properties {a, c}, b is missing and the result is false.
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
        // Stops at the first added group whose properties include the URI. Groups unknown to the
        // model are skipped, so they never count as supplying a property, and an empty list of
        // added groups gives false.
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
        // Any ancestor change triggers the checks, including adding one where there was none.
        // Removing an ancestor is caught by the second clause, since equals(null) returns false.
        // Two nulls mean no change, and the result stays empty.
        if ((oldAncestor == null && newAncestor != null) || (oldAncestor != null && !oldAncestor.equals(newAncestor))) {
            // Only the owning extension may change the ancestor. A foreign extension gets an error
            // naming both extensions, but the instance and descendant checks still run so that
            // every problem is reported together.
            if (!oldArtifactDescriptor.getExtensionURI().equals(extensionModel.getExtensionURI())) {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                        CTBundle.getString("ERROR_SAVE_ARTIFACT_VALIDATION_DIFFERENT_ANCESTOR_IN_EXTENSIONS_P5",
                                new Object[]{oldArtifactDescriptor.getLabel(),
                                        oldAncestor != null ? oldAncestor : "",
                                        newAncestor,
                                        oldArtifactDescriptor.getExtensionURI(),
                                        extensionModel.getExtensionURI()}));
            }

            // Any stored instance of the artifact blocks an ancestor change, and the error
            // attaches the old descriptor. When RestHelper cannot tell, only a warning is added.
            Boolean artifactInstanceExist = RestHelper.getInstance().existsArtifactInstance(oldArtifactDescriptor.getUri(), extensionModel);
            if (artifactInstanceExist == null) {
                validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR,
                        CTBundle.getString("WARNING_VALIDATION_CANNOT_VERIFY_ARTIFACT_INSTANCE_EXISTENCE_P1",
                                oldArtifactDescriptor.getLabel()));
            } else {
                if (Boolean.TRUE.equals(artifactInstanceExist)) {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                            CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_CANNOT_UPDATE_ANCESTOR_INSTANCE_EXIST_P1",
                                    oldArtifactDescriptor.getLabel()),
                            oldArtifactDescriptor);
                }
            }

            // Direct subtypes also block the change, one error per subtype with its descriptor
            // attached.
            List descendants = findDescendants(oldArtifactDescriptor.getUri(), extensionModel, true);
            if (descendants != null && descendants.size() > 0) {
                for (int i = 0; i < descendants.size(); i++) {
                    ArtifactDescriptorWrapper artifactDescriptorWrapper = (ArtifactDescriptorWrapper) descendants.get(i);
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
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
            // The descriptor must belong to the destination extension or, when a source model is
            // given, to the source extension. Otherwise this single error is the whole result and
            // no field checks run.
            if (!((artifactDescriptor.getExtensionURI().equals(destEM.getExtensionURI())) || (srcEM != null && artifactDescriptor.getExtensionURI().equals(srcEM.getExtensionURI())))) {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                        CTBundle.getString("ERROR_VALIDATION_CANNOT_ADD_ARTIFACT_FROM_OTHER_EXTENSION_P3",
                                new Object[]{artifactDescriptor.getLabel(),
                                        artifactDescriptor.getExtensionURI(),
                                        destEM.getExtensionURI()}));
            } else {
                // The wrapper's parent URI is passed on as the package model URI, so the
                // descriptor-level checks can test that the parent exists in either model.
                ValidationResult tempValidationResult = check4Add(artifactDescriptor, artifactDescriptorWrapper.getParentUri(), destEM, srcEM, mergeCheck);
                validationResult.merge(tempValidationResult);
            }
        } else {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_DESCRIPTOR"));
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
        // Finds the artifact by element local name, not by URI, and returns the descriptor of the
        // first match. A null name or no match gives null.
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
        // Unlike the three-argument overload, which looks up by URI in up to two models, this one
        // scans one model linearly and compares element local names. Every stored artifact is
        // expected to have an element.
        if (name != null) {
            ArtifactDescriptorWrapper[] artifactDescriptorWrappers = extensionModel.getArtifactDescriptorWrappers();
            if (artifactDescriptorWrappers != null) {
                for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
                    ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[i];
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
        // Checks accumulate instead of stopping, so one call reports every problem it finds. The
        // message identifier starts empty and is refined to the URI form, then the name form, then
        // the label form as each value is confirmed unique.
        ValidationResult validationResult = new ValidationResult();

        String artifactIdentification = "";

        // uri
        String uri = artifactDescriptor.getUri();
        // A URI already registered in the destination model is an error with the new descriptor
        // attached. The URI still becomes the identifier for later messages, even when it is a
        // duplicate.
        if (uri != null) {
            // existence of artifact in destination model
            ArtifactDescriptorWrapper adw = destEM.getArtifactDescriptorWrapper(uri);
            if (adw != null) {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                        CTBundle.getString("ERROR_VALIDATION_ARTIFACT_URI_ALREADY_EXIST_P1", uri), artifactDescriptor);
            }
            artifactIdentification = CTBundle.getString("ARTIFACT_DESCRIPTOR_URI_P1", uri);
        } else {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_URI"));
        }

        // element
        Element element = artifactDescriptor.getElement();
        if (element != null) {
            // name
            String name = element.getLocalName();
            if (name != null) {
                // The local name must be a valid XML NCName as judged by CTHelper.isNcName. An
                // invalid name is reported, but the duplicate check still runs.
                if (!CTHelper.isNcName(name)) {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                            CTBundle.getString("ERROR_VALIDATION_NAME_IS_NOT_NCNAME_P2",
                                    new Object[]{name,
                                            artifactIdentification}));
                }
                // duplicity in model
                Set artifactNames = getArtifactNames(destEM);
                if (artifactNames.contains(name)) {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                            CTBundle.getString("ERROR_VALIDATION_DUPLICATE_ARTIFACT_NAME_P2",
                                    new Object[]{name,
                                            artifactIdentification}),
                            getArtifact(name, destEM));
                } else {
                    artifactIdentification = CTBundle.getString("ARTIFACT_DESCRIPTOR_NAME_P1", name);
                }
            } else {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                        CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_NAME_P1", artifactIdentification));
            }
        } else {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                    CTBundle.getString("ERROR_VALIDATION_EMPTY_ELEMENT_IN_ARTIFACT_P1", artifactIdentification));
        }

        // label
        String label = artifactDescriptor.getLabel();
        String labelValue = null;
        // The label must contain at least one non-space character; a label of only spaces counts
        // as empty here, unlike in the artifact save check.
        if (label != null && !"".equals(label.trim())) {
            labelValue = label;
            // label can't start with space
            if (labelValue.indexOf(' ') == 0) {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                        CTBundle.getString("ERROR_VALIDATION_LABEL_STARTS_WITH_SPACE_P2",
                                new Object[]{labelValue,
                                        artifactIdentification}));
            }
            // Null is passed as the excluded URI because the new artifact is not yet in the model,
            // so every label is compared. A duplicate label is only a warning, and the first
            // artifact with it is attached.
            Set artifactLabelValues = getArtifactLabelValues(destEM, null);
            if (artifactLabelValues.contains(labelValue)) {
                validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR,
                        CTBundle.getString("ERROR_VALIDATION_DUPLICATE_ARTIFACT_LABEL_P2",
                                new Object[]{labelValue,
                                        artifactIdentification}),
                        getArtifactFromLabelValue(labelValue, destEM));
            } else {
                artifactIdentification = CTBundle.getString("ARTIFACT_DESCRIPTOR_LABEL_P1", labelValue);
            }
        } else {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                    CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_LABEL_P1", artifactIdentification));
        }

        // model
        if (packageModelUri != null) {
            // The package parent may be found in the destination model or, when merging, in the
            // source model.
            ArtifactDescriptorWrapper adw = getArtifactDescriptorWrapper(packageModelUri, destEM, srcEM);
            if (adw == null) {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                        CTBundle.getString("ERROR_VALIDATION_MODEL_ARTIFACT_DOES_NOT_EXIST_P2",
                                new Object[]{packageModelUri,
                                        artifactIdentification}));
            }
        } else {
            // exception for artifacts package
            if (!"urn:com:ixretia:soa:model:artifacts".equals(uri)) {
                // Only the artifacts package URI may lack a parent. Every other artifact added
                // without a package model URI gets an error.
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                        CTBundle.getString("ERROR_VALIDATION_EMPTY_MODEL_P1", artifactIdentification));
            }
        }

        // description
        String description = artifactDescriptor.getDescription();
        // Only a null description fails; an empty string is accepted.
        if (description == null) {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                    CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_DESCRIPTION_P1", artifactIdentification));
        }

        // multiple
        Multiple multiple = artifactDescriptor.getMultiple();
        // The multiple element must carry a label. Like the package parent, the element may be
        // missing only for the artifacts package URI.
        if (multiple != null) {
            String multipleLabel = multiple.getLabel();
            if (multipleLabel == null) {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                        CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_MULTIPLE_LABEL_P1", artifactIdentification));
            }
        } else {
            // exception for artifacts package
            if (!"urn:com:ixretia:soa:model:artifacts".equals(uri)) {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                        CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_MULTIPLE_P1", artifactIdentification));
            }
        }

        // extendsArtifact
        String ancestorUri = artifactDescriptor.getExtendsArtifact();
        // The ancestor must resolve in either model and must not be deprecated. A
        // deprecated-ancestor error names the new artifact by label, or by URI when the label was
        // empty, and attaches the ancestor's descriptor.
        if (ancestorUri != null) {
            ArtifactDescriptorWrapper adw = getArtifactDescriptorWrapper(ancestorUri, destEM, srcEM);
            if (adw == null) {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                        CTBundle.getString("ERROR_VALIDATION_ANCESTOR_ARTIFACT_DOES_NOT_EXIST_P2",
                                new Object[]{ancestorUri,
                                        artifactIdentification}));
            } else if (Boolean.TRUE.equals(adw.getArtifactDescriptorExt().getDeprecated())) {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                        CTBundle.getString("ERROR_VALIDATION_ANCESTOR_ARTIFACT_MUST_NOT_BE_DEPRECATED_P2",
                                new Object[]{labelValue != null ? labelValue : artifactDescriptor.getUri(),
                                        adw.getArtifactDescriptorExt().getLabel()}),
                        adw.getArtifactDescriptorExt());
            }
        }

        // check mandatory properties
        Boolean isAbstract = artifactDescriptor.getIsAbstract();
        // Abstract artifacts skip the mandatory-property check, and a null flag counts as not
        // abstract.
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
                    // The deprecation checks are skipped during a merge. The existence of each
                    // property is checked in both modes, looking in the destination model first
                    // and then in the source model.
                    if (!mergeCheck && Boolean.TRUE.equals(property.getDeprecated())) {
                        validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR,
                                CTBundle.getString("ERROR_VALIDATION_DEPRECATED_PROPERTY_ON_ARTIFACT_IS_ADDED_TO_ARTIFACT_P2",
                                        new Object[]{labelValue != null ? labelValue : artifactDescriptor.getUri(),
                                                property.getUri()}));
                    }
                    PropertyDescriptorWrapper propertyDescriptorWrapper = getPropertyDescriptorWrapper(property.getUri(), destEM, srcEM);
                    if (propertyDescriptorWrapper == null) {
                        validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                CTBundle.getString("ERROR_VALIDATION_NONEXISTING_PROPERTY_CANNOT_BE_ADDED_TO_ARTIFACT_P2",
                                        new Object[]{labelValue != null ? labelValue : artifactDescriptor.getUri(),
                                                property.getUri()}));
                    }
                    if (!mergeCheck && propertyDescriptorWrapper != null && Boolean.TRUE.equals(propertyDescriptorWrapper.getPropertyDescriptorExt().getDeprecated())) {
                        validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                CTBundle.getString("ERROR_VALIDATION_DEPRECATED_PROPERTY_CANNOT_BE_ADDED_TO_ARTIFACT_P2",
                                        new Object[]{labelValue != null ? labelValue : artifactDescriptor.getUri(),
                                                propertyDescriptorWrapper.getPropertyDescriptorExt().getLabel()}),
                                propertyDescriptorWrapper.getPropertyDescriptorExt());
                    }
                }
            }
            // Each included group URI must resolve in the destination or source model. Each
            // unresolved URI adds its own error.
            StringArrayList propertyGroupUris = properties.getUriArrayList();
            if (propertyGroupUris != null) {
                for (int i = 0; i < propertyGroupUris.size(); i++) {
                    String propertyGroupUri = propertyGroupUris.get(i);
                    PropertyGroupWrapper propertyGroupWrapper = getPropertyGroupWrapper(propertyGroupUri, destEM, srcEM);
                    if (propertyGroupWrapper == null) {
                        validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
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
        // The first model wins. The second is consulted only when the first is null or has no
        // entry for the URI, and a null URI returns null without any lookup.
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
        // Same two-model fallback for property groups. It lets a merged artifact include groups
        // that exist only in the source model.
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
        // Returns the descriptor of the first artifact, in model order, whose label equals the
        // value. It is used only to attach the clashing artifact to duplicate-label warnings.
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
        // Labels are compared with equals, so case and surrounding spaces count. "Order" and
        // "order " are different labels.
        if (labelValue != null) {
            ArtifactDescriptorWrapper[] artifactDescriptorWrappers = extensionModel.getArtifactDescriptorWrappers();
            if (artifactDescriptorWrappers != null) {
                for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
                    ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[i];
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

        // The artifact's full property set, from SdmHelper.collectProperties, must contain each of
        // nine fixed property URIs. Each missing URI adds its own error naming it, so a descriptor
        // with no properties at all gets nine errors.
        Set allProperties = SdmHelper.collectProperties(artifactDescriptor, extensionModel, true);
        if (!allProperties.contains("urn:com:ixretia:soa:model:properties:name")) {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_MANDATORY_PROPERTY_IS_MISSING_P1", "urn:com:ixretia:soa:model:properties:name"));
        }
        if (!allProperties.contains("urn:com:ixretia:soa:model:properties:description")) {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,  CTBundle.getString("ERROR_VALIDATION_MANDATORY_PROPERTY_IS_MISSING_P1", "urn:com:ixretia:soa:model:properties:description"));
        }
        if (!allProperties.contains("urn:com:ixretia:soa:model:properties:revision")) {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,  CTBundle.getString("ERROR_VALIDATION_MANDATORY_PROPERTY_IS_MISSING_P1", "urn:com:ixretia:soa:model:properties:revision"));
        }
        if (!allProperties.contains("urn:com:ixretia:soa:model:properties:lastRevision")) {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,  CTBundle.getString("ERROR_VALIDATION_MANDATORY_PROPERTY_IS_MISSING_P1", "urn:com:ixretia:soa:model:properties:lastRevision"));
        }
        if (!allProperties.contains("urn:com:ixretia:soa:model:properties:artifactType")) {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,  CTBundle.getString("ERROR_VALIDATION_MANDATORY_PROPERTY_IS_MISSING_P1", "urn:com:ixretia:soa:model:properties:artifactType"));
        }
        if (!allProperties.contains("urn:com:ixretia:soa:model:properties:documentRelationship")) {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,  CTBundle.getString("ERROR_VALIDATION_MANDATORY_PROPERTY_IS_MISSING_P1", "urn:com:ixretia:soa:model:properties:documentRelationship"));
        }
        if (!allProperties.contains("urn:com:ixretia:soa:model:properties:incomingDocumentRelationship")) {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,  CTBundle.getString("ERROR_VALIDATION_MANDATORY_PROPERTY_IS_MISSING_P1", "urn:com:ixretia:soa:model:properties:incomingDocumentRelationship"));
        }
        if (!allProperties.contains("urn:com:ixretia:soa:model:properties:categoryBag")) {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,  CTBundle.getString("ERROR_VALIDATION_MANDATORY_PROPERTY_IS_MISSING_P1", "urn:com:ixretia:soa:model:properties:categoryBag"));
        }
        if (!allProperties.contains("urn:com:ixretia:soa:model:properties:identifierBag")) {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,  CTBundle.getString("ERROR_VALIDATION_MANDATORY_PROPERTY_IS_MISSING_P1", "urn:com:ixretia:soa:model:properties:identifierBag"));
        }

        return validationResult;
    }

    /**
     * Flattens the artifact's direct properties, the properties of each included group and,
     * through SdmHelper.getDerivedProperties, the properties inherited from its ancestor into one
     * list of DerivedPropertyExt entries. It then warns for each entry whose URI appears again
     * later in the list. With mergeCheck set, a duplicated direct property owned by extensionUri
     * is also removed from the descriptor's own list, so the call can change its argument. A
     * wrapping failure is rethrown as an unchecked CTError.
     */
    private ValidationResult checkDuplicateProperties(ArtifactDescriptor artifactDescriptor, ExtensionModel extensionModel, String extensionUri, boolean mergeCheck) {
        ValidationResult validationResult = new ValidationResult();
        ArrayList allProperties = new ArrayList();

        PropertiesExt properties = (PropertiesExt)artifactDescriptor.getProperties();
        if (properties != null) {
            // Without an element there is no artifact name to record. Direct and group properties
            // are then skipped entirely, and only the inherited properties are compared with each
            // other.
            Element element = artifactDescriptor.getElement();
            if (element != null) {
                String artifactName = element.getLocalName();

                PropertyArrayList propertyArrayList = properties.getPropertyArrayList();
                if (propertyArrayList != null) {
                    for (int i = 0; i < propertyArrayList.size(); i++) {
                        PropertyExt propertyExt = (PropertyExt)propertyArrayList.get(i);
                        try {
                        // A direct property is recorded with a null group name. That null later
                        // marks the entry as one that merge mode may prune.
                        allProperties.add(new DerivedPropertyExt(propertyExt, artifactName, null));
                        } catch (InvalidParameterException e) {
                            // An InvalidParameterException from the DerivedPropertyExt constructor
                            // becomes an unchecked CTError, which aborts the whole validation
                            // instead of adding a message.
                            throw new CTError(e);
                        }
                    }
                }

                StringArrayList propertyGroupUriArrayList = properties.getUriArrayList();
                if (propertyGroupUriArrayList != null) {
                    for (int i = 0; i < propertyGroupUriArrayList.size(); i++) {
                        String propertyGroupUri = propertyGroupUriArrayList.get(i);
                        PropertyGroupWrapper propertyGroupWrapper = extensionModel.getPropertyGroupWrapper(propertyGroupUri);
                        if (propertyGroupWrapper != null) {
                            PropertyGroup propertyGroup = propertyGroupWrapper.getPropertyGroupExt();
                            if (propertyGroup != null) {
                                PropertyArrayList pal = propertyGroup.getPropertyArrayList();
                                if (pal != null) {
                                    for (int j = 0; j < pal.size(); j++) {
                                        PropertyExt propertyExt = (PropertyExt)pal.get(j);
                                        try {
                                        // Group properties record the group label, or the group
                                        // URI when the label is null, for the location text in
                                        // warnings.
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
            // Inherited properties are appended after the artifact's own. A clash between an own
            // property and an inherited one is therefore reported at the own entry's position.
            allProperties.addAll(SdmHelper.getDerivedProperties(ancestorUri, true, extensionModel));
        }

        // Each entry is compared only with the entries after it. For URIs [a, b, a, a], warnings
        // come at index 0 (matching index 2) and at index 2 (matching index 3), so n copies of a
        // URI give n-1 warnings.
        for (int i = 0; i < allProperties.size(); i++) {
            DerivedPropertyExt derivedPropertyExt = (DerivedPropertyExt)allProperties.get(i);
            DerivedPropertyExt dpe = isContained(derivedPropertyExt.getUri(), allProperties, i + 1);
            if (dpe != null) {
                // Each location names the artifact and, when the entry came from a group, the
                // group as well, for example 'Order' artifact in 'Base' group. This text is built
                // directly rather than taken from CTBundle.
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
                    // The warning names the property by its descriptor's element local name
                    // instead of its URI. A descriptor found in the model is expected to have a
                    // schema with an element.
                    propertyName = propertyDescriptorWrapper.getPropertyDescriptorExt().getXmlSchema().getElement().getLocalName();
                }

                // In merge mode, pruning happens only when the duplicate was found at a direct
                // property. Every direct property with that URI owned by extensionUri is removed
                // through the iterator, which avoids a concurrent modification failure. The
                // warning is still added.
                if (mergeCheck && (derivedPropertyExt.getGroupName() == null)) {
                    PropertyArrayList propertyArrayList = properties.getPropertyArrayList();
                    if (propertyArrayList != null) {
                        for (Iterator j = propertyArrayList.iterator(); j.hasNext(); ) {
                            PropertyExt propertyExt = (PropertyExt)j.next();
                            if (propertyExt.getUri().equals(derivedPropertyExt.getUri()) &&
                                propertyExt.getExtensionURI().equals(extensionUri))
                            {
                                j.remove();
                            }
                        }
                    }
                }

                validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR,
                                            CTBundle.getString("WARNING_VALIDATION_DUPLICATE_PROPERTY_P3",
                                                               new Object[]{propertyName, location1, location2}));
            }
        }

        return validationResult;
    }

    /**
     * Returns the first entry at or after beginIndex with the given URI, or null. Starting after
     * the current index keeps each pair from being reported twice.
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
     * Collects the element local names of every artifact into a set. An empty model yields an
     * empty set, and equal names collapse into one entry.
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
     * Collects every artifact label except the one whose wrapper URI equals excludeURI, and a null
     * excludeURI keeps them all. A null label is stored as a null element, which HashSet allows.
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
        if (operation == CTConstants.OPERATION_ADD) {
            // A plain add passes no source model. Taxonomies, relation ends and the base type must
            // therefore resolve in this model alone.
            return check4Add(propertyDescriptorWrapper, extensionModel, null);
        }
        else if (operation == CTConstants.OPERATION_SAVE) {
            return check4Save(propertyDescriptorWrapper, extensionModel);
        }
        else if (operation == CTConstants.OPERATION_DELETE) {
            return check4Delete(propertyDescriptorWrapper, extensionModel);
        }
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
        // The source model serves only as a fallback for resolving references. URI, name and label
        // duplicates are still checked against the destination model alone.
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

        PropertyDescriptorExt propertyDescriptor = 
                propertyDescriptorWrapper.getPropertyDescriptorExt();
        // The identifier stays empty until a unique URI, name or label is confirmed, so messages
        // raised before that carry an empty identifier. Unlike the artifact add, a duplicate URI
        // does not become the identifier.
        String propertyIdentification = "";

        // 1) check if vital info necessary to serialize to a file is present
        if (propertyDescriptor != null) {
            String uri = propertyDescriptor.getUri();
            if (uri != null) {
                // A URI already in the destination is an error with the new descriptor attached.
                // Only a new URI becomes the identifier for later messages.
                PropertyDescriptorWrapper pdw = destEM.getPropertyDescriptorWrapper(uri);
                if (pdw != null) {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                              CTBundle.getString("ERROR_VALIDATION_PROPERTY_DESCRIPTOR_URI_ALREADY_EXIST_P1", uri),
                                              propertyDescriptor);
                }
                else {
                    propertyIdentification = CTBundle.getString("PROPERTY_DESCRIPTOR_URI_P1", uri);
                }
            }
            else {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                          CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR_URI_P1"));
            }

            XmlSchema xmlSchema = propertyDescriptor.getXmlSchema();
            if (xmlSchema != null) {
                Element element = xmlSchema.getElement();
                if (element != null) {
                    String name = element.getLocalName();
                    if (name != null) {

                        // test if name is valid NCName
                        if (!CTHelper.isNcName(name)) {
                            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                                      CTBundle.getString("ERROR_VALIDATION_NAME_IS_NOT_NCNAME_P2",
                                                                         new Object[]{name, propertyIdentification}));
                        }

                        // The name is compared with every property descriptor's element local name
                        // in the destination. On a clash, the existing descriptor with that name
                        // is attached to the error.
                        Set propertyDescriptorNames = getPropertyDescriptorNames(destEM);
                        if (propertyDescriptorNames.contains(name)) {
                            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                                      CTBundle.getString("ERROR_VALIDATION_DUPLICATE_PROPERTY_DESCRIPTOR_NAME_P1", name),
                                                      getPropertyDescriptor(name, destEM));
                        }
                        else {
                            propertyIdentification = CTBundle.getString("PROPERTY_DESCRIPTOR_NAME_P1", name);
                        }
                    }
                    else {
                        validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                                  CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR_NAME"));
                    }
                }
                else {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                              CTBundle.getString("ERROR_VALIDATION_EMPTY_ELEMENT_IN_PROPERTY_DESCRIPTOR"));
                }
                // The schema path is required independently of the element. When the whole schema
                // is missing, only the schema error is reported and neither the element nor the
                // path is checked.
                String path = xmlSchema.getPath();
                if (path == null) {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                              CTBundle.getString("ERROR_VALIDATION_EMPTY_PATH"));
                }
            }
            else {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                          CTBundle.getString("ERROR_VALIDATION_EMPTY_XMLSCHEMA"));
            }
            String label = propertyDescriptor.getLabel();
            // The label must contain a non-space character and must not start with a space. "
            // Price" fails the second test, while "   " fails the first.
            if ((label != null) && (!"".equals(label.trim()))) {

                // test if label starts with space
                if (label.indexOf(' ')==0) {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                              CTBundle.getString("ERROR_VALIDATION_LABEL_STARTS_WITH_SPACE_P2",
                                                                 new Object[]{label, propertyIdentification}));
                }

                // The new descriptor is not yet in the model, so no URI is excluded. A label clash
                // is only a warning, with the first descriptor carrying that label attached.
                Set propertyDescriptorLabelValues = getPropertyDescriptorLabelValues(destEM, null);
                if (propertyDescriptorLabelValues.contains(label)) {
                    validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR,
                                              CTBundle.getString("ERROR_VALIDATION_DUPLICATE_PROPERTY_DESCRIPTOR_LABEL_P1", label),
                                              getPropertyDescriptorFromLabelValue(label, destEM));
                }
                else {
                    propertyIdentification = CTBundle.getString("PROPERTY_DESCRIPTOR_LABEL_P1", label);
                }
            }
            else {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                          CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR_LABEL_P1", propertyIdentification));
            }
            String description = propertyDescriptor.getDescription();
            if (description == null) {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                          CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR_DESCRIPTION_P1", propertyIdentification));
            }

            // Without a schema the based-on type stays null, and the descriptor ends in the
            // invalid-based-on error at the end of this method.
            String basedOnPropertyUri = null;
            if (xmlSchema != null) {
                basedOnPropertyUri = xmlSchema.getBasedOnPropertyType();
            }

            if (basedOnPropertyUri != null) {
                // The base type is resolved from the based-on property type URI, with the source
                // model passed first. It must equal the type the wrapper reports. A mismatch is an
                // error, but the type-specific checks below still use the resolved type.
                PropertyDescriptorBaseType propertyDescriptorBaseType = CTHelper.getPropertyDescriptorBaseType(
                    basedOnPropertyUri, srcEM, destEM);

                if (!propertyDescriptorWrapper.getPropertyDescriptorBaseType().equals(propertyDescriptorBaseType)) {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                              CTBundle.getString("ERROR_VALIDATION_INVALID_BASED_ON_TYPE_P1", propertyIdentification));
                }

                // A taxonomy property needs a range that names a non-empty taxonomy URI and has no
                // artifact or group targets. The taxonomy must then resolve in the destination or
                // source model, and any other range shape gives the empty-taxonomy-range error.
                if (PropertyDescriptorBaseType.taxonomy.equals(propertyDescriptorBaseType)) {
                    RangeExt range = (RangeExt)propertyDescriptor.getRange();
                    if ((range != null) && (range.getTaxonomy() != null) && (!"".equals(range.getTaxonomy())) &&
                        ((range.getArtifactArrayList() == null || range.getArtifactArrayList().size() <= 0) &&
                        ((range.getPropertyGroupArrayList() == null || range.getPropertyGroupArrayList().size() <= 0))))
                    {
                        TaxonomyDescriptorWrapper tdw = getTaxonomyDescriptorWrapper(range.getTaxonomy(), destEM, srcEM);
                        if (tdw == null) {
                            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                                      CTBundle.getString("ERROR_VALIDATION_PROPERTY_TAXONOMY_DOES_NOT_EXIST_P2",
                                                                         new Object[]{range.getTaxonomy(), propertyIdentification}));
                        }
                    }
                    else {
                        validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                                  CTBundle.getString("ERROR_VALIDATION_EMPTY_TAXONOMY_RANGE_P1",
                                                                     propertyIdentification));

                    }
                }
                else
                if (PropertyDescriptorBaseType.relationship.equals(propertyDescriptorBaseType)) {
                    // One-way relationships, as judged by CTHelper.isOneWayRelationship on the
                    // descriptor URI, skip every source, target, inverse and range check below.
                    if (!CTHelper.isOneWayRelationship(uri)) {
                        // From Uri/PropertyGroup Uri
                        StringArrayList fromUri = propertyDescriptorWrapper.getRelationFromUri();
                        StringArrayList fromPgUri = propertyDescriptorWrapper.getRelationFromPropertyGroupUri();
                        // At least one source is needed, either an artifact or a property group.
                        // Each listed source must then resolve in the destination or source model,
                        // with one error per unresolved URI.
                        if ((fromUri == null || fromUri.isEmpty()) && (fromPgUri == null || fromPgUri.isEmpty())) {
                            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                                      CTBundle.getString("ERROR_VALIDATION_EMPTY_RELATION_FROM_P1",
                                                                         propertyIdentification));
                        }
                        else {
                            for (int i = 0; fromUri != null && i < fromUri.size(); i++) {
                                ArtifactDescriptorWrapper adw = getArtifactDescriptorWrapper(fromUri.get(i), destEM, srcEM);
                                if (adw == null) {
                                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                                      CTBundle.getString("ERROR_VALIDATION_FROM_ARTIFACT_DOES_NOT_EXIST_P2",
                                                                         new Object[]{fromUri.get(i), propertyIdentification}));
                                }
                            }
                            for (int i = 0; fromPgUri != null && i < fromPgUri.size(); i++) {
                                PropertyGroupWrapper pgw = getPropertyGroupWrapper(fromPgUri.get(i), destEM, srcEM);
                                if (pgw == null) {
                                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                                      CTBundle.getString("ERROR_VALIDATION_FROM_PROPERTYGROUP_DOES_NOT_EXIST_P2",
                                                                         new Object[]{fromPgUri.get(i), propertyIdentification}));
                                }
                            }
                        }

                        // To Uri/PropertyGroup Uri
                        StringArrayList toUri = propertyDescriptorWrapper.getRelationToUri();
                        StringArrayList toPgUri = propertyDescriptorWrapper.getRelationToPropertyGroupUri();
                        // Targets follow the same rule as sources: at least one artifact or group
                        // must be given, and each one must resolve in either model.
                        if ((toUri == null || toUri.isEmpty()) && (toPgUri == null || toPgUri.isEmpty())) {
                            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                                      CTBundle.getString("ERROR_VALIDATION_EMPTY_RELATION_TO_P1",
                                                                         propertyIdentification));
                        }
                        else {
                            for (int i = 0; toUri != null && i < toUri.size(); i++) {
                                ArtifactDescriptorWrapper adw = getArtifactDescriptorWrapper(toUri.get(i), destEM, srcEM);
                                if (adw == null) {
                                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                                      CTBundle.getString("ERROR_VALIDATION_TO_ARTIFACT_DOES_NOT_EXIST_P2",
                                                                         new Object[]{toUri.get(i), propertyIdentification}));
                                }
                            }
                            for (int i = 0; toPgUri != null && i < toPgUri.size(); i++) {
                                PropertyGroupWrapper pgw = getPropertyGroupWrapper(toPgUri.get(i), destEM, srcEM);
                                if (pgw == null) {
                                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                                      CTBundle.getString("ERROR_VALIDATION_TO_PROPERTYGROUP_DOES_NOT_EXIST_P2",
                                                                         new Object[]{toPgUri.get(i), propertyIdentification}));
                                }
                            }

                        }

                        // inverse relation name
                        String inverseRelationName = propertyDescriptorWrapper.getInverseRelationName();
                        // A two-way relationship needs both an inverse name and an inverse label.
                        // Only null fails; empty strings pass.
                        if (inverseRelationName == null) {
                            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                                      CTBundle.getString("ERROR_VALIDATION_EMPTY_INVERSE_RELATION_NAME_P1",
                                                                         propertyIdentification));
                        }

                        // inverse relation label
                        String inverseRelationLabel = propertyDescriptorWrapper.getInverseRelationLabel();
                        if (inverseRelationLabel == null) {
                            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                                      CTBundle.getString("ERROR_VALIDATION_EMPTY_INVERSE_RELATION_LABEL_P1",
                                                                         propertyIdentification));
                        }

                        // range
                        RangeExt range = (RangeExt)propertyDescriptor.getRange();
                        // The range must list at least one artifact or group, and each listed
                        // entry must appear among the targets or the sources, with one error per
                        // stray entry. For range [A, B], targets [A] and sources [C], B gives one
                        // error.
                        if ((range == null) ||
                            ((range.getArtifactArrayList() == null || range.getArtifactArrayList().isEmpty()) &&
                            (range.getPropertyGroupArrayList() == null || range.getPropertyGroupArrayList().isEmpty())))
                        {
                            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                                      CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_RANGE_P1",
                                                                         propertyIdentification));
                        }
                        else {
                            StringArrayList toArtifactUris = range.getArtifactArrayList();
                            for (int i = 0; toArtifactUris != null && i < toArtifactUris.size(); i++) {
                                if ((toUri == null || !toUri.contains(toArtifactUris.get(i))) &&
                                    (fromUri == null || !fromUri.contains(toArtifactUris.get(i))))
                                {
                                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                                      CTBundle.getString("ERROR_VALIDATION_INVALID_RELATIONSHIP_PROPERTY_RANGE_P1",
                                                                         propertyIdentification));
                                }
                            }

                            StringArrayList toPropertyGroupUris = range.getPropertyGroupArrayList();
                            for (int i = 0; toPropertyGroupUris != null && i < toPropertyGroupUris.size(); i++) {
                                if ((toPgUri == null || !toPgUri.contains(toPropertyGroupUris.get(i))) &&
                                    (fromPgUri == null || !fromPgUri.contains(toPropertyGroupUris.get(i))))
                                {
                                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                                      CTBundle.getString("ERROR_VALIDATION_INVALID_RELATIONSHIP_PROPERTY_RANGE_P1",
                                                                         propertyIdentification));
                                }
                            }
                        }

                        // inverse relation uri
                        Relationship relationship = propertyDescriptor.getRelationship();
                        // A relationship element with a property URI is required; that URI names
                        // the inverse property.
                        if ((relationship == null) || (relationship.getPropertyUri() == null)) {
                            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                                      CTBundle.getString("ERROR_VALIDATION_INVALID_RELATIONSHIP_P1",
                                                                         propertyIdentification));
                        }
                        else {
                            String inverseRelationUri = relationship.getPropertyUri();
                            if (inverseRelationUri == null) {
                                validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                                          CTBundle.getString("ERROR_VALIDATION_EMPTY_INVERSE_RELATION_URI_P1",
                                                                             propertyIdentification));
                            }
                        }
                    }
                }
            }
            else {
                // A missing based-on type URI, including one caused by a missing schema, is an
                // error because the base type cannot be resolved, and none of the type-specific
                // checks run.
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                          CTBundle.getString("ERROR_VALIDATION_INVALID_BASED_ON_P1",
                                                             propertyIdentification));
            }
        }
        else {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,
                                      CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR"));
        }

        return validationResult;
    }

    /**
     * Looks up an artifact by URI in em1 and falls back to em2. Either model may be null, and a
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
     * Same two-model lookup for taxonomy descriptors. It is used to resolve a taxonomy range
     * during add and merge.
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
     * Returns the descriptor of the first group whose label equals the value, or null. It is used
     * only to attach the clashing group to duplicate-label warnings.
     */
    private PropertyGroupExt getPropertyGroupFromLabelValue(String labelValue, ExtensionModel extensionModel) {
        if (labelValue != null) {
            PropertyGroupWrapper propertyGroupWrapper = getPropertyGroupWrapperFromLabelValue(labelValue,
                                                                                              extensionModel);
            if (propertyGroupWrapper != null) {
                return propertyGroupWrapper.getPropertyGroupExt();
            }
        }
        return null;
    }

    /**
     * Linear scan over the model's groups in array order. Labels are compared exactly with equals,
     * and each stored group is expected to have a descriptor.
     */
    private PropertyGroupWrapper getPropertyGroupWrapperFromLabelValue(String labelValue, ExtensionModel extensionModel) {
        if (labelValue != null) {
            PropertyGroupWrapper[] propertyGroupWrappers = extensionModel.getPropertyGroupWrappers();
            if (propertyGroupWrappers != null) {
                for (int i=0; i<propertyGroupWrappers.length; ++i) {
                    PropertyGroupWrapper propertyGroupWrapper = propertyGroupWrappers[i];
                    if (labelValue.equals(propertyGroupWrapper.getPropertyGroupExt().getLabel())) {
                        return propertyGroupWrapper;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the descriptor of the first property whose label matches, or null, for attaching to
     * duplicate-label warnings on add and save.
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
     * Linear scan in array order with an exact equals comparison. The first descriptor carrying
     * the label wins, even when several share it.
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
     * Looks up by element local name, unlike the overloads that take a URI, and returns the
     * descriptor of the first match or null.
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
     * This two-argument overload matches element local names, while the three-argument overload
     * matches URIs across two models. Every stored descriptor is expected to have a schema with an
     * element.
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
        // Equal local names collapse in the set, so its size can be smaller than the number of
        // descriptors.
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
        // Excluding the descriptor being saved lets an unchanged label pass the duplicate test.
        // Null labels are stored as a null element.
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
        // Excluding the group being saved lets an unchanged label pass. Passing null compares
        // against every group, as add does.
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
     * Reports every obstacle to deleting a property descriptor: absence from the model, ownership
     * by another extension, and artifacts or groups that still reference it. For a relationship,
     * the inverse property gets the same ownership and reference checks. Unlike artifact delete,
     * the checks do not stop at the first failure, and no stored instances are queried.
     */
    protected ValidationResult check4Delete(PropertyDescriptorWrapper propertyDescriptorWrapper, ExtensionModel extensionModel) {
        ValidationResult validationResult = new ValidationResult();
        if (propertyDescriptorWrapper != null) {
            PropertyDescriptorExt propertyDescriptor = propertyDescriptorWrapper.getPropertyDescriptorExt();
            if (propertyDescriptor != null) {
                String propertyUri = propertyDescriptor.getUri();
                // check presence of property descriptor
                PropertyDescriptorWrapper pdw = extensionModel.getPropertyDescriptorWrapper(propertyUri);
                // A missing descriptor is reported, but the remaining checks still run using its
                // URI.
                if (pdw == null) {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_PROPERTY_DESCRIPTOR_DOES_NOT_EXIST_P1",
                            propertyDescriptor.getLabel()));
                }
                // check extension URI
                if (!extensionModel.getExtensionURI().equals(propertyDescriptor.getExtensionURI())) {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_PROPERTY_FROM_DIFFERENT_EXTENSION_P3",
                            new Object[] {propertyDescriptor.getLabel(), propertyDescriptor.getExtensionURI(), extensionModel.getExtensionURI()}));
                }
                // check if property descriptor is referenced from artifacts
                ArtifactDescriptorWrapper[] artifactDescriptorWrappers = SdmHelper.findArtifactDescriptorWrapperWithProperty(propertyUri, extensionModel);
                if (artifactDescriptorWrappers != null) {
                    String property = propertyDescriptor.getLabel();
                    for (int i=0; i<artifactDescriptorWrappers.length; ++i) {
                        ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[i];
                        validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_PROPERTY_REFERENCED_IN_ARTIFACT_P2",
                                new Object[] {property, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                    }
                }
                // check if property descriptor is referenced from property groups
                PropertyGroupWrapper[] propertyGroupWrappers = SdmHelper.findPropertyGroupWrapperWithProperty(propertyUri, extensionModel);
                if (propertyGroupWrappers != null) {
                    String property = propertyDescriptor.getLabel();
                    for (int i=0; i<propertyGroupWrappers.length; ++i) {
                        PropertyGroupWrapper propertyGroupWrapper = propertyGroupWrappers[i];
                        validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_PROPERTY_REFERENCED_IN_PROPERTY_GROUP_P2",
                                new Object[] {property, propertyGroupWrapper.getPropertyGroupExt().getUri()}), propertyGroupWrapper.getPropertyGroupExt());
                    }
                }
                // check relationship inverse
                PropertyDescriptorBaseType propertyDescriptorBaseType = propertyDescriptorWrapper.getPropertyDescriptorBaseType();
                if (PropertyDescriptorBaseType.relationship.equals(propertyDescriptorBaseType)) {
                    // The inverse property is found by the local name stored on the wrapper. When
                    // none is found, the inverse checks are skipped without an error.
                    PropertyDescriptorWrapper inversePropertyDescriptorWrapper = extensionModel.getPropertyDescriptorWrapperByLocalName(propertyDescriptorWrapper.getInverseRelationName());
                    if (inversePropertyDescriptorWrapper != null) {
                        PropertyDescriptorExt inversePropertyDescriptor = inversePropertyDescriptorWrapper.getPropertyDescriptorExt();
                        String inversePropertyUri = inversePropertyDescriptor.getUri();
                        // check extension URI
                        if (!extensionModel.getExtensionURI().equals(inversePropertyDescriptor.getExtensionURI())) {
                            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_PROPERTY_INVERSE_PROPERTY_FROM_DIFFERENT_EXTENSION_P4",
                                    new Object[] {propertyDescriptor.getLabel(), inversePropertyDescriptor.getLabel(), inversePropertyDescriptor.getExtensionURI(), extensionModel.getExtensionURI()}));
                        }
                        // check if inverse property descriptor is referenced from artifacts
                        artifactDescriptorWrappers = SdmHelper.findArtifactDescriptorWrapperWithProperty(inversePropertyUri, extensionModel);
                        if (artifactDescriptorWrappers != null) {
                            String property = propertyDescriptor.getLabel();
                            String inverseProperty = inversePropertyDescriptor.getLabel();
                            for (int i=0; i<artifactDescriptorWrappers.length; ++i) {
                                ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[i];
                                validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_PROPERTY_INVERSE_IS_REFERENCED_IN_ARTIFACT_P3",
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
                                validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_PROPERTY_INVERSE_IS_REFERENCED_IN_PROPERTY_GROUP_P2",
                                        new Object[] {property, inverseProperty, propertyGroupWrapper.getPropertyGroupExt().getUri()}), propertyGroupWrapper.getPropertyGroupExt());
                            }
                        }
                    }
                }
            } else {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR"));
            }
        } else {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR_WRAPPER"));
        }
        return validationResult;
    }

    /**
     * Looks up the stored descriptor by URI and compares it with the new one through the private
     * overload, with the stored wrapper as the old state. The wrapper argument must be non-null.
     */
    protected ValidationResult check4Save(PropertyDescriptorWrapper propertyDescriptorWrapper, ExtensionModel extensionModel) {
        ValidationResult validationResult = new ValidationResult();
        PropertyDescriptor propertyDescriptor = propertyDescriptorWrapper.getPropertyDescriptorExt();
        if (propertyDescriptor != null) {
            String propertyUri = propertyDescriptor.getUri();
            if (propertyUri != null) {
                PropertyDescriptorWrapper pdw = extensionModel.getPropertyDescriptorWrapper(propertyUri);
                if (pdw != null) {
                    // The comparison's result is merged so that the caller receives every error
                    // and warning in one object.
                    ValidationResult tempValidationResult = check4Save(propertyDescriptorWrapper, pdw, extensionModel);
                    validationResult.merge(tempValidationResult);
                } else {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_PROPERTY_DOES_NOT_EXIST_P1", propertyUri));
                }
            } else {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR_URI"));
            }
        } else {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR"));
        }
        return validationResult;
    }

    /**
     * Dispatches on the operation code like the other check overloads. Add uses mergeCheck false,
     * so deprecated properties in the group are rejected.
     */
    public ValidationResult check(PropertyGroupWrapper propertyGroupWrapper, int operation, ExtensionModel extensionModel) {
        if (operation == CTConstants.OPERATION_ADD) {
            return check4Add(propertyGroupWrapper, extensionModel, false);
        } else if (operation == CTConstants.OPERATION_SAVE) {
            return check4Save(propertyGroupWrapper, extensionModel);
        } else if (operation == CTConstants.OPERATION_DELETE) {
            return check4Delete(propertyGroupWrapper, extensionModel);
        }
        throw new CTError();
    }

    /**
     * A merge checks the group as an add against the destination model with mergeCheck true, which
     * skips only the deprecated-property errors.
     */
    public ValidationResult check4Merge(PropertyGroupWrapper propertyGroupWrapper, ExtensionModel destEM) throws CTException {
        return check4Add(propertyGroupWrapper, destEM, true);
    }

    /**
     * Reports absence from the model, ownership by another extension, relationship ranges that
     * target the group, and artifacts that include it. Each check runs whatever the others found.
     */
    protected ValidationResult check4Delete(PropertyGroupWrapper propertyGroupWrapper, ExtensionModel extensionModel) {
        ValidationResult validationResult = new ValidationResult();
        if (propertyGroupWrapper != null) {
            PropertyGroupExt propertyGroup = propertyGroupWrapper.getPropertyGroupExt();
            if (propertyGroup != null) {
                String propertyGroupUri = propertyGroup.getUri();
                // check presence of property group
                PropertyGroupWrapper pgw = extensionModel.getPropertyGroupWrapper(propertyGroupUri);
                if (pgw == null) {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_PROPERTY_GROUP_DOES_NOT_EXIST_P1", propertyGroupUri));
                }
                // check extension URI
                if (!extensionModel.getExtensionURI().equals(propertyGroup.getExtensionURI())) {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_PROPERTY_GROUP_FROM_DIFFERENT_EXTENSION_P3",
                            new Object[] {propertyGroupUri, propertyGroup.getExtensionURI(), extensionModel.getExtensionURI()}));
                }
                // check if property group is referenced from range of relationships
                PropertyDescriptorWrapper[] propertyDescriptorWrappers = extensionModel.getPropertyDescriptorWrappers();
                if (propertyDescriptorWrappers != null) {
                    for (int i=0; i<propertyDescriptorWrappers.length; ++i) {
                        PropertyDescriptorWrapper propertyDescriptorWrapper = propertyDescriptorWrappers[i];
                        // A relationship whose range lists the group as a target would be left
                        // without it, so each such descriptor adds an error with that descriptor
                        // attached.
                        RangeExt range = (RangeExt)propertyDescriptorWrapper.getPropertyDescriptorExt().getRange();
                        if (range != null) {
                            StringArrayList pgUris = range.getPropertyGroupArrayList();
                            if (pgUris != null) {
                                if (pgUris.contains(propertyGroupUri)) {
                                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_PROPERTYGROUP_RELATIONSHIP_PROPERTY_EXIST_P2",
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
                        validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_PROPERTY_GROUP_REFERENCED_IN_ARTIFACT_P2",
                                new Object[] {propertyGroupUri, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                    }
                }
            } else {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_GROUP"));
            }
        } else {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_GROUP_WRAPPER"));
        }
        return validationResult;
    }

    /**
     * Validates the new property descriptor against the older property descriptor.
     */
    private ValidationResult check4Save(PropertyDescriptorWrapper newPropertyDescriptorWrapper, PropertyDescriptorWrapper oldPropertyDescriptorWrapper, ExtensionModel extensionModel) {
        ValidationResult validationResult = new ValidationResult();
        PropertyDescriptorExt newPropertyDescriptor = newPropertyDescriptorWrapper.getPropertyDescriptorExt();
        PropertyDescriptorExt oldPropertyDescriptor = oldPropertyDescriptorWrapper.getPropertyDescriptorExt();
        // The identifier starts in URI form and switches to the label form only when the new label
        // is unique among the other descriptors.
        String propertyIdentification = CTBundle.getString("PROPERTY_DESCRIPTOR_URI_P1", oldPropertyDescriptor.getUri());
        // The owning extension of a stored property is fixed, so a different extension URI on the
        // new descriptor is an error.
        if (!newPropertyDescriptor.getExtensionURI().equals(oldPropertyDescriptor.getExtensionURI()))
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_DIFFERENT_EXTENSION_ID_P3", new Object[] {oldPropertyDescriptor.getLabel(), newPropertyDescriptor.getExtensionURI(), oldPropertyDescriptor.getExtensionURI()}));

        String newLabelValue = newPropertyDescriptor.getLabel();
        // The label rules match the add check: the label must contain a non-space character and
        // must not start with a space.
        if (newLabelValue != null && !"".equals(newLabelValue.trim())) {
            if (newLabelValue.indexOf(' ') == 0) // Check that the first char is not a space.
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_LABEL_STARTS_WITH_SPACE_P2", new Object[] {newLabelValue, propertyIdentification}));

            // Check of duplicate properties. This is only a warning! There could be two properties with the same label name.
            Set propertyDescriptorLabelValues = getPropertyDescriptorLabelValues(extensionModel, newPropertyDescriptor.getUri());
            if (propertyDescriptorLabelValues.contains(newLabelValue))
                validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_DUPLICATE_PROPERTY_DESCRIPTOR_LABEL_P1", newLabelValue), getPropertyDescriptorFromLabelValue(newLabelValue, extensionModel));
            else
                propertyIdentification = CTBundle.getString("PROPERTY_DESCRIPTOR_LABEL_P1", newLabelValue);
        } else
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR_LABEL_P1", propertyIdentification));

        // Only the local name of the element is compared
        XmlSchema xmlSchema = newPropertyDescriptor.getXmlSchema();
        if (xmlSchema != null) {
            Element element = xmlSchema.getElement();
            if (element != null) {
                String newName = element.getLocalName();
                if (newName != null) {
                    // The stored descriptor's schema element is read without a guard, so stored
                    // descriptors are expected to have one. Renaming is an error on production and
                    // a warning otherwise.
                    String oldName = oldPropertyDescriptor.getXmlSchema().getElement().getLocalName();
                    if (!oldName.equals(newName)) {
                        if (extensionModel.isProduction())
                            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_DIFFERENT_NAMES_P3", new Object[] {oldName, newName, propertyIdentification}));
                        else
                            validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("WARNING_VALIDATION_SAVE_PROPERTY_DIFFERENT_NAMES_P3", new Object[] {oldName, newName, propertyIdentification}));
                    }
                } else
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_NAME_P1", propertyIdentification));
            } else
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_ELEMENT_IN_PROPERTY_P1", propertyIdentification));
        } else
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_XMLSCHEMA_IN_PROPERTY_P1", propertyIdentification));

        // DefaultValue
        DefaultValueExt oldDefaultValue = (DefaultValueExt) oldPropertyDescriptor.getDefaultValue();
        // A stored default value must still exist after the save and keep the same owning
        // extension. Only the extension URI of the default is compared, not its content, and
        // adding a default where none existed is not checked here.
        if (oldDefaultValue != null) {
            DefaultValueExt newDefaultValue = (DefaultValueExt) newPropertyDescriptor.getDefaultValue();
            if (newDefaultValue == null || !oldDefaultValue.getExtensionURI().equals(newDefaultValue.getExtensionURI()))
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_DIFFERENT_DEFAULT_VALUE_P1", new Object[] {oldPropertyDescriptor.getLabel()}));
        }

        // Multiple
        if (oldPropertyDescriptor.getMultiple() != null) {
            // Once a property is multiple it must stay multiple. A descriptor that was single may
            // become multiple without any check here.
            if (newPropertyDescriptor.getMultiple() == null)
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_DIFFERENT_MULTIPLE_MISSING_P1", new Object[] {oldPropertyDescriptor.getLabel()}));
            else {
                // The multiple's own default value follows the same extension rule as the plain
                // default value.
                oldDefaultValue = (DefaultValueExt) oldPropertyDescriptor.getMultiple().getDefaultValue();
                if (oldDefaultValue != null) {
                    DefaultValueExt newDefaultValue = (DefaultValueExt) newPropertyDescriptor.getMultiple().getDefaultValue();
                    if (newDefaultValue == null || !oldDefaultValue.getExtensionURI().equals(newDefaultValue.getExtensionURI()))
                        validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_DIFFERENT_MULTIPLE_DEFAULT_VALUE_P1", new Object[] {oldPropertyDescriptor.getLabel()}));
                }

                String newMinOccurs = newPropertyDescriptor.getMultiple().getMinOccurs();
                String oldMinOccurs = oldPropertyDescriptor.getMultiple().getMinOccurs();
                // compareCardinality returns 1 when the new minOccurs is larger. For example, new
                // "1" against old "0" gives 1, which triggers an instance query for every artifact
                // that uses the property.
                int result = compareCardinality(newMinOccurs, oldMinOccurs);
                if (result == 1) {
                    // The minOccurs were changed ... we have to check, is there any problem
                    // with an old Artifact and the minOccurs
                    String propertyUri = oldPropertyDescriptor.getUri();
                    // findPropertyUsagesInArtifacts returns artifact URIs. Each URI is resolved to
                    // a wrapper only for its label and for the attached subject of the message.
                    String[] artifactUris = extensionModel.findPropertyUsagesInArtifacts(propertyUri);
                    if (artifactUris != null) {
                        RestHelper restHelper = RestHelper.getInstance();
                        for (int i = 0; i < artifactUris.length; i++) {
                            ArtifactDescriptorWrapper artifactDescriptorWrapper = extensionModel.getArtifactDescriptorWrapper(artifactUris[i]);
                            Boolean exists = restHelper.existsArtifactInstanceWithProperty(artifactUris[i], propertyUri, extensionModel);
                            if (exists == null)
                                // existence of instances could not be determined
                                validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("WARNING_VALIDATION_SAVE_INVALID_PROPERTY_CARDINALITY_MINOCCURS_P4", new Object[] {oldPropertyDescriptor.getLabel(), oldMinOccurs, newMinOccurs, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                            else if (Boolean.TRUE.equals(exists)) {
                                // Both branches add an error; only the message key differs between
                                // production and development models.
                                if (extensionModel.isProduction())
                                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_INVALID_PROPERTY_CARDINALITY_MINOCCURS_P4", new Object[] {oldPropertyDescriptor.getLabel(), oldMinOccurs, newMinOccurs, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                                else
                                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("WARNING_VALIDATION_DEVELOPMENT_SAVE_INVALID_PROPERTY_CARDINALITY_MINOCCURS_P4", new Object[] {oldPropertyDescriptor.getLabel(), oldMinOccurs, newMinOccurs, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                            }
                        }
                    }
                }

                // The minOccurs of a property from another extension must not be changed this way
                if (result == -1 && !extensionModel.getExtensionURI().equals(oldPropertyDescriptor.getExtensionURI()))
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_DIFFERENT_MIN_OCCURS_IN_EXTENSIONS_P5", new Object[] {oldPropertyDescriptor.getLabel(), oldMinOccurs, newMinOccurs, oldPropertyDescriptor.getExtensionURI(), extensionModel.getExtensionURI()}));

                String newMaxOccurs = newPropertyDescriptor.getMultiple().getMaxOccurs();
                String oldMaxOccurs = oldPropertyDescriptor.getMultiple().getMaxOccurs();
                // For maxOccurs the risky direction is a decrease. New "1" against old "unbounded"
                // compares 1 with Integer.MAX_VALUE and gives -1, which triggers the instance
                // queries.
                result = compareCardinality(newMaxOccurs, oldMaxOccurs);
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
                                validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("WARNING_VALIDATION_SAVE_INVALID_PROPERTY_CARDINALITY_MAXOCCURS_P4", new Object[] {oldPropertyDescriptor.getLabel(), oldMaxOccurs, newMaxOccurs, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                            else if (Boolean.TRUE.equals(exists)) {
                                if (extensionModel.isProduction())
                                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_INVALID_PROPERTY_CARDINALITY_MAXOCCURS_P4", new Object[] {oldPropertyDescriptor.getLabel(), oldMaxOccurs, newMaxOccurs, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                                else
                                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("WARNING_VALIDATION_DEVELOPMENT_SAVE_INVALID_PROPERTY_CARDINALITY_MAXOCCURS_P4", new Object[] {oldPropertyDescriptor.getLabel(), oldMaxOccurs, newMaxOccurs, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                            }
                        }
                    }
                }

                // The maxOccurs of a property from another extension must not be changed this way
                if (result == 1 && !extensionModel.getExtensionURI().equals(oldPropertyDescriptor.getExtensionURI()))
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_DIFFERENT_MAX_OCCURS_IN_EXTENSIONS_P5", new Object[] {oldPropertyDescriptor.getLabel(), oldMaxOccurs, newMaxOccurs, oldPropertyDescriptor.getExtensionURI(), extensionModel.getExtensionURI()}));
            }
        }

        // The base type may not change at all. The based-on type and the type-specific rules are
        // checked only when it is unchanged.
        PropertyDescriptorBaseType oldPropertyDescriptorBaseType = oldPropertyDescriptorWrapper.getPropertyDescriptorBaseType();
        PropertyDescriptorBaseType newPropertyDescriptorBaseType = newPropertyDescriptorWrapper.getPropertyDescriptorBaseType();
        if (!oldPropertyDescriptorBaseType.equals(newPropertyDescriptorBaseType))
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_BASE_TYPE_P3", new Object[] {oldPropertyDescriptor.getLabel(), oldPropertyDescriptorBaseType.toString(), newPropertyDescriptorBaseType.toString()}));
        else {
            String newBasedOnPropertyUri = newPropertyDescriptor.getXmlSchema().getBasedOnPropertyType();
            if (newBasedOnPropertyUri != null) {
                // The based-on type is resolved against the active model alone and must agree with
                // the base type reported by the new wrapper.
                PropertyDescriptorBaseType pdbt = CTHelper.getPropertyDescriptorBaseType(newBasedOnPropertyUri, extensionModel, null);
                if (!newPropertyDescriptorWrapper.getPropertyDescriptorBaseType().equals(pdbt))
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_INVALID_BASED_ON_TYPE_P1", propertyIdentification));
                String propertyURI = oldPropertyDescriptor.getUri();
                // For taxonomy properties, a change of the range's taxonomy URI is checked against
                // stored instances of every artifact that uses the property. A found instance is
                // an error on production but only a warning on development.
                if (PropertyDescriptorBaseType.taxonomy.equals(newPropertyDescriptorBaseType)) {
                    String oldTaxonomy = oldPropertyDescriptor.getRange().getTaxonomy();
                    String newTaxonomy = newPropertyDescriptor.getRange().getTaxonomy();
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
                                    validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("WARNING_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_TAXONOMY_ARTIFACT_EXISTS_P4", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri(), oldTaxonomy, newTaxonomy, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                                else if (Boolean.TRUE.equals(exists)) {
                                    if (extensionModel.isProduction())
                                        validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_TAXONOMY_ARTIFACT_EXISTS_P4", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri(), oldTaxonomy, newTaxonomy, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}));
                                    else
                                        // only a warning on development
                                        validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("WARNING_VALIDATION_DEVELOPMENT_SAVE_PROPERTY_CANNOT_CHANGE_TAXONOMY_ARTIFACT_EXISTS_P4", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri(), oldTaxonomy, newTaxonomy, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}));
                                }
                            }
                        }
                    }
                } else if (PropertyDescriptorBaseType.relationship.equals(newPropertyDescriptorBaseType)) {
                    // The old and new source and target lists come from the wrappers, while the
                    // inverse property URI comes from each descriptor's relationship element.
                    StringArrayList oldFrom = oldPropertyDescriptorWrapper.getRelationFromUri();
                    StringArrayList newFrom = newPropertyDescriptorWrapper.getRelationFromUri();
                    StringArrayList newFromPropertyGroup = newPropertyDescriptorWrapper.getRelationFromPropertyGroupUri();
                    StringArrayList oldTo = oldPropertyDescriptorWrapper.getRelationToUri();
                    StringArrayList newTo = newPropertyDescriptorWrapper.getRelationToUri();
                    StringArrayList newToPropertyGroup = newPropertyDescriptorWrapper.getRelationToPropertyGroupUri();
                    String oldInverseRelationUri = oldPropertyDescriptor.getRelationship().getPropertyUri();
                    String newInverseRelationUri = newPropertyDescriptor.getRelationship().getPropertyUri();
                    if (newInverseRelationUri != null && (newFrom == null || newFrom.size() == 0) && (newFromPropertyGroup == null || newFromPropertyGroup.size() == 0))
                        // a relation with an inverse relation needs a source artifact or property group
                        validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_FROM_ARTIFACT_MISSING_P1", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri()}));
                    if (newInverseRelationUri != null && (newTo == null || newTo.size() == 0) && (newToPropertyGroup == null || newToPropertyGroup.size() == 0))
                        // a relation with an inverse relation needs a target artifact or property group
                        validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_TO_ARTIFACT_MISSING_P1", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri()}));
                    // Reversing isOutgoing is an error on production and a warning otherwise.
                    boolean newIsOutgoing = newPropertyDescriptorWrapper.getPropertyDescriptorExt().getRelationship().isOutgoing();
                    boolean oldIsOutgoing = oldPropertyDescriptorWrapper.getPropertyDescriptorExt().getRelationship().isOutgoing();
                    if (newIsOutgoing != oldIsOutgoing)
                        if (extensionModel.isProduction())
                            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_DIRECTION_P1", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri()}));
                        else
                            validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("WARNING_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_DIRECTION_P1", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri()}));
                    // if lists are different, check the removed artifacts
                    if (!CTHelper.compare(oldFrom, newFrom)) {
                        // find the list of removals
                        String oldFromPrintable = CTHelper.getPrintableContent(oldFrom);
                        // Both source lists are rendered once with CTHelper.getPrintableContent
                        // and reused in every message of this block.
                        String newFromPrintable = CTHelper.getPrintableContent(newFrom);
                        // Each old source missing from the new list is checked together with all
                        // its descendants. findDescendants returns a new list, so appending the
                        // artifact itself after its descendants does not touch the model.
                        for (int fromIndex = 0; fromIndex < oldFrom.size(); fromIndex++) {
                            String artifactURI = oldFrom.get(fromIndex);
                            if (!newFrom.contains(artifactURI)) {
                                List artifacts = findDescendants(artifactURI, extensionModel, false);
                                artifacts.add(extensionModel.getArtifactDescriptorWrapper(artifactURI));
                                // The removed artifact and its descendants have to be checked ..
                                RestHelper restHelper = RestHelper.getInstance();
                                for (int i = 0; i < artifacts.size(); i++) {
                                    ArtifactDescriptorWrapper artifactDescriptorWrapper = (ArtifactDescriptorWrapper) artifacts.get(i);
                                    // Sources are queried with this property's own URI. Null adds
                                    // a warning and TRUE an error, with only the message key
                                    // differing by model type.
                                    Boolean exists = restHelper.existsArtifactInstanceWithProperty(artifactDescriptorWrapper.getUri(), propertyURI, extensionModel);
                                    if (exists == null)
                                        // existence of instances could not be determined
                                        validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("WARNING_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_FROM_ARTIFACT_EXISTS_P4", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri(), oldFromPrintable, newFromPrintable, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                                    else if (Boolean.TRUE.equals(exists))
                                        // instance found
                                        if (extensionModel.isProduction())
                                            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_FROM_ARTIFACT_EXISTS_P4", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri(), oldFromPrintable, newFromPrintable, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}));
                                        else
                                            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("WARNING_VALIDATION_DEVELOPMENT_SAVE_PROPERTY_CANNOT_CHANGE_FROM_ARTIFACT_EXISTS_P4", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri(), oldFromPrintable, newFromPrintable, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}));
                                }
                            }
                        }
                    }
                    // if lists are different, check the removed artifacts
                    if (!CTHelper.compare(oldTo, newTo)) {
                        // find the list of removals
                        String oldToPrintable = CTHelper.getPrintableContent(oldTo);
                        String newToPrintable = CTHelper.getPrintableContent(newTo);
                        for (int toIndex = 0; toIndex < oldTo.size(); toIndex++) {
                            String artifactURI = oldTo.get(toIndex);
                            if (!newTo.contains(artifactURI)) {
                                List artifacts = findDescendants(artifactURI, extensionModel, false);
                                artifacts.add(extensionModel.getArtifactDescriptorWrapper(artifactURI));
                                // The removed artifact and its descendants have to be checked ..
                                RestHelper restHelper = RestHelper.getInstance();
                                for (int i = 0; i < artifacts.size(); i++) {
                                    ArtifactDescriptorWrapper artifactDescriptorWrapper = (ArtifactDescriptorWrapper) artifacts.get(i);
                                    // Targets are queried with the old inverse property URI
                                    // instead of this property's URI. The rest of the handling
                                    // matches the source block.
                                    Boolean exists = restHelper.existsArtifactInstanceWithProperty(artifactDescriptorWrapper.getUri(), oldInverseRelationUri, extensionModel);
                                    if (exists == null)
                                        // existence of instances could not be determined
                                        validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("WARNING_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_TO_ARTIFACT_EXISTS_P4", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri(), oldToPrintable, newToPrintable, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                                    else if (Boolean.TRUE.equals(exists))
                                        // instance found
                                        if (extensionModel.isProduction())
                                            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_TO_ARTIFACT_EXISTS_P4", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri(), oldToPrintable, newToPrintable, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}));
                                        else
                                            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("WARNING_VALIDATION_DEVELOPMENT_SAVE_PROPERTY_CANNOT_CHANGE_TO_ARTIFACT_EXISTS_P4", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri(), oldToPrintable, newToPrintable, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}));
                                }
                            }
                        }
                    }
                    // The old but NOT empty inverse relation and the new one are not the same
                    if (oldInverseRelationUri != null && !oldInverseRelationUri.equals(newInverseRelationUri))
                        validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_INVERSE_RELATION_P3", new Object[] {newLabelValue != null ? newLabelValue : oldPropertyDescriptor.getUri(), oldInverseRelationUri, newInverseRelationUri}));
                }
            } else
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_INVALID_BASED_ON_P1", propertyIdentification));
        }
        return validationResult;
    }

    /**
     * Validate a new property group on saving.
     *
     * @param propertyGroupWrapper new property group to be checked
     * @param extensionModel extension model holding the existing property groups and descriptors
     * @return validation result
     */
    protected ValidationResult check4Save(PropertyGroupWrapper propertyGroupWrapper, ExtensionModel extensionModel) {
        ValidationResult validationResult = new ValidationResult();

        PropertyGroupWrapper oldPropertyGroupWrapper = null;
        PropertyGroup newPropertyGroup = propertyGroupWrapper.getPropertyGroupExt();
        String propertyGroupIdentification = "";

        if (newPropertyGroup != null) {
            // check that the property group with this URI exists
            String uri = newPropertyGroup.getUri();
            if (uri != null) {
                // An unknown URI ends the check at once with a single error, since there is no
                // stored group to compare against.
                oldPropertyGroupWrapper = extensionModel.getPropertyGroupWrapper(uri);
                if (oldPropertyGroupWrapper == null) {
                    // property group with this URI does not exist in SDM
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_PROPERTY_GROUP_DOES_NOT_EXIST_P1", uri));
                    return validationResult;
                }
                PropertyGroup oldPropertyGroup = oldPropertyGroupWrapper.getPropertyGroupExt();

                // set propertyGroupIdentification for messages that arises
                propertyGroupIdentification = CTBundle.getString("PROPERTY_GROUP_URI_P1", uri);

                // check propertyGroup label existence
                String newLabelValue = newPropertyGroup.getLabel();
                if (newLabelValue == null || "".equals(newLabelValue.trim())) {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_GROUP_LABEL_P1", propertyGroupIdentification));
                } else {
                    if (newLabelValue.indexOf(' ') == 0) {
                        validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_LABEL_STARTS_WITH_SPACE_P2", new Object[]{newLabelValue, propertyGroupIdentification}));
                    }

                    // check new property group label for duplicate label
                    Set propertyGroupLabelValues = getPropertyGroupLabelValues(extensionModel, uri);
                    if (propertyGroupLabelValues.contains(newLabelValue)) {
                        // another property group has the same label
                        validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_DUPLICATE_PROPERTY_GROUP_LABEL_P1", newLabelValue),
                                getPropertyGroupFromLabelValue(newLabelValue, extensionModel));
                    } else {
                        // set propertyGroupIdentification for messages that arises
                        propertyGroupIdentification = CTBundle.getString("PROPERTY_GROUP_LABEL_P1", newLabelValue);
                    }
                }

                // check properties in group (must not be empty)
                PropertyDescriptorWrapper[] propertyDescriptorWrappers = propertyGroupWrapper.getPropertyDescriptors();
                if (propertyDescriptorWrappers != null && propertyDescriptorWrappers.length > 0) {
                    // check duplicate properties in group
                    ValidationResult tempValidationResult = checkDuplicatesInGroup(propertyDescriptorWrappers, propertyGroupIdentification);
                    validationResult.merge(tempValidationResult);
                } else {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_PROPERTY_GROUP_EMPTY_PROPERTIES_P1", propertyGroupIdentification));
                }

                // The property-level comparison needs the stored group descriptor. Without it,
                // only the label and emptiness checks above apply.
                if (oldPropertyGroupWrapper != null && oldPropertyGroup != null) {

                    // compare property group properties
                    PropertyArrayList oldPropertyArrayList = oldPropertyGroup.getPropertyArrayList();
                    PropertyArrayList newPropertyArrayList = newPropertyGroup.getPropertyArrayList();
                    PropertyArrayList addedProperties = new PropertyArrayList();
                    PropertyArrayList removedProperties = new PropertyArrayList();
                    // Properties are compared by URI. A property present in both lists with a
                    // different cardinality is neither added nor removed; the cardinality check
                    // below handles it.
                    fillAddedAndRemoved(newPropertyArrayList, oldPropertyArrayList, addedProperties, removedProperties);
                    // check deprecated
                    for (int i = 0; i < addedProperties.size(); i++) {
                        Property property = addedProperties.get(i);
                        PropertyDescriptorWrapper propertyDescriptorWrapper = extensionModel.getPropertyDescriptorWrapper(property.getUri());
                        if (propertyDescriptorWrapper != null && Boolean.TRUE.equals(propertyDescriptorWrapper.getPropertyDescriptorExt().getDeprecated())) {
                            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_DEPRECATED_PROPERTY_CANNOT_BE_ADDED_TO_PROPERTY_GROUP_P2", new Object[]{propertyGroupIdentification, propertyDescriptorWrapper.getPropertyDescriptorExt().getLabel()}), propertyDescriptorWrapper.getPropertyDescriptorExt());
                        }
                    }

                    String activeExtensionURI = extensionModel.getExtensionURI();

                    // The artifacts that include this group are fetched once, and RestHelper
                    // classifies them once into those with instances and those whose instance
                    // state is unknown. The required-property check uses that classification.
                    ArtifactDescriptorWrapper[] artifactDescriptorWrappers = SdmHelper.findArtifactDescriptorWrapperWithPropertyGroup(uri, extensionModel, false);
                    RestHelper restHelper = RestHelper.getInstance();
                    ArtifactByInstances artifactByInstances = restHelper.getArtifactByInstances(artifactDescriptorWrappers, extensionModel);

                    // removedProperties
                    if (removedProperties.size() > 0) {
                        // check extensionURI and isArtifactExisting
                        for (int i = 0; i < removedProperties.size(); i++) {
                            // Each removed property must be owned by the active extension and must
                            // not be used by stored instances of any artifact that includes the
                            // group. An unknown answer adds a warning.
                            PropertyExt propertyExt = (PropertyExt) removedProperties.get(i);
                            PropertyDescriptorWrapper pdw = extensionModel.getPropertyDescriptorWrapper(propertyExt.getUri());
                            String propertyUri = propertyExt.getUri();
                            String propertyId;
                            if (pdw != null) {
                                propertyId = pdw.getPropertyDescriptorExt().getLabel();
                            } else {
                                propertyId = propertyUri;
                            }
                            if (!activeExtensionURI.equals(propertyExt.getExtensionURI())) {
                                // on property group we must remove property in original extension where the property is defined
                                validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_GROUP_PROPERTY_MUST_BE_REMOVED_IN_ORIGINAL_EXTENSION_P4",
                                        new Object[]{newLabelValue, propertyId, propertyExt.getExtensionURI(), activeExtensionURI}));
                            }
                            for (int j = 0; j < artifactDescriptorWrappers.length; j++) {
                                ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[j];
                                String artifactUri = artifactDescriptorWrapper.getArtifactDescriptorExt().getUri();
                                Boolean result = restHelper.existsArtifactInstanceWithProperty(artifactUri, propertyUri, extensionModel);
                                if (result == null) {
                                    // unknown whether an artifact instance uses the property
                                    validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("WARNING_VALIDATION_SAVE_PROPERTY_GROUP_CANNOT_REMOVE_PROPERTY_ARTIFACT_EXIST_P3",
                                            new Object[]{newLabelValue, propertyId, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                                } else if (Boolean.TRUE.equals(result)) {
                                    // can not be removed because the artifact is used
                                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_GROUP_CANNOT_REMOVE_PROPERTY_ARTIFACT_EXIST_P3",
                                            new Object[]{newLabelValue, propertyId, artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}), artifactDescriptorWrapper.getArtifactDescriptorExt());
                                }
                            }
                        }
                    }

                    // addedProperties
                    if (addedProperties != null && addedProperties.size() > 0) {
                        // check existing of added properties
                        for (int i = 0; i < addedProperties.size(); i++) {
                            // Added properties must exist in this model, as there is no
                            // source-model fallback on save.
                            Property property = addedProperties.get(i);
                            PropertyDescriptorWrapper propertyDescriptorWrapper = extensionModel.getPropertyDescriptorWrapper(property.getUri());
                            if (propertyDescriptorWrapper == null) {
                                // can not be added because this property does not exist in SDM
                                validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_NONEXISTING_PROPERTY_CANNOT_BE_ADDED_TO_PROPERTY_GROUP_P2",
                                        new Object[]{newLabelValue, property.getUri()}));
                            }
                        }
                    }

                    // Check adding of required properties to existing artifacts
                    Iterator iter = addedProperties.iterator();
                    while (iter.hasNext()) {
                        Property property = (Property) iter.next();
                        // A property added with cardinality "required" blocks the save for every
                        // artifact with instances and for every artifact whose instance state is
                        // unknown. Both cases are added as errors, and only the message key
                        // differs.
                        if ("required".equals(property.getCardinality())) {
                            ArtifactDescriptorWrapper[] artifacts = artifactByInstances.getArtifactWithInstances();
                            if (artifacts != null) {
                                for (int i = 0; i < artifacts.length; i++) {
                                    ArtifactDescriptorWrapper wrapper = artifacts[i];
                                    // can not be added
                                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_GROUP_CANNOT_ADD_REQUIRED_PROPERTY_ARTIFACT_EXIST_P3",
                                            new Object[]{newLabelValue, property.getUri(), wrapper.getArtifactDescriptorExt().getLabel()}), wrapper.getArtifactDescriptorExt());
                                }
                            }
                            artifacts = artifactByInstances.getUnknownArtifacts();
                            if (artifacts != null) {
                                for (int i = 0; i < artifacts.length; i++) {
                                    ArtifactDescriptorWrapper wrapper = artifacts[i];
                                    // artifacts whose instances are unknown
                                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("WARNING_VALIDATION_SAVE_PROPERTY_GROUP_CANNOT_ADD_REQUIRED_PROPERTY_ARTIFACT_EXIST_P3",
                                            new Object[]{newLabelValue, property.getUri(), wrapper.getArtifactDescriptorExt().getLabel()}), wrapper.getArtifactDescriptorExt());
                                }
                            }
                        }
                    }

                    // check change cardinality of properties
                    if (newPropertyArrayList != null && newPropertyArrayList.size() > 0 && oldPropertyArrayList != null && oldPropertyArrayList.size() > 0) {
                        for (int i = 0; i < newPropertyArrayList.size(); i++) {
                            Property newProperty = newPropertyArrayList.get(i);
                            // getCardinality returns null both for a property missing from the old
                            // list and for one stored without a cardinality, and either way no
                            // comparison is made. A changed cardinality adds one error per
                            // including artifact without an instance query.
                            String oldCardinality = getCardinality(newProperty.getUri(), oldPropertyArrayList);
                            if (oldCardinality != null) {
                                if (!newProperty.getCardinality().equals(oldCardinality)) {
                                    PropertyDescriptorWrapper pdw = extensionModel.getPropertyDescriptorWrapper(newProperty.getUri());
                                    String propertyId = newProperty.getUri();
                                    if (pdw != null) {
                                        propertyId = pdw.getPropertyDescriptorExt().getLabel();
                                    }
                                    for (int j = 0; j < artifactDescriptorWrappers.length; j++) {
                                        ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[j];
                                        // can not change cardinality because artifact exists
                                        validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_GROUP_CANNOT_CHANGE_PROPERTY_CARDINALITY_ARTIFACT_EXIST_P3",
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
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_GROUP_URI"));
            }
        } else {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_GROUP"));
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
            return 1;
        }
        if (card1 == null && card2 != null) {
            return -1;
        }
        if (card1 != null && card2 != null) {
            // "unbounded" maps to Integer.MAX_VALUE, so it is larger than any number. For "5"
            // against "unbounded" the result is -1, and for "unbounded" against null it is 1.
            int card1Int = "unbounded".equals(card1) ? Integer.MAX_VALUE : Integer.parseInt(card1);
            int card2Int = "unbounded".equals(card2) ? Integer.MAX_VALUE : Integer.parseInt(card2);
            // other non-numeric values must be handled before calling this method
            if (card1Int > card2Int) return 1;
            if (card1Int < card2Int) return -1;
        }
        return 0;
    }

    /**
     * Delegates unchanged to SdmHelper.getDerivedPropertiesUris and returns its set.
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
        // The first match by URI wins, and a null list or no match gives null. The stored
        // cardinality itself may also be null.
        if (propertyArrayList != null) {
            for (int i = 0; i < propertyArrayList.size(); i++) {
                Property property = propertyArrayList.get(i);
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
        // Results are appended to the caller's lists, which are not cleared first and must be
        // non-null whenever that side can receive entries. For old [a, b] and new [b, c], a goes
        // to removed and c to added. Descriptors are matched by URI, so each containment test is a
        // linear scan.
        if (newPropertyDescriptorWrappers == null && oldPropertyDescriptorWrappers == null) {
            return;
        }
        // no new list
        if (newPropertyDescriptorWrappers == null) {
            for (int i = 0; i < oldPropertyDescriptorWrappers.length; i++) {
                PropertyDescriptorWrapper oldPropertyDescriptorWrapper = oldPropertyDescriptorWrappers[i];
                removedPropertyDescriptorWrappers.add(oldPropertyDescriptorWrapper);
            }
            return;
        }
        // no old list
        if (oldPropertyDescriptorWrappers == null) {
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
        // Same diff for included groups, matched by group URI. Old [g1] and new [g1, g2] add only
        // g2. A null side makes every entry on the other side added or removed.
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
        // A null or empty list contains nothing. Matching is by group URI only, so differing
        // extension data on the entries is ignored.
        if (propertyGroupExtArrayList != null && propertyGroupExtArrayList.size() > 0) {
            String propertyGroupUri = includePropertyGroupExt.getUri();
            for (int i = 0; i < propertyGroupExtArrayList.size(); i++) {
                IncludePropertyGroupExt ipge = propertyGroupExtArrayList.get(i);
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
        // Same diff for properties, matched by URI only. A property whose cardinality or owner
        // changed but whose URI stayed appears in neither output list.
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
        // Matching is by property URI only, so cardinality and owner differences are ignored. The
        // property being tested must have a non-null URI.
        if (propertyArrayList != null && propertyArrayList.size() > 0) {
            String propertyUri = property.getUri();
            for (int i = 0; i < propertyArrayList.size(); i++) {
                Property p = propertyArrayList.get(i);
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
        // Matching is by descriptor URI. Each wrapper in the array is expected to hold a
        // descriptor.
        if (propertyDescriptors != null && propertyDescriptors.length > 0) {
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

    /**
     * Check property group wrapper
     * @param propertyGroupWrapper
     * @param extensionModel
     * @return
     */
    protected ValidationResult check4Add(PropertyGroupWrapper propertyGroupWrapper, ExtensionModel extensionModel, boolean mergeCheck) {
        ValidationResult validationResult = new ValidationResult();
        PropertyGroup propertyGroup = propertyGroupWrapper.getPropertyGroupExt();
        String propertyGroupIdentification = "";
        if (propertyGroup != null) {
            //check uri
            String uri = propertyGroup.getUri();
            if (uri != null) {
                // An existing URI is an error with the stored group attached. The URI still
                // becomes the identifier for later messages.
                PropertyGroupWrapper pgw = extensionModel.getPropertyGroupWrapper(uri);
                if (pgw != null) {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_PROPERTY_GROUP_URI_ALREADY_EXIST_P1", uri),
                            pgw.getPropertyGroupExt());
                }
                propertyGroupIdentification = CTBundle.getString("PROPERTY_GROUP_URI_P1",uri);
            } else {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_GROUP_URI"));
            }

            //check label
            String label = propertyGroup.getLabel();
            if (label != null && !"".equals(label.trim())) {
                if (label.indexOf(' ') == 0) {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, 
                            CTBundle.getString("ERROR_VALIDATION_LABEL_STARTS_WITH_SPACE_P2", new Object[]{label, propertyGroupIdentification}));
                }
                // Null is passed as the excluded URI because the new group is not yet in the
                // model. A duplicate label is only a warning.
                Set propertyGroupLabelValues = getPropertyGroupLabelValues(extensionModel, null);
                if (propertyGroupLabelValues.contains(label)) {
                    validationResult.addWarning(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_DUPLICATE_PROPERTY_GROUP_LABEL_P1", label),
                            getPropertyGroupFromLabelValue(label, extensionModel));
                } else {
                    propertyGroupIdentification = CTBundle.getString("PROPERTY_GROUP_LABEL_P1",label);
                }
            } else {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_GROUP_LABEL_P1", propertyGroupIdentification));
            }

            //check properties
            PropertyDescriptorWrapper[] propertyDescriptorWrappers = propertyGroupWrapper.getPropertyDescriptors();
            // The group's property list and the wrapper's descriptor array must name the same
            // URIs, and compare reports each mismatch.
            PropertyArrayList propertyArrayList = propertyGroup.getPropertyArrayList();
            ValidationResult tempValidationResult = compare(propertyArrayList, propertyDescriptorWrappers);
            validationResult.merge(tempValidationResult);

            if (propertyDescriptorWrappers != null && propertyDescriptorWrappers.length > 0) {
                tempValidationResult = checkDuplicatesInGroup(propertyDescriptorWrappers, propertyGroupIdentification);
                validationResult.merge(tempValidationResult);
                
                // Deprecated descriptors are rejected only outside a merge; during a merge they
                // pass.
                if (! mergeCheck) {
                    for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
                        PropertyDescriptorWrapper propertyDescriptorWrapper = propertyDescriptorWrappers[i];
                        if (Boolean.TRUE.equals(propertyDescriptorWrapper.getPropertyDescriptorExt().getDeprecated())) {
                            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_DEPRECATED_PROPERTY_CANNOT_BE_ADDED_TO_PROPERTY_GROUP_P2",
                                    new Object[]{propertyGroupIdentification, propertyDescriptorWrapper.getPropertyDescriptorExt().getLabel()}), propertyDescriptorWrapper
                                    .getPropertyDescriptorExt());
                        }
                    }
                }
            } else {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_PROPERTY_GROUP_EMPTY_PROPERTIES_P1", propertyGroupIdentification));
            }

            // If the property group is not a null set check that all of its contained properties do really exist.
            if (propertyArrayList != null) {
                for (int i = 0; i < propertyArrayList.size(); i++) {
                    Property property = propertyArrayList.get(i);
                    PropertyDescriptorWrapper propertyDescriptorWrapper = extensionModel.getPropertyDescriptorWrapper(property.getUri());
                    if (propertyDescriptorWrapper == null) {
                        validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_NONEXISTING_PROPERTY_CANNOT_BE_ADDED_TO_PROPERTY_GROUP_P2",
                                new Object[] {propertyGroupIdentification, property.getUri()}));
                    }
                }
            }
        } else {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_GROUP"));
        }
        return validationResult;
    }

    /**
     * Compare descriptor model and list of properties.
     */
    private ValidationResult compare(PropertyArrayList propertyArrayList, PropertyDescriptorWrapper[] propertyDescriptorWrappers) {
        ValidationResult validationResult = new ValidationResult();
        // Nothing is compared when both sides are empty or null. Otherwise a side that is empty
        // makes every entry on the other side an error.
        if ((propertyArrayList != null && propertyArrayList.size() != 0) || (propertyDescriptorWrappers != null && propertyDescriptorWrappers.length != 0)) {
            if ((propertyArrayList == null || propertyArrayList.size() == 0)) {
                for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
                    PropertyDescriptorWrapper propertyDescriptorWrapper = propertyDescriptorWrappers[i];
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("VALIDATION_ERROR_PROPERTY_EXISTS_IN_WRAPPER_NOT_IN_GROUP_P1",
                            propertyDescriptorWrapper.getPropertyDescriptorExt().getUri()));
                }
            }
            if ((propertyDescriptorWrappers == null || propertyDescriptorWrappers.length == 0)) {
                for (int i = 0; i < propertyArrayList.size(); i++) {
                    Property property = propertyArrayList.get(i);
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("VALIDATION_ERROR_PROPERTY_EXISTS_IN_GROUP_NOT_IN_WRAPPER_P1", property.getUri()));
                }
            }
            //Check that all properties in the group are in the model
            if (propertyArrayList != null) {
                // Group entries missing from the wrapper array are errors, and wrapper entries
                // missing from the group list are errors as well. For group [a, b] and wrappers
                // [b, c], a and c are each reported.
                for (int i = 0; i < propertyArrayList.size(); i++) {
                    Property property = propertyArrayList.get(i);
                    if (!isContained(property.getUri(), propertyDescriptorWrappers)) {
                        validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("VALIDATION_ERROR_PROPERTY_EXISTS_IN_GROUP_NOT_IN_WRAPPER_P1", property.getUri()));
                    }
                }
            }
            //Check that all properties in the model are in the group
            if (propertyDescriptorWrappers != null) {
                for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
                    PropertyDescriptorWrapper propertyDescriptorWrapper = propertyDescriptorWrappers[i];
                    if (!isContained(propertyDescriptorWrapper.getPropertyDescriptorExt().getUri(), propertyArrayList)) {
                        validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("VALIDATION_ERROR_PROPERTY_EXISTS_IN_WRAPPER_NOT_IN_GROUP_P1",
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
        // A null list contains nothing, and the URI being searched for must be non-null.
        if (propertyArrayList != null) {
            for (int i = 0; i < propertyArrayList.size(); i++) {
                Property property = propertyArrayList.get(i);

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
        // A null array contains nothing. Each wrapper is expected to hold a descriptor whose URI
        // is compared.
        if (propertyDescriptorWrappers != null) {
            for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
                PropertyDescriptorWrapper propertyDescriptorWrapper = propertyDescriptorWrappers[i];
                if (propertyUri.equals(propertyDescriptorWrapper.getPropertyDescriptorExt().getUri())) {
                    return true;
                }
            }
        }
        return false;
    }    
    
    /**
     * Reports each repeat of a descriptor URI in the array and leaves the first occurrence silent.
     * For [a, b, a, a], two errors are added for a.
     */
    protected ValidationResult checkDuplicatesInGroup(PropertyDescriptorWrapper[] propertyDescriptorWrappers, String propertyGroupIdentification) {
        ValidationResult validationResult = new ValidationResult();
        if (propertyDescriptorWrappers != null && propertyDescriptorWrappers.length > 0) {
            Set uris = new HashSet();
            for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
                PropertyDescriptorWrapper propertyDescriptorWrapper = propertyDescriptorWrappers[i];
                String propertyUri = propertyDescriptorWrapper.getPropertyDescriptorExt().getUri();
                if (uris.contains(propertyUri)) {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_DUPLICATE_PROPERTY_IN_GROUP_P2",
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
        // Unlike the other check overloads, an unknown operation raises a checked CTException with
        // an internal-error code instead of an unchecked CTError.
        if (operation == CTConstants.OPERATION_ADD) {
            return check4Add(taxonomyDescriptorWrapper, extensionModel);
        } else if (operation == CTConstants.OPERATION_SAVE) {
            return check4Save(taxonomyDescriptorWrapper, extensionModel);
        } else if (operation == CTConstants.OPERATION_DELETE) {
            return check4Delete(taxonomyDescriptorWrapper, extensionModel);
        } else {
            throw new CTException(CTErrorCodes.INTERNAL_ERROR, CTBundle.getString("ERROR_10004"));
        }
    }

    /**
     * Check taxonomy descriptor wrapper for merge operation - like add.
     * @param taxonomyDescriptorWrapper
     * @return validation result
     */
    public ValidationResult check4Merge(TaxonomyDescriptorWrapper taxonomyDescriptorWrapper, ExtensionModel destEM) {
        // A merge is checked exactly as an add against the destination model, so a URI already
        // present there is an error.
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
                // A URI already in the model is an error with the existing descriptor attached.
                TaxonomyDescriptorWrapper tdw = extensionModel.getTaxonomyDescriptorWrapper(uri);
                if (tdw != null)
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_DUPLICATE_TAXONOMY_URI_P1", uri),
                        tdw.getTaxonomyDescriptorExt());
            } else {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_URI_IN_TAXONOMY"));
            }
            //check uddi v2 key            
            String uddiV2Key = taxonomyDescriptor.getUddiV2Key();
            // The UDDI v2 key is optional. When present, it must pass CTHelper.isUDDIV2TModelKey.
            if (uddiV2Key != null && !CTHelper.isUDDIV2TModelKey(uddiV2Key))
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_INVALID_UDDI_V2_KEY_IN_TAXONOMY_P1", uddiV2Key));                
        } else
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_TAXONOMY_DESCRIPTOR"));
        return validationResult;
    }

    /**
     * Check taxonomy descriptor wrapper for save operation
     * @param taxonomyDescriptorWrapper
     * @return validation result
     */
    protected ValidationResult check4Save(TaxonomyDescriptorWrapper taxonomyDescriptorWrapper, ExtensionModel extensionModel) {
        ValidationResult validationResult = new ValidationResult();
        TaxonomyDescriptorExt taxonomyDescriptor = taxonomyDescriptorWrapper.getTaxonomyDescriptorExt();
        if (taxonomyDescriptor != null) {
            //check uri  
            String uri = taxonomyDescriptor.getUri();
            if (uri != null) {
                TaxonomyDescriptorWrapper oldTaxonomyDescriptorWrapper = extensionModel.getTaxonomyDescriptorWrapper(uri);
                if (oldTaxonomyDescriptorWrapper == null) {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_TAXONOMY_DOES_NOT_EXIST_P1", uri));
                } else {
                    //check uddi v2 key change
                    String uddiV2Key = taxonomyDescriptor.getUddiV2Key();
                    String oldUddiV2Key = oldTaxonomyDescriptorWrapper.getTaxonomyDescriptorExt().getUddiV2Key();
                    // Any change of the v2 key, including setting or clearing it, is checked. A
                    // change by an extension other than the owner is an error, and a new non-null
                    // key must be well formed. An unchanged key is not validated again.
                    if ((uddiV2Key == null && oldUddiV2Key != null) || (uddiV2Key != null && !uddiV2Key.equals(oldUddiV2Key))) {
                        // Ownership is judged from the new descriptor's extension URI compared
                        // with the active model's extension URI.
                        if (! taxonomyDescriptor.getExtensionURI().equals(extensionModel.getExtensionURI()))
                            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, 
                                    CTBundle.getString("ERROR_VALIDATION_SAVE_TAXONOMY_DIFFERENT_UDDI_V2_KEYS_IN_EXTENSIONS_P4", 
                                            new Object[] {oldUddiV2Key, uddiV2Key, taxonomyDescriptor.getExtensionURI(), extensionModel.getExtensionURI()}));
                        if (uddiV2Key != null && !CTHelper.isUDDIV2TModelKey(uddiV2Key))
                            validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_INVALID_UDDI_V2_KEY_IN_TAXONOMY_P1", uddiV2Key));                                    
                    }
                }
            } else {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_URI_IN_TAXONOMY"));                
            }
        } else {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,CTBundle.getString("ERROR_VALIDATION_EMPTY_TAXONOMY_DESCRIPTOR"));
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
                if (tdw == null) {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_TAXONOMY_DOES_NOT_EXIST_P1", uri));
                }
                // check if property based on this taxonomy exists and return an error
                List properties = getTaxonomyBasedOnProperty(uri, extensionModel);
                if (properties != null && properties.size() > 0) {
                    for (int i = 0; i < properties.size(); i++) {
                        PropertyDescriptorWrapper taxonomyPropertyDescriptorWrapper = (PropertyDescriptorWrapper) properties.get(i);
                        validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_DELETE_TAXONOMY_PROPERTY_EXISTS_P2", new Object[] {uri, taxonomyPropertyDescriptorWrapper.getPropertyDescriptorExt().getLabel()}),
                                taxonomyPropertyDescriptorWrapper.getPropertyDescriptorExt());
                    }
                }
            } else {
                validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_URI_IN_TAXONOMY"));                
            }
        } else {
            validationResult.addError(CTErrorCodes.VALIDATION_ERROR,CTBundle.getString("ERROR_VALIDATION_EMPTY_TAXONOMY_DESCRIPTOR"));
        }
        return validationResult;
    }
    
    /**
     * Returns, in model order, every property descriptor whose base type is taxonomy and whose
     * range names the URI, or an empty list when there are none.
     */
    protected List getTaxonomyBasedOnProperty(String taxonomyUri, ExtensionModel extensionModel) {
        List result = new ArrayList();
        PropertyDescriptorWrapper[] propertyDescriptorWrappers = extensionModel.getPropertyDescriptorWrappers();
        if (propertyDescriptorWrappers != null) {
            for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
                PropertyDescriptorWrapper propertyDescriptorWrapper = propertyDescriptorWrappers[i];
                if (isBasedOnTaxonomy(propertyDescriptorWrapper, taxonomyUri)) {
                    result.add(propertyDescriptorWrapper);
                }
            }
        }
        return result;
    }
    
    /**
     * A null wrapper, a base type other than taxonomy, or a missing descriptor or range gives
     * false. The URI is compared with equals, so taxonomyUri must be non-null.
     */
    protected boolean isBasedOnTaxonomy(PropertyDescriptorWrapper propertyDescriptorWrapper, String taxonomyUri) {
        if (propertyDescriptorWrapper != null) {
            PropertyDescriptorBaseType propertyDescriptorBaseType = propertyDescriptorWrapper.getPropertyDescriptorBaseType();
            if (PropertyDescriptorBaseType.taxonomy.equals(propertyDescriptorBaseType)) {
                PropertyDescriptor propertyDescriptor = propertyDescriptorWrapper.getPropertyDescriptorExt();
                if (propertyDescriptor != null) {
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
     * Delegates unchanged to SdmHelper.merge for artifact descriptors and returns its result.
     */
    public ValidationResult merge(ArtifactDescriptorExt oldArtifactDescriptorExt, ArtifactDescriptorExt artifactDescriptorExt,
            ExtensionModel extensionModel) throws CTException {
        return SdmHelper.merge(oldArtifactDescriptorExt, artifactDescriptorExt, extensionModel);
    }

    /**
     * Delegates unchanged to SdmHelper.merge for property descriptors, which needs no model.
     */
    public ValidationResult merge(PropertyDescriptorExt oldPropertyDescriptorExt, PropertyDescriptorExt propertyDescriptorExt) throws CTException {
        return SdmHelper.merge(oldPropertyDescriptorExt, propertyDescriptorExt);
    }

    /**
     * Delegates unchanged to SdmHelper.merge for property groups and returns its result.
     */
    public ValidationResult merge(PropertyGroupExt oldPropertyGroupExt, PropertyGroupExt propertyGroupExt, ExtensionModel extensionModel)
            throws CTException {
        return SdmHelper.merge(oldPropertyGroupExt, propertyGroupExt, extensionModel);
    }

    /**
     * Taxonomy descriptors cannot be redefined by a merge. Any existing descriptor with the URI
     * yields an invalid-redefinition error naming both extensions, while a null old descriptor
     * yields an empty result. The new descriptor must be non-null when an old one exists.
     */
    public ValidationResult merge(TaxonomyDescriptorExt oldTaxonomyDescriptorExt, TaxonomyDescriptorExt taxonomyDescriptorExt) throws CTException {
        ValidationResult validationResult = new ValidationResult();
        if (oldTaxonomyDescriptorExt != null) // taxonomy descriptors - based
                                                // on uri element
            validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION,  CTBundle.getString("ERROR_MERGE_VALIDATION_InvalidElementRedefinition_P4", 
                    new String[] {"taxonomy descriptor", taxonomyDescriptorExt.getUri(), oldTaxonomyDescriptorExt.getExtensionURI(), taxonomyDescriptorExt.getExtensionURI()}));
        return validationResult;
    }

    /**
     * Loads SDM customization (configuration) into existing extension model.
     * If SDM contains information about extension this information is copied into the extension model and also
     * applied on relevant portions of Category.
     * After data are gathered some checks are performed on the data. Those checks are done based on Category
     * data if there is some.
     * @param extensionModel extension model describing target uddi
     * @param file SDM configuration file
     * @param readOnly if true data will be treated as read only
     * @exception CTException occurs when any I/O problem is encountered or checks failed.
     */
    public static void loadSdm(ExtensionModel extensionModel, String file, boolean readOnly) throws CTException {
        SdmConfiguration sdmConfiguration = null;
        try {
            // The file is read as UTF-8, and the reader is closed in finally even when parsing
            // fails. Parse and I/O failures all surface as CTExceptions with an IO_ERROR code.
            Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            try {
                sdmConfiguration = SdmConfiguration.fromXML(reader);
            } finally {
                reader.close();
            }
        } catch (InvalidParameterException e) {
            throw new CTException(CTErrorCodes.IO_ERROR, e);
        } catch (WrappedException e) {
            throw new CTException(CTErrorCodes.IO_ERROR, e);
        } catch (FileNotFoundException e) {
            throw new CTException(CTErrorCodes.IO_ERROR, e);
        } catch (IOException e) {
            throw new CTException(CTErrorCodes.IO_ERROR, e);
        }

        // Every loaded element is stamped with this extension URI and the readOnly flag. Later
        // ownership checks, such as those in check4Delete and check4Save, compare these stamps
        // with the active extension.
        String extensionURI = extensionModel.getExtensionURI();
        if (extensionURI == null) {
            throw new CTException(CTErrorCodes.IO_ERROR, "ExtensionURI has to be set on the ExtensionModel");
        }

        ArtifactDescriptors artifactDescriptors = sdmConfiguration.getArtifactDescriptors();
        if (artifactDescriptors != null) {
            ArtifactDescriptorArrayList artifactDescriptorArrayList = artifactDescriptors.getArtifactDescriptorArrayList();
            if (artifactDescriptorArrayList != null) {
                ArtifactDescriptorArrayListIterator i = artifactDescriptorArrayList.artifactDescriptorArrayListIterator();
                while (i.hasNext()) {
                    try {
                        // Each descriptor is rebuilt in its Ext form, and the iterator's set
                        // replaces the plain element in the parsed list so that the configuration
                        // object holds the Ext instance too.
                        ArtifactDescriptorExt artifactDescriptorExt = new ArtifactDescriptorExt(i.next(), extensionURI, readOnly);

                        // Annotations are replaced in place with AnnotationExt instances that
                        // carry the extension URI and readOnly flag.
                        AnnotationArrayList annotations = artifactDescriptorExt.getAnnotationArrayList();
                        if (annotations != null) {
                            AnnotationArrayListIterator ii =  annotations.annotationArrayListIterator();
                            while (ii.hasNext()) {
                                try {
                                    ii.set(new AnnotationExt(ii.next(), extensionURI, readOnly));
                                } catch (InvalidParameterException e) {
                                    throw new CTException(CTErrorCodes.IO_ERROR, e);
                                }
                            }
                        }

                        Properties properties = artifactDescriptorExt.getProperties();
                        if (properties != null) {
                            // Properties are rebuilt as PropertiesExt. Each direct property
                            // becomes a PropertyExt, and each included group URI becomes an
                            // IncludePropertyGroupExt, the form the save check compares by URI and
                            // owner.
                            PropertiesExt propertiesExt = new PropertiesExt(properties, null);
                            PropertyArrayList propertyArrayList = propertiesExt.getPropertyArrayList();
                            if (propertyArrayList != null) {
                                PropertyArrayListIterator ii = propertyArrayList.propertyArrayListIterator();
                                while (ii.hasNext()) {
                                    try {
                                        ii.set(new PropertyExt(ii.next(), extensionURI, readOnly));
                                    } catch (InvalidParameterException e) {
                                        throw new CTException(CTErrorCodes.IO_ERROR, e);
                                    }
                                }
                            }
                            StringArrayList uriArrayList = properties.getUriArrayList();
                            if (uriArrayList != null) {
                                IncludePropertyGroupExtArrayList includePropertyGroupExtArrayList = new IncludePropertyGroupExtArrayList();
                                for (int j = 0; j < uriArrayList.size(); j++) {
                                    String groupUri = uriArrayList.get(j);
                                    // Null group URIs are dropped rather than wrapped.
                                    if (groupUri != null) {
                                        includePropertyGroupExtArrayList.add(new IncludePropertyGroupExt(groupUri, extensionURI, readOnly));
                                    }
                                }
                                propertiesExt.setIncludePropertyGroupExtArrayList(includePropertyGroupExtArrayList);
                            }
                            artifactDescriptorExt.setProperties(propertiesExt);
                        }

                        // A deprecated flag, when present, is wrapped with its owning extension so
                        // that its origin is known later.
                        Boolean deprecated = artifactDescriptorExt.getDeprecated();
                        if (deprecated != null) {
                            artifactDescriptorExt.setDeprecatedExt(new DeprecatedExt(deprecated, extensionURI, readOnly));
                        }


                        i.set(artifactDescriptorExt);

                        // The wrapper is registered in the model only after every conversion
                        // above, so the model receives the converted descriptor.
                        extensionModel.addArtifactDescriptorWrapper(new ArtifactDescriptorWrapper(artifactDescriptorExt));

                    } catch (InvalidParameterException e) {
                        throw new CTException(CTErrorCodes.IO_ERROR, e);
                    }
                }
            }


            // Property groups are converted and registered the same way. Their properties become
            // PropertyExt, which the group save check reads for the owning extension.
            PropertyGroupArrayList propertyGroupArrayList = artifactDescriptors.getPropertyGroupArrayList();
            if (propertyGroupArrayList != null) {
                PropertyGroupArrayListIterator i = propertyGroupArrayList.propertyGroupArrayListIterator();
                while (i.hasNext()) {
                    try {
                        PropertyGroup propertyGroup = i.next();
                        PropertyGroupExt propertyGroupExt = new PropertyGroupExt(propertyGroup, extensionURI, readOnly);
                        i.set(propertyGroupExt);

                        PropertyArrayList propertyArrayList = propertyGroupExt.getPropertyArrayList();
                        if (propertyArrayList != null) {
                            PropertyArrayListIterator ii = propertyArrayList.propertyArrayListIterator();
                            while (ii.hasNext()) {
                                try {
                                    ii.set(new PropertyExt(ii.next(), extensionURI, readOnly));
                                } catch (InvalidParameterException e) {
                                    throw new CTException(CTErrorCodes.IO_ERROR, e);
                                }
                            }
                        }


                        extensionModel.addPropertyGroupWrapper(new PropertyGroupWrapper(propertyGroupExt));
                    } catch (InvalidParameterException e) {
                        throw new CTException(CTErrorCodes.IO_ERROR, e);
                    }
                }

            }
        }

        // Property descriptors are registered after artifacts and groups and before taxonomies and
        // the category tree.
        loadPropertyDescriptors(sdmConfiguration, extensionURI, readOnly, extensionModel);

        TaxonomyDescriptorArrayList taxonomyDescriptorArrayList = sdmConfiguration.getTaxonomyDescriptorArrayList();
        if (taxonomyDescriptorArrayList != null) {
            TaxonomyDescriptorArrayListIterator i = taxonomyDescriptorArrayList.taxonomyDescriptorArrayListIterator();
            while (i.hasNext()) {
                try {
                    TaxonomyDescriptorExt taxonomyDescriptorExt = new TaxonomyDescriptorExt(i.next(), extensionURI, readOnly);
                    i.set(taxonomyDescriptorExt);

                    extensionModel.addTaxonomyDescriptorWrapper(new TaxonomyDescriptorWrapper(taxonomyDescriptorExt));
                } catch (InvalidParameterException e) {
                    throw new CTException(CTErrorCodes.IO_ERROR, e);
                }

            }
        }

        // When the file has a category tree, it is applied to the artifact wrappers and then
        // checked by SdmHelper against the category's artifact URI.
        Category category = sdmConfiguration.getCategory();
        if (category != null) {
            SdmHelper.setCategoryOnADWrapper(extensionModel, category, null);
            SdmHelper.checkCategories(extensionModel, category.getArtifactUri());
        }
    }

    /**
     * Converts every property descriptor of the parsed configuration into its Ext form stamped
     * with the extension URI and readOnly flag, and registers a wrapper for each in the model.
     * When the file defines property types, it replaces the model's type list with PropertyTypeExt
     * copies. Wrapping failures surface as IO_ERROR CTExceptions.
     */
    private static void loadPropertyDescriptors(SdmConfiguration sdmConfiguration, String extensionURI, boolean readOnly, ExtensionModel extensionModel) throws CTException {
        PropertyDescriptors propertyDescriptors = sdmConfiguration.getPropertyDescriptors();
        if (propertyDescriptors != null) {
            PropertyDescriptorArrayList propertyDescriptorArrayList = propertyDescriptors.getPropertyDescriptorArrayList();
            if (propertyDescriptorArrayList != null) {
                PropertyDescriptorArrayListIterator i = propertyDescriptorArrayList.propertyDescriptorArrayListIterator();
                while (i.hasNext()) {
                    try {
                        PropertyDescriptorExt propertyDescriptorExt = new PropertyDescriptorExt(i.next(), extensionURI, readOnly);

                        DefaultValue defaultValue = propertyDescriptorExt.getDefaultValue();
                        if (defaultValue != null) {
                            // Default values, on the descriptor and on its multiple element, are
                            // wrapped with their owning extension. The save check later compares
                            // these owners.
                            propertyDescriptorExt.setDefaultValue(new DefaultValueExt(defaultValue, extensionURI, readOnly));
                        }

                        Multiple multiple = propertyDescriptorExt.getMultiple();
                        if (multiple != null && multiple.getDefaultValue() != null) {
                            multiple.setDefaultValue(new DefaultValueExt(multiple.getDefaultValue(), extensionURI,readOnly));
                        }

                        Range range = propertyDescriptorExt.getRange();
                        // The range's plain artifact and group lists are detached and replaced by
                        // empty ones. Each URI is then re-added through the RangeExt so that every
                        // target carries its owning extension, and the RangeExt replaces the plain
                        // range.
                        if (range != null) {
                            StringArrayList artifactArrayList = range.getArtifactArrayList();
                            StringArrayList propertyGroupArrayList = range.getPropertyGroupArrayList();
                            range.setArtifactArrayList(new StringArrayList());
                            range.setPropertyGroupArrayList(new StringArrayList());
                            RangeExt rangeExt = new RangeExt(range, new ArtifactOrPropertyGroupUriExtArrayList(), new ArtifactOrPropertyGroupUriExtArrayList());
                            if (artifactArrayList != null) {
                                Iterator ii = artifactArrayList.iterator();
                                while (ii.hasNext()) {
                                    String artifactUri = (String) ii.next();
                                    rangeExt.addArtifactUriExt(new ArtifactOrPropertyGroupUriExt(artifactUri, extensionURI, readOnly));
                                }
                            }

                            if (propertyGroupArrayList != null) {
                                Iterator ii = propertyGroupArrayList.iterator();
                                while (ii.hasNext()) {
                                    String pgUri = (String) ii.next();
                                    rangeExt.addPropertyGroupUriExt(new ArtifactOrPropertyGroupUriExt(pgUri, extensionURI, readOnly));
                                }
                            }

                            propertyDescriptorExt.setRange(rangeExt);
                        }

                        AnnotationArrayList annotations = propertyDescriptorExt.getAnnotationArrayList();
                        if (annotations != null) {
                            AnnotationArrayListIterator ii =  annotations.annotationArrayListIterator();
                            while (ii.hasNext()) {
                                try {
                                    ii.set(new AnnotationExt(ii.next(), extensionURI, readOnly));
                                } catch (InvalidParameterException e) {
                                    throw new CTException(CTErrorCodes.IO_ERROR, e);
                                }
                            }
                        }

                        Boolean deprecated = propertyDescriptorExt.getDeprecated();
                        if (deprecated != null) {
                            propertyDescriptorExt.setDeprecatedExt(new DeprecatedExt(deprecated, extensionURI, readOnly));
                        }


                        i.set(propertyDescriptorExt);

                        extensionModel.addPropertyDescriptorWrapper(new PropertyDescriptorWrapper(propertyDescriptorExt));

                    } catch (InvalidParameterException e) {
                        throw new CTException(CTErrorCodes.IO_ERROR, e);
                    }
                }

            }

            // Property types replace the model's list only when the file defines at least one; an
            // empty or missing list leaves the model's current list unchanged.
            PropertyTypeArrayList propertyTypeArrayList = propertyDescriptors.getPropertyTypeArrayList();
            if (propertyTypeArrayList != null && propertyTypeArrayList.size() > 0) {
                PropertyTypeArrayList newPropertyTypeArrayList = new PropertyTypeArrayList();
                for (int i = 0; i < propertyTypeArrayList.size();) {
                    PropertyType type = propertyTypeArrayList.get(i);
                    try {
                        newPropertyTypeArrayList.add(new PropertyTypeExt(type, extensionURI));
                    } catch (InvalidParameterException e) {
                        throw new CTException(CTErrorCodes.IO_ERROR, e);
                    }

                    i++;
                }

                extensionModel.setPropertyTypeArrayList(newPropertyTypeArrayList);
            }
        }
    }

    /**
     * This method generates SDM version string.
     * @param extensionURI
     * @param configName
     * @return String value of SDM version.
     */
    public static String generateVersion(String extensionURI, String configName) {
            // Builds "3.0-<extensionURI>-<configName>-<timestamp>" with the timestamp in
            // yyyyMMddHHmm form in the default time zone. For extension URI ext and name 1, the
            // result is 3.0-ext-1- followed by twelve digits.
            StringBuffer buffer = new StringBuffer();
            String version = "3.0";
            buffer.append(version);
            buffer.append("-");
            buffer.append(extensionURI);
            buffer.append("-");
            buffer.append(configName);
            buffer.append("-");
                Date date = new Date();
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
                buffer.append(format.format(date));
            return buffer.toString();
        }

    /**
     * Stores the content of extension model to SDM XML file including Category section.
     * Data is stripped of items which are not defined by the extensions which allows to
     * save (export) only defined portion of UDDI configuration.
     *
     * @param extensionModel current data (cofiguration) loaded in the extension model
     * @param file name of XML file where output should go
     * @exception CTException occurs when any I/O problem occurs or SDM structure can not be created from extension model
     */
    public static void saveSdm(ExtensionModel extensionModel, String file) throws CTException {
        // Unlike dumpSdm, this writes only what the model's extension defines. Descriptors,
        // groups, artifacts and types are pruned and always get bundle keys applied, while
        // taxonomies are only pruned.
        String extensionURI = extensionModel.getExtensionURI();
        if (extensionURI == null) {
            throw new CTException(CTErrorCodes.IO_ERROR, "ExtensionURI has to be set on the ExtensionModel");
        }

        SdmConfiguration sdmConfiguration = new SdmConfiguration();
        sdmConfiguration.setVersion(generateVersion(extensionURI, "1"));
        sdmConfiguration.setReadOnly(new Boolean(false));
        PropertyDescriptorWrapper[] propertyDescriptorWrappers = extensionModel.getPropertyDescriptorWrappers();
        for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
            PropertyDescriptorWrapper propertyDescriptorWrapper = propertyDescriptorWrappers[i];

            PropertyDescriptorExt propertyDescriptorExt = propertyDescriptorWrapper.getPropertyDescriptorExt();
            // A null result from prune leaves the descriptor out of the file. The
            // PropertyDescriptors section is created on the first descriptor that is kept.
            PropertyDescriptor propertyDescriptor = SdmHelper.prune(propertyDescriptorExt, extensionURI);

            // apply bundle keys to strings
            SdmHelper.applyBundleKeys(propertyDescriptor, extensionModel);

            if (propertyDescriptor != null) {
                PropertyDescriptors propertyDescriptors = sdmConfiguration.getPropertyDescriptors();
                if (propertyDescriptors == null) {
                    propertyDescriptors = new PropertyDescriptors();
                    sdmConfiguration.setPropertyDescriptors(propertyDescriptors);
                }

                propertyDescriptors.addPropertyDescriptor(propertyDescriptor);
            }
        }

        PropertyTypeArrayList propertyTypeArrayListExt = extensionModel.getPropertyTypeArrayList();
        if (propertyTypeArrayListExt != null) {
            PropertyTypeArrayList result = new PropertyTypeArrayList();
            for (int i = 0; i < propertyTypeArrayListExt.size(); i++) {
                PropertyTypeExt typeExt = (PropertyTypeExt) propertyTypeArrayListExt.get(i);
                // Only property types owned by this extension are written, and each is cloned
                // before bundle keys are applied to it.
                if (extensionURI.equals(typeExt.getExtensionURI())) {
                    try {
                        PropertyTypeExt typeExtClone = (PropertyTypeExt) typeExt.clone();
                        // apply bundle keys to strings
                        SdmHelper.applyBundleKeys(typeExtClone, extensionModel);
                        result.add(typeExtClone);
                    } catch (CloneNotSupportedException e) {
                        throw new CTException(CTErrorCodes.INTERNAL_ERROR, e);
                    }
                }
            }

            // An empty result leaves the type list out of the file entirely.
            if (!result.isEmpty()) {
                PropertyDescriptors propertyDescriptors = sdmConfiguration.getPropertyDescriptors();
                if (propertyDescriptors == null) {
                    propertyDescriptors = new PropertyDescriptors();
                    sdmConfiguration.setPropertyDescriptors(propertyDescriptors);
                }

                propertyDescriptors.setPropertyTypeArrayList(new PropertyTypeArrayList(result.toArray()));
            }
        }

        PropertyGroupWrapper[] propertyGroupWrappers = extensionModel.getPropertyGroupWrappers();
        for (int i = 0; i < propertyGroupWrappers.length; i++) {
            PropertyGroupWrapper propertyGroupWrapper = propertyGroupWrappers[i];
            PropertyGroupExt propertyGroupExt = propertyGroupWrapper.getPropertyGroupExt();
            // Groups go through the same prune step. The ArtifactDescriptors section is created on
            // the first group or artifact kept.
            PropertyGroup propertyGroup = SdmHelper.prune(propertyGroupExt, extensionURI);

            // apply bundle keys to strings
            SdmHelper.applyBundleKeys(propertyGroup, extensionModel);
            if (propertyGroup != null) {
                ArtifactDescriptors artifactDescriptors = sdmConfiguration.getArtifactDescriptors();
                if (artifactDescriptors == null) {
                    artifactDescriptors = new ArtifactDescriptors();
                    sdmConfiguration.setArtifactDescriptors(artifactDescriptors);
                }

                artifactDescriptors.addPropertyGroup(propertyGroup);
            }
        }

        ArtifactDescriptorWrapper[] artifactDescriptorWrappers = extensionModel.getArtifactDescriptorWrappers();
        for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
            ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[i];
            ArtifactDescriptorExt artifactDescriptorExt = artifactDescriptorWrapper.getArtifactDescriptorExt();
            if (artifactDescriptorExt != null) {
                // Artifacts with a null descriptor are skipped, and the rest are pruned to the
                // extension's parts.
                ArtifactDescriptor artifactDescriptor = SdmHelper.prune(artifactDescriptorExt, extensionURI);

                // apply bundle keys to strings
                SdmHelper.applyBundleKeys(artifactDescriptor, extensionModel);

                if (artifactDescriptor != null) {
                    ArtifactDescriptors artifactDescriptors = sdmConfiguration.getArtifactDescriptors();
                    if (artifactDescriptors == null) {
                        artifactDescriptors = new ArtifactDescriptors();
                        sdmConfiguration.setArtifactDescriptors(artifactDescriptors);
                    }

                    artifactDescriptors.addArtifactDescriptor(artifactDescriptor);
                }
            }
        }

        TaxonomyDescriptorWrapper[] taxonomyDescriptorWrappers = extensionModel.getTaxonomyDescriptorWrappers();
        for (int i = 0; i < taxonomyDescriptorWrappers.length; i++) {
            TaxonomyDescriptorWrapper taxonomyDescriptorWrapper = taxonomyDescriptorWrappers[i];
            TaxonomyDescriptorExt taxonomyDescriptorExt = taxonomyDescriptorWrapper.getTaxonomyDescriptorExt();
            // Taxonomies are pruned but get no bundle keys, unlike the other element kinds.
            TaxonomyDescriptor taxonomyDescriptor = SdmHelper.prune(taxonomyDescriptorExt, extensionURI);

            if (taxonomyDescriptor != null) {
                TaxonomyDescriptorArrayList taxonomyDescriptors = sdmConfiguration.getTaxonomyDescriptorArrayList();
                if (taxonomyDescriptors == null) {
                    taxonomyDescriptors = new TaxonomyDescriptorArrayList();
                    sdmConfiguration.setTaxonomyDescriptorArrayList(taxonomyDescriptors);
                }

                taxonomyDescriptors.add(taxonomyDescriptor);
            }
        }

        try {
            // The category tree is built from all artifact wrappers together with the extension
            // URI. The file is then written as UTF-8, with the writer closed in finally.
            Category artifactTaxonomy = SdmHelper.buildArtifactTaxonomy(extensionModel.getArtifactDescriptorWrappers(), extensionURI);
            if (artifactTaxonomy != null) {
                sdmConfiguration.setCategory(artifactTaxonomy);
            }

            OutputStreamWriter outputStreamWriter = null;
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
                sdmConfiguration.toXML(outputStreamWriter);
            } finally {
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            }

        } catch (FileNotFoundException e) {
            throw new CTException(CTErrorCodes.IO_ERROR, e);
        } catch (IOException e) {
            throw new CTException(CTErrorCodes.IO_ERROR, e);
        } catch (InvalidParameterException e) {
            throw new CTException(CTErrorCodes.INTERNAL_ERROR, e);
        }
    }

    /**
     * Returns the full model configuration as an XML string, without pruning to the extension and
     * without bundle keys.
     */
    public static String dumpSdm(ExtensionModel extensionModel) throws CTException {
        SdmConfiguration sdmConfiguration = createSdmConfiguration(extensionModel, false);
        return(sdmConfiguration.toXML());
    }

    /**
     * Writes the same unpruned configuration to a file with plain text instead of bundle keys.
     */
    public static void dumpSdm(ExtensionModel extensionModel, String fileName) throws CTException {
        dumpSdm(extensionModel, fileName, false);
    }

    /**
     * Generates the SDM configuration from the extension model and writes it to a file.
     *
     * @param extensionModel ExtensionModel containing data to generate config from
     * @param fileName where to store config
     * @param useBundles if set to true the config will contain references to language bundle instead of plain text
     * @throws CTException if the config cannot be built or written
     */
    public static void dumpSdm(ExtensionModel extensionModel, String fileName, boolean useBundles) throws CTException {
        SdmConfiguration sdmConfiguration = createSdmConfiguration(extensionModel, useBundles);

        // write configuration
        try {
            OutputStreamWriter outputStreamWriter = null;
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(fileName);
                outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
                // The XML declaration is written explicitly before the configuration body.
                outputStreamWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
                sdmConfiguration.toXML(outputStreamWriter);
            } finally {
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            }
        } catch (FileNotFoundException e) {
            throw new CTException(CTErrorCodes.IO_ERROR, e);
        } catch (IOException e) {
            throw new CTException(CTErrorCodes.IO_ERROR, e);
        }
    }

    // -------------------------------------------------------
    // Create SDM configuration object
    // -------------------------------------------------------

    private static SdmConfiguration createSdmConfiguration(ExtensionModel extensionModel, boolean useBundles) throws CTException {
        // Builds a configuration holding every element of the model, whatever its extension.
        // Descriptors, groups and types are cloned, and bundle keys are applied to the clones when
        // useBundles is set. The extension URI is still required for the version string.
        String extensionURI = extensionModel.getExtensionURI();
        if (extensionURI == null) {
            throw new CTException(CTErrorCodes.IO_ERROR, "ExtensionURI has to be set on the ExtensionModel");
        }

        SdmConfiguration sdmConfiguration = new SdmConfiguration();
        sdmConfiguration.setVersion(generateVersion(extensionURI, "1"));
        sdmConfiguration.setReadOnly(new Boolean(false));

        try {
            // taxonomydescriptors
            TaxonomyDescriptorWrapper[] taxonomyDescriptorWrappers = extensionModel.getTaxonomyDescriptorWrappers();
            // Taxonomy descriptors are added directly, without cloning and without bundle keys.
            if (taxonomyDescriptorWrappers != null) {
                for (int i = 0; i < taxonomyDescriptorWrappers.length; i++) {
                    sdmConfiguration.addTaxonomyDescriptor(taxonomyDescriptorWrappers[i].getTaxonomyDescriptorExt());
                }
            }

            // propertydescriptors
            PropertyDescriptorWrapper[] propertyDescriptorWrappers = extensionModel.getPropertyDescriptorWrappers();
            if (propertyDescriptorWrappers != null) {
                PropertyDescriptorArrayList propertyDescriptorArrayList = new PropertyDescriptorArrayList();
                sdmConfiguration.setPropertyDescriptors(new PropertyDescriptors(null, propertyDescriptorArrayList));
                for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
                    PropertyDescriptor propertyDescriptor =
                            (PropertyDescriptor) propertyDescriptorWrappers[i].getPropertyDescriptorExt().clone();
                    if (useBundles) {
                        SdmHelper.applyBundleKeys(propertyDescriptor, extensionModel);
                    }
                    propertyDescriptorArrayList.add(propertyDescriptor);
                }
            }

            // propertytypes
            PropertyTypeArrayList propertyTypeArrayListExt = extensionModel.getPropertyTypeArrayList();
            // Property types are cloned from the model list in full, not filtered by owning
            // extension as they are in saveSdm.
            if (propertyTypeArrayListExt != null) {
                PropertyDescriptors propertyDescriptors = sdmConfiguration.getPropertyDescriptors();
                if (propertyDescriptors == null) {
                    propertyDescriptors = new PropertyDescriptors();
                    sdmConfiguration.setPropertyDescriptors(propertyDescriptors);
                }
                PropertyTypeArrayList modelTypes = extensionModel.getPropertyTypeArrayList();
                PropertyTypeArrayList propertyTypeArrayList = new PropertyTypeArrayList();
                for (int i = 0; i < modelTypes.size(); i++) {
                    PropertyType propertyType = (PropertyType) modelTypes.get(i).clone();
                    if (useBundles) {
                        SdmHelper.applyBundleKeys(propertyType, extensionModel);
                    }
                    propertyTypeArrayList.add(propertyType);
                }
                propertyDescriptors.setPropertyTypeArrayList(propertyTypeArrayList);
            }

            // groups & descriptors
            PropertyGroupWrapper[] propertyGroupWrappers = extensionModel.getPropertyGroupWrappers();
            ArtifactDescriptorWrapper[] artifactDescriptorWrappers = extensionModel.getArtifactDescriptorWrappers();
            // Both lists are attached before they are filled, so a model with only groups or only
            // artifacts still gets an ArtifactDescriptors section, with one of its lists empty.
            if ((artifactDescriptorWrappers != null) || (propertyGroupWrappers != null)) {
                ArtifactDescriptorArrayList artifactDescriptorArrayList = new ArtifactDescriptorArrayList();
                PropertyGroupArrayList propertyGroupArrayList = new PropertyGroupArrayList();
                sdmConfiguration.setArtifactDescriptors(new ArtifactDescriptors(propertyGroupArrayList, artifactDescriptorArrayList));
                if (artifactDescriptorWrappers != null) {
                    for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
                        if (artifactDescriptorWrappers[i].getArtifactDescriptorExt() != null) {
                            ArtifactDescriptor artifactDescriptor =
                                    (ArtifactDescriptor) artifactDescriptorWrappers[i].getArtifactDescriptorExt().clone();
                            if (useBundles) {
                                SdmHelper.applyBundleKeys(artifactDescriptor, extensionModel);
                            }
                            artifactDescriptorArrayList.add(artifactDescriptor);
                        }
                    }
                }
                if (propertyGroupWrappers != null) {
                    for (int i = 0; i < propertyGroupWrappers.length; i++) {
                        PropertyGroup propertyGroup =
                                (PropertyGroup) propertyGroupWrappers[i].getPropertyGroupExt().clone();
                        if (useBundles) {
                            SdmHelper.applyBundleKeys(propertyGroup, extensionModel);
                        }
                        propertyGroupArrayList.add(propertyGroup);
                    }
                }
            }

            // the tree
            Category artifactTaxonomy = SdmHelper.buildArtifactTaxonomy(extensionModel.getArtifactDescriptorWrappers(), null);
            if (artifactTaxonomy != null) {
                sdmConfiguration.setCategory(artifactTaxonomy);
            }

            return sdmConfiguration;

        } catch (InvalidParameterException e) {
            throw new CTException(CTErrorCodes.IO_ERROR, e);
        } catch (CloneNotSupportedException e) {
            throw new CTException(CTErrorCodes.IO_ERROR, e);
        }
    }
}
