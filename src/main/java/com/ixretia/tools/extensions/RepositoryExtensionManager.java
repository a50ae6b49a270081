/*
 * Builds one ExtensionModel per extension descriptor, in the sorted order the base manager gives,
 * after loading each extension's configuration bundles into a shared BundleManager. For each
 * descriptor, load registers the URI, loads the SDM and UI bundles when their directories exist,
 * then builds the model from the descriptor and the bundle manager. The first CTException ends the
 * loop with an ExtensionManagerException, so callers never get a partial array.
 */
package com.ixretia.tools.extensions;

import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.util.BundleManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RepositoryExtensionManager extends BasicRepositoryExtensionManager {

    public RepositoryExtensionManager(File extensionDirectory) throws ExtensionManagerException {
        super(extensionDirectory);
    }

    public ExtensionModel[] load() throws ExtensionManagerException {
        ExtensionDescriptor[] descriptors = getSortedExtensions();
        List<ExtensionModel> models = new ArrayList<>(descriptors.length);
        // One BundleManager serves the whole loop, so bundles loaded for earlier extensions stay
        // registered while later models are built.
        BundleManager bundleManager = new BundleManager();
        for (ExtensionDescriptor descriptor: descriptors) {
            // The cast expects getSortedExtensions to return RepositoryExtensionDescriptorImpl
            // instances; any other type throws ClassCastException, which the CTException handler
            // below does not catch.
            RepositoryExtensionDescriptorImpl ext = (RepositoryExtensionDescriptorImpl)descriptor;

            try {
                // The URI is registered before either loadBundle call, since both calls name the
                // bundle by that URI.
                bundleManager.addExtension(ext.getURI());
                File sdmBundleDirectory = ext.getSDMResourceBundleDirectory();
                // A null or absent directory is skipped, so an extension without SDM configuration
                // still loads.
                if (sdmBundleDirectory != null && sdmBundleDirectory.exists()) {
                    bundleManager.loadBundle(ext.getURI(), BundleManager.BUNDLE_NAME_SDM_CONFIG, sdmBundleDirectory.getAbsolutePath());
                }
                File uiBundleDirectory = ext.getUIConfigDirectory();
                if (uiBundleDirectory != null && uiBundleDirectory.exists()) {
                    bundleManager.loadBundle(ext.getURI(), BundleManager.BUNDLE_NAME_UI_CONFIG, uiBundleDirectory.getAbsolutePath());
                }
                // The model is built only after both bundles are in place, so it can read them
                // through the bundle manager.
                models.add(ExtensionModel.load(ext, bundleManager));

            } catch (CTException e) {
                // A wrapped ExtensionManagerException is rethrown unchanged so callers see the
                // original error. Any other cause is wrapped with the failing extension's URI.
                Throwable cause = e.getCause();
                
                if (cause != null && cause instanceof ExtensionManagerException){
                    throw (ExtensionManagerException)cause;
                }
                else{
                    throw new ExtensionManagerException("errorLoadingED", ext.getURI(), e);
                }
            }
        }
        // Because every failure throws, the array holds exactly one model per descriptor, in
        // sorted order.
        return models.toArray(new ExtensionModel[models.size()]);
    }
}
