/*
 * Reads, merges, validates and writes registry configuration XML that ties artifact types and
 * their properties to UDDI categorization tModels for each registry href. Loading parses a
 * RegistryIntegration and tags each keyed reference and mapped property with the model's extension
 * URI. It then attaches one ArtifactRegistryMapping per entity to the artifact descriptor wrapper
 * of that entity's type. Merging folds one wrapper's mappings into another, matching by href,
 * tModel key or property name, and records clashes in a ValidationResult instead of throwing.
 * Validation checks registries, duplicate property mappings and tModel existence, while dumping
 * writes every mapping and saving keeps only parts tagged with the model's own extension.
 */
package com.ixretia.tools.ct.registryconf;

import com.ixretia.tools.ct.CTErrorCodes;
import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.registryconf.client.struct.Entity;
import com.ixretia.tools.ct.registryconf.client.struct.EntityArrayList;
import com.ixretia.tools.ct.registryconf.client.struct.KeyedReference;
import com.ixretia.tools.ct.registryconf.client.struct.KeyedReferenceArrayList;
import com.ixretia.tools.ct.registryconf.client.struct.MapProperty;
import com.ixretia.tools.ct.registryconf.client.struct.MapPropertyArrayList;
import com.ixretia.tools.ct.registryconf.client.struct.MapPropertyArrayListIterator;
import com.ixretia.tools.ct.registryconf.client.struct.RegistryInstance;
import com.ixretia.tools.ct.registryconf.client.struct.RegistryInstanceArrayList;
import com.ixretia.tools.ct.registryconf.client.struct.RegistryIntegration;
import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptor;
import com.ixretia.tools.ct.struct.ArtifactDescriptorExt;
import com.ixretia.tools.ct.struct.ArtifactDescriptorWrapper;
import com.ixretia.tools.ct.struct.ArtifactRegistryMapping;
import com.ixretia.tools.ct.struct.KeyedReferenceExt;
import com.ixretia.tools.ct.struct.MapPropertyExt;
import com.ixretia.tools.ct.struct.PropertyDescriptorBaseType;
import com.ixretia.tools.ct.struct.PropertyDescriptorWrapper;
import com.ixretia.tools.ct.struct.TaxonomyDescriptorExt;
import com.ixretia.tools.ct.struct.TaxonomyDescriptorWrapper;
import com.ixretia.tools.ct.struct.ValidationResult;
import com.ixretia.tools.ct.util.CTBundle;
import com.ixretia.tools.ct.util.CTConstants;
import com.ixretia.tools.ct.util.registry.RegistryArtifactCollectionImpl;
import com.ixretia.tools.ct.util.registry.TaxonomyCollection;
import com.ixretia.tools.ct.util.registry.UddiRegistryArtifact;
import com.ixretia.tools.ct.util.registry.UtilException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.idoox.util.WrappedException;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.taxonomy.v3.struct.TaxonomyInfoArrayList;

/**
 * RegistryConfApi
 *
 * This class provides API for Registry Conf file parsing: load, dump, merge.
 * RegistryConf file maps custom properties and artifact descriptors into categorization systems that are often
 * referred as "Taxonomy" of the UDDI Version 3 Registry.
 */
public class RegistryConfApi {

    /**
     * Loads Registry Configuration file and wraps it by Artifact Descriptor / Property Descriptors.
     *
     * @param extensionModel
     * @param fileName
     * @throws CTException
     */
    public static void loadRegistryConf(ExtensionModel extensionModel, String fileName) throws CTException {
        // Any failure in the try block below leaves the method through a CTException, so this
        // value is only read after fromXML has returned.
        RegistryIntegration registryIntegration = null;
        Reader reader = null;
        try {
            // The file is decoded as UTF-8 whatever the platform default is; if the file cannot be
            // opened, reader is never assigned and the FileNotFoundException is mapped below.
            reader = new InputStreamReader(new FileInputStream(fileName), "UTF-8");
            try {
                registryIntegration = RegistryIntegration.fromXML(reader);
            } finally {
                // The inner finally closes the reader whether or not fromXML throws; a failure
                // while closing surfaces as an IOException and is reported like any other read
                // error.
                reader.close();
            }
        } catch (InvalidParameterException ipe) {
            // All four parse and file failures map to the same IO_ERROR code, and each keeps the
            // original exception as its cause.
            throw new CTException(CTErrorCodes.IO_ERROR, ipe);
        } catch (WrappedException we) {
            throw new CTException(CTErrorCodes.IO_ERROR, we);
        } catch (FileNotFoundException fnfe) {
            throw new CTException(CTErrorCodes.IO_ERROR, fnfe);
        } catch (IOException ioe) {
            throw new CTException(CTErrorCodes.IO_ERROR, ioe);
        }

        // This check runs only after parsing, so an unreadable file is reported before a missing
        // extension URI; the URI is needed because every wrapped reference, property and mapping
        // created below is tagged with it.
        String extensionURI = extensionModel.getExtensionURI();
        if (extensionURI == null) {
            throw new CTException(CTErrorCodes.IO_ERROR,
                                  CTBundle.getString("ERROR_10003_ExtensionURIIsNotSet"));
        }

        try {
            // A null registry instance list leaves the model unchanged; otherwise each instance is
            // loaded with its own href, so entities of one type found under two hrefs become two
            // separate mappings on the same wrapper.
            RegistryInstanceArrayList riArrayList = registryIntegration.getRegistryInstanceArrayList();
            if (riArrayList != null) {
                for (int i = 0; i < riArrayList.size(); i++) {
                    RegistryInstance registryInstance = riArrayList.get(i);
                    loadRegistryConf(registryInstance.getEntityArrayList(),
                                     registryInstance.getHref(),
                                     extensionModel);
                }
            }
        } catch (InvalidParameterException ipe) {
            // Failures while wrapping or attaching entities become INTERNAL_ERROR rather than
            // IO_ERROR, and the entities handled before the failure stay attached to the model.
            throw new CTException(CTErrorCodes.INTERNAL_ERROR, ipe);
        }
    }

