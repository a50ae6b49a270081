/*
 * Merges definitions from several extensions into one model and splits them back out by extension.
 * The merge overloads fold a second artifact descriptor, property group or property descriptor
 * into the first, changing the first in place and collecting every conflict in a returned
 * ValidationResult instead of stopping. The prune overloads do the reverse: each builds a plain
 * descriptor holding only the parts that carry a given extension URI and are not read-only, or
 * returns null when nothing qualifies. The remaining methods turn artifact parent links into a
 * Category tree and back, and walk the ExtensionModel's artifact, group and property wrappers and
 * the extendsArtifact chain to collect property URIs and spot duplicates.
 */
package com.ixretia.tools.ct.sdm;

import com.ixretia.tools.ct.CTError;
import com.ixretia.tools.ct.CTErrorCodes;
import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.sdm.client.struct.Annotation;
import com.ixretia.tools.ct.sdm.client.struct.AnnotationArrayList;
import com.ixretia.tools.ct.sdm.client.struct.AnnotationArrayListIterator;
import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.Category;
import com.ixretia.tools.ct.sdm.client.struct.CategoryArrayList;
import com.ixretia.tools.ct.sdm.client.struct.Element;
import com.ixretia.tools.ct.sdm.client.struct.Multiple;
import com.ixretia.tools.ct.sdm.client.struct.Properties;
import com.ixretia.tools.ct.sdm.client.struct.Property;
import com.ixretia.tools.ct.sdm.client.struct.PropertyArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyArrayListIterator;
import com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.PropertyGroup;
import com.ixretia.tools.ct.sdm.client.struct.PropertyType;
import com.ixretia.tools.ct.sdm.client.struct.Range;
import com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptor;
import com.ixretia.tools.ct.struct.AnnotationExt;
import com.ixretia.tools.ct.struct.ArtifactDescriptorExt;
import com.ixretia.tools.ct.struct.ArtifactDescriptorWrapper;
import com.ixretia.tools.ct.struct.ArtifactOrPropertyGroupUriExt;
import com.ixretia.tools.ct.struct.ArtifactOrPropertyGroupUriExtArrayList;
import com.ixretia.tools.ct.struct.ArtifactOrPropertyGroupUriExtArrayListIterator;
import com.ixretia.tools.ct.struct.DefaultValueExt;
import com.ixretia.tools.ct.struct.DeprecatedExt;
import com.ixretia.tools.ct.struct.DerivedPropertyExt;
import com.ixretia.tools.ct.struct.IncludePropertyGroupExt;
import com.ixretia.tools.ct.struct.IncludePropertyGroupExtArrayList;
import com.ixretia.tools.ct.struct.IncludePropertyGroupExtArrayListIterator;
import com.ixretia.tools.ct.struct.PropertiesExt;
import com.ixretia.tools.ct.struct.PropertyDescriptorExt;
import com.ixretia.tools.ct.struct.PropertyDescriptorWrapper;
import com.ixretia.tools.ct.struct.PropertyExt;
import com.ixretia.tools.ct.struct.PropertyGroupExt;
import com.ixretia.tools.ct.struct.PropertyGroupWrapper;
import com.ixretia.tools.ct.struct.RangeExt;
import com.ixretia.tools.ct.struct.TaxonomyDescriptorExt;
import com.ixretia.tools.ct.struct.ValidationResult;
import com.ixretia.tools.ct.struct.ValidationResultStatus;
import com.ixretia.tools.ct.util.BundleManager;
import com.ixretia.tools.ct.util.CTBundle;
import com.ixretia.tools.ct.util.CTHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.StringArrayList;

/**
 * Every member is static and the class keeps no state of its own, so each method works only on its
 * arguments and on the ExtensionModel passed in.
 */
public class SdmHelper {
	
