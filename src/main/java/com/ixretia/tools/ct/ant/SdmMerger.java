/*
 * Build task that merges the extensions and writes the merged SDM config, registry config and UI
 * config. When bundles are enabled, it also writes the merged SDM bundles and data images. execute
 * reads its inputs from project properties and stops with a BuildException at the first validation
 * error or failed dump. Before rethrowing, it logs to the project the stack trace of any checked
 * cause. The steps run in a fixed order, so a failure leaves the outputs of the earlier steps in
 * place.
 */
package com.ixretia.tools.ct.ant;

import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.data.DataImageMerger;
import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.registryconf.RegistryConfApi;
import com.ixretia.tools.ct.sdm.SdmApi;
import com.ixretia.tools.ct.struct.ValidationResult;
import com.ixretia.tools.ct.struct.ValidationResultStatus;
import com.ixretia.tools.ct.ui.UIApi;
import com.ixretia.tools.ct.util.BundleManager;
import com.ixretia.tools.extensions.ExtensionDescriptor;
import com.ixretia.tools.extensions.ExtensionManagerException;
import com.ixretia.tools.extensions.RepositoryExtensionDescriptor;
import com.ixretia.tools.extensions.RepositoryExtensionManager;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;

public class SdmMerger extends AbstractSdmHandlerTask {

    public static final String USE_BUNDLES_PROPERTY = "extensions.merge.use.bundle";

    public void execute() throws BuildException {

        String useBundlesStr = getProject().getProperty(USE_BUNDLES_PROPERTY);
        // Any value other than exactly "true", including a missing property, leaves bundles off.
        boolean useBundles = "true".equals(useBundlesStr);

        // The worker receives the negation of useBundles. Property value true therefore passes
        // false to model loading, and any other value passes true.
        SdmExtensionWorker worker = validateAndMerge(!useBundles);
        ValidationResult validationResult = worker.getValidationResult();
        // Only error status stops the task. Warnings are ignored here, and the dumps go ahead.
        if (ValidationResultStatus.error.equals(validationResult.getStatus())) {
            throw new BuildException("SDM config cannot be merged!\n" + validationResult.toString());
        }

        ExtensionModel mergedExtensionModel = worker.getMergedExtensionModel();

        // The temporary root receives the merged data images in a data subfolder. The SDM path
        // receives sdmConfig.xml, registryconf.xml and the SDM bundles.
        String sdmHandlerTempPath = getProject().getProperty(SDM_TMP_DIR_PROPERTY_NAME);
        String sdmHandlerSdmPath = getProject().getProperty(SDM_DIR_PROPERTY_NAME);

        try {
            log("Dumping merged SDM config");
            SdmApi.dumpSdm(mergedExtensionModel, sdmHandlerSdmPath + fs +
                    "sdmConfig.xml", false);
        } catch (CTException e) {
            getProject().log(exceptionToString(e));
            throw new BuildException("Sdm config dump failed!", e);
        }

        try {
            log("Dumping merged RegistryConf config");
            RegistryConfApi.dumpRegistryConf(mergedExtensionModel, sdmHandlerSdmPath + fs +
                    "registryconf.xml");
        } catch (CTException e) {
            getProject().log(exceptionToString(e));
            throw new BuildException("Registry config dump failed!", e);
        }

        String uiOutputDir = sdmHandlerTempPath + fs + "ui" + fs + "conf";
        try {
            log("Dumping merged UI config");
            UIApi.dumpUIConf(mergedExtensionModel, mergedExtensionModel, mergedExtensionModel.getExtensionFolder(), null, null);
        } catch (CTException e) {
            getProject().log(exceptionToString(e));
            throw new BuildException("UI configs dump failed!", e);
        }
        // The bundle merge and the data image merge run only when the property enables bundles.
        if (useBundles) {
            try {
                log("Dumping bundles");
                // validationResult is reused for the bundle result, so it no longer refers to the
                // worker's earlier result.
                validationResult = mergedExtensionModel.getBundleManager().mergeBundles(BundleManager.BUNDLE_NAME_SDM_CONFIG, sdmHandlerSdmPath);
                // BuildException is not a CTException, so this failure passes straight out of the
                // try without the stack-trace logging.
                if (ValidationResultStatus.error.equals(validationResult.getStatus())) {
                    throw new BuildException("SDM Bundles cannot be merged!\n" + validationResult.toString());
                }
            } catch (CTException e) {
                getProject().log(exceptionToString(e));
                throw new BuildException("Bundle dump failed!", e);
            }

            // merge images

            try {
                // The repository is scanned again from the same property instead of reusing the
                // worker's descriptors. sourceImages follows the manager's sorted order.
                String extensionDirPath = getProject().getProperty(EXT_DIR_EXPLODED_PROPERTY_NAME);

                RepositoryExtensionManager repositoryExtensionManager = new RepositoryExtensionManager(new File(extensionDirPath));
                ExtensionDescriptor[] sortedExtensionDescriptors = repositoryExtensionManager.getSortedExtensions();
                List<File> sourceImages = new ArrayList<>();
                for (int i = 0; i < sortedExtensionDescriptors.length; i++) {
                    File dataDirectory = ((RepositoryExtensionDescriptor) sortedExtensionDescriptors[i]).getDataDirectory();
                    // Extensions without an existing data directory are skipped. If none has one,
                    // an empty array goes to the merger.
                    if (dataDirectory != null && dataDirectory.exists()) {
                        sourceImages.add(dataDirectory);
                    }
                }
                log("Merge data images");
                File outputDataDir = new File(sdmHandlerTempPath, "data");
                // The output folder and any missing parents are created before the merger writes
                // into it.
                outputDataDir.mkdirs();
                validationResult = DataImageMerger.mergeImages(sourceImages.toArray(new File[sourceImages.size()]), outputDataDir);
                if (ValidationResultStatus.error.equals(validationResult.getStatus())) {
                    throw new BuildException("Data images cannot be merged!\n" + validationResult.toString());
                }

            } catch (CTException e) {
                getProject().log(exceptionToString(e));
                throw new BuildException("Data image merge failed!", e);
            } catch (ExtensionManagerException e) {
                getProject().log(exceptionToString(e));
                throw new BuildException("Data image merge failed!", e);
            }
        }

    }

    /**
     * Renders the full stack trace, including nested causes, as text for the project log.
     */
    private String exceptionToString(Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * Runs the task outside Ant. Project properties come from system properties, project log lines
     * go to standard error, and task log lines go to standard output. A BuildException is not
     * caught here, so it ends main.
     */
    public static void main(String[] args) {
        new SdmMerger() {
            public Project getProject() {
                return new Project() {
                    public String getProperty(String key) {
                        return System.getProperty(key);
                    }

                    public void log(String s) {
                        System.err.println(s);
                    }
                };
            }

            public void log(String s) {
                System.out.println(s);
            }
        }.execute();
    }

}