    /**
     * Replaces each keyed reference in place with a KeyedReferenceExt carrying the extension URI,
     * and leaves a null or empty list alone. saveRegistryConf later keeps only KeyedReferenceExt
     * objects whose extension URI matches its model, so a reference that skipped this wrapping
     * would not be saved.
     */
    private static void wrapKeyedReferences(KeyedReferenceArrayList kraList,
                                            String extensionURI) throws InvalidParameterException {
        if (kraList != null && kraList.size() > 0) {
            for (int i = 0; i < kraList.size(); i++) {
                KeyedReference kr = kraList.get(i);
                kraList.set(i, new KeyedReferenceExt(kr, extensionURI));
            }
        }
    }

    /**
     * Turns the entities of one registry instance into mappings on the model's artifact descriptor
     * wrappers, changing the entity lists in place. For example, two entities of type T under href
     * H give T's wrapper two mappings with href H, and a type the model does not know gets a new
     * wrapper around a new ArtifactDescriptor of that type.
     */
    private static void loadRegistryConf(EntityArrayList entityArrayList,
                                         String href,
                                         ExtensionModel extensionModel)
            throws InvalidParameterException {
        if (entityArrayList != null && entityArrayList.size() > 0) {
            String extensionURI = extensionModel.getExtensionURI();

            // iterate through all registry entities
            for (int i = 0; i < entityArrayList.size(); i++) {
                Entity entity = entityArrayList.get(i);
                // wrap keyedReference into KeyedReferenceExt
                wrapKeyedReferences(entity.getKeyedReferenceArrayList(), extensionURI);
                // wrap mapProperty into MapPropertyExt
                MapPropertyArrayList mapPropertyArrayList = entity.getMapPropertyArrayList();
                // Map properties are wrapped the same way as keyed references, index by index, so
                // their order in the list is kept.
                if (mapPropertyArrayList != null && mapPropertyArrayList.size() > 0) {
                    for (int j = 0; j < mapPropertyArrayList.size(); j++) {
                        MapProperty mapProperty = mapPropertyArrayList.get(j);
                        mapPropertyArrayList.set(j, new MapPropertyExt(mapProperty, extensionURI));
                    }
                }
                // create registry mapping entry
                ArtifactRegistryMapping registryMapping = new ArtifactRegistryMapping(entity, href, extensionURI);
                // add mapping into artifact descriptor
                ArtifactDescriptorWrapper adWrapper = extensionModel.getArtifactDescriptorWrapper(entity.getType());
                // The entity type is the lookup key; when no wrapper exists yet, a new one tagged
                // with this extension URI is added to the model so later entities of the same type
                // find and reuse it.
                if (adWrapper == null) {
                    adWrapper = new ArtifactDescriptorWrapper(
                            new ArtifactDescriptorExt(new ArtifactDescriptor(entity.getType()), extensionURI));
                    extensionModel.addArtifactDescriptorWrapper(adWrapper);
                }

                // The mapping is added to whichever wrapper was found, so a descriptor defined by
                // another extension also receives this file's mappings.
                adWrapper.addArtifactRegistryMapping(registryMapping);
                // Set once per entity, so the wrapper ends up marked as mapped in the loading
                // extension even when the descriptor itself came from elsewhere.
                adWrapper.setMappedInExtensionURI(extensionURI);
            }
        }
    }