	/**
	 * Folds the descriptor from a second extension into the first, in place. Fields that define
	 * the artifact itself are never taken from the second descriptor; a non-null value there only
	 * records a redefinition error. Annotations are appended, included groups and direct
	 * properties are added after existence and duplicate checks, and deprecation is carried over.
	 * All conflicts go into the returned result; CTException is thrown only when a clone or a list
	 * setter fails.
	 */
	public static ValidationResult merge(ArtifactDescriptorExt artifactDescriptorExt1, 
			ArtifactDescriptorExt artifactDescriptorExt2, ExtensionModel mergedExtensionModel) throws CTException {
		// Each check below adds its error and carries on, so the caller gets every conflict from
		// one call rather than only the first.
		ValidationResult validationResult = new ValidationResult();
		
		// Label and description stay as the first extension wrote them; a value in the second is
		// reported with the first descriptor's label and both extension URIs, and then ignored.
		if (artifactDescriptorExt2.getLabel() != null)
			validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementDefinition_P5", new String[]{"artifact", artifactDescriptorExt1.getLabel(), "label", artifactDescriptorExt1.getExtensionURI(), artifactDescriptorExt2.getExtensionURI()}));
		if (artifactDescriptorExt2.getDescription() != null)
			validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementDefinition_P5", new String[]{"artifact", artifactDescriptorExt1.getLabel(), "description", artifactDescriptorExt1.getExtensionURI(), artifactDescriptorExt2.getExtensionURI()}));
		
		Element element = artifactDescriptorExt2.getElement();
		if (element != null) {
			if (element.getLocalName() != null)
				validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementDefinition_P5", new String[]{"artifact", artifactDescriptorExt1.getLabel(), "localName", artifactDescriptorExt1.getExtensionURI(), artifactDescriptorExt2.getExtensionURI()}));
			if (element.getNamespace() != null)
				validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementDefinition_P5", new String[]{"artifact", artifactDescriptorExt1.getLabel(), "namespace", artifactDescriptorExt1.getExtensionURI(), artifactDescriptorExt2.getExtensionURI()}));
			
			// An element block in the second descriptor always records an "element" error, even
			// when neither localName nor namespace is set. A block that has a localName therefore
			// yields two errors, "localName" and "element".
			validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementDefinition_P5", new String[]{"artifact", artifactDescriptorExt1.getLabel(), "element", artifactDescriptorExt1.getExtensionURI(), artifactDescriptorExt2.getExtensionURI()}));
		}
		if (artifactDescriptorExt2.getCollection() != null) {
			validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementDefinition_P5", new String[]{"artifact", artifactDescriptorExt1.getLabel(), "collection", artifactDescriptorExt1.getExtensionURI(), artifactDescriptorExt2.getExtensionURI()}));
		}
		if (artifactDescriptorExt2.getExtendsArtifact() != null) {
			validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementDefinition_P5", new String[]{"artifact", artifactDescriptorExt1.getLabel(), "extendsArtifact", artifactDescriptorExt1.getExtensionURI(), artifactDescriptorExt2.getExtensionURI()}));
		}
		if (artifactDescriptorExt2.getIsAbstract() != null) {
			validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementDefinition_P5", new String[]{"artifact", artifactDescriptorExt1.getLabel(), "isAbstract", artifactDescriptorExt1.getExtensionURI(), artifactDescriptorExt2.getExtensionURI()}));
		}	
		if (artifactDescriptorExt2.getRenderer() != null) {
			validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementDefinition_P5", new String[]{"artifact", artifactDescriptorExt1.getLabel(), "renderer", artifactDescriptorExt1.getExtensionURI(), artifactDescriptorExt2.getExtensionURI()}));
		}
		
		// Only the second descriptor's multiple settings are inspected; the first descriptor's
		// multiple is never changed here, whatever the second holds.
		Multiple multiple2 = artifactDescriptorExt2.getMultiple();
		if (multiple2 != null) {
	    	if (multiple2.getLabel() != null)
	    		validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementDefinition_P5", new String[]{"artifact", artifactDescriptorExt1.getLabel(), "multiple label", artifactDescriptorExt1.getExtensionURI(), artifactDescriptorExt2.getExtensionURI()}));
	    	if (multiple2.getDefaultValue() != null)
	    		validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementDefinition_P5", new String[]{"artifact", artifactDescriptorExt1.getLabel(), "multiple default value", artifactDescriptorExt1.getExtensionURI(), artifactDescriptorExt2.getExtensionURI()}));
	    	if (multiple2.getMinOccurs() != null)
	    		validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementDefinition_P5", new String[]{"artifact", artifactDescriptorExt1.getLabel(), "multiple minOccurs", artifactDescriptorExt1.getExtensionURI(), artifactDescriptorExt2.getExtensionURI()}));
	    	if (multiple2.getMaxOccurs() != null)
	    		validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementDefinition_P5", new String[]{"artifact", artifactDescriptorExt1.getLabel(), "multiple maxOccurs", artifactDescriptorExt1.getExtensionURI(), artifactDescriptorExt2.getExtensionURI()}));
		}

		//append annotations
		AnnotationArrayList annotationArrayList2 = artifactDescriptorExt2.getAnnotationArrayList();
		// When the first descriptor has no annotation list, the second's list object itself is
		// attached, so both descriptors then share one list. Otherwise the entries are appended
		// with addAll and repeated names are not filtered.
		if (annotationArrayList2 != null && annotationArrayList2.size() > 0) {
			AnnotationArrayList annotationArrayList1 = artifactDescriptorExt1.getAnnotationArrayList();
			if (annotationArrayList1 == null) {
				artifactDescriptorExt1.setAnnotationArrayList(annotationArrayList2);
			} else {
				annotationArrayList1.addAll(annotationArrayList2);
			}
		}
		
		// Both descriptors' properties must be PropertiesExt instances, or the cast throws
		// ClassCastException.
		PropertiesExt propertiesExt2 = (PropertiesExt)artifactDescriptorExt2.getProperties();
		if (propertiesExt2 != null) {
			PropertiesExt propertiesExt1 = (PropertiesExt)artifactDescriptorExt1.getProperties();
			if (propertiesExt1 == null) {
				// If the first descriptor has no properties, the second's properties object is
				// attached whole, and none of the existence or duplicate checks below run.
				artifactDescriptorExt1.setProperties(propertiesExt2);
			} else {
				//collect already used properties
				Set usedProperties = collectProperties(artifactDescriptorExt1, mergedExtensionModel, true);
				
				//include property groups
			    IncludePropertyGroupExtArrayList includePropertyGroupExtArrayList2 = propertiesExt2.getIncludePropertyGroupExtArrayList();
			    // usedProperties, gathered just above from the first descriptor's direct
			    // properties, its included groups and every property inherited through
			    // extendsArtifact, is a running set: properties of each accepted group are added
			    // to it, so later groups and the direct properties further down are checked
			    // against everything accepted so far.
			    if (includePropertyGroupExtArrayList2 != null && includePropertyGroupExtArrayList2.size() > 0) {
			    	IncludePropertyGroupExtArrayList includePropertyGroupExtArrayList1 = propertiesExt1.getIncludePropertyGroupExtArrayList();
					if (includePropertyGroupExtArrayList1 == null) {
						// With no include list on the first descriptor, the second's list object
						// is attached as it stands and its groups are not checked against
						// usedProperties.
						propertiesExt1.setIncludePropertyGroupExtArrayList(includePropertyGroupExtArrayList2);
					} else {
						for (int i = 0; i < includePropertyGroupExtArrayList2.size(); i++) {
							IncludePropertyGroupExt includePropertyGroupExt = includePropertyGroupExtArrayList2.get(i);
							//if not already contained (OK in same extension file, duplicate + error from different ext - otherwise would not be in extension)
							if (!isContained(includePropertyGroupExtArrayList1, includePropertyGroupExt)) {	
								// A group already included on the first descriptor goes to the
								// final else as a redefinition error. Otherwise its wrapper is
								// fetched from the merged model to learn whether the group exists
								// and which properties it carries.
								PropertyGroupWrapper groupWrapper = mergedExtensionModel.getPropertyGroupWrapper(includePropertyGroupExt.getUri());
								
								// A group the merged model does not know is reported and left out
								// of the first descriptor.
								if (mergedExtensionModel != null && groupWrapper == null)
									//group doesn't exist
									/*(E) This group doesn't exist */
									validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString ("ERROR_MERGE_VALIDATION_GroupDoesntExistsArtifact_P3", new String[]{includePropertyGroupExt.getUri(), artifactDescriptorExt1.getLabel(), artifactDescriptorExt2.getExtensionURI()}));
								else {
									//allow to contain the same properties from different extensions
									//only if the other extension allows this property
									//otherwise error
									
									boolean canAddGroup = true;
									// canAddGroup stays true when the group wrapper has no
									// property list, so such an include is added with no duplicate
									// check.
									if (mergedExtensionModel != null) {
										// we should check for duplicates
										String otherExtension = artifactDescriptorExt2.getExtensionURI();
										if (groupWrapper != null && groupWrapper.getPropertyGroupExt() != null && groupWrapper.getPropertyGroupExt().getPropertyArrayList() != null) {
											// canRemoveFromGroup turns false as soon as one
											// duplicate property belongs to an extension other
											// than the second descriptor's; such a property cannot
											// be taken out of the group.
											boolean canRemoveFromGroup = true;
											List<PropertyExt> invalidProperties = new ArrayList<PropertyExt>();
											PropertyArrayList groupProperties = null;
											try {
												// The group's property list is cloned so that
												// removals during the scan do not touch the live
												// group; the clone replaces the live list only if
												// the whole group is judged trimmable.
												groupProperties = (PropertyArrayList)groupWrapper.getPropertyGroupExt().getPropertyArrayList().clone();
											} catch (CloneNotSupportedException e) {
												throw new CTException(CTErrorCodes.INTERNAL_ERROR, e);
											}
											// Each group property already in usedProperties is
											// invalid. If it comes from the second descriptor's
											// extension it is dropped from the clone; if not, the
											// group cannot be trimmed. Properties not yet used are
											// added to usedProperties. Example: used = {A}, group
											// holds A (from the second extension) and B; the clone
											// becomes {B}, used becomes {A, B}.
											PropertyArrayListIterator pi = groupProperties.propertyArrayListIterator();
											while (pi.hasNext()) {
												PropertyExt p = (PropertyExt)pi.next();
												if (usedProperties.contains(p.getUri())) {
													invalidProperties.add(p);
													if (otherExtension.equals(p.getExtensionURI()))
														//can remove from group and add directly
														pi.remove();
													else //can not be removed from group from different extension
														canRemoveFromGroup = false;
												} else
													usedProperties.add(p.getUri());
											}
											// Trimming needs every duplicate to come from the
											// second extension and at least one property left.
											// Example: group {A} with A already used and from the
											// second extension leaves an empty clone, so the
											// include is refused instead. If refused, the clone is
											// discarded, but properties added to usedProperties
											// during the scan stay there.
											if (invalidProperties.size() > 0) {
												if (canRemoveFromGroup && groupProperties.size() > 0) {
													//remove from group
													for (PropertyExt p : invalidProperties) {
														String propertyLabel = getPropertyLabel(p.getUri(), mergedExtensionModel);
														/*(E) The property <property> will be removed from the group <property group> linked on the artifact <artifact> because <propert> is already defined.*/
														validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString ("ERROR_MERGE_VALIDATION_PropertyRemovedFromGroup_P4", new String[]{propertyLabel, includePropertyGroupExt.getUri(), artifactDescriptorExt1.getLabel(), artifactDescriptorExt2.getExtensionURI()}));												
														// The wrapper's own record of the property is
														// removed along with the list entry, keeping the
														// wrapper in step with the trimmed list.
														groupWrapper.removePropertyDescriptor(p.getUri());
													}
													try {
														// The trimmed clone becomes the group's list in the
														// merged model, so every other artifact that
														// includes this group loses the removed properties
														// too.
														groupWrapper.getPropertyGroupExt().setPropertyArrayList(groupProperties);
													} catch (InvalidParameterException e) {
														// A rejected list from the setter is raised as
														// INVALID_PARAMETER, ending the merge without
														// returning the collected errors.
														throw new CTException(CTErrorCodes.INVALID_PARAMETER, e);
													}
												} else {
													//cannot add group
													for (PropertyExt p : invalidProperties) {
														String propertyLabel = getPropertyLabel(p.getUri(), mergedExtensionModel);
														/*(E) This group <property group> cannot be linked on the artifact <artifact> because <property> is already defined. */
														validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString ("ERROR_MERGE_VALIDATION_CantAddGroupOnArtifact_P4", new String[]{includePropertyGroupExt.getUri(), artifactDescriptorExt1.getLabel(), propertyLabel, artifactDescriptorExt2.getExtensionURI()}));												
													}
													
													// Every duplicate has been reported one by one
													// above; the include itself is dropped and the group
													// is left as it was.
													canAddGroup = false;
												}
											}
										}
									}
										
									// The include is added even after properties were trimmed,
									// because the trimming has already removed the conflicts it
									// would bring.
									if (canAddGroup)
										propertiesExt1.addIncludePropertyGroupExt(includePropertyGroupExt);
									//end check for duplicities
									
								}
							} else 
								//(E) This property group cannot be overwritten for the artifact <artifact> from the extension <extension URI>.
								validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementRedefinition_P6", new String[]{"artifact", artifactDescriptorExt1.getLabel(), "property group", includePropertyGroupExt.getUri(), artifactDescriptorExt1.getExtensionURI(), artifactDescriptorExt2.getExtensionURI()}));
						}
					}
			    }
			    	
				// Direct properties are handled after group includes, so usedProperties already
				// holds the properties of every group accepted above.
				PropertyArrayList propertyArrayList2 = propertiesExt2.getPropertyArrayList();
				
