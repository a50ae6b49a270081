package com.ixretia.tools.ct.sdm;

import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptorArrayList;
import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptors;
import com.ixretia.tools.ct.sdm.client.struct.Category;
import com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptorArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptors;
import com.ixretia.tools.ct.sdm.client.struct.PropertyGroup;
import com.ixretia.tools.ct.sdm.client.struct.PropertyGroupArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyType;
import com.ixretia.tools.ct.sdm.client.struct.PropertyTypeArrayList;
import com.ixretia.tools.ct.sdm.client.struct.SdmConfiguration;
import com.ixretia.tools.ct.struct.ArtifactDescriptorWrapper;
import com.ixretia.tools.ct.struct.PropertyDescriptorWrapper;
import com.ixretia.tools.ct.struct.PropertyGroupWrapper;
import com.ixretia.tools.ct.struct.TaxonomyDescriptorWrapper;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import org.ixretia.uddi.InvalidParameterException;

public class SdmApi {

    /**
     * Generates the SDM configuration from the extension model and writes it to a file.
     *
     * @param extensionModel ExtensionModel containing data to generate config from
     * @param fileName where to store config
     * @param useBundles if set to true the config will contain references to language bundle instead of plain text
     * @throws CTException if the config cannot be built or written
     */
    public static void dumpSdm(ExtensionModel extensionModel, String fileName, boolean useBundles) throws CTException {
        // The configuration is built completely before the file is opened, so a model error never
        // truncates an existing file.
        SdmConfiguration sdmConfiguration = createSdmConfiguration(extensionModel, useBundles);

        // write configuration
        try {
            OutputStreamWriter outputStreamWriter = null;
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(fileName);
                outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
                // The declaration names UTF-8 to match the writer's charset; changing one requires
                // changing the other.
                outputStreamWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
                sdmConfiguration.toXML(outputStreamWriter);
            } finally {
                // The writer stays null if opening the file or creating the writer fails, so only
                // a writer that was fully created is closed; closing it also flushes and closes
                // the file stream.
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            }
        } catch (FileNotFoundException e) {
            // Missing or unwritable paths and other write errors both map to the same CTException
            // code.
            throw new CTException(10002, e);
        } catch (IOException e) {
            throw new CTException(10002, e);
        }
    }

    // -------------------------------------------------------
    // Create SDM configuration object
    // -------------------------------------------------------

    private static SdmConfiguration createSdmConfiguration(ExtensionModel extensionModel, boolean useBundles) throws CTException {
        String extensionURI = extensionModel.getExtensionURI();
        // The version is derived from the URI, so a model without it cannot produce a
        // configuration.
        if (extensionURI == null) {
            throw new CTException(10002, "ExtensionURI has to be set on the ExtensionModel");
        }

        SdmConfiguration sdmConfiguration = new SdmConfiguration();
        sdmConfiguration.setVersion(generateVersion(extensionURI, "1"));
        // The generated configuration is always marked writable.
        sdmConfiguration.setReadOnly(new Boolean(false));

        try {
            // taxonomydescriptors
            TaxonomyDescriptorWrapper[] taxonomyDescriptorWrappers = extensionModel.getTaxonomyDescriptorWrappers();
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
                    // Cloning keeps applyBundleKeys from rewriting the descriptor held by the
                    // extension model; a failing clone surfaces as CTException 10002.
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
            if (propertyTypeArrayListExt != null) {
                // Property types are stored inside the PropertyDescriptors block, so when the
                // model has no descriptor wrappers an empty block is created just to hold the
                // types. This must run after the descriptor step or it would replace the list set
                // there.
                PropertyDescriptors propertyDescriptors = sdmConfiguration.getPropertyDescriptors();
                if (propertyDescriptors == null) {
                    propertyDescriptors = new PropertyDescriptors();
                    sdmConfiguration.setPropertyDescriptors(propertyDescriptors);
                }
                // This reads the same list already null-checked above; the copies go into a new
                // list so the model's list is never modified.
                PropertyTypeArrayList modelTypes = extensionModel.getPropertyTypeArrayList();
                PropertyTypeArrayList propertyTypeArrayList = new PropertyTypeArrayList();
                for (int i = 0; i < modelTypes.size(); i++) {
                    // Each property type is cloned before bundle keys are applied, so the model's
                    // own instances keep their plain text and repeated dumps start from the same
                    // input.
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
            // The shared ArtifactDescriptors block is created if either array is present, so one
            // of its two lists may stay empty.
            if ((artifactDescriptorWrappers != null) || (propertyGroupWrappers != null)) {
                ArtifactDescriptorArrayList artifactDescriptorArrayList = new ArtifactDescriptorArrayList();
                PropertyGroupArrayList propertyGroupArrayList = new PropertyGroupArrayList();
                sdmConfiguration.setArtifactDescriptors(new ArtifactDescriptors(propertyGroupArrayList, artifactDescriptorArrayList));
                if (artifactDescriptorWrappers != null) {
                    for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
                        // Wrappers without an extension descriptor are skipped; they still reach
                        // buildArtifactTaxonomy below, which receives the full wrapper array.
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
                        // Unlike artifact descriptors, a group wrapper with no extension group is
                        // not skipped here.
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
            // A null taxonomy leaves the category unset instead of writing an empty one.
            if (artifactTaxonomy != null) {
                sdmConfiguration.setCategory(artifactTaxonomy);
            }

            return sdmConfiguration;

        } catch (InvalidParameterException e) {
            throw new CTException(10002, e);
        } catch (CloneNotSupportedException e) {
            throw new CTException(10002, e);
        }
    }

}