    /**
     * Merges Artifact Registry Mapping from artifactDescriptorWrapper into oldArtifactDescriptorWrapper
     *
     * @param oldArtifactDescriptorWrapper base artifact descriptor wrapper that has to be merged
     * @param artifactDescriptorWrapper    new artifact descriptor wrapper that has to be added into the base
     * @throws CTException
     */
    public ValidationResult merge(ArtifactDescriptorWrapper oldArtifactDescriptorWrapper,
                                  ArtifactDescriptorWrapper artifactDescriptorWrapper,
                                  ExtensionModel extensionModel) throws CTException {
        // The incoming wrapper is checked before the base; a missing base means the configuration
        // maps an artifact the model never defined, reported as EXTENSION_ERROR with the incoming
        // artifact URI.
        if (artifactDescriptorWrapper == null) {
            throw new CTException(CTErrorCodes.INVALID_PARAMETER,
                                  CTBundle.getString("ERROR_10001_InvalidParameter_P2",
                                                     new String[]{"artifactDescriptorWrapper", "null"}));
        }
        String artifactURI = artifactDescriptorWrapper.getUri();
        if (oldArtifactDescriptorWrapper == null) {
            throw new CTException(CTErrorCodes.EXTENSION_ERROR,
                                  CTBundle.getString("ERROR_10003_RegistryMappingExistsForNotDefinedArtifact_P1", artifactURI));
        }

        // Messages prefer the base wrapper's label and fall back to the URI when the base has no
        // ArtifactDescriptorExt.
        String artifactLabel = artifactURI;
        if (oldArtifactDescriptorWrapper.getArtifactDescriptorExt() != null) {
            artifactLabel = oldArtifactDescriptorWrapper.getArtifactDescriptorExt().getLabel();
        }

        ValidationResult result = new ValidationResult();

        // When the incoming wrapper has no mappings, nothing in the block below runs and the
        // result comes back empty with the base untouched.
        List registryMappings = artifactDescriptorWrapper.getArtifactRegistryMappingArrayList();
        if (registryMappings != null && registryMappings.size() > 0) {

            // First pass prunes property mappings whose name matches no property known to the
            // model by local name, and records one error for each. Removal goes through the
            // iterator, so the incoming lists are changed before they are merged or adopted.
            // Example: a mapping of properties a and b where only a exists ends with just a and
            // one error naming b.
            for (int i = 0; i < registryMappings.size(); i++) {
                ArtifactRegistryMapping artifactRegistryMapping = (ArtifactRegistryMapping)registryMappings.get(i);
                MapPropertyArrayList mapPropertyArrayList = artifactRegistryMapping.getMapPropertyArrayList();
                if (mapPropertyArrayList != null) {
                    MapPropertyArrayListIterator pi = mapPropertyArrayList.mapPropertyArrayListIterator();
                    while (pi.hasNext()) {
                        MapProperty mapProperty = pi.next();
                        // check whether property that we would like to map really exists
                        PropertyDescriptorWrapper propertyDescriptorWrapper =
                                extensionModel.getPropertyDescriptorWrapperByLocalName(mapProperty.getName());
                        if (propertyDescriptorWrapper == null) {
                            // property that should be mapped doesn't exists
                            result.addError(CTErrorCodes.VALIDATION_ERROR,
                                    CTBundle.getString("ERROR_MERGE_VALIDATION_PropertyDoesntExistsArtifactMapping_P3",
                                            new String[] { mapProperty.getName(), artifactLabel, 
                                                artifactDescriptorWrapper.getExtensionURI() }));
                            //remove the mappedProperty from MapPropertyList
                            pi.remove();
                        }
                    }
                }
            }

            // When the base has no mapping list it takes the incoming list object itself, so both
            // wrappers then share that list; otherwise the mappings are merged by href and the
            // nested result is folded into this one.
            List destinationRegistryMappings = oldArtifactDescriptorWrapper.getArtifactRegistryMappingArrayList();
            if (destinationRegistryMappings == null) {
                oldArtifactDescriptorWrapper.setArtifactRegistryMappingArrayList(registryMappings);
            } else {
                // The two extension URIs passed here are used only to fill in error messages.
                result.merge(merge(destinationRegistryMappings, registryMappings,
                    oldArtifactDescriptorWrapper.getArtifactDescriptorExt().getExtensionURI(),
                    artifactDescriptorWrapper.getArtifactDescriptorExt().getExtensionURI(),
                    oldArtifactDescriptorWrapper));
            }

            // The base keeps its own mapped-in URI and takes the incoming one only when it had
            // none.
            if (oldArtifactDescriptorWrapper.getMappedInExtensionURI() == null) {
                oldArtifactDescriptorWrapper.setMappedInExtensionURI(
                                    artifactDescriptorWrapper.getMappedInExtensionURI());
            }
        }
        return result;
    }

    /**
     * Merges ArtifactRegistryMappingArrayList into base ArtifactRegistryMappingArrayList
     *
     * @param baseArma       based artifact registry mapping array list argument
     * @param extensionURI   extension URI of the based artifact registry mapping instance
     * @param mergedArma     merged artifact registry mapping array list argument
     * @param extensionURI2  extension URI of the merged artifact registry mapping instance
     */
    protected ValidationResult merge(List baseArma,
                                     List mergedArma,
                                     String extensionURI,
                                     String extensionURI2,
                                     ArtifactDescriptorWrapper oldArtifactDescriptorWrapper)
            throws CTException {

        // Walks the incoming list only, so base entries without a counterpart stay untouched.
        // Example: base hrefs [A] and incoming [A, B]: A is merged field by field and B's mapping
        // object is appended, giving [A, B]. The base list grows during the loop, so a second
        // incoming mapping with an href just appended is merged into that entry instead of being
        // added twice.
        ValidationResult result = new ValidationResult();
        for (int i = 0; i < mergedArma.size(); i++) {
            ArtifactRegistryMapping source = (ArtifactRegistryMapping)mergedArma.get(i);
            // Matching is by href alone, taking the first base mapping with that href.
            ArtifactRegistryMapping destination = getArtifactRegistryMapping(baseArma, source.getHref());
            if (destination != null) {
                ValidationResult tempResult = merge(destination, source, extensionURI,
                                                           extensionURI2, oldArtifactDescriptorWrapper);
                result.merge(tempResult);
            } else {
                // The incoming mapping object is appended as is, not copied, so later changes to
                // it also show in the base.
                baseArma.add(source);
            }
        }

        return result;
    }