				if (propertyArrayList2 != null && propertyArrayList2.size() > 0) {
					PropertyArrayList propertyArrayList1 = propertiesExt1.getPropertyArrayList();
					// When the first descriptor has no direct property list, already used
					// properties are deleted in place from the second's list, which is then
					// attached; the second descriptor's own list is changed too.
					if (propertyArrayList1 == null) {
						//drop properties that are already used
						PropertyArrayListIterator pi = propertyArrayList2.propertyArrayListIterator();
						while (pi.hasNext()) {
							PropertyExt propertyExt = (PropertyExt)pi.next();
							if (usedProperties.contains(propertyExt.getUri())) {
								//Property <property> will be removed from artifact <artifact> because <property> is already implied.
								String propertyLabel = getPropertyLabel(propertyExt.getUri(), mergedExtensionModel);
								validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString ("ERROR_MERGE_VALIDATION_PropertyRemovedFromArtifact_P3", new String[]{propertyLabel, artifactDescriptorExt1.getLabel(), artifactDescriptorExt2.getExtensionURI()}));
								pi.remove();
							}
						}
						try {
							// A list the setter rejects is raised as EXTENSION_ERROR and the
							// collected errors are not returned.
							propertiesExt1.setPropertyArrayList(propertyArrayList2);
						} catch (InvalidParameterException e) {
							throw new CTException(CTErrorCodes.EXTENSION_ERROR, e);
						}
					} else { 
						// Each incoming property is looked up by URI in the first list with a
						// linear scan, so the cost grows with the product of the two list sizes.
						for (int i = 0; i < propertyArrayList2.size(); i++) {
							PropertyExt propertyExt = (PropertyExt)propertyArrayList2.get(i);
							PropertyExt oldPropertyExt = null;
							for (int j = 0; j < propertyArrayList1.size(); j++) {
								PropertyExt p = (PropertyExt)propertyArrayList1.get(j);
								if (propertyExt.getUri().equals(p.getUri())) {
									oldPropertyExt = p;
									break;
								}
							}
							
							
							// Three cases follow. No match: the property must exist in the merged
							// model, and if it is already used it is reported and skipped, else
							// appended. Match with a different cardinality: redefinition error.
							// Match with equal cardinality: only a deprecation is taken over. A
							// URI repeated in the second list is appended once and then, on its
							// next occurrence, found here as a match.
							if (oldPropertyExt == null) {
								if (mergedExtensionModel != null && mergedExtensionModel.getPropertyDescriptorWrapper(propertyExt.getUri()) == null)
									//property doesn't exist
									/*(E) This property <property> doesn't exist */
									validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString ("ERROR_MERGE_VALIDATION_PropertyDoesntExistsArtifact_P3", new String[]{propertyExt.getUri(), artifactDescriptorExt1.getLabel(), artifactDescriptorExt2.getExtensionURI()}));
								else {
									// Properties appended here are not added to usedProperties;
									// later repeats are caught instead by the lookup in the first
									// list.
									if (usedProperties.contains(propertyExt.getUri())) {
										//Property <property> will be removed from artifact <artifact> because <property> is already implied.
										String propertyLabel = getPropertyLabel(propertyExt.getUri(), mergedExtensionModel);
										validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString ("ERROR_MERGE_VALIDATION_PropertyRemovedFromArtifact_P3", new String[]{propertyLabel, artifactDescriptorExt1.getLabel(), artifactDescriptorExt2.getExtensionURI()}));
									} else
										propertyArrayList1.add(propertyExt);
								}
							} else if (!oldPropertyExt.getCardinality().equals(propertyExt.getCardinality())) {
								//(E) This property <property> cannot be overwritten for the artifact <artifact> from the extension <extension URI>.
								validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementRedefinition_P6", new String[]{"artifact", artifactDescriptorExt1.getLabel(), "property", propertyExt.getUri(), artifactDescriptorExt1.getExtensionURI(), artifactDescriptorExt2.getExtensionURI()}));
							} else {
								//property defined second time - only deprecation is allowed
								if (propertyExt.getDeprecatedExt() != null) {
									//set deprecated
									oldPropertyExt.setDeprecatedExt(propertyExt.getDeprecatedExt());
								}
							}
						}
					}
				}
			}	
		}
		
		//set deprecated if not deprecated yet
		if (artifactDescriptorExt2.getDeprecated() != null) {
			// Deprecation is copied only when the first descriptor is not yet deprecated (null or
			// false). An existing true flag is never replaced, so its DeprecatedExt and the
			// extension URI it carries stay as they were.
			if (artifactDescriptorExt1.getDeprecated() == null || !artifactDescriptorExt1.getDeprecated()) {
				//set deprecated
				artifactDescriptorExt1.setDeprecatedExt(artifactDescriptorExt2.getDeprecatedExt());
			}
		}
		
		return validationResult;
	}
    
	/**
	 * Gives a display name for error messages: the property descriptor's label when the model
	 * knows the property, otherwise the URI itself. With a null model the URI is returned; the
	 * label may still be null if the descriptor has none.
	 */
	public static String getPropertyLabel(String propertyUri, ExtensionModel mergedExtensionModel) {
		String propertyLabel = propertyUri;
		if (mergedExtensionModel != null) {
			PropertyDescriptorWrapper propertyWrapper = mergedExtensionModel.getPropertyDescriptorWrapper(propertyUri); 
			if (propertyWrapper != null && propertyWrapper.getPropertyDescriptorExt() != null)
				propertyLabel = propertyWrapper.getPropertyDescriptorExt().getLabel();
		}
		return propertyLabel;
	}

	/**
	 * Matches by URI with a linear scan; a null list counts as empty, and propertyUri must not be
	 * null.
	 */
	private static boolean isContained(PropertyArrayList propertyArrayList, String propertyUri) {
		if (propertyArrayList != null) {
			for (int i = 0; i < propertyArrayList.size(); i++) {
				Property property = propertyArrayList.get(i);
				if (propertyUri.equals(property.getUri()))
					return true;
			}
		}		
		return false;
	}

	/**
	 * Same linear URI match for group includes; a null list counts as empty and the probe's URI
	 * must not be null.
	 */
	private static boolean isContained(IncludePropertyGroupExtArrayList includePropertyGroupExtArrayList,
			IncludePropertyGroupExt includePropertyGroupExt) {
		if (includePropertyGroupExtArrayList != null) {
			String propertyGroupUri = includePropertyGroupExt.getUri();
			for (int i = 0; i < includePropertyGroupExtArrayList.size(); i++) {
				IncludePropertyGroupExt propertyGroupExt = includePropertyGroupExtArrayList.get(i);
				if (propertyGroupUri.equals(propertyGroupExt.getUri()))
					return true;
			}
		}		
		return false;
	}

	/**
	 * Adds the second group's properties to the first in place. If the first has no list, the
	 * second's list object is attached unchecked. Otherwise each new property must exist in the
	 * model and must not clash with a property already reachable on any artifact that uses the
	 * group; clashes and repeated URIs are reported and skipped. Nothing is removed from the first
	 * group.
	 */
	public static ValidationResult merge(PropertyGroupExt propertyGroupExt1, PropertyGroupExt propertyGroupExt2, ExtensionModel extensionModel) throws CTException {
		ValidationResult validationResult = new ValidationResult();
		PropertyArrayList propertyArrayList2 = propertyGroupExt2.getPropertyArrayList();
		if (propertyArrayList2 != null && propertyArrayList2.size() > 0) {
			PropertyArrayList propertyArrayList1 = propertyGroupExt1.getPropertyArrayList();
			if (propertyArrayList1 == null) {
				try {
					propertyGroupExt1.setPropertyArrayList(propertyArrayList2);
				} catch (InvalidParameterException e) {
					throw new CTException(CTErrorCodes.EXTENSION_ERROR, e);
				}
			} else {
				//find all artifacts that uses the group
				ArtifactDescriptorWrapper[] usedOnArtifacts = findArtifactDescriptorWrapperWithPropertyGroup(propertyGroupExt1.getUri(), extensionModel, false);				
				// usedOnArtifacts is fetched once, before the loop, with direct set to false, so
				// it relies on the model's findGroupUsages rather than scanning include lists. If
				// that returns null, the duplicate check below finds nothing and every existing
				// property is added.
				for (int i = 0; i < propertyArrayList2.size(); i++) {
					PropertyExt propertyExt = (PropertyExt)propertyArrayList2.get(i);
					if (!isContained(propertyArrayList1, propertyExt.getUri())) 
						if (extensionModel != null && extensionModel.getPropertyDescriptorWrapper(propertyExt.getUri()) == null)
							//property doesn't exist
							/*(E) This property <property> doesn't exist */
							validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString ("ERROR_MERGE_VALIDATION_PropertyDoesntExistsGroup_P3", new String[]{propertyExt.getUri(), propertyGroupExt1.getLabel(), propertyGroupExt2.getExtensionURI()}));
						else {
							if (extensionModel != null) {
								//check for duplicate property on subartifacts
								/*(E) The property <property> cannot be linked to the group <property group> defined in the extension <extension URI> because it is not possible to link it to all artifacts where the property group is used. */
								ValidationResult duplicityCheckResult = checkArtifactDuplicateProperty(propertyGroupExt1.getUri(), new PropertyArrayList(propertyExt), usedOnArtifacts, extensionModel);
								// Any error from the per-artifact check refuses the property and
								// records a single CantAddPropertyToGroup error; the detailed
								// errors in duplicityCheckResult are not copied into the returned
								// result. Each property is checked on its own, as a one-element
								// list.
								if (duplicityCheckResult.getStatus() != ValidationResultStatus.error) 
									propertyArrayList1.add(propertyExt);
								else {
									String propertyLabel = getPropertyLabel(propertyExt.getUri(), extensionModel);
									validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString ("ERROR_MERGE_VALIDATION_CantAddPropertyToGroup_P3", new String[]{propertyLabel, propertyGroupExt1.getLabel(), propertyGroupExt2.getExtensionURI()}));
								}
							} else {
								//do not check for duplicates
								propertyArrayList1.add(propertyExt);
							}
						}
					else {
						//(E) This property <property> cannot be overwritten for the property group <property group> from the extension <extension URI>.
						String propertyLabel = getPropertyLabel(propertyExt.getUri(), extensionModel);
						// A property already in the first group is a redefinition error even when
						// both definitions are identical; there is no deprecation path as there is
						// for artifacts.
						validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementRedefinition_P6", new String[]{"property group", propertyGroupExt1.getUri(), "property", propertyLabel, propertyGroupExt1.getExtensionURI(), propertyGroupExt2.getExtensionURI()}));
					}
				}
			}
		}	
		return validationResult;
	}

	/**
	 * Folds a second property descriptor into the first, in place, and never throws. Label,
	 * description, relationship, xmlSchema and the multiple label and occurrence bounds stay fixed
	 * by the first definition. A default value, and a multiple default value, may be supplied
	 * once. Range lists are unioned, annotations are appended unless a type path clashes, and
	 * deprecation is overwritten.
	 */
	public static ValidationResult merge(PropertyDescriptorExt propertyDescriptorExt1,
			PropertyDescriptorExt propertyDescriptorExt2) {
		ValidationResult validationResult = new ValidationResult();
		
		if (propertyDescriptorExt2.getLabel() != null)
			validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementDefinition_P5", new String[]{"property descriptor", propertyDescriptorExt1.getLabel(), "label", propertyDescriptorExt1.getExtensionURI(), propertyDescriptorExt2.getExtensionURI()}));
		if (propertyDescriptorExt2.getDescription() != null)
			validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementDefinition_P5", new String[]{"property descriptor", propertyDescriptorExt1.getLabel(), "description", propertyDescriptorExt1.getExtensionURI(), propertyDescriptorExt2.getExtensionURI()}));
		
		// The else binds to the inner if: a default from the second is copied only when the first
		// has none, is an error when both have one, and nothing happens when the second has none.
		if (propertyDescriptorExt2.getDefaultValue() != null)
			if (propertyDescriptorExt1.getDefaultValue() != null)
				validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementDefinition_P5", new String[]{"property descriptor", propertyDescriptorExt1.getLabel(), "defaultValue", propertyDescriptorExt1.getExtensionURI(), propertyDescriptorExt2.getExtensionURI()}));
	        else
	            propertyDescriptorExt1.setDefaultValue(propertyDescriptorExt2.getDefaultValue());
		
		Multiple multiple2 = propertyDescriptorExt2.getMultiple();
		if (multiple2 != null) {
        	if (multiple2.getLabel() != null)
        		validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementDefinition_P5", new String[]{"property descriptor", propertyDescriptorExt1.getLabel(), "multiple label", propertyDescriptorExt1.getExtensionURI(), propertyDescriptorExt2.getExtensionURI()}));
        	if (multiple2.getMinOccurs() != null)
	    		validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementDefinition_P5", new String[]{"property descriptor", propertyDescriptorExt1.getLabel(), "multiple minOccurs", propertyDescriptorExt1.getExtensionURI(), propertyDescriptorExt2.getExtensionURI()}));
	    	if (multiple2.getMaxOccurs() != null)
	    		validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementDefinition_P5", new String[]{"property descriptor", propertyDescriptorExt1.getLabel(), "multiple maxOccurs", propertyDescriptorExt1.getExtensionURI(), propertyDescriptorExt2.getExtensionURI()}));
	    	// When the first descriptor has no multiple at all, a new Multiple holding only the
	    	// default value is created and attached.
	    	if (multiple2.getDefaultValue() != null) {
				Multiple multiple1 = propertyDescriptorExt1.getMultiple();
				if (multiple1 != null) {
					if (multiple1.getDefaultValue() != null)
						validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementDefinition_P5", new String[]{"property descriptor", propertyDescriptorExt1.getLabel(), "multiple defaultValue", propertyDescriptorExt1.getExtensionURI(), propertyDescriptorExt2.getExtensionURI()}));
					else
						multiple1.setDefaultValue(multiple2.getDefaultValue());	
				} else {
					multiple1 = new Multiple();
					multiple1.setDefaultValue(multiple2.getDefaultValue());
					propertyDescriptorExt1.setMultiple(multiple1);
				}
	    	}
		}

		// These sets hold the URIs already in the first range and grow as items are added, so a
		// URI is added at most once even when the second range repeats it. Example: old artifacts
		// {X}, new artifacts X, Y, Y; only the first Y is added, giving {X, Y}.
		Set oldRangeArtifacts = new HashSet();
		Set oldRangePgs = new HashSet();
		RangeExt oldRange = (RangeExt)propertyDescriptorExt1.getRange();
		if (oldRange != null) {
			//add old items from this property descriptor
			ArtifactOrPropertyGroupUriExtArrayList oldArtifacts = oldRange.getArtifactUriExtArrayList();
			
	        if (oldArtifacts != null) {
	        	ArtifactOrPropertyGroupUriExtArrayListIterator i = oldArtifacts.uriExtArrayListIterator();
				while (i.hasNext()) {
					ArtifactOrPropertyGroupUriExt artifactUriExt = i.next();
					oldRangeArtifacts.add(artifactUriExt.getUri());
				}
	        }
	        
	        ArtifactOrPropertyGroupUriExtArrayList oldPgs = oldRange.getPropertyGroupUriExtArrayList();
	        if (oldPgs != null) {
	        	ArtifactOrPropertyGroupUriExtArrayListIterator i = oldPgs.uriExtArrayListIterator();
				while (i.hasNext()) {
					ArtifactOrPropertyGroupUriExt pgUriExt = i.next();
					oldRangePgs.add(pgUriExt.getUri());
				}
	        }
		}
		
		//copy range and merge with old range
		if (propertyDescriptorExt2.getRange() != null) {
			// The second range's entry objects are added themselves, not copied, so each keeps the
			// extension URI it carries; prune later splits ranges by that URI.
			ArtifactOrPropertyGroupUriExtArrayList  newArtifacts = ((RangeExt)propertyDescriptorExt2.getRange()).getArtifactUriExtArrayList();
			if (newArtifacts != null) { 
				//merge old and new 	
				if (oldRange == null) {
					// An empty RangeExt is created and attached only if the first descriptor has
					// none; the group branch below reuses it, so at most one range is ever
					// created.
					try {
						oldRange = new RangeExt(new Range(), new ArtifactOrPropertyGroupUriExtArrayList(), new ArtifactOrPropertyGroupUriExtArrayList());
					} catch  (InvalidParameterException e) {;}
					propertyDescriptorExt1.setRange(oldRange);
				}
				ArtifactOrPropertyGroupUriExtArrayListIterator i = newArtifacts.uriExtArrayListIterator();
				while (i.hasNext()) {
					ArtifactOrPropertyGroupUriExt artifactUri = i.next();
					if (!oldRangeArtifacts.contains(artifactUri.getUri())) {
						oldRange.addArtifactUriExt(artifactUri);
						oldRangeArtifacts.add(artifactUri.getUri());
					}
				}
			}
			ArtifactOrPropertyGroupUriExtArrayList  newPgs = ((RangeExt)propertyDescriptorExt2.getRange()).getPropertyGroupUriExtArrayList();
			if (newPgs != null) {
				//merge old and new
				if (oldRange == null) {
					try {
						oldRange = new RangeExt(new Range(), new ArtifactOrPropertyGroupUriExtArrayList(), new ArtifactOrPropertyGroupUriExtArrayList());
					} catch  (InvalidParameterException e) {;}
					propertyDescriptorExt1.setRange(oldRange);
				}
				ArtifactOrPropertyGroupUriExtArrayListIterator i = newPgs.uriExtArrayListIterator();
				while (i.hasNext()) {
					ArtifactOrPropertyGroupUriExt pgUri = i.next();
					if (!oldRangePgs.contains(pgUri.getUri())) {
						oldRange.addPropertyGroupUriExt(pgUri);
						oldRangePgs.add(pgUri.getUri());
					}
				}
			}
		}

		// Relationship and xmlSchema are reported like the label, and never copied.
		if (propertyDescriptorExt2.getRelationship() != null)
			validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementDefinition_P5", new String[]{"property descriptor", propertyDescriptorExt1.getLabel(), "relationship", propertyDescriptorExt1.getExtensionURI(), propertyDescriptorExt2.getExtensionURI()}));
		if (propertyDescriptorExt2.getXmlSchema() != null)
			validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_MERGE_VALIDATION_InvalidElementDefinition_P5", new String[]{"property descriptor", propertyDescriptorExt1.getLabel(), "xmlSchema", propertyDescriptorExt1.getExtensionURI(), propertyDescriptorExt2.getExtensionURI()}));
		
		//append annotations
		Set oldTypeAnnotations = new HashSet();
		// Paths from the first descriptor's "rdbmapping.property.type" annotations, as extracted
		// by CTHelper.getPathFromTypeAnnotation, are gathered so a later extension cannot map the
		// property to the same path again.
		AnnotationArrayList annotationArrayList1 = propertyDescriptorExt1.getAnnotationArrayList();
		if (annotationArrayList1 != null) {
			for (int i = 0; i < annotationArrayList1.size(); i++) {
				Annotation annotation = annotationArrayList1.get(i);
				if ("rdbmapping.property.type".equals(annotation.getName())) {
					String path = CTHelper.getPathFromTypeAnnotation(annotation.getValue());
					oldTypeAnnotations.add(path);
				}
			}
		}
		
		
		AnnotationArrayList annotationArrayList2 = propertyDescriptorExt2.getAnnotationArrayList();
		if (annotationArrayList2 != null && annotationArrayList2.size() > 0) {
			// A single clash blocks every annotation of the second descriptor, not just the
			// clashing one, while each clash is still reported. Example: one clashing type
			// annotation plus two unrelated ones gives one error and appends nothing. Paths within
			// the second list are not compared with each other.
			boolean correct = true;
			for (int i = 0; i < annotationArrayList2.size(); i++) {
				Annotation annotation = annotationArrayList2.get(i);
				if ("rdbmapping.property.type".equals(annotation.getName())) {
					String path = CTHelper.getPathFromTypeAnnotation(annotation.getValue());
					if (oldTypeAnnotations.contains(path)) {
						correct = false;
	/*(E) The annotation <annotation> with value <annotation value> is already defined for the property <property> defined in the extension <extension URI>.*/						
						validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString ("ERROR_VALIDATION_SAVE_PROPERTY_CANNOT_CHANGE_TYPE_ANNOTATION_P4", new String[]{"rdbmapping.property.type", path, propertyDescriptorExt1.getLabel(), propertyDescriptorExt2.getExtensionURI()}));												
					}
				}
			}
			
			// With no list on the first descriptor, the second's list object is attached and then
			// shared by both.
			if (correct)
				if (annotationArrayList1 == null)
					propertyDescriptorExt1.setAnnotationArrayList(annotationArrayList2);
				else
					annotationArrayList1.addAll(annotationArrayList2);
		}
		
		//set deprecated
		if (propertyDescriptorExt2.getDeprecated() != null) {
			// Unlike the artifact merge, any non-null deprecated flag in the second replaces the
			// first's deprecation outright, even one already set.
			propertyDescriptorExt1.setDeprecatedExt(propertyDescriptorExt2.getDeprecatedExt());
		}
		
		return validationResult;
	}

	/**
	 * Builds a fresh ArtifactDescriptor holding only what the given extension contributed and may
	 * change: parts whose extension URI matches and that are not read-only. Returns null when
	 * nothing qualifies, so nothing needs saving for that extension. extensionURI must not be
	 * null. Clone and parameter failures become INTERNAL_ERROR.
	 */
	public static ArtifactDescriptor prune(ArtifactDescriptorExt artifactDescriptorExt, String extensionURI) throws CTException {
		try {
			ArtifactDescriptor result = new ArtifactDescriptor(artifactDescriptorExt.getUri());
			
			boolean empty = true;
			// Core fields come all together, and only when the extension owns the descriptor. The
			// multiple is cloned so that changing the result's multiple, as applyBundleKeys does
			// with its label, leaves the model's copy alone.
			if (extensionURI.equals(artifactDescriptorExt.getExtensionURI()) && !artifactDescriptorExt.isReadOnly()) {
				result.setCollection(artifactDescriptorExt.getCollection());
				result.setDescription(artifactDescriptorExt.getDescription());
				result.setElement(artifactDescriptorExt.getElement());
				result.setExtendsArtifact(artifactDescriptorExt.getExtendsArtifact());
				result.setIsAbstract(artifactDescriptorExt.getIsAbstract());
				result.setLabel(artifactDescriptorExt.getLabel());
				if (artifactDescriptorExt.getMultiple() != null)
					result.setMultiple((Multiple)artifactDescriptorExt.getMultiple().clone());
	            String renderer = artifactDescriptorExt.getRenderer();
	            if (renderer != null)
	            	result.setRenderer(renderer);
				empty = false;
			}
			
			//properties
			PropertiesExt propertiesExt = (PropertiesExt)artifactDescriptorExt.getProperties();
			if (propertiesExt != null) {
				// Only the URIs of group includes are kept, and only those added by this
				// extension.
				StringArrayList resultUriArrayList = new StringArrayList();
				IncludePropertyGroupExtArrayList includePropertyGroupExtArrayList = propertiesExt.getIncludePropertyGroupExtArrayList();
				if (includePropertyGroupExtArrayList != null) {
					IncludePropertyGroupExtArrayListIterator i = includePropertyGroupExtArrayList.includePropertyGroupExtArrayListIterator();
					while (i.hasNext()) {
						IncludePropertyGroupExt includePropertyGroupExt = i.next();
						if (extensionURI.equals(includePropertyGroupExt.getExtensionURI()) && !includePropertyGroupExt.isReadOnly())
							resultUriArrayList.add(includePropertyGroupExt.getUri());
					}
				}
				
				PropertyArrayList resultPropertyArrayList = new PropertyArrayList();
				
				PropertyArrayList propertyArrayList = propertiesExt.getPropertyArrayList();
				if (propertyArrayList != null) {
					PropertyArrayListIterator i = propertyArrayList.propertyArrayListIterator();
					while (i.hasNext()) {
						PropertyExt propertyExt = (PropertyExt)i.next();
						// Each property is rebuilt from its URI alone. Cardinality is added when
						// the extension owns the property; deprecation and cardinality when the
						// extension deprecated it, with no read-only check on the deprecation.
						// Example: a property owned by A and deprecated by B prunes for B to URI,
						// cardinality and deprecation, and for A to URI and cardinality.
						PropertyExt resultProperty = new PropertyExt();
						resultProperty.setUri(propertyExt.getUri());
						boolean propertyEmpty = true;
						
						if (extensionURI.equals(propertyExt.getExtensionURI()) && !propertyExt.isReadOnly()) {
							resultProperty.setCardinality(propertyExt.getCardinality());
							propertyEmpty = false;
						}
						DeprecatedExt deprecated = propertyExt.getDeprecatedExt();
						if (deprecated != null && extensionURI.equals(deprecated.getExtensionURI())) {
							resultProperty.setDeprecatedExt(deprecated);
							resultProperty.setCardinality(propertyExt.getCardinality());
							propertyEmpty = false;
						}
						
						if (!propertyEmpty)
							resultPropertyArrayList.add(resultProperty);
					}
				}
				
				// Properties are set only when at least one list has entries; the other list is
				// passed even if empty.
				if (resultUriArrayList.size() > 0 || resultPropertyArrayList.size() > 0) {
					Properties properties = new Properties(resultUriArrayList, resultPropertyArrayList);
					result.setProperties(properties);
					empty = false;
				}
			}
			
			//annotations
			AnnotationArrayList annotationArrayList = artifactDescriptorExt.getAnnotationArrayList();
			if (annotationArrayList != null) {
				AnnotationArrayList resultAnnotationArrayList = new AnnotationArrayList();
				AnnotationArrayListIterator i = annotationArrayList.annotationArrayListIterator();
				while (i.hasNext()) {
					AnnotationExt annotationExt = (AnnotationExt)i.next();
					// Matching annotation objects are reused in the result, not copied.
					if (extensionURI.equals(annotationExt.getExtensionURI()) && !annotationExt.isReadOnly())
						resultAnnotationArrayList.add(annotationExt);
				}
				if (resultAnnotationArrayList.size() > 0) {
					result.setAnnotationArrayList(resultAnnotationArrayList);
					empty = false;
				}
			}
			
			//deprecated
			DeprecatedExt deprecatedExt = artifactDescriptorExt.getDeprecatedExt();
			// A deprecation counts only when its flag is set and it belongs to this extension and
			// is not read-only.
			if (deprecatedExt != null && deprecatedExt.getDeprecated() != null && 
					extensionURI.equals(deprecatedExt.getExtensionURI()) && !deprecatedExt.isReadOnly()) {
				result.setDeprecated(deprecatedExt.getDeprecated());
	            empty = false;
			}
			
			if (!empty)
				return result;
			else
				return null;
		} catch (InvalidParameterException e) {
			throw new CTException(CTErrorCodes.INTERNAL_ERROR, e);
		} catch (CloneNotSupportedException e) {
			throw new CTException(CTErrorCodes.INTERNAL_ERROR, e);
		} 
	}

	
	/**
	 * Keeps the group's URI and label and only the properties this extension added. A group the
	 * extension owns is returned even with no properties of its own; a group owned elsewhere is
	 * returned only when this extension added properties, and it still carries the owner's label.
	 * Returns null otherwise.
	 */
	public static PropertyGroup prune(PropertyGroupExt propertyGroupExt, String extensionURI) throws CTException {
		try {
			PropertyArrayList resultPropertyArrayList = new PropertyArrayList(); 
			PropertyGroup result = new PropertyGroup(resultPropertyArrayList, propertyGroupExt.getUri(), propertyGroupExt.getLabel());
	
			boolean empty = true;
			if (extensionURI.equals(propertyGroupExt.getExtensionURI()) && !propertyGroupExt.isReadOnly())
				empty = false;
	
			PropertyArrayList propertyArrayList = propertyGroupExt.getPropertyArrayList();
			if (propertyArrayList != null) {
				PropertyArrayListIterator i = propertyArrayList.propertyArrayListIterator();
				while (i.hasNext()) {
					PropertyExt propertyExt = (PropertyExt)i.next();
					// Property objects are placed in the result as they are, not copied.
					if (extensionURI.equals(propertyExt.getExtensionURI()) && !propertyExt.isReadOnly())
						resultPropertyArrayList.add(propertyExt);
				}
			}
	
			if (resultPropertyArrayList.size() > 0)
				empty = false;
			
			if (!empty)
				return result;
			else
				return null;
		} catch (InvalidParameterException e) {
			throw new CTException(CTErrorCodes.INTERNAL_ERROR, e);
		} 
	}

	/**
	 * Builds a fresh PropertyDescriptor holding only this extension's non-read-only parts, or null
	 * when there are none. Owning the descriptor brings its core fields; otherwise only a multiple
	 * default value, range entries, a default value, annotations and a deprecation from this
	 * extension can appear. Clone and parameter failures become INTERNAL_ERROR.
	 */
	public static PropertyDescriptor prune(PropertyDescriptorExt propertyDescriptorExt, String extensionURI) throws CTException {
		try {
			PropertyDescriptor result = new PropertyDescriptor(propertyDescriptorExt.getUri());
			
			boolean empty = true;
			// The full range is set here first; it is replaced further down only when this
			// extension has range entries of its own, otherwise it stays on the result.
			if (extensionURI.equals(propertyDescriptorExt.getExtensionURI()) && !propertyDescriptorExt.isReadOnly()) {
				result.setDescription(propertyDescriptorExt.getDescription());
				result.setLabel(propertyDescriptorExt.getLabel());
				result.setRange(propertyDescriptorExt.getRange());
				result.setRelationship(propertyDescriptorExt.getRelationship());
				result.setSystem(propertyDescriptorExt.getSystem());
				result.setXmlSchema(propertyDescriptorExt.getXmlSchema());
				
				Multiple multiple = propertyDescriptorExt.getMultiple();
				if (multiple != null) {
					// The multiple is cloned before its default value is cleared, so the model
					// keeps the default supplied by the other extension.
					multiple = (Multiple)multiple.clone();
					result.setMultiple(multiple);
					
					//remove defaultValue from other extension
					DefaultValueExt defaultValueExt = (DefaultValueExt)multiple.getDefaultValue();
					// A default value from another extension, or a read-only one, is removed from
					// the cloned multiple.
					if (defaultValueExt != null && (!extensionURI.equals(defaultValueExt.getExtensionURI()) || defaultValueExt.isReadOnly()))
						multiple.setDefaultValue(null);
				}
				
				empty = false;
			} else {
				// Without ownership, a multiple default value from this extension survives alone,
				// wrapped in a new Multiple with nothing else set.
				Multiple multiple = propertyDescriptorExt.getMultiple();
				if (multiple != null) {
					DefaultValueExt defaultValueExt = (DefaultValueExt)multiple.getDefaultValue();
					if (defaultValueExt != null && extensionURI.equals(defaultValueExt.getExtensionURI()) && !defaultValueExt.isReadOnly()) {
						Multiple resultMultiple = new Multiple();
						resultMultiple.setDefaultValue(defaultValueExt);
						result.setMultiple(resultMultiple);
						empty = false;
					}
					
				}
			}
			
			//range
			RangeExt rangeExt = (RangeExt)propertyDescriptorExt.getRange();
			if (rangeExt != null) {
				// Range entries are reduced to plain URI strings; the new Range gets null for its
				// third argument.
				StringArrayList resultUriArrayList = new StringArrayList();
				ArtifactOrPropertyGroupUriExtArrayList artifactUriExtArrayList = rangeExt.getArtifactUriExtArrayList();
				if (artifactUriExtArrayList != null) {
					ArtifactOrPropertyGroupUriExtArrayListIterator i = artifactUriExtArrayList.uriExtArrayListIterator();
					while (i.hasNext()) {
						ArtifactOrPropertyGroupUriExt artifactUriExt = i.next();
						if (extensionURI.equals(artifactUriExt.getExtensionURI()) && !artifactUriExt.isReadOnly())
							resultUriArrayList.add(artifactUriExt.getUri());
					}
				}
				
				StringArrayList resultPgUriArrayList = new StringArrayList();
				ArtifactOrPropertyGroupUriExtArrayList pgUriExtArrayList = rangeExt.getPropertyGroupUriExtArrayList();
				if (pgUriExtArrayList != null) {
					ArtifactOrPropertyGroupUriExtArrayListIterator i = pgUriExtArrayList.uriExtArrayListIterator();
					while (i.hasNext()) {
						ArtifactOrPropertyGroupUriExt pgUriExt = i.next();
						if (extensionURI.equals(pgUriExt.getExtensionURI()) && !pgUriExt.isReadOnly())
							resultPgUriArrayList.add(pgUriExt.getUri());
					}
				}
				
				if (resultUriArrayList.size() > 0 || resultPgUriArrayList.size() > 0) {
					Range range = new Range(resultUriArrayList, resultPgUriArrayList, null);
					result.setRange(range);
					
					empty = false;
				}
			}
			
			// A default value from this extension is kept whether or not the extension owns the
			// descriptor.
			DefaultValueExt defaultValueExt = (DefaultValueExt)propertyDescriptorExt.getDefaultValue();
			if (defaultValueExt != null && extensionURI.equals(defaultValueExt.getExtensionURI()) && !defaultValueExt.isReadOnly()) {
				result.setDefaultValue(defaultValueExt);
				empty = false;
			}
			
			//annotations
			AnnotationArrayList annotationArrayList = propertyDescriptorExt.getAnnotationArrayList();
			if (annotationArrayList != null) {
				AnnotationArrayList resultAnnotationArrayList = new AnnotationArrayList();
				AnnotationArrayListIterator i = annotationArrayList.annotationArrayListIterator();
				while (i.hasNext()) {
					AnnotationExt annotationExt = (AnnotationExt)i.next();
					if (extensionURI.equals(annotationExt.getExtensionURI()) && !annotationExt.isReadOnly())
						resultAnnotationArrayList.add(annotationExt);
				}
				if (resultAnnotationArrayList.size() > 0) {
					result.setAnnotationArrayList(resultAnnotationArrayList);
					empty = false;
				}
			}
			
			//deprecated
			DeprecatedExt deprecatedExt = propertyDescriptorExt.getDeprecatedExt();
			if (deprecatedExt != null && deprecatedExt.getDeprecated() != null && 
					extensionURI.equals(deprecatedExt.getExtensionURI()) && !deprecatedExt.isReadOnly()) {
				result.setDeprecated(deprecatedExt.getDeprecated());
	            empty = false;
	        }
			
			if (!empty)
				return result;
			else
				return null;
		} catch (InvalidParameterException e) {
			throw new CTException(CTErrorCodes.INTERNAL_ERROR, e);
		} catch (CloneNotSupportedException e) {
			throw new CTException(CTErrorCodes.INTERNAL_ERROR, e);
		}
	}

	/**
	 * Returns the input object itself, not a copy, when the extension owns it and it is not
	 * read-only; otherwise null.
	 */
	public static TaxonomyDescriptor prune(TaxonomyDescriptorExt taxonomyDescriptorExt, String extensionURI) {
		if (extensionURI.equals(taxonomyDescriptorExt.getExtensionURI()) && !taxonomyDescriptorExt.isReadOnly())
			return taxonomyDescriptorExt;
		else
			return null;
	}
	
    /**
     * Walks a Category tree depth first and records it on the artifact wrappers: each category's
     * wrapper gets its parent's artifact URI and every child's artifact URI. The top call passes a
     * null parentCat, so the root gets no parent. A category whose artifact the model does not
     * know is skipped, but its children are still visited and receive it as their parent.
     */
    public static void setCategoryOnADWrapper(ExtensionModel extensionModel, Category currentCat, Category parentCat) {
        ArtifactDescriptorWrapper artifactDescriptorWrapper = extensionModel.getArtifactDescriptorWrapper(currentCat.getArtifactUri());
        if (artifactDescriptorWrapper != null && parentCat != null) 
            artifactDescriptorWrapper.setParentUri(parentCat.getArtifactUri());

        CategoryArrayList categoryArrayList = currentCat.getCategoryArrayList();

        // A leaf category ends the recursion here.
        if (categoryArrayList == null || categoryArrayList.isEmpty())
            return;

        for (int i = 0; i < categoryArrayList.size(); i++) {
            Category childCat = categoryArrayList.get(i);
            if (artifactDescriptorWrapper != null) {
                artifactDescriptorWrapper.addChildUri(childCat.getArtifactUri());
            }
            setCategoryOnADWrapper(extensionModel, childCat, currentCat);
        }
    }
    
    /**
     * Turns the parent URIs on the wrappers into a Category tree under the fixed root URN.
     * Wrappers with no parent URI are skipped and appear only when another wrapper names them as
     * parent. Parent nodes made on first mention start unpruned until their own wrapper is read.
     * Example: root R over A (from X) over B (from Y), with extensionURI Y: A is marked prunable
     * but kept because B survives.
     */
    public static Category buildArtifactTaxonomy(ArtifactDescriptorWrapper[] artifactDescriptorWrappers, String extensionURI) throws CTException {
		try {
	    	Map nodes = new HashMap();
	    	// The root node is created unprunable, so a Category for it is always returned, even
	    	// with no children.
	    	nodes.put("urn:com:ixretia:soa:model:artifacts", new ArtifactTaxonomyNode("urn:com:ixretia:soa:model:artifacts", true));
	    	
	    	if (artifactDescriptorWrappers != null) {
		    	//create tree and sets all nodes except the leaf nodes as not to be pruned (when doesn't contain deletable artifacts) 
	    		for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
		    		ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[i];
		    		String myUri = artifactDescriptorWrapper.getUri();
		    		String parentUri = artifactDescriptorWrapper.getParentUri();
		    		if (parentUri != null) {
		    			ArtifactTaxonomyNode node = (ArtifactTaxonomyNode)nodes.get(parentUri);
		    			if (node == null) {
		    				node = new ArtifactTaxonomyNode(parentUri, false);
		    				nodes.put(parentUri, node);
		    			}
		    			node.addChild(myUri);
		    			
		    			node = (ArtifactTaxonomyNode)nodes.get(myUri);
		    			if (node == null) {
		    				node = new ArtifactTaxonomyNode(myUri, false);
		    				nodes.put(myUri, node);
		    			}
		    			// With a null extensionURI no node is prunable and the whole tree is
		    			// returned; otherwise a node is prunable when its artifact belongs to
		    			// another extension.
		    			node.setPrune(extensionURI != null && !extensionURI.equals(artifactDescriptorWrapper.getArtifactDescriptorExt().getExtensionURI()));
		    		}
		    	}
	    	}
	    	
	    	return buildArtifactTaxonomy("urn:com:ixretia:soa:model:artifacts", nodes);
		} catch (InvalidParameterException e) {
			throw new CTException(CTErrorCodes.INTERNAL_ERROR, e);
		} 
    }

	/**
	 * Builds the Category for one URI from its children first; the node must be in the map, and
	 * children keep the order in which the wrappers named them.
	 */
	private static Category buildArtifactTaxonomy(String uri, Map nodes) throws InvalidParameterException {
		ArtifactTaxonomyNode node = (ArtifactTaxonomyNode)nodes.get(uri);
		CategoryArrayList categoryArrayList = new CategoryArrayList();
		String[] childs = node.getChilds();
		for (int i = 0; i < childs.length; i++) {
			Category c = buildArtifactTaxonomy(childs[i], nodes);
			if (c != null)
				categoryArrayList.add(c);
		}
		// A prunable node survives only if some child survived. Example: with extensionURI Z and
		// A, B from X and Y, B returns null, so A has no children and returns null too.
		if (categoryArrayList.size() == 0 && node.isPrune())
			return null;
		else
			return new Category(node.getUri(), categoryArrayList);
	}

	/**
	 * Every labelled artifact other than the root package must have a parent URI; all that lack
	 * one are gathered and reported in one CTException. Unlabelled artifacts are not checked, and
	 * rootPackageUri must not be null.
	 */
	protected static void checkCategories(ExtensionModel extensionModel, String rootPackageUri) throws CTException {
		StringBuffer sb = new StringBuffer();
		ArtifactDescriptorWrapper[] artifactDescriptors = extensionModel.getArtifactDescriptorWrappers();
		for (int i = 0; i < artifactDescriptors.length; i++) {
			ArtifactDescriptorWrapper artifactDescriptor = artifactDescriptors[i];
			if (artifactDescriptor.getArtifactDescriptorExt().getLabel() != null) {
				String parentUri = artifactDescriptor.getParentUri();
				String artifactUri = artifactDescriptor.getArtifactDescriptorExt().getUri();
				//every labelled artifact except the root package must be placed in the taxonomy
				if (parentUri == null && !rootPackageUri.equals(artifactUri))
					sb.append(artifactUri).append(", ");
			}
		}
		// The substring drops the trailing separator. Example: A and B give "A, B, ", reported as
		// "A, B".
		if (sb.length() != 0)
			throw new CTException(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_MISSING_ARTIFACT_TAXONOMY", new Object[]{sb.substring(0, sb.length() - 2)}));
	}

	/**
	 * Mutable tree node used only while building the taxonomy: a URI, a prune flag, and child URIs
	 * in insertion order.
	 */
	public static class ArtifactTaxonomyNode {
    	//if neither this node nor no child of this node has extension, prune with all childs
    	private boolean prune;
    	private String uri;
    	/**
    	 * Child URIs kept in the order addChild is called; repeats are not removed.
    	 */
    	private StringArrayList childs;
    	
    	public ArtifactTaxonomyNode(String uri, boolean prune) {
    		this.uri = uri;
    		this.prune = prune;
    		this.childs = new StringArrayList();
    	}
    	public boolean isPrune() {
    		return prune;
    	}
    	public void setPrune(boolean prune) {
    		this.prune = prune;
    	}
    	public String getUri() {
    		return uri;
    	}
    	public void setUri(String uri) {
    		this.uri = uri;
    	}
    	public String[] getChilds() {
    		return this.childs.toArray();
    	}
    	public void addChild(String uri) {
    		this.childs.add(uri);
    	}
    	
    }
    
    /**
     * Replaces a group's label with a bundle key built from its URI and "label"; a group without a
     * label is left alone.
     */
    static void applyBundleKeys(PropertyGroup propertyGroup, ExtensionModel extensionModel) throws CTException {
        if (propertyGroup == null || propertyGroup.getLabel() == null) return;
        String key = BundleManager.createBundleKey(propertyGroup.getUri(), "label");
        propertyGroup.setLabel(key);
    }

    /**
     * One key prefix is made from the URI with an empty suffix, and "description", "label" and
     * "multiple" are appended to it. Only texts that are present are replaced, so missing ones
     * stay null.
     */
    static void applyBundleKeys(ArtifactDescriptor artifactDescriptor, ExtensionModel extensionModel) throws CTException {
        if (artifactDescriptor == null) return;
        String key = BundleManager.createBundleKey(artifactDescriptor.getUri(), "");
        if (artifactDescriptor.getDescription() != null) artifactDescriptor.setDescription(key+"description");
        if (artifactDescriptor.getLabel() != null) artifactDescriptor.setLabel(key+"label");
        Multiple multiple = artifactDescriptor.getMultiple();
        if (multiple != null && multiple.getLabel() != null) multiple.setLabel(key+"multiple");
    }
    
    /**
     * Same key scheme as for artifact descriptors, applied to the property descriptor's
     * description, label and multiple label.
     */
    static void applyBundleKeys(PropertyDescriptor propertyDescriptor, ExtensionModel extensionModel) {
        if (propertyDescriptor == null) return;
        String key = BundleManager.createBundleKey(propertyDescriptor.getUri(), "");
        if (propertyDescriptor.getDescription() != null) propertyDescriptor.setDescription(key+"description");
        if (propertyDescriptor.getLabel() != null) propertyDescriptor.setLabel(key+"label");
        Multiple multiple = propertyDescriptor.getMultiple();
        if (multiple != null && multiple.getLabel() != null) multiple.setLabel(key+"multiple");
    }

    /**
     * The description is replaced by the key whether or not one was set, unlike the other
     * overloads; a rejected value leaves the description as it was.
     */
    public static void applyBundleKeys(PropertyType propertyType, ExtensionModel extensionModel) {
        if (propertyType == null) return;
        String key = BundleManager.createBundleKey(propertyType.getUri(), "description");
        try {
			propertyType.setDescription (key);
		} catch (InvalidParameterException e) {
			// ignored
		}
    }    
    
	/**
	 * Returns the URIs of the artifact's direct properties and of the properties in each group its
	 * URI list names; groups the model does not know are skipped. With alsoAncestors, URIs
	 * inherited through extendsArtifact are added as well. Repeats collapse, since the result is a
	 * set.
	 */
	public static Set collectProperties(ArtifactDescriptor artifactDescriptor, ExtensionModel extensionModel, boolean alsoAncestors) {
		HashSet allProperties = new HashSet();
		Properties properties = artifactDescriptor.getProperties();
		if (properties != null) {
			PropertyArrayList propertyArrayList = properties.getPropertyArrayList();
			if (propertyArrayList != null)
				for (int i = 0; i < propertyArrayList.size(); i++) {
					Property property = propertyArrayList.get(i);
					allProperties.add(property.getUri());
				}

			StringArrayList propertyGroupUriArrayList = properties.getUriArrayList();
			if (propertyGroupUriArrayList != null)
				for (int i = 0; i < propertyGroupUriArrayList.size(); i++) {
					String propertyGroupUri = propertyGroupUriArrayList.get(i);
					PropertyGroupWrapper propertyGroupWrapper = extensionModel.getPropertyGroupWrapper(propertyGroupUri);
					if (propertyGroupWrapper != null) {
						PropertyGroup propertyGroup = propertyGroupWrapper.getPropertyGroupExt();
						if (propertyGroup != null) {
							PropertyArrayList pal = propertyGroup.getPropertyArrayList();
							if (pal != null)
								for (int j = 0; j < pal.size(); j++) {
									Property property = pal.get(j);
									allProperties.add(property.getUri());
								}
						}
					}
				}
		}
		
		if (alsoAncestors) {
			String ancestorUri = artifactDescriptor.getExtendsArtifact();
			if (ancestorUri != null) {
				// Starting at the parent with includeLocal true brings in the parent's own
				// properties and those of every further ancestor.
				ArrayList derivedProperties = getDerivedProperties(ancestorUri, true, extensionModel);
				if (derivedProperties != null) 
					for (int i = 0; i < derivedProperties.size(); i++) {
						DerivedPropertyExt derivedPropertyExt = (DerivedPropertyExt)derivedProperties.get(i);
						allProperties.add(derivedPropertyExt.getUri());
					}
			}
		}
		return allProperties;
	}

	/**
	 * Wraps each property in a DerivedPropertyExt carrying the artifact and group names. A null
	 * list yields null, not an empty list; every entry must be a PropertyExt, and a rejected entry
	 * becomes an unchecked CTError.
	 */
	public static ArrayList getDerivedProperties(PropertyArrayList propertyArrayList, String artifactName, String groupName) {
		ArrayList result = null;
		
		if (propertyArrayList != null) {
			result = new ArrayList();
			
			for (int i = 0; i < propertyArrayList.size(); i++) {
				PropertyExt property = (PropertyExt)propertyArrayList.get(i);
				
				try {
					result.add(new DerivedPropertyExt(property, artifactName, groupName));
				} catch (InvalidParameterException e) {
					throw new CTError(e);
				}
			}
		}
		return result;
	}
	
	/**
	 * Retrieves all derived properties of artifact. (propagated on descendants)
	 */
	public static ArrayList getDerivedProperties(String artifactUri, boolean includeLocal, ExtensionModel extensionModel) {
		// Follows the extendsArtifact chain from artifactUri. includeLocal affects only the
		// starting artifact, since it is set true after the first step. Direct properties are
		// tagged with the artifact's element local name; group properties also with the group
		// label, or its URI when unlabelled. Example: C extends B extends A; with includeLocal
		// false the result holds B's properties, then A's, nearest first.
		ArrayList derivedProperties = new ArrayList();
		ArtifactDescriptorWrapper artifactDescriptorWrapper = extensionModel.getArtifactDescriptorWrapper(artifactUri);
		while (artifactDescriptorWrapper != null) {
			ArtifactDescriptor artifactDescriptor = artifactDescriptorWrapper.getArtifactDescriptorExt();
			if (includeLocal) {
				Properties properties = artifactDescriptor.getProperties();
				if (properties != null) {
					PropertyArrayList propertyArrayList = properties.getPropertyArrayList();
					if (propertyArrayList != null) 
						derivedProperties.addAll(
								getDerivedProperties(propertyArrayList, artifactDescriptor.getElement().getLocalName(), null));

					StringArrayList uriArrayList = properties.getUriArrayList();
					if (uriArrayList != null) 
						for (int i = 0; i < uriArrayList.size(); i++) {
							String propertyGroupUri = uriArrayList.get(i);
							PropertyGroupWrapper propertyGroupWrapper = extensionModel.getPropertyGroupWrapper(propertyGroupUri);
							if (propertyGroupWrapper != null) {
								PropertyGroup propertyGroup = propertyGroupWrapper.getPropertyGroupExt();
								propertyArrayList = propertyGroup.getPropertyArrayList();
								if (propertyArrayList != null) 
									derivedProperties.addAll(
											getDerivedProperties(propertyArrayList, artifactDescriptor.getElement().getLocalName(), 
													propertyGroup.getLabel() != null ? 	propertyGroup.getLabel() : propertyGroup.getUri()));
							}
						}
				}
			}
			
			String ancestorUri = artifactDescriptor.getExtendsArtifact();
			// The walk ends when the model has no wrapper for the ancestor URI, the usual case at
			// the top of the chain.
			artifactDescriptorWrapper = extensionModel.getArtifactDescriptorWrapper(ancestorUri);
			
			includeLocal = true;
		}
		return derivedProperties;
	} 
	
	/**
	 * Scans every group's property list for the URI. A group is added once per matching entry, so
	 * a group listing the property twice appears twice. A null URI gives an empty array.
	 */
	public static PropertyGroupWrapper[] findPropertyGroupWrapperWithProperty(String propertyUri, ExtensionModel extensionModel) {
		List result = new ArrayList();
		if (propertyUri != null) {
			PropertyGroupWrapper[] propertyGroupWrappers = extensionModel.getPropertyGroupWrappers();
			if (propertyGroupWrappers != null) {
				for (int i = 0; i < propertyGroupWrappers.length; i++) {
					PropertyGroupWrapper propertyGroupWrapper = propertyGroupWrappers[i];
					if (propertyGroupWrapper != null) {
						PropertyGroup propertyGroup = propertyGroupWrapper.getPropertyGroupExt();
						if (propertyGroup != null) {
							PropertyArrayList propertyArrayList = propertyGroup.getPropertyArrayList();
							if (propertyArrayList != null)
								for (int j = 0; j < propertyArrayList.size(); j++) {
									Property property = propertyArrayList.get(j);
									if (propertyUri.equals(property.getUri())) 
										result.add(propertyGroupWrapper);
								}
						}
					}
				}
			}
		}
		
		return (PropertyGroupWrapper[])result.toArray(new PropertyGroupWrapper[result.size()]);
	}

	/**
	 * With direct set, artifacts are found by scanning their include lists. Otherwise the model's
	 * findGroupUsages supplies artifact URIs, each mapped to its wrapper; entries for unknown URIs
	 * are null, and the method returns null, not an empty array, when findGroupUsages does.
	 */
	public static ArtifactDescriptorWrapper[] findArtifactDescriptorWrapperWithPropertyGroup(String propertyGroupUri, ExtensionModel extensionModel, boolean direct) {
		if (direct)
			return findDirectArtifactWithPropertyGroup(propertyGroupUri, extensionModel);
		else {
			ArtifactDescriptorWrapper[] result = null;
			String[] artifactUris = extensionModel.findGroupUsages(propertyGroupUri);
			if (artifactUris != null) {
				result = new ArtifactDescriptorWrapper[artifactUris.length];
				for (int i = 0; i < artifactUris.length; i++) {
					String artifactUri = artifactUris[i];
					ArtifactDescriptorWrapper artifactDescriptorWrapper = extensionModel.getArtifactDescriptorWrapper(artifactUri);
					result[i] = artifactDescriptorWrapper;
				}
			}
			return result;
		}
	}
	
	/**
	 * An artifact qualifies only when its own include list names the group; inheritance is not
	 * followed. Always returns an array, possibly empty.
	 */
	private static ArtifactDescriptorWrapper[] findDirectArtifactWithPropertyGroup(String propertyGroupUri, ExtensionModel extensionModel) {
		List result = new ArrayList();
		ArtifactDescriptorWrapper[] artifactDescriptorWrappers = extensionModel.getArtifactDescriptorWrappers();
		if (artifactDescriptorWrappers != null) {
			for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
				ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[i];
				if (artifactDescriptorWrapper != null) {
					ArtifactDescriptor artifactDescriptor = artifactDescriptorWrapper.getArtifactDescriptorExt();
					if (artifactDescriptor != null) {
						Properties properties = artifactDescriptor.getProperties();
						if (properties != null) {
					        StringArrayList uriArrayList = properties.getUriArrayList();
					        if (uriArrayList != null && uriArrayList.contains(propertyGroupUri)) 
					        	result.add(artifactDescriptorWrapper);
						}
					}
				}
			}
		}
		
		return (ArtifactDescriptorWrapper[])result.toArray(new ArtifactDescriptorWrapper[result.size()]);
	}
	
	/**
	 * Only direct property lists are searched, so properties reached through groups or ancestors
	 * do not count; the break adds each artifact at most once.
	 */
	public static ArtifactDescriptorWrapper[] findArtifactDescriptorWrapperWithProperty(String propertyUri, ExtensionModel extensionModel) {
		List result = new ArrayList();
		if (propertyUri != null) {
			ArtifactDescriptorWrapper[] artifactDescriptorWrappers = extensionModel.getArtifactDescriptorWrappers();
			if (artifactDescriptorWrappers != null) {
				for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
					ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[i];
					if (artifactDescriptorWrapper != null) {
						ArtifactDescriptor artifactDescriptor = artifactDescriptorWrapper.getArtifactDescriptorExt();
						if (artifactDescriptor != null) {
							Properties properties = artifactDescriptor.getProperties();
							if (properties != null) {
						        PropertyArrayList propertyArrayList = properties.getPropertyArrayList();
								if (propertyArrayList != null) 
									for (int j = 0; j < propertyArrayList.size(); j++) {
										Property property = propertyArrayList.get(j);
										if (propertyUri.equals(property.getUri())) {
											result.add(artifactDescriptorWrapper);
											break;
										}
									}
							}
						}
					}
				}
			}
		}

		return (ArtifactDescriptorWrapper[])result.toArray(new ArtifactDescriptorWrapper[result.size()]);
	}
	
	/**
	 * Checks - when adding property propertyUri that is to be linked on the group - if the property duplicates
	 * 		properties of not only specific artifact where the group is used, but you cannot add this property 
	 * 		on group that is used on inappropriate artifact. In this case the property should not be added 
	 * 		and user should be informed that is not possible.
	 */
	public static ValidationResult checkArtifactDuplicateProperty(String propertyGroupUri, PropertyArrayList addedPropertyArrayList, ArtifactDescriptorWrapper[] artifactDescriptorWrappers, ExtensionModel extensionModel) {
        // Runs the single-artifact check for each wrapper and merges every error into one result.
        // A null or empty added list, or a null wrapper array, gives an empty result; each wrapper
        // in the array must be non-null.
        ValidationResult validationResult = new ValidationResult();
		if (addedPropertyArrayList != null && addedPropertyArrayList.size() > 0 && artifactDescriptorWrappers != null) {
			for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
				ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[i];
				ValidationResult tempValidationResult = checkArtifactDuplicateProperty(propertyGroupUri, addedPropertyArrayList, artifactDescriptorWrapper, extensionModel);
				validationResult.merge(tempValidationResult);
			}
		} 
			
		return validationResult;
	}
	
	private static ValidationResult checkArtifactDuplicateProperty(String propertyGroupUri, PropertyArrayList addedPropertyArrayList, ArtifactDescriptorWrapper artifactDescriptorWrapper, ExtensionModel extensionModel) {
		ValidationResult validationResult = new ValidationResult();
		ArtifactDescriptor artifactDescriptor = artifactDescriptorWrapper.getArtifactDescriptorExt();
		// Every property the artifact reaches directly, through included groups, or through its
		// ancestors counts, so a clash anywhere up the chain is an error.
		Set propertiesUris = getDerivedPropertiesUris(artifactDescriptor, extensionModel);
		
		for (int i = 0; i < addedPropertyArrayList.size(); i++) {
			Property property = addedPropertyArrayList.get(i);
			if (propertiesUris.contains(property.getUri())) {
				// The model must know every clashing property, because its label is read for the
				// message.
				PropertyDescriptorWrapper propertyDescriptorWrapper = extensionModel.getPropertyDescriptorWrapper(property.getUri());
				/*(E) When linking the group <property group> on the artifact <artifact> - property <property> is already used on this artifact.*/
				validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_SAVE_PROPERTY_GROUP_DUPLICATE_ARTIFACT_PROPERTY_P3", new Object[]{propertyGroupUri, artifactDescriptor.getLabel(), propertyDescriptorWrapper.getPropertyDescriptorExt().getLabel()}));
			}
		}
		
		return validationResult;
	}
	
	/**
	 * Gathers property URIs for an artifact and all its ancestors, each step covering direct
	 * properties and those of included groups the model knows. Unlike collectProperties, the
	 * starting artifact always counts and the chain is walked here in a loop. A null descriptor
	 * gives an empty set.
	 */
	public static Set getDerivedPropertiesUris(ArtifactDescriptor artifactDescriptor, ExtensionModel extensionModel) {
        Set derivedPropertiesUris = new HashSet();
        while (artifactDescriptor != null) {
            Properties properties = artifactDescriptor.getProperties();

            if (properties != null) {
            	//local properties
                PropertyArrayList propertyArrayList = properties.getPropertyArrayList();
                if (propertyArrayList != null) {
                    for (int i = 0; i < propertyArrayList.size(); i++) {
                        derivedPropertiesUris.add(propertyArrayList.get(i).getUri());
                    }
                }
                
                //included property groups
                StringArrayList uriArrayList = properties.getUriArrayList();
                if (uriArrayList != null) {
                    for (int i = 0; i < uriArrayList.size(); i++) {
                        String propertyGroupUri = uriArrayList.get(i);
                        PropertyGroupWrapper propertyGroupWrapper = extensionModel.getPropertyGroupWrapper(propertyGroupUri);
                        if (propertyGroupWrapper != null) {
                            PropertyGroup propertyGroup = propertyGroupWrapper.getPropertyGroupExt();
                            propertyArrayList = propertyGroup.getPropertyArrayList();
                            if (propertyArrayList != null) {
                                for (int j = 0; j < propertyArrayList.size(); j++) {
                                	derivedPropertiesUris.add(propertyArrayList.get(j).getUri());
                                }
                            }
                        }
                    }
                }
            }
            
            //superartifacts
            String ancestorUri = artifactDescriptor.getExtendsArtifact();
            // The loop ends when the ancestor URI has no wrapper in the model; a wrapper with no
            // descriptor also ends it on the next pass.
            ArtifactDescriptorWrapper artifactDescriptorWrapper = extensionModel.getArtifactDescriptorWrapper(ancestorUri);
            if (artifactDescriptorWrapper != null) 
            	artifactDescriptor = artifactDescriptorWrapper.getArtifactDescriptorExt();
            else
            	artifactDescriptor = null;
        } //while
        return derivedPropertiesUris;
	}
}
