package com.ixretia.tools.ct.sdm;
import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.sdm.client.struct.Element;
import com.ixretia.tools.ct.sdm.client.struct.Properties;
import com.ixretia.tools.ct.sdm.client.struct.Property;
import com.ixretia.tools.ct.sdm.client.struct.PropertyArrayList;
import com.ixretia.tools.ct.struct.ArtifactDescriptorExt;
import com.ixretia.tools.ct.struct.ArtifactDescriptorWrapper;
import com.ixretia.tools.ct.struct.IncludePropertyGroupExt;
import com.ixretia.tools.ct.struct.IncludePropertyGroupExtArrayList;
import com.ixretia.tools.ct.struct.LinkURL;
import com.ixretia.tools.ct.struct.PropertiesExt;
import com.ixretia.tools.ct.struct.PropertyDescriptorWrapper;
import com.ixretia.tools.ct.struct.PropertyExt;
import com.ixretia.tools.ct.struct.PropertyGroupWrapper;
import com.ixretia.tools.ct.struct.ValidationResult;
import com.ixretia.tools.ct.util.CTBundle;
import com.ixretia.tools.ct.util.CTHelper;
import com.ixretia.tools.ct.util.RestHelper;
import java.util.List;
import java.util.Set;

public class SdmApi {
  /**
   * Compares an old and a new artifact descriptor before saving, collecting errors and warnings
   * about labels, names, collections, packages and the properties and property groups that were
   * added or removed.
   */
  private ValidationResult check4Save(ArtifactDescriptorWrapper newArtifactDescriptorWrapper,
                                      ArtifactDescriptorWrapper oldArtifactDescriptorWrapper,
                                      ExtensionModel extensionModel) {
    ValidationResult validationResult = new ValidationResult();
    ArtifactDescriptorExt newArtifactDescriptor = (ArtifactDescriptorExt) newArtifactDescriptorWrapper.getArtifactDescriptorExt();
    ArtifactDescriptorExt oldArtifactDescriptor = (ArtifactDescriptorExt)oldArtifactDescriptorWrapper.getArtifactDescriptorExt();
    String artifactIdentification = CTBundle.getString("ARTIFACT_DESCRIPTOR_URI_P1",oldArtifactDescriptor.getUri());
    // Moving an artifact to a different extension URI is always an error.
    if (!oldArtifactDescriptor.getExtensionURI().equals(newArtifactDescriptor.getExtensionURI())){
      validationResult.addError(11002,
        CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_DIFFERENT_EXTENSION_ID_P3",
          new Object[]{oldArtifactDescriptor.getLabel(),newArtifactDescriptor.getExtensionURI(),oldArtifactDescriptor.getExtensionURI()}));
    }
    //Check label
    String newLabelValue = newArtifactDescriptor.getLabel();
    // An empty or null label is an error, and the label checks below are then skipped, so
    // artifactIdentification keeps its URI form for every later message.
    if (newLabelValue == null  || "".equals(newLabelValue)) {
      validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_LABEL_P1",artifactIdentification));
    } else {
      if (newLabelValue.indexOf(' ') == 0) {
          validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_LABEL_STARTS_WITH_SPACE_P2", new Object[]{newLabelValue,artifactIdentification}));
      }
      // check duplicity
      Set allCurrentLabels = getArtifactLabelValues(extensionModel, newArtifactDescriptor.getUri());
      // A duplicate label is only a warning. artifactIdentification switches to the label form
      // only when the label is unique, so messages never name an artifact by a label that several
      // artifacts share.
      if (allCurrentLabels.contains(newLabelValue)) {
        validationResult.addWarning(11002, CTBundle.getString("ERROR_VALIDATION_DUPLICATE_ARTIFACT_LABEL_P2",new Object[]{newLabelValue,artifactIdentification}),getArtifactFromLabelValue(newLabelValue, extensionModel));
      } else {
         artifactIdentification = CTBundle.getString("ARTIFACT_DESCRIPTOR_LABEL_P1",newLabelValue);
      }
    }
    // Check Name
    Element e = newArtifactDescriptor.getElement();
    if (e != null) {
       String newName = e.getLocalName();
       if (newName != null) {
          // This assumes the old descriptor always has an element; a null element here throws a
          // NullPointerException.
          String oldName = oldArtifactDescriptor.getElement().getLocalName();
          // The name is compared only when the new element carries one. Renaming is an error in
          // production and only a warning otherwise.
          if (!oldName.equals(newName)) {
             if (extensionModel.isProduction()) {
                validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_DIFFERENT_NAMES_P3", new Object[]{oldName, newName,artifactIdentification}));
             } else {
                validationResult.addWarning(11002, CTBundle.getString("WARNING_VALIDATION_SAVE_ARTIFACT_DIFFERENT_NAMES_P3", new Object[]{oldName, newName,artifactIdentification}));
             }
          }
       } else {
         validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_NAME_P1",artifactIdentification));
       }
    } else {
      validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_EMPTY_ELEMENT_IN_ARTIFACT_P1",artifactIdentification));
    }
    // Check Collection
    String newCollection = newArtifactDescriptor.getCollection();
    String oldCollection = oldArtifactDescriptor.getCollection();
    // This is a null-aware inequality test: null to a value, a value to null and a value to
    // another value all count as a changed collection. Null to null does not, and a null side is
    // shown as an empty string.
    if (oldCollection != null && !(oldCollection.equals(newCollection)) || (oldCollection == null) && (newCollection != null)) {
          validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_DIFFERENT_COLLECTIONS_P3", new Object[]{oldCollection == null ? "" : oldCollection, newCollection == null ? "" : newCollection,artifactIdentification}));
    }
    // Check extends
    ValidationResult tempValidationResult = checkUpdateExtendsArtifact(oldArtifactDescriptor, newArtifactDescriptor, extensionModel);
    validationResult.merge(tempValidationResult);

