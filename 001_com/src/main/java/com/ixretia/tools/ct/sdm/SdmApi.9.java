package com.ixretia.tools.ct.sdm;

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
import com.ixretia.tools.ct.sdm.client.struct.Multiple;
import com.ixretia.tools.ct.sdm.client.struct.Properties;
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
import com.ixretia.tools.ct.sdm.client.struct.SdmConfiguration;
import com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptorArrayList;
import com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptorArrayListIterator;
import com.ixretia.tools.ct.struct.AnnotationExt;
import com.ixretia.tools.ct.struct.ArtifactDescriptorExt;
import com.ixretia.tools.ct.struct.ArtifactDescriptorWrapper;
import com.ixretia.tools.ct.struct.ArtifactOrPropertyGroupUriExt;
import com.ixretia.tools.ct.struct.ArtifactOrPropertyGroupUriExtArrayList;
import com.ixretia.tools.ct.struct.DefaultValueExt;
import com.ixretia.tools.ct.struct.DeprecatedExt;
import com.ixretia.tools.ct.struct.IncludePropertyGroupExt;
import com.ixretia.tools.ct.struct.IncludePropertyGroupExtArrayList;
import com.ixretia.tools.ct.struct.PropertiesExt;
import com.ixretia.tools.ct.struct.PropertyDescriptorExt;
import com.ixretia.tools.ct.struct.PropertyDescriptorWrapper;
import com.ixretia.tools.ct.struct.PropertyExt;
import com.ixretia.tools.ct.struct.PropertyGroupExt;
import com.ixretia.tools.ct.struct.PropertyGroupWrapper;
import com.ixretia.tools.ct.struct.PropertyTypeExt;
import com.ixretia.tools.ct.struct.RangeExt;
import com.ixretia.tools.ct.struct.TaxonomyDescriptorExt;
import com.ixretia.tools.ct.struct.TaxonomyDescriptorWrapper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.idoox.util.WrappedException;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.StringArrayList;

/**
 * Reads and writes SDM configuration XML into and out of an ExtensionModel. Each SDM item is
 * tagged with the model's extension URI, so that saving writes back only what that extension
 * defines.
 */