    /**
     * Merges Artifact Registry Mapping from "toBeMerged" argument to the "destination" argument
     *
     * @param destination         destination argument
     * @param toBeMerged          source argument that will be merged into the destination
     * @throws CTException
     */
    protected ValidationResult merge(ArtifactRegistryMapping destination, 
                                     ArtifactRegistryMapping toBeMerged,
                                     String extensionURI,
                                     String extensionURI2,
                                     ArtifactDescriptorWrapper oldArtifactDescriptorWrapper)
            throws CTException {
        // A merged extension cannot redefine mapping attributes: any cacheContent, direction or
        // label set on toBeMerged is reported as an error and never copied, so the destination
        // keeps its own values. Checks continue after each error, so one call can record several.
        ValidationResult validationResult = new ValidationResult();

        // check whether cacheContent attribute is set
        if (toBeMerged.getCacheContent() != null) {
            String artifactLabel = oldArtifactDescriptorWrapper.getArtifactDescriptorExt().getLabel();
            validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION,
                    CTBundle.getString("ERROR_MERGE_VALIDATION_InvalidRegistryMappingDefinition_P4",
                            new String[]{artifactLabel, "cacheContent", extensionURI, extensionURI2}));
        }
        // check whether direction attribute is set
        if (toBeMerged.getDirection() != null) {
            String artifactLabel = oldArtifactDescriptorWrapper.getArtifactDescriptorExt().getLabel();
            validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION,
                    CTBundle.getString("ERROR_MERGE_VALIDATION_InvalidRegistryMappingDefinition_P4",
                            new String[]{artifactLabel, "direction", extensionURI, extensionURI2}));
        }
        // check whether label attribute is set
        if (toBeMerged.getLabel() != null) {
            String artifactLabel = oldArtifactDescriptorWrapper.getArtifactDescriptorExt().getLabel();
            validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION,
                    CTBundle.getString("ERROR_MERGE_VALIDATION_InvalidRegistryMappingDefinition_P4",
                            new String[]{artifactLabel, "label", extensionURI, extensionURI2}));
        }

        // add keyed references
        KeyedReferenceArrayList mergedKraList = toBeMerged.getKeyedReferenceArrayList();
        // Keyed references are combined by tModel key. A null destination list adopts the incoming
        // list object; otherwise each new key is appended and each repeated key is reported.
        // Example: destination keys [k1] and incoming [k1, k2] give [k1, k2] plus one error for
        // k1.
        if (mergedKraList != null && mergedKraList.size() > 0) {
            KeyedReferenceArrayList kraList = destination.getKeyedReferenceArrayList();
            if (kraList == null) {
                // The destination takes the incoming list object itself, so both mappings share it
                // from here on.
                destination.setKeyedReferenceArrayList(mergedKraList);
            } else {
                for (int i = 0; i < mergedKraList.size(); i++) {
                    KeyedReference source = mergedKraList.get(i);
                    if (!isContained(kraList, source)) {
                        kraList.add(source);
                    } else {
                        String artifactLabel = oldArtifactDescriptorWrapper.getArtifactDescriptorExt().getLabel();
                        validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION,
                                CTBundle.getString("ERROR_MERGE_VALIDATION_InvalidPropertyRegistryMappingDefinition_P4",
                                new String[]{artifactLabel, source.getTModelKey(), extensionURI, extensionURI2}));
                    }
                }
            }
        }

        // add props
        MapPropertyArrayList mergedMpaList = toBeMerged.getMapPropertyArrayList();
        // Properties follow the same rule keyed by name. An exception from the setter becomes
        // INTERNAL_ERROR, the only case in this method that throws instead of recording an error.
        if (mergedMpaList != null && mergedMpaList.size() > 0) {
            MapPropertyArrayList mapPropertyArrayList = destination.getMapPropertyArrayList();
            if (mapPropertyArrayList == null) {
                try {
                    destination.setMapPropertyArrayList(mergedMpaList);
                } catch (InvalidParameterException ipe) {
                    throw new CTException(CTErrorCodes.INTERNAL_ERROR, ipe);
                }
            } else {
                for (int i = 0; i < mergedMpaList.size(); i++) {
                    MapProperty source = mergedMpaList.get(i);
                    if (!isContained(mapPropertyArrayList, source)) {
                        mapPropertyArrayList.add(source);
                    } else {
                        String artifactLabel = oldArtifactDescriptorWrapper.getArtifactDescriptorExt().getLabel();
                        validationResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION,
                                CTBundle.getString("ERROR_MERGE_VALIDATION_InvalidPropertyRegistryMappingDefinition_P4",
                                new String[]{source.getName(), artifactLabel, extensionURI, extensionURI2}));
                    }
                }
            }
        }
        return validationResult;
    }


    /**
     * Membership is decided by name only, so two mappings of the same property with different
     * types or keyed references count as the same. A null list contains nothing, and the source
     * name must be non-null because equals is called on it.
     */
    protected boolean isContained(MapPropertyArrayList mapPropertyArrayList, MapProperty source) {
        if (mapPropertyArrayList != null) {
            String src = source.getName();
            for (int i = 0; i < mapPropertyArrayList.size(); i++) {
                MapProperty mapProperty = mapPropertyArrayList.get(i);
                if (src.equals(mapProperty.getName())) return true;
            }
        }
        return false;
    }

    /**
     * Returns the first mapping whose href equals the given one, or null for a null or empty list
     * or no match; href must be non-null because equals is called on it.
     */
    protected ArtifactRegistryMapping getArtifactRegistryMapping(List artifactRegistryMappingArrayList, String href) {
        if (artifactRegistryMappingArrayList != null && artifactRegistryMappingArrayList.size() > 0) {
            for (int i = 0; i < artifactRegistryMappingArrayList.size(); i++) {
                ArtifactRegistryMapping registryMapping = (ArtifactRegistryMapping)artifactRegistryMappingArrayList.get(i);
                if (href.equals(registryMapping.getHref())) return registryMapping;
            }
        }
        return null;
    }

    /**
     * Same test as the property variant, comparing only the primary tModel key and ignoring the
     * reference's other fields.
     */
    protected boolean isContained(KeyedReferenceArrayList keyedReferenceArrayList, KeyedReference source) {
        if (keyedReferenceArrayList != null) {
            String src = source.getTModelKey();
            for (int i = 0; i < keyedReferenceArrayList.size(); i++) {
                KeyedReference keyedReference = keyedReferenceArrayList.get(i);
                if (src.equals(keyedReference.getTModelKey())) return true;
             }
        }
        return false;
    }

    /**
     * Dumps Artifact Descriptor Wrappers into RegistryConf file.
     *
     * @param extensionModel
     * @param fileName
     * @throws CTException
     */
    public static void dumpRegistryConf(ExtensionModel extensionModel, String fileName) throws CTException {
        // Writes every mapping of every wrapper whatever extension it came from, grouped into one
        // RegistryInstance per href. When the model has no wrappers, nothing is written and no
        // file is created or truncated.
        RegistryIntegration registryIntegration = new RegistryIntegration();
        try {
            // create DOM from ArtifactDescriptors
            ArtifactDescriptorWrapper[] artifactDescriptorWrappers = extensionModel.getArtifactDescriptorWrappers();
            if (artifactDescriptorWrappers.length > 0) {
                RegistryInstanceArrayList riArrayList = new RegistryInstanceArrayList();
                registryIntegration.setRegistryInstanceArrayList(riArrayList);
                // The map only finds an existing instance for an href; an instance is added to the
                // integration when its href is first seen, so registries appear in the order of
                // their first mapping. Example: mappings with hrefs A, B, A give instances A and
                // B, with A holding two entities.
                Map registries = new java.util.HashMap();

                for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
                    List armList = artifactDescriptorWrappers[i].getArtifactRegistryMappingArrayList();
                    if (armList != null) {
                        for (Iterator armi = armList.iterator(); armi.hasNext();) {
                            ArtifactRegistryMapping arm = (ArtifactRegistryMapping)armi.next();
                            String href = arm.getHref();
                            RegistryInstance ri = (RegistryInstance)registries.get(href);
                            if (ri == null) {
                                ri = new RegistryInstance(href);
                                registries.put(href, ri);
                                registryIntegration.addRegistryInstance(ri);
                            }
                            // The mapping object itself is written as the entity, with no copying
                            // or filtering.
                            ri.addEntity(arm);
                        }
                    }
                }

                // dump DOM into registry conf file
                OutputStreamWriter out = null;
                try {
                    FileOutputStream fout = new FileOutputStream(fileName);
                    out = new OutputStreamWriter(fout, "UTF-8");
                    // The XML declaration is written by hand before toXML; saveRegistryConf writes
                    // none.
                    out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
                    registryIntegration.toXML(out);
                } finally {
                    // Closing the writer flushes it and closes the underlying file stream.
                    if (out != null) out.close();
                }
            }
        } catch (InvalidParameterException ipe) {
            throw new CTException(CTErrorCodes.IO_ERROR, ipe);
        } catch (FileNotFoundException fnfe) {
            throw new CTException(CTErrorCodes.IO_ERROR, fnfe);
        } catch (IOException ioe) {
            throw new CTException(CTErrorCodes.IO_ERROR, ioe);
        }
    }


    /**
     * Saves the registry mappings defined in the model's extension into RegistryConf file.
     *
     * @param extensionModel
     * @param fileName
     * @throws CTException
     */
    public static void saveRegistryConf(ExtensionModel extensionModel, String fileName) throws CTException {
        // Unlike dumpRegistryConf, saving keeps only what belongs to the model's own extension and
        // builds new entities instead of writing the mapping objects.
        String extensionURI = extensionModel.getExtensionURI();
        if (extensionURI == null) {
            throw new CTException(CTErrorCodes.IO_ERROR,
                                  "extensionURI has to be set on the ExtensionModel");
        }

        RegistryIntegration registryIntegration = new RegistryIntegration();

        // create DOM from ArtifactDescriptors
        ArtifactDescriptorWrapper[] artifactDescriptors = extensionModel.getArtifactDescriptorWrappers();

        // Holds one RegistryInstance per href. An instance is created as soon as its href is met,
        // even if none of its entities pass the filters below, so an href can be written with no
        // entities.
        HashMap registryInstances = new HashMap();
        for (int i = 0; i < artifactDescriptors.length; i++) {

            ArtifactDescriptorWrapper ad = artifactDescriptors[i];
            List registryArtifactMappingArrayList = ad.getArtifactRegistryMappingArrayList();
            // The wrapper URI becomes the entity type, matching how loading looks up wrappers by
            // entity type.
            String entityType = ad.getUri();

            if (registryArtifactMappingArrayList != null) {
                for (int j = 0; j < registryArtifactMappingArrayList.size(); j++) {
                    ArtifactRegistryMapping registryArtifactMapping = (ArtifactRegistryMapping) registryArtifactMappingArrayList.get(j);
                    String regHref = registryArtifactMapping.getHref();
                    RegistryInstance regInstance = (RegistryInstance) registryInstances.get(regHref);
                    if (regInstance == null) {
                        try {
                            regInstance = new RegistryInstance(regHref);
                            registryInstances.put(regHref, regInstance);
                        } catch (InvalidParameterException ipe) {
                            throw new CTException(CTErrorCodes.IO_ERROR,
                                                  "Can't create RegistryInsance with href:'"+regHref+"'");
                        }
                    }

                    Entity entity;
                    try {
                        // A new entity is made for each mapping, so two mappings with the same
                        // href on one wrapper give two entities in that instance.
                        entity = new Entity(entityType);
                    } catch (InvalidParameterException ipe) {
                        throw new CTException(CTErrorCodes.IO_ERROR,
                                              "Can't create Entity with type:'"+entityType+"'");
                    }
                    // Mapping attributes are saved only when the mapping itself carries this
                    // extension's URI. Empty strings, and a null or false cacheContent, are left
                    // out rather than written.
                    if (registryArtifactMapping.getExtensionURI().equals(extensionURI)) {
                        String direction = registryArtifactMapping.getDirection();
                        if (direction != null && !"".equals(direction))
                            entity.setDirection(direction);
                        String label = registryArtifactMapping.getLabel();
                        if (label != null && !"".equals(label))
                            entity.setLabel(label);
                        Boolean cacheContent = registryArtifactMapping.getCacheContent();
                        if (cacheContent != null && cacheContent.booleanValue()) {
                            entity.setCacheContent(Boolean.TRUE);
                        }
                    }
                    KeyedReferenceArrayList keyedReferenceArrayList = registryArtifactMapping.getKeyedReferenceArrayList();
                    if (keyedReferenceArrayList != null) {
                        for (int k = 0; k < keyedReferenceArrayList.size(); k++) {
                            KeyedReference kr = keyedReferenceArrayList.get(k);
                            // Plain KeyedReference objects carry no extension URI and are not
                            // saved; only KeyedReferenceExt objects tagged with this extension are
                            // kept, so references merged in from other extensions are left out.
                            if (kr instanceof KeyedReferenceExt) {
                                if (((KeyedReferenceExt) kr).getExtensionURI().equals(extensionURI)) {
                                    entity.addKeyedReference(kr);
                                }
                            }
                        }
                    }

                    MapPropertyArrayList mapPropertyArrayList = registryArtifactMapping.getMapPropertyArrayList();
                    if (mapPropertyArrayList != null) {
                        for (int k = 0; k < mapPropertyArrayList.size(); k++) {
                            MapProperty mapProperty = mapPropertyArrayList.get(k);
                            // Properties use the same filter through MapPropertyExt.
                            if (mapProperty instanceof MapPropertyExt) {
                                if (((MapPropertyExt) mapProperty).getExtensionURI().equals(extensionURI)) {
                                    entity.addMapProperty(mapProperty);
                                }
                            }
                        }
                    }

                    // An entity joins its registry instance only when its keyed reference list or
                    // its property list is non-null; direction, label and cacheContent alone do
                    // not keep it.
                    if (entity.getKeyedReferenceArrayList() != null || entity.getMapPropertyArrayList() != null) {
                        regInstance.addEntity(entity);
                    }
                }
            }
        }

        // With no instances, the integration is written without a registry list.
        if (!registryInstances.isEmpty()) {

            RegistryInstanceArrayList riArrayList = new RegistryInstanceArrayList();

            // Instances come from HashMap values, so their order in the file follows hash order
            // rather than the order in which hrefs were met.
            for (Iterator iterator = registryInstances.values().iterator(); iterator.hasNext(); ) {
                riArrayList.add((RegistryInstance) iterator.next());
            }

            try {
                registryIntegration.setRegistryInstanceArrayList(riArrayList);
            } catch (InvalidParameterException ipe) {
                throw new CTException(CTErrorCodes.IO_ERROR,
                                      "Can't add RegistryInstanceArrayList to RegistryIntegration");
            }
        }

        // dump DOM into registry conf file
        OutputStreamWriter out = null;
        try {
            // The file is written even when there is nothing to save, replacing any existing file,
            // and no XML declaration is put in front.
            try {
                FileOutputStream fout = new FileOutputStream(fileName);
                out = new OutputStreamWriter(fout, "UTF-8");
                registryIntegration.toXML(out);
            } finally {
                if (out != null) out.close();
            }
        } catch (IOException ioe) {
            throw new CTException(CTErrorCodes.IO_ERROR, ioe);
        }
    }

    /**
     * check artifactDescriptorWrapper whether contains any correctly mapped registry mapping
     *
     * @param artifactDescriptorWrapper
     * @param operation
     * @param extensionModel
     * @return
     */
    public ValidationResult check(ArtifactDescriptorWrapper artifactDescriptorWrapper,
                                  int operation,
                                  ExtensionModel extensionModel) {
        // Dispatches on the operation code. ADD and SAVE share the same checks, DELETE is accepted
        // with an empty result, and any code outside those three yields one INVALID_PARAMETER
        // error naming the code.
        ValidationResult result = new ValidationResult();
        switch (operation) {
            case CTConstants.OPERATION_ADD:
            case CTConstants.OPERATION_SAVE:
                result.merge(check4Add(artifactDescriptorWrapper, extensionModel));
                break;
            case CTConstants.OPERATION_DELETE:
                break;
            default:
                result.addError(CTErrorCodes.INVALID_PARAMETER,
                                CTBundle.getString("ERROR_10001_InvalidParameter_P2",
                                                   new Object[]{"operation", Integer.toString(operation)}));
        }
        return result;
    }

    private ValidationResult check4Add(ArtifactDescriptorWrapper artifactDescriptorWrapper,
                                       ExtensionModel extensionModel) {
        // Records errors for missing or unreachable registries, duplicate property mappings,
        // unknown properties and unsupported property types, and warnings for tModel keys that
        // cannot be found. A wrapper with no mapping list passes with an empty result.
        ValidationResult result = new ValidationResult();

        List registryMappings = artifactDescriptorWrapper.getArtifactRegistryMappingArrayList();

        // check whether artifact has any registry mapping
        boolean isMapped = false;

        if (registryMappings != null) {
            HashSet mappingOnArtifact = new HashSet();
            HashMap mappingOnProperties = new HashMap();
            RegistryArtifactCollectionImpl registryArtifactCollection = null;

            // Registry lookups happen only when a platform descriptor is configured; otherwise
            // only the local checks run.
            if (extensionModel.getCTConfiguration() != null
                    && extensionModel.getCTConfiguration().getPlatformDescriptor() != null) {
                // Built once per check and reused for every href below.
                registryArtifactCollection = new RegistryArtifactCollectionImpl(
                        extensionModel.getCTConfiguration().getPlatformDescriptor(),
                        extensionModel.getCredentials());
            }

            for (int i = 0; i < registryMappings.size(); i++) {
                ArtifactRegistryMapping registryMapping = (ArtifactRegistryMapping)registryMappings.get(i);
                String href = registryMapping.getHref();
                UddiRegistryArtifact uddiRegistryArtifact = null;

                // not a broadcast registry mapping specified (*)
                if (!href.equals("*") && registryArtifactCollection != null) {
                    // A registry missing from the collection is an error, while a lookup failure
                    // is reported separately as IO_ERROR. In both cases uddiRegistryArtifact stays
                    // null, as it does for href "*", so the tModel checks below search only the
                    // standard and extension taxonomies.
                    try {
                        uddiRegistryArtifact = registryArtifactCollection.getRegistry(href);
                        if (uddiRegistryArtifact == null) {
                            result.addError(CTErrorCodes.VALIDATION_ERROR,
                                    CTBundle.getString("ERROR_VALIDATION_REGISTRY_MAPPING_REGISTRY_NOT_FOUND_P1", href));
                        }
                    } catch (UtilException ue) {
                        result.addError(CTErrorCodes.IO_ERROR,
                                CTBundle.getString("ERROR_VALIDATION_REGISTRY_NOT_AVAILABLE_P1", href));
                    }
                }

                KeyedReferenceArrayList keyedReferences = registryMapping.getKeyedReferenceArrayList();
                if (keyedReferences != null && keyedReferences.size() > 0) {
                    isMapped = true;

                    // Only a mapping with exactly one keyed reference has that reference checked
                    // as the artifact's tModel; with two or more, none of them is checked here.
                    String artifactUri = artifactDescriptorWrapper.getArtifactDescriptorExt().getUri();
                    // check whether the artifact's tModel exists
                    if (keyedReferences.size() == 1) {
                        mappingOnArtifact.add(href);

                        KeyedReference keyedReference = keyedReferences.get(0);
                        String tModelKey = keyedReference.getTModelKey();
                        // The UDDI v2 key is used only when the v3 key is null; if both are null,
                        // existsTModelKey finds no match and a warning is added.
                        if (tModelKey == null) {
                            tModelKey = keyedReference.getTModelKeyV2();
                        }

                        if (!existsTModelKey(uddiRegistryArtifact, tModelKey, extensionModel)) {
                            result.addWarning(CTErrorCodes.VALIDATION_ERROR,
                                    CTBundle.getString("ERROR_VALIDATION_REGISTRY_MAPPING_ARTIFACT_TMODEL_NOT_FOUND_P2", 
                                    new Object[] {tModelKey, artifactUri}));
                        }
                    }
                }

                MapPropertyArrayList propertyMappings = registryMapping.getMapPropertyArrayList();
                if (propertyMappings != null) {
                    for (int j = 0; j < propertyMappings.size(); j++) {
                        isMapped = true;
                        MapProperty mapProperty = propertyMappings.get(j);
                        // Each property name is tracked across all of the artifact's mappings as
                        // the set of hrefs that map it, and Set.add returns false on a repeat.
                        // Example: p under A, p under B, then p under A again gives one error for
                        // A and p, while the first two are accepted.
                        String propName = mapProperty.getName();

                        // check mapping on registry-property basis
                        HashSet registries = (HashSet)mappingOnProperties.get(propName);
                        if (registries == null) {
                            registries = new HashSet();
                            mappingOnProperties.put(propName, registries);
                        }

                        if (!registries.add(href)) {
                            result.addError(CTErrorCodes.VALIDATION_ERROR,
                                    CTBundle.getString("ERROR_VALIDATION_REGISTRY_MAPPING_PROPERTY_MULTIPLE_MAPPING_P2", 
                                    new Object[] {href, propName}));
                        }

                        // check whether the property's tModel exists
                        KeyedReference keyedReference = mapProperty.getKeyedReference();
                        // A property without a keyed reference is checked with a null key, which
                        // can match none of the compared keys, so it draws a warning.
                        String tModelKey = (keyedReference != null ? keyedReference.getTModelKey() : null);
                        if (!existsTModelKey(uddiRegistryArtifact, tModelKey, extensionModel)) {
                            result.addWarning(CTErrorCodes.VALIDATION_ERROR,
                                    CTBundle.getString("ERROR_VALIDATION_REGISTRY_MAPPING_PROPERTY_TMODEL_NOT_FOUND_P2", 
                                    new Object[]{tModelKey, propName}));
                        }

                        // check wheteher property exists
                        PropertyDescriptorWrapper pdWrapper = 
                                extensionModel.getPropertyDescriptorWrapperByLocalName(mapProperty.getName());

                        // Properties are looked up by local name only, the same lookup merge uses
                        // when pruning.
                        if (pdWrapper == null) {
                            result.addError(CTErrorCodes.VALIDATION_ERROR,
                                    CTBundle.getString("ERROR_VALIDATION_PROPERTY_DOES_NOT_EXIST_P1", 
                                    mapProperty.getName()));
                        } else {
                            // check whether mapping property type is supported 
                            PropertyDescriptorBaseType type = pdWrapper.getPropertyDescriptorBaseType();
                            // Only simple properties limit the mapping type, to text, textarea,
                            // plainText or integer; a null or any other type is an error.
                            // Properties of other base types accept any mapping type.
                            if (PropertyDescriptorBaseType.simple == type) {
                                String mappingPropType = mapProperty.getType();
                                if ( !"text".equals(mappingPropType) 
                                        && !"textarea".equals(mappingPropType)
                                        && !"plainText".equals(mappingPropType)
                                        && !"integer".equals(mappingPropType)) {
                                    result.addError(CTErrorCodes.VALIDATION_ERROR,
                                            CTBundle.getString("ERROR_VALIDATION_REGISTRY_MAPPING_PROPERTY_TYPE_NOT_SUPPORTED_P2", 
                                            new Object[]{mapProperty.getName(), mappingPropType}));

                                }
                            }
                        }
                    }
                }
            }
        }

        return result;
    }


    /**
     * Searches three sources in order and returns true at the first match: the taxonomies at the
     * given registry's taxonomy URL, the collection's standard taxonomy list, then the extension's
     * taxonomy descriptors. Any exception from the first two searches is swallowed and the next
     * source is tried.
     */
    private boolean existsTModelKey(UddiRegistryArtifact registryArtifact, 
                                    String tModelKey,
                                    ExtensionModel extensionModel) {

        // Without a configuration only the extension's taxonomies are searched.
        TaxonomyCollection taxonomyCollection = extensionModel.getCTConfiguration() == null ? null
                : TaxonomyCollection.getInstance(extensionModel.getCTConfiguration().getPlatformDescriptor());

        // check tmodelkey on specified registry 
        if (registryArtifact != null) {
            // Skipped when no registry was resolved, as for href "*" or a failed or empty lookup
            // in check4Add.
            try {
                TaxonomyInfoArrayList taxonomies = taxonomyCollection.getTaxonomies(registryArtifact.getTaxonomyUrl());
                for (int i = 0; i < taxonomies.size(); i++) {
                    if (taxonomies.get(i).getTModelKey().equals(tModelKey)) {
                        return true;
                    }
                }
            } catch (Exception e) {}
        }

        // check tmodelkey in standard taxonomy list
        try {
            TaxonomyInfoArrayList taxonomies = taxonomyCollection.getTaxonomies();
            for (int i = 0; i < taxonomies.size(); i++) {
                // Matching is exact string equality on each taxonomy's tModel key.
                if (taxonomies.get(i).getTModelKey().equals(tModelKey)) {
                    return true;
                }
            }
        } catch (Exception e) {}

        // check tmodelkey in taxonomies from extension
        TaxonomyDescriptorWrapper[] taxonomyWrappers = extensionModel.getTaxonomyDescriptorWrappers();
        // Extension taxonomies match on either their URI or their UDDI v2 key, so a key taken from
        // getTModelKeyV2 in check4Add can match here. Example: key K matches a descriptor whose
        // URI is K or whose v2 key is K.
        for (int i = 0; i < taxonomyWrappers.length; i++) {
            TaxonomyDescriptorExt taxonomyDesc = taxonomyWrappers[i].getTaxonomyDescriptorExt();
            if (taxonomyDesc.getUri().equals(tModelKey) 
                    || (taxonomyDesc.getUddiV2Key() != null 
                            && taxonomyDesc.getUddiV2Key().equals(tModelKey))) {
                return true;
            }
        }

        // Reached when no source matched, which includes every call with a null key.
        return false;
    }
}