    //Check package
    String oldPackage = oldArtifactDescriptorWrapper.getParentUri();
    String newPackage = newArtifactDescriptorWrapper.getParentUri();
    // A package change is reported only when the artifact was defined by a different extension
    // than the active one; within its own extension the package may move, and a null old package
    // skips the check.
    if (oldPackage != null && !oldPackage.equals(newPackage)  && !extensionModel.getExtensionURI().equals(oldArtifactDescriptorWrapper.getArtifactDescriptorExt().getExtensionURI()) ){
       validationResult.addError(11002, CTBundle.getString("ERROR_VALIDATION_DIFFERENT_PACKAGE_MODEL_IN_EXTENSIONS_P5", new Object[]{ oldArtifactDescriptorWrapper.getArtifactDescriptorExt().getLabel(),oldPackage,newPackage, oldArtifactDescriptorWrapper.getArtifactDescriptorExt().getExtensionURI(), extensionModel.getExtensionURI()}));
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
    if (newProperties!=null){
        newPropertyArrayList = newProperties.getPropertyArrayList();
        newIncludePropertyGroupExtArrayList = newProperties.getIncludePropertyGroupExtArrayList();
    }
    if (oldProperties!=null){
        oldPropertyArrayList = oldProperties.getPropertyArrayList();
        oldIncludePropertyGroupExtArrayList = oldProperties.getIncludePropertyGroupExtArrayList();
    }
    // The old and new lists are diffed into added and removed sets; either input may be null when
    // its descriptor has no properties.
    fillAddedAndRemoved(newPropertyArrayList, oldPropertyArrayList, addedProperties, removedProperties);
    fillAddedAndRemoved(newIncludePropertyGroupExtArrayList, oldIncludePropertyGroupExtArrayList, addedPropertyGroups, removedPropertyGroups);
    RestHelper restHelper = RestHelper.getInstance();
    // Descendants are looked up once and reused by all the property and group checks below.
    List descendants = findDescendants(oldArtifactDescriptor.getUri(), extensionModel,false);
    if (removedProperties != null && removedProperties.size() > 0) {
      for (int i=0;i<removedProperties.size();i++){
        PropertyExt propertyExt = (PropertyExt) removedProperties.get(i);
        PropertyDescriptorWrapper pdw = extensionModel.getPropertyDescriptorWrapper(propertyExt.getUri());
        String propertyId = propertyExt.getUri();
        if (pdw!=null){
           propertyId = pdw.getPropertyDescriptorExt().getLabel();
        }
        // A property can be removed only while editing the extension that added it.
        if (!activeExtensionURI.equals(propertyExt.getExtensionURI())){
          validationResult.addError(11002,CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_PROPERTY_MUST_BE_REMOVED_IN_ORIGINAL_EXTENSION_P4",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),propertyId,propertyExt.getExtensionURI(),activeExtensionURI}));
        }
        // A removed property that reappears through a newly added group stays on the artifact, so
        // instance checks are skipped for it.
        if (!isContainedInGroups(addedPropertyGroups, propertyExt.getUri(), extensionModel)) {
          if (descendants!=null && descendants.size()>0) {
             for (int j=0;j<descendants.size();j++){
                ArtifactDescriptorWrapper artifactDescriptorWrapper = (ArtifactDescriptorWrapper)descendants.get(j);
                String artifactUri = artifactDescriptorWrapper.getArtifactDescriptorExt().getUri();
                Boolean result = restHelper.existsArtifactInstanceWithProperty(artifactUri,propertyExt.getUri(),extensionModel);
                // A null answer means the check could not be made, so it downgrades to a warning;
                // only a definite TRUE blocks the save as an error.
                if (result==null) {
                  validationResult.addWarning(11002,CTBundle.getString("WARNING_VALIDATION_SAVE_ARTIFACT_CANNOT_REMOVE_PROPERTY_DESCENDANT_EXIST_P3",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),propertyId,artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}),artifactDescriptorWrapper.getArtifactDescriptorExt());
                } else if (Boolean.TRUE.equals(result)) {
                  validationResult.addError(11002,CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_CANNOT_REMOVE_PROPERTY_DESCENDANT_EXIST_P3",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),propertyId,artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}),artifactDescriptorWrapper.getArtifactDescriptorExt());
                }
             }
          }
          Boolean instanceWithPropertyExists = restHelper.existsArtifactInstanceWithProperty(oldArtifactDescriptor.getUri(),propertyExt.getUri(),extensionModel);
          if (instanceWithPropertyExists==null) {
             validationResult.addWarning(11002,CTBundle.getString("WARNING_VALIDATION_SAVE_ARTIFACT_CANNOT_REMOVE_PROPERTY_INSTANCE_EXIST_P2",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),propertyId}));
          } else if (Boolean.TRUE.equals(instanceWithPropertyExists)) {
             validationResult.addError(11002,CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_CANNOT_REMOVE_PROPERTY_INSTANCE_EXIST_P2",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),propertyId}),new LinkURL(CTHelper.createArtifactViewUrl(oldArtifactDescriptor.getCollection(),extensionModel.getCTConfiguration())));
          }
        }
      }
    }
      // Mandatory properties are checked only for non-abstract artifacts; a null flag counts as
      // not abstract.
      Boolean isAbstract = oldArtifactDescriptor.getIsAbstract();
      if (isAbstract == null || Boolean.FALSE.equals(isAbstract)) {
          tempValidationResult = checkMandatoryProperties(newArtifactDescriptor, extensionModel);
          validationResult.merge(tempValidationResult);
      }
      tempValidationResult = checkDuplicateProperties(newArtifactDescriptor, extensionModel, extensionModel.getExtensionURI(), false);
      validationResult.merge(tempValidationResult);
    if (addedProperties!=null && addedProperties.size()>0){
      for (int i=0;i<addedProperties.size();i++){
        Property property = (Property)addedProperties.get(i);
        PropertyDescriptorWrapper pdw = extensionModel.getPropertyDescriptorWrapper(property.getUri());
        String propertyId = property.getUri();
        if (pdw!=null){
           propertyId = pdw.getPropertyDescriptorExt().getLabel();
        }
        // A property flagged deprecated on the artifact itself is only a warning, while a
        // deprecated descriptor in the model is an error.
        if (Boolean.TRUE.equals(property.getDeprecated())){
          validationResult.addWarning(11002,CTBundle.getString("ERROR_VALIDATION_DEPRECATED_PROPERTY_ON_ARTIFACT_IS_ADDED_TO_ARTIFACT_P2",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),propertyId}));
        }
        PropertyDescriptorWrapper propertyDescriptorWrapper = extensionModel.getPropertyDescriptorWrapper(property.getUri());
        if (propertyDescriptorWrapper==null){
          validationResult.addError(11002,CTBundle.getString("ERROR_VALIDATION_NONEXISTING_PROPERTY_CANNOT_BE_ADDED_TO_ARTIFACT_P2",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),propertyId}));
        }
        if (propertyDescriptorWrapper!=null && Boolean.TRUE.equals(propertyDescriptorWrapper.getPropertyDescriptorExt().getDeprecated())){
          validationResult.addError(11002,CTBundle.getString("ERROR_VALIDATION_DEPRECATED_PROPERTY_CANNOT_BE_ADDED_TO_ARTIFACT_P2",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),propertyId}),propertyDescriptorWrapper.getPropertyDescriptorExt());
        }
      }
      // A property added here that a descendant already carries, directly or inherited, is an
      // error for each such descendant.
      if (descendants!=null && descendants.size()>0) {
         for (int j=0;j<descendants.size();j++){
            ArtifactDescriptorWrapper artifactDescriptorWrapper = (ArtifactDescriptorWrapper)descendants.get(j);
            Set allDescendantProperties = SdmHelper.collectProperties(artifactDescriptorWrapper.getArtifactDescriptorExt(),extensionModel,false);
            for (int p=0;p<addedProperties.size();p++) {
              Property property = (Property)addedProperties.get(p);
              if (allDescendantProperties.contains(property.getUri())){
                 PropertyDescriptorWrapper pdw = extensionModel.getPropertyDescriptorWrapper(property.getUri());
                 String propertyId = property.getUri();
                 if (pdw!=null){
                    propertyId = pdw.getPropertyDescriptorExt().getLabel();
                 }
                 validationResult.addError(11002,CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_CANNOT_ADD_PROPERTY_DESCENDANT_EXIST_P3",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),propertyId,artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}),artifactDescriptorWrapper.getArtifactDescriptorExt());
              }
            }
         }
      }
    }
        //Property groups
    if (removedPropertyGroups != null && removedPropertyGroups.size() > 0) {
      for (int i=0;i<removedPropertyGroups.size();i++){
        IncludePropertyGroupExt includePropertyGroupExt =  (IncludePropertyGroupExt)removedPropertyGroups.get(i);
        PropertyGroupWrapper pgw = extensionModel.getPropertyGroupWrapper(includePropertyGroupExt.getUri());
        String groupId = includePropertyGroupExt.getUri();
        if (pgw!=null){
           groupId = pgw.getPropertyGroupExt().getLabel();
        }
        // The same rule applies to groups: a group is removed only in the extension that added it.
        if (!activeExtensionURI.equals(includePropertyGroupExt.getExtensionURI())){
          validationResult.addError(11002,CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_PROPERTY_GROUP_MUST_BE_REMOVED_IN_ORIGINAL_EXTENSION_P4",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),groupId, includePropertyGroupExt.getExtensionURI(),activeExtensionURI}));
        }
        // Instance checks run only when the group's properties are not still present on the new
        // descriptor some other way.
        if (!isGroupContainedInProperties(newArtifactDescriptor, includePropertyGroupExt.getUri(), extensionModel)) {
          PropertyGroupWrapper group = extensionModel.getPropertyGroupWrapper(includePropertyGroupExt.getUri());
          // This assumes a removed group still resolves in the model. If the lookup returns null,
          // getPropertyDescriptors throws a NullPointerException.
          PropertyDescriptorWrapper[] props = group.getPropertyDescriptors();
          if (descendants!=null && descendants.size()>0) {
            for (int p=0;p<props.length;p++) {
               for (int j=0;j<descendants.size();j++){
                  ArtifactDescriptorWrapper artifactDescriptorWrapper = (ArtifactDescriptorWrapper)descendants.get(j);
                  Boolean exist = restHelper.existsArtifactInstanceWithProperty(artifactDescriptorWrapper.getUri(),props[p].getUri(),extensionModel);
                  if (exist==null) {
                    validationResult.addWarning(11002,CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_CANNOT_REMOVE_PROPERTY_GROUP_CANNOT_VERIFY_ARTIFACT_INSTANCE_EXISTENCE_P2",new Object[]{artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel(),groupId}));
                  } else if (Boolean.TRUE.equals(exist)) {
                    validationResult.addError(11002,CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_CANNOT_REMOVE_PROPERTY_GROUP_DESCENDANT_EXIST_P4",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),groupId,artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel(),props[p].getPropertyDescriptorExt().getLabel()}),artifactDescriptorWrapper.getArtifactDescriptorExt());
                  }
               }
            }
          }
          // Each property of a removed group is checked against existing instances of this
          // artifact. Both branches record an error and differ only in the message text between
          // production and other modes.
          for (int p=0;p<props.length;p++) {
             Boolean artifactInstanceExist = restHelper.existsArtifactInstanceWithProperty(oldArtifactDescriptor.getUri(),props[p].getUri(),extensionModel);
             if (artifactInstanceExist==null){
                // An unverifiable instance check is a warning, as with single properties.
                validationResult.addWarning(11002,CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_CANNOT_REMOVE_PROPERTY_GROUP_CANNOT_VERIFY_ARTIFACT_INSTANCE_EXISTENCE_P2",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),groupId}));
             } else if (Boolean.TRUE.equals(artifactInstanceExist)) {
                if (extensionModel.isProduction()) {
                  validationResult.addError(11002,CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_CANNOT_REMOVE_PROPERTY_GROUP_INSTANCE_EXIST_P3",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),groupId,props[p].getPropertyDescriptorExt().getLabel()}), new LinkURL(CTHelper.createArtifactViewUrl(oldArtifactDescriptor.getCollection(),extensionModel.getCTConfiguration())));
                } else {
                  validationResult.addError(11002,CTBundle.getString("WARNING_VALIDATION_DEVELOPMENT_SAVE_ARTIFACT_CANNOT_REMOVE_PROPERTY_GROUP_INSTANCE_EXIST_P3",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),groupId,props[p].getPropertyDescriptorExt().getLabel()}),new LinkURL(CTHelper.createArtifactViewUrl(oldArtifactDescriptor.getCollection(),extensionModel.getCTConfiguration())));
                }
             }
          }
        }
      }
    }
    if (addedPropertyGroups!=null && addedPropertyGroups.size()>0) {
       for (int i=0;i<addedPropertyGroups.size();i++){
          IncludePropertyGroupExt includePropertyGroupExt =  (IncludePropertyGroupExt)addedPropertyGroups.get(i);
          String propertyGroupUri = includePropertyGroupExt.getUri();
          PropertyGroupWrapper pgw = extensionModel.getPropertyGroupWrapper(includePropertyGroupExt.getUri());
          String groupId = includePropertyGroupExt.getUri();
          if (pgw!=null){
             groupId = pgw.getPropertyGroupExt().getLabel();
          }
          PropertyGroupWrapper propertyGroupWrapper = extensionModel.getPropertyGroupWrapper(propertyGroupUri);
          // A group unknown to the model is reported. The descendant loop below still dereferences
          // propertyGroupWrapper, so a null here throws a NullPointerException when descendants
          // exist.
          if (propertyGroupWrapper==null){
             validationResult.addError(11002,CTBundle.getString("ERROR_VALIDATION_NONEXISTING_PROPERTY_GROUP_CANNOT_BE_ADDED_TO_ARTIFACT_P2",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),groupId}));
          }
          if (descendants!=null && descendants.size()>0) {
            for (int j=0;j<descendants.size();j++){
              ArtifactDescriptorWrapper artifactDescriptorWrapper = (ArtifactDescriptorWrapper)descendants.get(j);
              Properties p = artifactDescriptorWrapper.getArtifactDescriptorExt().getProperties();
              if (p!=null &&  p.getUriArrayList()!= null) {
                // A descendant that already includes this group directly would end up with it
                // twice.
                if (p.getUriArrayList().contains(propertyGroupUri)) {
                  validationResult.addError(11002,CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_CANNOT_ADD_PROPERTY_GROUP_DESCENDANT_EXIST_P3",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),groupId,artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}),artifactDescriptorWrapper.getArtifactDescriptorExt());
                }
              }
              Set descendantProps = SdmHelper.collectProperties(artifactDescriptorWrapper.getArtifactDescriptorExt(),extensionModel,false);
              PropertyArrayList groupProperties = propertyGroupWrapper.getPropertyGroupExt().getPropertyArrayList();
              for (int g=0;g<groupProperties.size();g++) {
                Property groupProperty = (Property)groupProperties.get(g);
                // Each property of an added group is also checked against every property a
                // descendant already has.
                if (descendantProps.contains(groupProperty.getUri())){
                  PropertyDescriptorWrapper pdw = extensionModel.getPropertyDescriptorWrapper(groupProperty.getUri());
                  String propertyId = groupProperty.getUri();
                  if (pdw!=null){
                     propertyId = pdw.getPropertyDescriptorExt().getLabel();
                  }
                  validationResult.addError(11002,CTBundle.getString("ERROR_VALIDATION_SAVE_ARTIFACT_CANNOT_ADD_PROPERTY_IN_GROUP_DESCENDANT_EXIST_P4",new Object[]{newLabelValue!=null?newLabelValue:newArtifactDescriptor.getUri(),groupId,propertyId,artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel()}),artifactDescriptorWrapper.getArtifactDescriptorExt());
                }
              }
            }
          }
       }
    }
    return validationResult;
  }

}