public class SdmApi {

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
            // The file is always decoded as UTF-8, whatever the platform default is, to match the
            // UTF-8 written by saveSdm. The reader is closed in the finally block even when
            // parsing throws.
            Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            try {
                sdmConfiguration = SdmConfiguration.fromXML(reader);
            } finally {
                reader.close();
            }
        } catch (InvalidParameterException e) {
            // Every parse and I/O failure is reported as the same CTException code, with the cause
            // kept.
            throw new CTException(10002, e);
        } catch (WrappedException e) {
            throw new CTException(10002, e);
        } catch (FileNotFoundException e) {
            throw new CTException(10002, e);
        } catch (IOException e) {
            throw new CTException(10002, e);
        }

        // This is checked only after the file has parsed, so an unreadable file is reported before
        // a missing URI. Every Ext object built below needs this URI.
        String extensionURI = extensionModel.getExtensionURI();
        if (extensionURI == null) {
            throw new CTException(10002, "ExtensionURI has to be set on the ExtensionModel");
        }

        ArtifactDescriptors artifactDescriptors = sdmConfiguration.getArtifactDescriptors();
        if (artifactDescriptors != null) {
            ArtifactDescriptorArrayList artifactDescriptorArrayList = artifactDescriptors.getArtifactDescriptorArrayList();
            if (artifactDescriptorArrayList != null) {
                ArtifactDescriptorArrayListIterator i = artifactDescriptorArrayList.artifactDescriptorArrayListIterator();
                while (i.hasNext()) {
                    try {
                        // Each plain descriptor is wrapped with the extension URI and the readOnly
                        // flag. A failure in any item aborts the whole load. Items already added
                        // to the model stay there, so the model can be left partly filled.
                        ArtifactDescriptorExt artifactDescriptorExt = new ArtifactDescriptorExt(i.next(), extensionURI, readOnly);

                        AnnotationArrayList annotations = artifactDescriptorExt.getAnnotationArrayList();
                        if (annotations != null) {
                            AnnotationArrayListIterator ii =  annotations.annotationArrayListIterator();
                            while (ii.hasNext()) {
                                try {
                                    // This replaces the element in place, so the parsed list ends
                                    // up holding AnnotationExt objects instead of the plain ones.
                                    ii.set(new AnnotationExt(ii.next(), extensionURI, readOnly));
                                } catch (InvalidParameterException e) {
                                    throw new CTException(10002, e);
                                }
                            }
                        }

                        Properties properties = artifactDescriptorExt.getProperties();
                        if (properties != null) {
                            // The plain Properties object is wrapped here. Its property entries
                            // are then converted in place and the result is set back on the
                            // descriptor.
                            PropertiesExt propertiesExt = new PropertiesExt(properties, null);
                            PropertyArrayList propertyArrayList = propertiesExt.getPropertyArrayList();
                            if (propertyArrayList != null) {
                                PropertyArrayListIterator ii = propertyArrayList.propertyArrayListIterator();
                                while (ii.hasNext()) {
                                    try {
                                        ii.set(new PropertyExt(ii.next(), extensionURI, readOnly));
                                    } catch (InvalidParameterException e) {
                                        throw new CTException(10002, e);
                                    }
                                }
                            }
                            // The group URIs are read from the original Properties object. Null
                            // URIs are skipped. An empty URI list still sets an empty include
                            // list.
                            StringArrayList uriArrayList = properties.getUriArrayList();
                            if (uriArrayList != null) {
                                IncludePropertyGroupExtArrayList includePropertyGroupExtArrayList = new IncludePropertyGroupExtArrayList();
                                for (int j = 0; j < uriArrayList.size(); j++) {
                                    String groupUri = uriArrayList.get(j);
                                    if (groupUri != null) {
                                        includePropertyGroupExtArrayList.add(new IncludePropertyGroupExt(groupUri, extensionURI, readOnly));
                                    }
                                }
                                propertiesExt.setIncludePropertyGroupExtArrayList(includePropertyGroupExtArrayList);
                            }
                            // This is done inside the null check, so a descriptor without
                            // properties keeps null rather than an empty PropertiesExt.
                            artifactDescriptorExt.setProperties(propertiesExt);
                        }

                        Boolean deprecated = artifactDescriptorExt.getDeprecated();
                        if (deprecated != null) {
                            // Deprecated is wrapped only when it is present. A null value means no
                            // deprecation marker is written back.
                            artifactDescriptorExt.setDeprecatedExt(new DeprecatedExt(deprecated, extensionURI, readOnly));
                        }


                        // The Ext version replaces the plain descriptor in the configuration list
                        // before the model gets its wrapper. The configuration and the model
                        // therefore share the same object.
                        i.set(artifactDescriptorExt);

                        extensionModel.addArtifactDescriptorWrapper(new ArtifactDescriptorWrapper(artifactDescriptorExt));

                    } catch (InvalidParameterException e) {
                        throw new CTException(10002, e);
                    }
                }
            }


            // Property groups come from the same ArtifactDescriptors section. They are loaded only
            // when that section exists.
            PropertyGroupArrayList propertyGroupArrayList = artifactDescriptors.getPropertyGroupArrayList();
            if (propertyGroupArrayList != null) {
                PropertyGroupArrayListIterator i = propertyGroupArrayList.propertyGroupArrayListIterator();
                while (i.hasNext()) {
                    try {
                        PropertyGroup propertyGroup = i.next();
                        PropertyGroupExt propertyGroupExt = new PropertyGroupExt(propertyGroup, extensionURI, readOnly);
                        // The group is swapped into the list first. Its properties are then
                        // converted in place, inside the same Ext object, so the order of these
                        // steps does not change the result.
                        i.set(propertyGroupExt);

                        PropertyArrayList propertyArrayList = propertyGroupExt.getPropertyArrayList();
                        if (propertyArrayList != null) {
                            PropertyArrayListIterator ii = propertyArrayList.propertyArrayListIterator();
                            while (ii.hasNext()) {
                                try {
                                    ii.set(new PropertyExt(ii.next(), extensionURI, readOnly));
                                } catch (InvalidParameterException e) {
                                    throw new CTException(10002, e);
                                }
                            }
                        }


                        extensionModel.addPropertyGroupWrapper(new PropertyGroupWrapper(propertyGroupExt));
                    } catch (InvalidParameterException e) {
                        throw new CTException(10002, e);
                    }
                }

            }
        }

        // Property descriptors and types are loaded before taxonomies and the category. The
        // category step must run last, because its checks look at every wrapper already added to
        // the model.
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
                    throw new CTException(10002, e);
                }

            }
        }

        Category category = sdmConfiguration.getCategory();
        if (category != null) {
            // The category is applied to the artifact wrappers first and then checked against its
            // artifact URI. Without a Category section no checks run at all.
            SdmHelper.setCategoryOnADWrapper(extensionModel, category, null);
            SdmHelper.checkCategories(extensionModel, category.getArtifactUri());
        }
    }

    private static void loadPropertyDescriptors(SdmConfiguration sdmConfiguration, String extensionURI, boolean readOnly, ExtensionModel extensionModel) throws CTException {
        PropertyDescriptors propertyDescriptors = sdmConfiguration.getPropertyDescriptors();
        if (propertyDescriptors != null) {
            PropertyDescriptorArrayList propertyDescriptorArrayList = propertyDescriptors.getPropertyDescriptorArrayList();
            if (propertyDescriptorArrayList != null) {
                PropertyDescriptorArrayListIterator i = propertyDescriptorArrayList.propertyDescriptorArrayListIterator();
                while (i.hasNext()) {
                    try {
                        PropertyDescriptorExt propertyDescriptorExt = new PropertyDescriptorExt(i.next(), extensionURI, readOnly);

                        // The default value is replaced by an Ext version only when one is
                        // present.
                        DefaultValue defaultValue = propertyDescriptorExt.getDefaultValue();
                        if (defaultValue != null) {
                            propertyDescriptorExt.setDefaultValue(new DefaultValueExt(defaultValue, extensionURI, readOnly));
                        }

                        Multiple multiple = propertyDescriptorExt.getMultiple();
                        // The default value inside Multiple is wrapped separately from the
                        // top-level default. It is wrapped only when both Multiple and its default
                        // exist.
                        if (multiple != null && multiple.getDefaultValue() != null) {
                            multiple.setDefaultValue(new DefaultValueExt(multiple.getDefaultValue(), extensionURI,readOnly));
                        }

                        Range range = propertyDescriptorExt.getRange();
                        if (range != null) {
                            StringArrayList artifactArrayList = range.getArtifactArrayList();
                            StringArrayList propertyGroupArrayList = range.getPropertyGroupArrayList();
                            // The original URI lists are kept in locals and then replaced by empty
                            // lists. This way the RangeExt built next does not also carry the
                            // plain strings. Its contents come only from the Ext entries added
                            // below.
                            range.setArtifactArrayList(new StringArrayList());
                            range.setPropertyGroupArrayList(new StringArrayList());
                            RangeExt rangeExt = new RangeExt(range, new ArtifactOrPropertyGroupUriExtArrayList(), new ArtifactOrPropertyGroupUriExtArrayList());
                            // Each artifact URI becomes an Ext entry tagged with this extension.
                            // Null lists are skipped, which leaves the range empty for that kind.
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
                                    throw new CTException(10002, e);
                                }
                            }
                        }

                        Boolean deprecated = propertyDescriptorExt.getDeprecated();
                        if (deprecated != null) {
                            propertyDescriptorExt.setDeprecatedExt(new DeprecatedExt(deprecated, extensionURI, readOnly));
                        }


                        // As for artifact descriptors, the plain descriptor in the configuration
                        // list is replaced by its Ext version before the model wrapper is created.
                        i.set(propertyDescriptorExt);

                        extensionModel.addPropertyDescriptorWrapper(new PropertyDescriptorWrapper(propertyDescriptorExt));

                    } catch (InvalidParameterException e) {
                        throw new CTException(10002, e);
                    }
                }

            }

            PropertyTypeArrayList propertyTypeArrayList = propertyDescriptors.getPropertyTypeArrayList();
            // For an absent or empty type list, the model's existing type list is left untouched
            // and is not cleared.
            if (propertyTypeArrayList != null && propertyTypeArrayList.size() > 0) {
                PropertyTypeArrayList newPropertyTypeArrayList = new PropertyTypeArrayList();
                // The index only advances after a successful conversion. A failing type throws, so
                // no type is ever skipped.
                for (int i = 0; i < propertyTypeArrayList.size();) {
                    PropertyType type = (PropertyType) propertyTypeArrayList.get(i);
                    try {
                        newPropertyTypeArrayList.add(new PropertyTypeExt(type, extensionURI));
                    } catch (InvalidParameterException e) {
                        throw new CTException(10002, e);
                    }

                    i++;
                }

                // This replaces the model's whole type list and does not merge it with any earlier
                // one.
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
            // Builds "3.0-<extensionURI>-<configName>-<yyyyMMddHHmm>". The time part is twelve
            // digits in the local time zone, at minute resolution. For example, URI "x" and name
            // "1" give "3.0-x-1-" followed by the twelve digits. Two calls within the same minute
            // return equal strings.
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
        String extensionURI = extensionModel.getExtensionURI();
        if (extensionURI == null) {
            throw new CTException(10002, "ExtensionURI has to be set on the ExtensionModel");
        }

        SdmConfiguration sdmConfiguration = new SdmConfiguration();
        sdmConfiguration.setVersion(generateVersion(extensionURI, "1"));
        // Exported configurations are always marked as not read only, whatever flag they were
        // loaded with.
        sdmConfiguration.setReadOnly(new Boolean(false));
        PropertyDescriptorWrapper[] propertyDescriptorWrappers = extensionModel.getPropertyDescriptorWrappers();
        for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
            PropertyDescriptorWrapper propertyDescriptorWrapper = propertyDescriptorWrappers[i];

            PropertyDescriptorExt propertyDescriptorExt = propertyDescriptorWrapper.getPropertyDescriptorExt();
            // prune keeps only the parts that belong to this extension's URI. It can return null,
            // in which case nothing is added for this wrapper.
            PropertyDescriptor propertyDescriptor = SdmHelper.prune(propertyDescriptorExt, extensionURI);

            // apply bundle keys to strings
            SdmHelper.applyBundleKeys(propertyDescriptor, extensionModel);

            if (propertyDescriptor != null) {
                // Sections are created lazily, so a section with no surviving items is left out of
                // the XML entirely.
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
                // Only types owned by this extension are exported.
                if (extensionURI.equals(typeExt.getExtensionURI())) {
                    try {
                        // The clone is what receives the bundle keys, so the type held in the
                        // model is not changed by the export.
                        PropertyTypeExt typeExtClone = (PropertyTypeExt) typeExt.clone();
                        // apply bundle keys to strings
                        SdmHelper.applyBundleKeys(typeExtClone, extensionModel);
                        result.add(typeExtClone);
                    } catch (CloneNotSupportedException e) {
                        // A failed clone is reported with a different code from the I/O failures.
                        throw new CTException(10004, e);
                    }
                }
            }

            if (!result.isEmpty()) {
                PropertyDescriptors propertyDescriptors = sdmConfiguration.getPropertyDescriptors();
                if (propertyDescriptors == null) {
                    propertyDescriptors = new PropertyDescriptors();
                    sdmConfiguration.setPropertyDescriptors(propertyDescriptors);
                }

                // A fresh list is built from the collected array for the configuration.
                propertyDescriptors.setPropertyTypeArrayList(new PropertyTypeArrayList(result.toArray()));
            }
        }

        PropertyGroupWrapper[] propertyGroupWrappers = extensionModel.getPropertyGroupWrappers();
        for (int i = 0; i < propertyGroupWrappers.length; i++) {
            PropertyGroupWrapper propertyGroupWrapper = propertyGroupWrappers[i];
            PropertyGroupExt propertyGroupExt = propertyGroupWrapper.getPropertyGroupExt();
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
            // Wrappers without an Ext descriptor are skipped.
            if (artifactDescriptorExt != null) {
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
            // The category is rebuilt from all artifact wrappers and is set only when one results.
            // Its failures share this try block, so an invalid parameter here is reported as code
            // 10004.
            Category artifactTaxonomy = SdmHelper.buildArtifactTaxonomy(extensionModel.getArtifactDescriptorWrappers(), extensionURI);
            if (artifactTaxonomy != null) {
                sdmConfiguration.setCategory(artifactTaxonomy);
            }

            // The writer is closed in the finally block, which also flushes the UTF-8 output, even
            // when toXML throws.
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
            throw new CTException(10002, e);
        } catch (IOException e) {
            throw new CTException(10002, e);
        } catch (InvalidParameterException e) {
            // Invalid parameters while building or writing the XML get a different code from I/O
            // failures.
            throw new CTException(10004, e);
        }
    }

    /**
     * Returns the configuration as an XML string instead of writing it to a file.
     */
    public static String dumpSdm(ExtensionModel extensionModel) throws CTException {
        SdmConfiguration sdmConfiguration = createSdmConfiguration(extensionModel, false);
        return(sdmConfiguration.toXML());
    }

    public static void dumpSdm(ExtensionModel extensionModel, String fileName) throws CTException {
        // Delegates with the flag set to false.
        dumpSdm(extensionModel, fileName, false);
    }
}
