/*
 * Loads the extensions found under one directory, in the order the repository manager sorts them,
 * and folds them into a single merged model while collecting problems into one validation result.
 * validateAndMerge makes two passes over the sorted descriptors. The first pass registers each
 * extension and its SDM and UI resource bundles with a shared bundle manager. The second loads
 * each extension model with that manager and merges it into the merged model, and the registry
 * mapping is checked afterwards. The merged model stays null until validateAndMerge runs, and
 * checked failures come out as ExtensionWorkerException.
 */
package com.ixretia.tools.ct.ant;

import com.ixretia.tools.ct.CTErrorCodes;
import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.struct.ValidationResult;
import com.ixretia.tools.ct.struct.ValidationResultStatus;
import com.ixretia.tools.ct.util.BundleManager;
import com.ixretia.tools.ct.util.CTBundle;
import com.ixretia.tools.extensions.ExtensionDescriptor;
import com.ixretia.tools.extensions.ExtensionManagerException;
import com.ixretia.tools.extensions.RepositoryExtensionDescriptor;
import com.ixretia.tools.extensions.RepositoryExtensionManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SdmExtensionWorker {

    private String extensionDirPath;
    private ExtensionModel mergedExtensionModel;
    /**
     * Created once per worker, so a second call to validateAndMerge adds its problems to the same
     * result.
     */
    private ValidationResult validationResult = new ValidationResult();

    public static final String EXTENSION_MERGED_MODEL_URI = "";

    public SdmExtensionWorker(String extensionDirPath) {
        this.extensionDirPath = extensionDirPath;
    }

    /**
     * Problems in extension content are recorded in the validation result rather than thrown. An
     * empty extension set, or a checked failure from the manager or model code, ends the call with
     * an exception instead.
     */
    public void validateAndMerge(boolean useBundles) throws ExtensionWorkerException {
        try {
            RepositoryExtensionManager repositoryExtensionManager = new RepositoryExtensionManager(new File(extensionDirPath));
            ExtensionDescriptor[] sortedExtensionDescriptors = repositoryExtensionManager.getSortedExtensions();

            // An empty directory counts as a hard failure rather than producing an empty merged
            // model.
            if (sortedExtensionDescriptors.length == 0) {
                throw new ExtensionNotFoundException("No valid extension found, probably missing extension descriptor (extension.xml)!");
            }

            // All bundles are registered before any model is loaded. The second pass therefore
            // hands each model load a manager that already holds the bundles of every extension.
            BundleManager bundleManager = new BundleManager();

            for (int i = 0; i < sortedExtensionDescriptors.length; i++) {
                RepositoryExtensionDescriptor repositoryExtensionDescriptor = (RepositoryExtensionDescriptor) sortedExtensionDescriptors[i];
                if (repositoryExtensionDescriptor != null) {
                    bundleManager.addExtension(repositoryExtensionDescriptor.getURI());
                    File resourceBundleDirectory = repositoryExtensionDescriptor.getSDMResourceBundleDirectory();
                    // Bundle directories are optional. If a directory is null or missing, it is
                    // skipped, and the extension stays registered without a bundle of that kind.
                    if (resourceBundleDirectory != null && resourceBundleDirectory.exists()) {
                        bundleManager.loadBundle(repositoryExtensionDescriptor.getURI(), BundleManager.BUNDLE_NAME_SDM_CONFIG, resourceBundleDirectory.getAbsolutePath());
                    }
                    File uiResourceBundleDirectory = repositoryExtensionDescriptor.getUIConfigDirectory();
                    if (uiResourceBundleDirectory != null && uiResourceBundleDirectory.exists()) {
                        bundleManager.loadBundle(repositoryExtensionDescriptor.getURI(), BundleManager.BUNDLE_NAME_UI_CONFIG, uiResourceBundleDirectory.getAbsolutePath());
                    }

                }
            }

            // The merged model gets the same bundle manager, so the bundles stay reachable from
            // it. SdmMerger later asks it for the SDM bundles.
            mergedExtensionModel = new ExtensionModel(EXTENSION_MERGED_MODEL_URI);
            mergedExtensionModel.setBundleManager(bundleManager);

            Map extensionDescriptors = new HashMap();
            for (int i = 0; i < sortedExtensionDescriptors.length; i++) {
                RepositoryExtensionDescriptor repositoryExtensionDescriptor = (RepositoryExtensionDescriptor) sortedExtensionDescriptors[i];

                // Only descriptors in format "3" are accepted. The first descriptor in any other
                // format records an error and stops the loop, so later extensions are neither
                // loaded nor merged. The registry check below still runs on whatever was merged
                // before that point.
                if (!"3".equals(repositoryExtensionDescriptor.getFormat())) {
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_OLD_FORMAT_P1", repositoryExtensionDescriptor.getURI()));
                    break;
                }

                if (repositoryExtensionDescriptor != null) {
                    ExtensionModel extensionModel = ExtensionModel.load(repositoryExtensionDescriptor, bundleManager, useBundles);
                    // Each extension is merged into the accumulated model in sorted order. A
                    // result with status noErrorNoWarning is dropped, and any other result is
                    // folded into the overall result.
                    ValidationResult vr = mergedExtensionModel.merge(extensionModel, true);
                    if (!ValidationResultStatus.noErrorNoWarning.equals(vr.getStatus())) {
                        validationResult.merge(vr);
                    }
                    extensionDescriptors.put(repositoryExtensionDescriptor.getURI(), repositoryExtensionDescriptor);
                }
            }

            // The registry mapping is checked once, after all merges. A null result means there is
            // nothing to add.
            ValidationResult registryValidationResult = mergedExtensionModel.checkRegistryMapping();
            if (registryValidationResult != null) {
                validationResult.merge(registryValidationResult);
            }
        } catch (CTException e) {
            throw new ExtensionWorkerException(e);
        } catch (ExtensionManagerException e) {
            throw new ExtensionWorkerException(e);
        }
    }

    public ExtensionModel getMergedExtensionModel() {
        return mergedExtensionModel;
    }

    public ValidationResult getValidationResult() {
        return validationResult;
    }
}
