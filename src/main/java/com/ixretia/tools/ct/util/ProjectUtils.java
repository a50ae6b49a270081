/*
 * Loads, checks and upgrades extension projects kept in a workspace folder with a platform.xml
 * configuration. loadProject and checkMerge both read the workspace extensions in the order
 * getSortedExtensions returns. They register each extension's SDM and UI resource bundles with one
 * BundleManager, then merge each loaded ExtensionModel into a single merged model, handing merge
 * errors to a ProjectInitializer. updateExtensions stages the active extension and its resolved
 * dependencies in a tmp folder and test-merges them there; only then does it swap the project's
 * dependent extensions for the extension folder's copies. upgradeExtensions raises format "2"
 * extensions to format "3" by running the fix methods in turn over a shared merged model, and the
 * remaining helpers copy, delete and rewrite files and jars.
 */
package com.ixretia.tools.ct.util;

import com.ixretia.tools.ct.CTErrorCodes;
import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.config.CTConfiguration;
import com.ixretia.tools.ct.config.PlatformDescriptor;
import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.sdm.SdmApi;
import com.ixretia.tools.ct.sdm.client.struct.Multiple;
import com.ixretia.tools.ct.sdm.client.struct.Property;
import com.ixretia.tools.ct.sdm.client.struct.PropertyArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyArrayListIterator;
import com.ixretia.tools.ct.sdm.client.struct.Relationship;
import com.ixretia.tools.ct.sdm.client.struct.XmlSchema;
import com.ixretia.tools.ct.struct.ArtifactDescriptorExt;
import com.ixretia.tools.ct.struct.ArtifactDescriptorWrapper;
import com.ixretia.tools.ct.struct.ArtifactOrPropertyGroupUriExt;
import com.ixretia.tools.ct.struct.ArtifactOrPropertyGroupUriExtArrayList;
import com.ixretia.tools.ct.struct.IncludePropertyGroupExt;
import com.ixretia.tools.ct.struct.IncludePropertyGroupExtArrayList;
import com.ixretia.tools.ct.struct.IncludePropertyGroupExtArrayListIterator;
import com.ixretia.tools.ct.struct.PropertiesExt;
import com.ixretia.tools.ct.struct.PropertyDescriptorBaseType;
import com.ixretia.tools.ct.struct.PropertyDescriptorExt;
import com.ixretia.tools.ct.struct.PropertyDescriptorWrapper;
import com.ixretia.tools.ct.struct.PropertyExt;
import com.ixretia.tools.ct.struct.PropertyGroupExt;
import com.ixretia.tools.ct.struct.PropertyGroupWrapper;
import com.ixretia.tools.ct.struct.RangeExt;
import com.ixretia.tools.ct.struct.ValidationResult;
import com.ixretia.tools.ct.struct.ValidationResultStatus;
import com.ixretia.tools.ct.ui.UIApi;
import com.ixretia.tools.ct.util.registry.RegistryArtifactCollectionImpl;
import com.ixretia.tools.extensions.Dependency;
import com.ixretia.tools.extensions.ExtensionDescriptor;
import com.ixretia.tools.extensions.ExtensionManagerException;
import com.ixretia.tools.extensions.ExtensionManagerHelper;
import com.ixretia.tools.extensions.RepositoryExtensionDescriptor;
import com.ixretia.tools.extensions.RepositoryExtensionManager;
import com.ixretia.tools.extensions.Version;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang.StringEscapeUtils;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.StringArrayList;
import org.w3c.dom.Document;

/**
 * The project utils.
 */
public class ProjectUtils {

    /**
     * Maps a legacy dependency (URI plus version) to the dependency that replaces it during a
     * format upgrade. Lookups rely on Dependency's equals and hashCode, so only an exact URI and
     * version pair is remapped.
     */
    private static Map<Dependency, Dependency> dependencyMapping = new HashMap<Dependency, Dependency>();
    /**
     * The single replacement target of every mapping entry, version 4.0 of the core extension;
     * upgradeExtensionDependencies also substitutes it for a core dependency of any version.
     */
    private static Dependency newCore = new Dependency("com.ixretia.soa.ext.core", new Version(4, 0));
    static {
        // Each listed legacy extension at the stated version is folded into the new core
        // dependency. A version not listed here, for example 1.1 of one of these URIs, is kept
        // unchanged by upgradeExtensionDependencies.
        dependencyMapping.put(new Dependency("com.ixretia.soa.ext.cust.bac_integration", new Version(1, 0)), newCore);
        dependencyMapping.put(new Dependency("com.ixretia.soa.ext.contract_manager", new Version(1, 0)), newCore);
        dependencyMapping.put(new Dependency("com.ixretia.soa.ext.core", new Version(2, 0)), newCore);
        dependencyMapping.put(new Dependency("com.ixretia.soa.ext.lifecycle_addon", new Version(1, 0)), newCore);
        dependencyMapping.put(new Dependency("com.ixretia.soa.ext.policyman", new Version(2, 0)), newCore);
        dependencyMapping.put(new Dependency("com.ixretia.soa.ext.cust.soam_integration", new Version(1, 0)), newCore);
    }
    /**
     * Loads the extension project. Finds the extensions in the workspace,
     * loads their bundles and merges them into one model.
     *
     * @param projectPath the absolute path of the project
     * @param projectName the name of the project
     * @param initializer the project initializer
     * @return true if the selected project can be loaded, otherwise false
     */
    public static boolean loadProject(String projectPath, String projectName, ProjectInitializer initializer) throws CTException, ExtensionManagerException {
        // result turns false only when the initializer declines a merge error. The dump and
        // namespace steps below still run, but initProject then receives a null model.
        boolean result = true;
        String configurationFilePath = projectPath + File.separator + "platform.xml";
        // Boolean.getBoolean reads a system property and is true only for the text "true" in any
        // case. When it is set, bundles are also merged to disk, and ExtensionModel.load receives
        // the inverted flag.
        boolean dumpBundle = Boolean.getBoolean("com.ixretia.tools.ct.save_bundles");
        RepositoryExtensionManager repositoryExtensionManager = null;
        ExtensionModel mergedExtensionModel = null;
        RegistryArtifactCollectionImpl registryArtifacts = null;

        // getting of the platform descriptor
        CTConfiguration config = new CTConfiguration(configurationFilePath);
        PlatformDescriptor platformDescriptor = config.getPlatformDescriptor();
        // The stylesheet directory is reset to projectPath/xslt when it is unset, empty or points
        // to a directory that does not exist, and platform.xml is saved at once so the next load
        // sees the repaired path. Example: a project moved from /a to /b whose stored path /a/xslt
        // is gone gets /b/xslt.
        if (platformDescriptor.getStylesheetDirectory() != null && !"".equals(platformDescriptor.getStylesheetDirectory())) {
        	File directory = new File(platformDescriptor.getStylesheetDirectory());
        	if (!directory.exists()) {
        		platformDescriptor.setStylesheetDirectory(projectPath + File.separator + "xslt");
        		config.saveConfiguration();
        	}
        }  else {
    		platformDescriptor.setStylesheetDirectory(projectPath + File.separator + "xslt");
    		config.saveConfiguration();
        }
        
        // A missing or empty default visibility role falls back to the "*all*" wildcard. Each of
        // these three repairs saves on its own, so any one of them can apply without the others.
        if (platformDescriptor.getDefaultRole4Visibility() == null || "".equals(platformDescriptor.getDefaultRole4Visibility())) {
        	platformDescriptor.setDefaultRole4Visibility("*all*");
    		config.saveConfiguration();
        }
        
        if (platformDescriptor.getDefaultRole4Editibility() == null || "".equals(platformDescriptor.getDefaultRole4Editibility())) {
        	platformDescriptor.setDefaultRole4Editibility("*all*");
    		config.saveConfiguration();
        }
        

        // getting the list of the extensions
        repositoryExtensionManager = new RepositoryExtensionManager(new File(projectPath));
        ExtensionDescriptor[] sortedExtensionDescriptors = repositoryExtensionManager.getSortedExtensions();
        BundleManager bundleManager = new BundleManager();

        // A workspace without extensions is rejected before any bundle work, with the project name
        // in the message.
        if (sortedExtensionDescriptors.length == 0) {
            throw new CTException(CTErrorCodes.EXTENSION_ERROR, CTBundle.getString("NO_EXTENSION_FOUND_P1", projectName));
        }

        // loading bundles
        for (int i = 0; i < sortedExtensionDescriptors.length; i++) {
            RepositoryExtensionDescriptor repositoryExtensionDescriptor = (RepositoryExtensionDescriptor)sortedExtensionDescriptors[i];
            if (repositoryExtensionDescriptor != null) {
                // Only format "3" extensions can be loaded; any other value, including null,
                // aborts the whole load. upgradeExtensions is the path that raises format "2" to
                // "3".
                if (!"3".equals(repositoryExtensionDescriptor.getFormat())) {
                    throw new CTException(CTErrorCodes.EXTENSION_ERROR, CTBundle.getString("ERROR_OLD_FORMAT_IN_WORKSPACE_P1", projectName));
                }
                // The extension is registered with the bundle manager before its bundles are
                // loaded under its URI; checkMerge and upgradeExtension keep the same order.
                bundleManager.addExtension(repositoryExtensionDescriptor.getURI());
                // A descriptor without a base directory is rejected as an invalid parameter, after
                // the extension has already been registered with the bundle manager.
                if (repositoryExtensionDescriptor.getBaseDirectory() == null) {
                    throw new CTException(CTErrorCodes.INVALID_PARAMETER, CTBundle.getString("ERROR_10001_InvalidParameter_P2", new String[]{"ExtensionDescriptor.baseDirectory", "null"}));
                }

                // loading sdm bundle
                File resourceBundleDirectory = repositoryExtensionDescriptor.getSDMResourceBundleDirectory();
                // SDM and UI bundles are optional: a null or missing directory only skips that
                // bundle for this extension.
                if (resourceBundleDirectory != null && resourceBundleDirectory.exists()) {
                    bundleManager.loadBundle(repositoryExtensionDescriptor.getURI(), BundleManager.BUNDLE_NAME_SDM_CONFIG, resourceBundleDirectory.getAbsolutePath());
                }

                // loading ui bundle
                File uiResourceBundleDirectory = repositoryExtensionDescriptor.getUIConfigDirectory();
                if (uiResourceBundleDirectory != null && uiResourceBundleDirectory.exists()) {
                    bundleManager.loadBundle(repositoryExtensionDescriptor.getURI(), BundleManager.BUNDLE_NAME_UI_CONFIG, uiResourceBundleDirectory.getAbsolutePath());
                }
            }
        }
		
		// is active extension production or experimental?
		boolean production = true;
		// production takes the flag of the first descriptor found for the active extension's URI.
		// With no descriptor, the merged model is built as production.
		ExtensionDescriptor[] descriptors = repositoryExtensionManager.getExtension(platformDescriptor.getExtensionURI());
        if (descriptors.length > 0) {
          production = ((RepositoryExtensionDescriptor) descriptors[0]).getProduction();
        }        
		
        // create merged model
        mergedExtensionModel = new ExtensionModel(platformDescriptor.getExtensionURI(), production);
        mergedExtensionModel.setCTConfiguration(config);
        mergedExtensionModel.setBundleManager(bundleManager);

        // merging of the extensions
        for (int i = 0; i < sortedExtensionDescriptors.length; i++) {
            RepositoryExtensionDescriptor repositoryExtensionDescriptor = (RepositoryExtensionDescriptor)sortedExtensionDescriptors[i];
            if (repositoryExtensionDescriptor != null) {
                // Each extension is loaded with the shared bundle manager and configuration; the
                // third argument is the inverse of the save_bundles flag.
                ExtensionModel extensionModel = ExtensionModel.load(repositoryExtensionDescriptor, bundleManager,
                        !dumpBundle, config);
                ValidationResult validationResult = mergedExtensionModel.merge(extensionModel, true);

                // An error status asks the initializer whether to go on. A false reply stops
                // merging at this extension and leaves later extensions unmerged, while a status
                // with only warnings is accepted without action.
                if (ValidationResultStatus.error.equals(validationResult.getStatus())) {
                    boolean resolved = initializer.handleLoadError(repositoryExtensionDescriptor.getName(), validationResult);
                    if (!resolved) {
                        result = false;
                        break;
                    }
                } else if (ValidationResultStatus.warningButNoError.equals(validationResult.getStatus())) {
                }
            }
        }

        // getting of the artifacts from the registry
        registryArtifacts = new RegistryArtifactCollectionImpl(platformDescriptor);

       // The merged SDM configuration is written under projectPath/merged/sdm; mkdirs does nothing
       // when the folders already exist. Failures in this and the following dump steps are printed
       // and do not stop the load.
       File mergedDir = new File(projectPath, "merged");
       mergedDir.mkdirs();
       File sdmDir = new File(mergedDir, "sdm");
       sdmDir.mkdirs();
	   try {
	       SdmApi.dumpSdm(mergedExtensionModel, projectPath + "/merged/sdm/sdmConfig.xml");
       } catch (Exception e) {
           e.printStackTrace();
       } 
	   	   
	   // Bundle files are merged to disk only when the save_bundles property is set.
	   if (dumpBundle) {
		   try {
		       bundleManager.mergeBundles("sdmConfig", projectPath + "/merged/sdm");
	       } catch (Exception e) {
	           e.printStackTrace();
	       }
 	   }
       
       try {
    	   // The UI dump runs with the model's extension URI blanked and, if none is set, a jsp
    	   // directory named "merged". The finally block restores both values even when the dump
    	   // throws, so initProject receives the model with its real URI.
    	   String extensionUriOld = mergedExtensionModel.getExtensionURI();
    	   mergedExtensionModel.setExtensionURI("");
    	   String jspDirectoryName = mergedExtensionModel.getJspDirectoryName();
    	   
    	   if (jspDirectoryName == null) {
    		   mergedExtensionModel.setJspDirectoryName("merged");
    	   }
    	   
           try {
               UIApi.dumpUIConf(mergedExtensionModel, mergedExtensionModel, mergedExtensionModel.getExtensionFolder(), null, null);
           } finally {
    	       mergedExtensionModel.setExtensionURI(extensionUriOld);
    	       mergedExtensionModel.setJspDirectoryName(jspDirectoryName);
           }
    	   // Prints the result of checkRegistryMapping to standard output; an exception from it is
    	   // caught together with the dump errors.
    	   System.out.println(mergedExtensionModel.checkRegistryMapping().toString());
       } catch (Exception e) {
          e.printStackTrace();
       } 
       
       // The platform's namespace is copied from the active extension's descriptor on each load;
       // it is not saved back to platform.xml here.
       if (descriptors.length>0){
           platformDescriptor.setNamespace(((RepositoryExtensionDescriptor)descriptors[0]).getNamespace());
       }
	   
        // After a declined merge error, the initializer still gets the extension manager and the
        // registry collection, but no model.
        if (!result) {
            mergedExtensionModel = null;
        }
        initializer.initProject(repositoryExtensionManager, mergedExtensionModel, registryArtifacts);

        return result;
    }

    /**
     * Loads the extensions from folder into a fresh merged model to check that they merge cleanly.
     * Returns false on the first merge error, or on an extension in an old format, after
     * notifying the handler.
     */
    protected static boolean checkMerge(File folder, ExtensionData extensionData, String projectName, ProjectInitializer initializer, CTConfiguration config) throws CTException, ExtensionManagerException {
        // The merged model here holds only the extensions found in folder, so when
        // updateExtensions passes its tmp directory the check covers exactly what was staged
        // there.
        boolean result = true;
        // FIXME: merged model is somewhat partial, because it may not contain all repository definitions hence
        // merge checks may be incomplete
        BundleManager bundleManager = new BundleManager();

        // getting the list of the extensions
        RepositoryExtensionManager repositoryExtensionManager = new RepositoryExtensionManager(folder);
        ExtensionDescriptor[] sortedExtensionDescriptors = repositoryExtensionManager.getSortedExtensions();


        if (sortedExtensionDescriptors.length == 0) {
            throw new CTException(CTErrorCodes.EXTENSION_ERROR, CTBundle.getString("NO_EXTENSION_FOUND_P1", projectName));
        }

        // loading bundles
        for (int i = 0; i < sortedExtensionDescriptors.length; i++) {
            // Unlike loadProject, this bundle loop does not check the format. Old formats are
            // caught in the merge loop, where they reach the handler instead of throwing.
            RepositoryExtensionDescriptor repositoryExtensionDescriptor = (RepositoryExtensionDescriptor)sortedExtensionDescriptors[i];
            if (repositoryExtensionDescriptor != null) {
                bundleManager.addExtension(repositoryExtensionDescriptor.getURI());
                if (repositoryExtensionDescriptor.getBaseDirectory() == null) {
                    throw new CTException(CTErrorCodes.INVALID_PARAMETER, CTBundle.getString("ERROR_10001_InvalidParameter_P2", new String[]{"ExtensionDescriptor.baseDirectory", "null"}));
                }

                // loading sdm bundle
                File resourceBundleDirectory = repositoryExtensionDescriptor.getSDMResourceBundleDirectory();
                if (resourceBundleDirectory != null && resourceBundleDirectory.exists()) {
                    bundleManager.loadBundle(repositoryExtensionDescriptor.getURI(), BundleManager.BUNDLE_NAME_SDM_CONFIG, resourceBundleDirectory.getAbsolutePath());
                }

                // loading ui bundle
                File uiResourceBundleDirectory = repositoryExtensionDescriptor.getUIConfigDirectory();
                if (uiResourceBundleDirectory != null && uiResourceBundleDirectory.exists()) {
                    bundleManager.loadBundle(repositoryExtensionDescriptor.getURI(), BundleManager.BUNDLE_NAME_UI_CONFIG, uiResourceBundleDirectory.getAbsolutePath());
                }
            }
        }
        
        // create merged model
        ExtensionModel mergedExtensionModel = new ExtensionModel(extensionData.activeExtension.getURI());
        mergedExtensionModel.setCTConfiguration(config);
        mergedExtensionModel.setBundleManager(bundleManager);

        // merging of the extensions
        for (int i = 0; i < sortedExtensionDescriptors.length; i++) {
            RepositoryExtensionDescriptor repositoryExtensionDescriptor = (RepositoryExtensionDescriptor)sortedExtensionDescriptors[i];
            if (repositoryExtensionDescriptor != null) {
                // An extension not in format "3" is reported through handleMergeError with its
                // name and version. The check then ends with false before that extension is
                // loaded.
                if(!"3".equals(repositoryExtensionDescriptor.getFormat())){
                    ValidationResult validationResult = new ValidationResult();
                    validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_OLD_FORMAT_P1", repositoryExtensionDescriptor.getURI()));
                    initializer.handleMergeError(repositoryExtensionDescriptor.getName(),
                             repositoryExtensionDescriptor.getVersion().toString(), validationResult);
                    return false;
                }

                // Uses the two-argument load, without the configuration argument that loadProject
                // passes.
                ExtensionModel extensionModel = ExtensionModel.load(repositoryExtensionDescriptor, bundleManager);
                ValidationResult validationResult = mergedExtensionModel.merge(extensionModel);

                // The first merge error ends the check at once; a status with only warnings lets
                // the loop continue.
                if (ValidationResultStatus.error.equals(validationResult.getStatus())) {
                    result = false;
                    initializer.handleMergeError(repositoryExtensionDescriptor.getName(),
                             repositoryExtensionDescriptor.getVersion().toString(), validationResult);
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Replaces the extensions the active extension depends on with their versions from the extension folder.
     * @param projectPath the absolute path of the project
     * @param projectName the name of the project
     * @param initializer the project initializer
     */
    public static void updateExtensions(String projectPath, String projectName, ProjectInitializer initializer) throws CTException, ExtensionManagerException, IOException {
        // The tmp folder is created, or emptied if it exists, under the project before anything is
        // staged in it.
        File tmpDir = createTMPDir(projectPath);
        // getting of the platform descriptor
        String platformFilePath = projectPath + File.separator + "platform.xml";
        CTConfiguration config = new CTConfiguration(platformFilePath);

        // unpackExtension stages the resolved dependencies from the extension folder and a copy of
        // the active extension in tmpDir, and checkMerge then test-merges exactly that folder.
        ExtensionData extensionData = unpackExtension(projectPath, tmpDir, config);
        // Only a clean merge touches the project. The removal runs first, so it matches the
        // project's existing copies rather than the newly unpacked ones.
        if (checkMerge(tmpDir, extensionData, projectName, initializer, config)) {
            // removing the dependent extensions from the project
            removeDependentExtensions(projectPath, extensionData, config);

            //unpacking of the extensions in dependency aware mode
            unpackExtensions(extensionData, projectPath);
        }
        // The tmp folder is deleted whether or not the merge succeeded; an exception thrown before
        // this line leaves it in place.
        deleteFile(tmpDir);
    }

    /**
     * Finds extensions the active extension depends on and deletes them from the project folder.
     * @param projectPath the absolute path of the project
     * @param extensionData the object which contains information about the active extension and dependent extensions
     * @param config the CTConfiguration object
     */
    protected static void removeDependentExtensions(String projectPath, ExtensionData extensionData, CTConfiguration config) throws ExtensionManagerException {
        // Each dependency URI is looked up in the project, not in the extension folder, because it
        // is the project's copy that gets deleted.
        File projectDir = new File(projectPath);
        RepositoryExtensionManager repositoryExtensionManager = new RepositoryExtensionManager(projectDir);
        ExtensionDescriptor[] extensionDescriptors = null;

        // getting of the dependent extensions
        Map uri2Descriptor = extensionData.dependentExtensionUri2Descriptor;
        Set entrySet = uri2Descriptor.entrySet();
        Iterator iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String extensionUri = (String) entry.getKey();
            extensionDescriptors = repositoryExtensionManager.getExtension(extensionUri);

            RepositoryExtensionDescriptor targetExtension = null;
            // The version loop keeps the last descriptor with an equal version; with none, the
            // project's newest copy is replaced. A URI the project lacks has nothing to delete.
            if (extensionDescriptors.length > 0) {
                targetExtension = (RepositoryExtensionDescriptor)extensionDescriptors[0];
                // The version comes from the descriptor that unpackExtension resolved in the
                // extension folder. Example: if the project holds 1.0 and 2.0 and the folder
                // resolved 2.0, the 2.0 directory is the one deleted.
                Version version = ((RepositoryExtensionDescriptor)entry.getValue()).getVersion();
                for (int i = 0; i < extensionDescriptors.length; i++) {
                    if (version.compareTo(extensionDescriptors[i].getVersion()) == 0) {
                        targetExtension = (RepositoryExtensionDescriptor)extensionDescriptors[i];
                    }
                }
            } else {
                continue;
            }

            // Deletion honours the platform descriptor's exclude patterns, so excluded files
            // inside the extension directory survive and the directory that holds them stays.
            deleteFile(targetExtension.getBaseDirectory(), config.getPlatformDescriptor());
        }
    }


    /**
     * Extracts the dependent extensions from the repository.
     * @param extensionData the object which contains information about the active extension and dependent extensions
     * @param projectPath the absolute path of the project
     */
    protected static void unpackExtensions(ExtensionData extensionData, String projectPath) throws ExtensionManagerException {
        File projectDir = new File(projectPath);
        // Descriptors come from the extension folder, the source of the new copies, while the
        // destination is the project directory.
        RepositoryExtensionManager repositoryExtensionManager = new RepositoryExtensionManager(extensionData.extensionFolder);
        ExtensionDescriptor[] extensionDescriptors = null;

        // getting of the dependent extensions
        Map uri2Descriptor = extensionData.dependentExtensionUri2Descriptor;
        Set entrySet = uri2Descriptor.entrySet();
        Iterator iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String extensionUri = (String) entry.getKey();
            extensionDescriptors = repositoryExtensionManager.getExtension(extensionUri);
            RepositoryExtensionDescriptor targetExtension = null;
            if (extensionDescriptors.length > 0) {
                // Picks the folder descriptor whose version equals the one resolved by
                // unpackExtension; when several are equal, the last one wins.
                Version version = ((RepositoryExtensionDescriptor)entry.getValue()).getVersion();
                for (int i = 0; i < extensionDescriptors.length; i++) {
                    if (version.compareTo(extensionDescriptors[i].getVersion()) == 0) {
                        targetExtension = (RepositoryExtensionDescriptor)extensionDescriptors[i];
                    }
                }
            } else {
                targetExtension = (RepositoryExtensionDescriptor)extensionDescriptors[0];
            }

            // unpacking of the extension
            repositoryExtensionManager.unpackExtension(targetExtension, projectDir);
        }
    }

    /**
     * Deletes directory
     * @param file the file to be deleted. If file is directory then
     *             recursive delete all content of the directory and delete
     *             this directory.
     */
    public static void deleteFile(File file) {
        // Delegates with no platform descriptor, so nothing is excluded, and the boolean result is
        // dropped.
        deleteFile(file, null);
    }

	/**
	 * Deletes the file unless its name is excluded by the platform descriptor.
	 * Directories are deleted recursively.
	 * 
	 * @param file
	 *            file to delete.
	 * @param platformDescriptor
	 *            platform descriptor which contains remove exclude patterns.
	 * @return false if this file or any file inside it was excluded, otherwise true. 
	 */
    public static boolean deleteFile(File file, PlatformDescriptor platformDescriptor) {
    	// The exclusion test looks only at the file name and runs at every level of the recursion,
    	// so an excluded name anywhere in the tree keeps that file or directory and all its
    	// content.
    	if ((platformDescriptor != null) && platformDescriptor.isFileExcluded(file.getName())) {
    		return false;
    	}
		
		boolean result = true;
		
        if (file.isDirectory()) {
            File files[] = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                // The recursive call is written first so that it always runs. With result first,
                // the && would short-circuit and skip the remaining children once one exclusion
                // had been seen.
                result = deleteFile(files[i], platformDescriptor) && result;
            }
        }

        // File.delete returns false without throwing for a directory that still has content, so a
        // directory holding an excluded entry quietly stays. Example: folder d with a.txt and an
        // excluded taxonomies folder ends with only d/taxonomies left, and the call returns false.
        file.delete();
		return result;
    }

    /**
     * Copies directory
     * @param srcDir the source directory to copy
     * @param dstDir the destination directory
     */
    public static void copyDirectory(File srcDir, File dstDir) throws IOException, CTException {
		// Mirrors the tree one level at a time. Each destination directory is created with mkdir
		// before its children are copied, so the parent of every target already exists; a plain
		// file goes to CTHelper.copyFile.
		if (srcDir.isDirectory()) {
			if (!dstDir.exists()) {
				dstDir.mkdir();
			}
			String[] children = srcDir.list();
			for (int i = 0; i < children.length; i++) {
				copyDirectory(new File(srcDir, children[i]), new File(dstDir, children[i]));
			}
		} else {
			CTHelper.copyFile(srcDir, dstDir);
		}
    }

    /**
    * Creates and empties the "tmp" folder in workspace.
    * @param projectPath the project path
    * @return the object file of the created folder
    */
    public static File createTMPDir(String projectPath) {
        // mkdir returns false when tmp already exists; its current entries are then deleted one by
        // one, so the folder ends up empty either way.
        File tmpDir = new File(projectPath+File.separator+"tmp");
        boolean created = tmpDir.mkdir();
        if (!created) {
            File files[] = tmpDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        }

        return tmpDir;
    }

    /**
     * Unpacks the extensions the active extension depends on from the extension folder
     * and copies the active extension into the temporary directory.
     * @param projectPath the extension project path
     * @param tmpDir the temporary directory
     * @param config the CTConfiguration object
     * @return the ExtensionData object, which contains information about the active extension and dependent extensions
     */
    private static ExtensionData unpackExtension(String projectPath, File tmpDir, CTConfiguration config) throws CTException, ExtensionManagerException, IOException {
        // ExtensionData starts with an empty dependency map, which is kept when the active
        // extension declares no dependencies.
        ExtensionData extensionData = new ExtensionData();
        String extensionFolderPath = config.getPlatformDescriptor().getExtensionFolder();
        File extensionFolder = new File(extensionFolderPath);
        extensionData.extensionFolder = extensionFolder;
        String extensionUri = config.getPlatformDescriptor().getExtensionURI();
        RepositoryExtensionManager emProject = new RepositoryExtensionManager(new File(projectPath));
        RepositoryExtensionManager emServer = new RepositoryExtensionManager(extensionFolder);
        // Precondition: the project must hold the active extension, since the first element of the
        // lookup array is read without a length check.
        RepositoryExtensionDescriptor activeExtensionDescriptor = (RepositoryExtensionDescriptor)emProject.getExtension(extensionUri)[0];

        extensionData.activeExtension = activeExtensionDescriptor;

        // getting of the dependencies
        if (activeExtensionDescriptor != null) {
            // When dependencies is null, the dependency staging is skipped, but the active
            // extension is still copied below.
            Dependency[] dependencies = activeExtensionDescriptor.getDependencies();
            if (dependencies != null) {
                ArrayList dependentExtensions = new ArrayList();

                // getting of the dependent extensions
                for (int i = 0; i < dependencies.length; i++) {
                    Dependency dependency = dependencies[i];
                    // Dependencies are resolved against the extension folder, so the folder's
                    // newest satisfying version is unpacked; one the folder lacks is left alone.
                    ExtensionDescriptor extensionDescriptor = ExtensionManagerHelper.resolve(dependency, emServer);
                    if (extensionDescriptor != null) {
                        dependentExtensions.add(extensionDescriptor);
                    }
                }

                Map dependentExtensionUri2Descriptor = new HashMap();

                // unpacking of the dependent extensions
                for (int i = 0; i < dependentExtensions.size(); i++) {
                    RepositoryExtensionDescriptor extensionDescriptor = (RepositoryExtensionDescriptor)dependentExtensions.get(i);
                    // The resolved descriptor is matched again by version among all folder
                    // descriptors of its URI, and only the first equal one is unpacked into
                    // tmpDir.
                    ExtensionDescriptor[] extensionDescriptors = emServer.getExtension(extensionDescriptor.getURI());
                    if (extensionDescriptors != null) {
                        for (int j = 0; j < extensionDescriptors.length; j++) {
                            if (extensionDescriptor.getVersion().compareTo(extensionDescriptors[j].getVersion()) == 0) {
                                emServer.unpackExtension((RepositoryExtensionDescriptor)extensionDescriptors[j], tmpDir);
                                break;
                            }
                        }
                    }

                    // The map is keyed by URI, so two dependencies resolving to the same URI keep
                    // only the later descriptor. The entry is recorded even when no folder copy
                    // matched its version.
                    dependentExtensionUri2Descriptor.put(extensionDescriptor.getURI(), extensionDescriptor) ;
                }

                // Stays empty when the active extension declares no dependencies.
                extensionData.dependentExtensionUri2Descriptor = dependentExtensionUri2Descriptor;
            }

            // getting the active extension from the project and storing to the temporary folder
            File activeExtensionDir = activeExtensionDescriptor.getBaseDirectory();
            // The active extension directory is copied under its own name into tmpDir, next to the
            // unpacked dependencies, so checkMerge sees the whole set.
            copyDirectory(activeExtensionDir, new File(tmpDir, activeExtensionDir.getName()));
        }

        return extensionData;
    }

    /**
    * Keeps information about dependent and active extensions.
    */
    public static class ExtensionData {
        /**
         * The platform descriptor's extension folder, which unpackExtensions reads the new
         * dependency copies from.
         */
        public File extensionFolder;
        /**
         * Maps a dependency URI to the descriptor resolved in the extension folder;
         * removeDependentExtensions and unpackExtensions both walk it and match by that
         * descriptor's version.
         */
        public Map dependentExtensionUri2Descriptor = new HashMap();
        /**
         * The project's descriptor of the active extension; checkMerge names its merged model
         * after this URI.
         */
        public RepositoryExtensionDescriptor activeExtension;
    }

    /**
     * Creates new extension.
     * @param projectDir the folder where the extension will be created
     * @param extensionURI the URI of the extension
     * @param version the version of the extension
     * @param name the name of the extension
     * @param description the description of the extension
     * @param namespace the namespace of the extension
     * @param dependencies the list of dependent extensions
     * @return the descriptor of the extension
     */
    public static RepositoryExtensionDescriptor createEmptyExtension(String projectDir, String extensionURI,
            String version, String name, String description, String namespace,
            ExtensionDescriptor[] dependencies) throws ExtensionManagerException, IOException {
      // Extensions created through this overload are production extensions.
      return createEmptyExtension(projectDir, extensionURI, version, name, description, namespace, dependencies, true);
    }

    /**
     * Creates the extension through the project's manager in a directory named URI.version.jar and
     * marks it format "3". It pins each given dependency to that descriptor's exact version and
     * writes an empty SDM configuration plus an empty properties bundle, so the loaders find both
     * files.
     */
    public static RepositoryExtensionDescriptor createEmptyExtension(String projectDir, String extensionURI,
                                                                     String version, String name, String description, String namespace,
                                                                     ExtensionDescriptor[] dependencies,
                                                                     boolean production) throws ExtensionManagerException,
                                                                                                IOException {

        RepositoryExtensionManager emLocal = new RepositoryExtensionManager(new File(projectDir));
        // The version text is parsed by Version, and its printed form, not the raw text, goes into
        // the directory name.
        Version v = new Version(version);
        String directoryName = extensionURI+"."+v.toString()+".jar";
        RepositoryExtensionDescriptor descriptor = (RepositoryExtensionDescriptor) emLocal.createExtension(extensionURI, v, directoryName);
        descriptor.setName(name);
        descriptor.setDescription(description);
        descriptor.setNamespace(namespace);
        descriptor.setFormat("3");
        descriptor.setProduction(production);

        // Each dependency takes the exact URI and version of the given descriptor; an empty array
        // adds none.
        for (int i = 0; i < dependencies.length; i++) {
            ExtensionDescriptor dependentDesc = dependencies[i];
            descriptor.addDependency(new Dependency(dependentDesc.getURI(), dependentDesc.getVersion()));
        }

        File baseDir = new File(projectDir, directoryName);
        File extensionDir = new File(baseDir, "EXTENSION-INF");

        File sdmDir = new File(extensionDir, "sdm");
        sdmDir.mkdirs();
        // The empty root element is written in the platform's default charset through getBytes.
        FileOutputStream emptySdm = new FileOutputStream(sdmDir.getAbsolutePath() + File.separator + "sdmConfig.xml");
        emptySdm.write("<sdmConfiguration/>".getBytes());
        emptySdm.close();

        Properties emptyBundle = new Properties();
        emptyBundle.store(new FileOutputStream(sdmDir.getAbsolutePath() + File.separator + "sdmConfig.properties"), null);

        // The descriptor is saved last, after the SDM files exist on disk.
        emLocal.saveExtensionDescriptor(descriptor);

        return descriptor;
    }

    /*
     * Creates project function specific files.
     */
    public static void createProjectFiles(String projectDir, PlatformDescriptor platformDescriptor) throws CTException {
    	// Reads the platform.xml already present in projectDir, then replaces its descriptor with
    	// the one passed in.
    	CTConfiguration config = new CTConfiguration(projectDir + File.separator + "platform.xml");
    	// create xslt directory
    	File xsltDir = new File(projectDir, "xslt");
    	xsltDir.mkdirs();
    	
    	// The absolute xslt path is stored, the same path that loadProject later checks for
    	// existence.
    	platformDescriptor.setStylesheetDirectory(xsltDir.getAbsolutePath());
    	config.setPlatformDescriptor(platformDescriptor);
    	config.saveConfiguration();

    	// copy the xslt resources
        String[] files = new String[] {"widgets.xml",
                "generateCollectionXml.xsl", 
        		"generateRelationshipsXml.xsl", 
        		"generateUiModel.xsl",
        		"generateUiModelXml.xsl"};
        // Each resource is loaded from the classpath folder /core/xslt and copied under the same
        // file name into the new xslt directory.
        for (int i = 0; i < files.length; i++) {
            CTHelper.copyResource(ProjectUtils.class.getResource("/core/xslt/"+files[i]),
                    xsltDir.getAbsolutePath()+File.separator+files[i]);
        }
    }

    /**
     * Does nothing when the extension already has newFormat. Otherwise every dependency is removed
     * and re-added in mapped form: any core dependency becomes core 4.0, a listed legacy
     * dependency becomes its mapping, and the rest stay. Example: two legacy dependencies that
     * both map to core 4.0 collapse in the HashSet to a single core 4.0 entry.
     */
    public static void upgradeExtensionDependencies(RepositoryExtensionDescriptor extensionDesc, String newFormat) throws CTException {
      String oldFormat = extensionDesc.getFormat();

      if (!newFormat.equals(oldFormat)) {
        Dependency[] dependencies = extensionDesc.getDependencies();
        Set<Dependency> upgradedDependencies = new HashSet<Dependency>();
        if (dependencies != null) {
          for (Dependency d : dependencies) {
            if ("com.ixretia.soa.ext.core".equals(d.getExtensionURI())) {
              upgradedDependencies.add(newCore);
            } else {
              Dependency newDependency = dependencyMapping.get(d);
              if (newDependency != null) {
                upgradedDependencies.add(newDependency);
              } else {
                upgradedDependencies.add(d);
              }
            }
            // The old dependency is removed in the same pass; the replacements are added only
            // after the loop ends.
            extensionDesc.removeDependency(d);
          }

        }

        for (Dependency d : upgradedDependencies) {
          extensionDesc.addDependency(d);
        }
      }
    }

    /**
     * All extensions go through one merged model and one bundle manager created here, in the order
     * getSortedExtensions returns. Each upgraded extension is therefore checked and fixed against
     * the ones merged before it.
     */
    public static ValidationResult upgradeExtensions(String projectPath, String newFormat, ProjectInitializer errorHandler) throws CTException {
      ValidationResult result = new ValidationResult();

      try {
        RepositoryExtensionManager repositoryExtensionManager = new RepositoryExtensionManager(new File(projectPath));
        ExtensionDescriptor[] sortedExtensionDescriptors = repositoryExtensionManager.getSortedExtensions();
        CTConfiguration config = new CTConfiguration(projectPath+File.separator+"platform.xml");

        BundleManager bundleManager = new BundleManager();
        // The merged model starts with an empty extension URI, the neutral value that
        // upgradeExtension restores after each extension.
        ExtensionModel mergedModel = new ExtensionModel("");
        mergedModel.setBundleManager(bundleManager);
        mergedModel.setCTConfiguration(config);

        for (int i = 0; i < sortedExtensionDescriptors.length; i++) {
          RepositoryExtensionDescriptor extensionDescriptor = (RepositoryExtensionDescriptor) sortedExtensionDescriptors[i];
          ValidationResult tmpResult = upgradeExtension(extensionDescriptor, newFormat, mergedModel, errorHandler);
          // A null from upgradeExtension means the handler declined a rename or a merge error. The
          // whole upgrade stops and returns null, and extensions already saved stay as they are.
          if (tmpResult == null) {
            return null;
          }
          result.merge(tmpResult);
          // The descriptor is saved after every extension, including one whose format did not
          // change.
          repositoryExtensionManager.saveExtensionDescriptor(extensionDescriptor);
        }
      } catch (ExtensionManagerException e) {
        // An ExtensionManagerException is wrapped as an extension error; a CTException passes
        // through unchanged.
        throw new CTException(CTErrorCodes.EXTENSION_ERROR, e);
      }

      return result;
    }

    /**
     * Returns null when the handler declines a rename or a merge error, otherwise a result
     * carrying warnings. The extension is first registered with the shared bundle manager. It is
     * merged into mergedModel on the same-format path and on the "2" to "3" path, while an empty
     * target or one other than "3" leaves it unmerged.
     */
    private static ValidationResult upgradeExtension(RepositoryExtensionDescriptor extensionDesc, String newFormat, ExtensionModel mergedModel, ProjectInitializer errorHandler) throws CTException {
        ValidationResult result = new ValidationResult();
        String oldFormat = extensionDesc.getFormat();

        try {
            String extensionUri = extensionDesc.getURI();

            BundleManager bundleManager = mergedModel.getBundleManager();
            bundleManager.addExtension(extensionUri);

            if (!newFormat.equals(oldFormat)) {
                // An empty target format returns the empty result without touching the extension.
                if (newFormat == null || "".equals(newFormat)) {
                  return result;
                }

                if ("3".equals(newFormat)) {
                    // Only format "2" can be raised to "3"; any other old format stops the upgrade
                    // with an exception.
                    if (!"2".equals(oldFormat)) {
                        throw new CTException(CTErrorCodes.IO_ERROR, CTBundle.getString("ERROR_OLD_FORMAT_WORKBENCH_P1", extensionDesc.getURI()));
                    }

                    // Dependencies are remapped before the format is set, because
                    // upgradeExtensionDependencies compares the stored format with the target and
                    // would do nothing afterwards.
                    upgradeExtensionDependencies(extensionDesc, newFormat);
                    extensionDesc.setFormat("3");
                    // Every extension upgraded here becomes a production extension.
                    extensionDesc.setProduction(true);


                    // load bundle for extension if needed
                    if (extensionDesc.getBaseDirectory() == null) {
                        throw new CTException(CTErrorCodes.INVALID_PARAMETER, CTBundle.getString("ERROR_10001_InvalidParameter_P2", new String[]{"ExtensionDescriptor.baseDirectory", "null"}));
                    }

                    File resourceBundleDirectory = extensionDesc.getSDMResourceBundleDirectory();
                    if (resourceBundleDirectory != null && resourceBundleDirectory.exists()) {
                        bundleManager.loadBundle(extensionUri, BundleManager.BUNDLE_NAME_SDM_CONFIG, resourceBundleDirectory.getAbsolutePath());
                    }

                    ValidationResult validationResult = new ValidationResult();

                    // The data directory is cleared except for entries named taxonomies: a
                    // throwaway PlatformDescriptor carries that single exclude pattern into
                    // deleteFile.
                    if (extensionDesc.getDataDirectory() != null) {

                      PlatformDescriptor desc = new PlatformDescriptor();
                      desc.setFileExcludePatterns(Collections.singletonList("taxonomies"));

                      // removing data except taxonomies
                      deleteFile(extensionDesc.getDataDirectory(), desc);

                      // create taxonomy permission index file
                      File taxonomiesData = new File(extensionDesc.getDataDirectory(), "collections/taxonomies");
                      // If taxonomy data survived, an index file naming the meta and taxonomies
                      // collections is written next to the collections folder.
                      if (taxonomiesData.exists()) {
                        Properties p = new Properties();
                        p.put("meta", "meta");
                        p.put("taxonomies", "taxonomies");
                        FileOutputStream fos = new FileOutputStream(new File(extensionDesc.getDataDirectory(), "collection.names.properties"));
                        p.store(fos, "");
                        fos.close();
                      }

                      // create taxonomy document permission index
                      File taxonomiesMeta = new File(extensionDesc.getDataDirectory(), "collections/meta/collections/taxonomies");
                      // The same is done for the meta collection with an index naming taxonomies.
                      // Each taxonomy document under documents/xml is then rewritten by
                      // upgradeTaxonomies, and its warnings join the result.
                      if (taxonomiesMeta.exists()) {
                          Properties p = new Properties();
                          p.put("taxonomies", "taxonomies");
                          FileOutputStream fos = new FileOutputStream(new File(extensionDesc.getDataDirectory(), "collections/meta/collection.names.properties"));
                          p.store(fos, "");
                          fos.close();

                          // converting taxonomies
                          File taxonomiesDoc = new File(taxonomiesMeta, "documents/xml");
                          validationResult.merge(ProjectUtils.upgradeTaxonomies(taxonomiesDoc));
                      }
                    }

                    File uiDir = new File(extensionDesc.getBaseDirectory(), "EXTENSION-INF/ui");
                    // The old UI configuration folder is removed before the model is loaded, so
                    // the upgraded extension starts without UI config.
                    if (uiDir.exists()) {
                        ProjectUtils.deleteFile(uiDir);
                    }

                    // Loaded with the shared bundle manager, so the SDM bundle loaded above for
                    // this URI is used.
                    ExtensionModel extensionModel = ExtensionModel.load(extensionDesc, bundleManager, true);

                    // precheck to avoid fixing of duplicate local names
                    if (!localNamePrecheck(extensionModel, mergedModel, errorHandler)) {
                        return null;
                    }

                    // References to properties or groups that neither this model nor the merged
                    // model defines are dropped before the merge.
                    validationResult.merge(ProjectUtils.fixRemovedPropertiesAndGroups(extensionModel, mergedModel, extensionUri));

                    // Merge warnings and errors are added to those from the earlier steps; an
                    // error then goes to the handler, which may still let the upgrade continue.
                    validationResult.merge(mergedModel.merge(extensionModel));
                    // The merged model carries this extension's URI while the fix methods run and
                    // while it is saved, and is reset to an empty URI at the end.
                    mergedModel.setExtensionURI(extensionUri);

                    if (ValidationResultStatus.error.equals(validationResult.getStatus())) {
                        boolean cont = errorHandler.handleLoadError(extensionDesc.getName(), validationResult);
                        if (!cont) {
                            return null;
                        }
                    }

                    ValidationResult fixResult = null;

                    // The four fix passes run on the merged model but only touch items tagged with
                    // this extension's URI. Each result that is not clean is logged through the
                    // handler rather than added to the returned result.
                    fixResult = ProjectUtils.fixPublicArtifacts(mergedModel, extensionUri);
                    if (fixResult.getStatus() != ValidationResultStatus.noErrorNoWarning) {
                        errorHandler.logMergeError("Fixed public artifacts in " + extensionUri, fixResult);
                    }

                    fixResult = ProjectUtils.fixRelationshipRanges(mergedModel, extensionUri);
                    if (fixResult.getStatus() != ValidationResultStatus.noErrorNoWarning) {
                        errorHandler.logMergeError("Fixed relationship properties in " + extensionUri, fixResult);
                    }

                    fixResult = ProjectUtils.fixCardinalities(mergedModel, extensionUri);
                    if (fixResult.getStatus() != ValidationResultStatus.noErrorNoWarning) {
                        errorHandler.logMergeError("Fixed property cardinalities in " + extensionUri, fixResult);
                    }

                    fixResult = ProjectUtils.fixMultipleProperties(mergedModel, extensionUri);
                    if (fixResult.getStatus() != ValidationResultStatus.noErrorNoWarning) {
                        errorHandler.logMergeError("Fixed multiple properties in " + extensionUri, fixResult);
                    }

                    // Moving the Spring context in the extension's jars adds its warnings to the
                    // result.
                    validationResult.merge(ProjectUtils.fixSpringContexts(extensionDesc));
                    // The merged model is written back for this extension after all fixes, so they
                    // are stored together.
                    mergedModel.save(extensionDesc);
                    mergedModel.setExtensionURI("");                    

                    // Every upgraded extension adds a warning naming it, so a result with warnings
                    // tells the caller which extensions changed.
                    result.addWarning(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("WARNING_EXTENSION_WAS_UPGRADED_P1", extensionDesc.getName()));
                }
            } else {
                // Same format: the bundles are loaded, and the extension is merged and fixed, but
                // it is written back only when something marked it for saving.
                File resourceBundleDirectory = extensionDesc.getSDMResourceBundleDirectory();
                if (resourceBundleDirectory != null && resourceBundleDirectory.exists()) {
                    bundleManager.loadBundle(extensionUri, BundleManager.BUNDLE_NAME_SDM_CONFIG, resourceBundleDirectory.getAbsolutePath());
                }

                File uiConfigDirectory = extensionDesc.getUIConfigDirectory();
                if (uiConfigDirectory != null && uiConfigDirectory.exists()) {
                    bundleManager.loadBundle(extensionUri, BundleManager.BUNDLE_NAME_UI_CONFIG, uiConfigDirectory.getAbsolutePath());
                }

                ExtensionModel extensionModel = ExtensionModel.load(extensionDesc, bundleManager, true);

                boolean saveModel = false;

                ValidationResult validationResult = mergedModel.merge(extensionModel);
                if (ValidationResultStatus.error.equals(validationResult.getStatus())) {
                    boolean cont = errorHandler.handleLoadError(extensionDesc.getName(), validationResult);
                    if (!cont) {
                        return null;
                    }
                    // An error that the handler accepts also marks the model for saving.
                    saveModel = true;
                }

                mergedModel.setExtensionURI(extensionUri);
                ValidationResult fixResult = null;

                // The relationship-range and cardinality fixes each mark the model for saving when
                // they change anything.
                fixResult = ProjectUtils.fixRelationshipRanges(mergedModel, extensionUri);
                if (fixResult.getStatus() != ValidationResultStatus.noErrorNoWarning) {
                    errorHandler.logMergeError("Fixed relationship properties in " + extensionUri, fixResult);
                    saveModel = true;
                }

                fixResult = ProjectUtils.fixCardinalities(mergedModel, extensionUri);
                if (fixResult.getStatus() != ValidationResultStatus.noErrorNoWarning) {
                    errorHandler.logMergeError("Fixed property cardinalities in " + extensionUri, fixResult);
                    saveModel = true;
                }

                fixResult = ProjectUtils.fixMultipleProperties(mergedModel, extensionUri);
                if (fixResult.getStatus() != ValidationResultStatus.noErrorNoWarning) {
                    errorHandler.logMergeError("Fixed multiple properties in " + extensionUri, fixResult);
                }

                if (saveModel) {
                    mergedModel.save(extensionDesc);
                }

                // The neutral empty URI is restored for the next extension.
                mergedModel.setExtensionURI("");
            }
        }
        catch (Exception e) {
            // A CTException keeps its own code; anything else, such as an IOException from writing
            // the index files, is wrapped as an extension error.
            if (e instanceof CTException) {
                throw (CTException)e;
            } else {
                throw new CTException(CTErrorCodes.EXTENSION_ERROR, e);
            }
        }

        return result;
    }

    /**
     * Makes relationship ranges and artifacts' property lists agree for items of this extension.
     * It first maps each artifact URI to the property URIs it declares directly or through
     * included groups, letting fixPropertiesInList adjust relation lists along the way. Then, for
     * every relationship property, it checks the range of its counterpart: a range artifact of
     * this extension that lacks the property either gains it as optional, when it is the range's
     * only artifact, or is dropped from the range.
     */
    public static ValidationResult fixRelationshipRanges(ExtensionModel extensionModel, String extensionUri) throws CTException {
      ArtifactDescriptorWrapper[] artifactWrappers = extensionModel.getArtifactDescriptorWrappers();
      ValidationResult result = new ValidationResult();
      Map<String, Set<String>> artifactProperties = new HashMap<String, Set<String>>();
      for (ArtifactDescriptorWrapper artifactWrapper : artifactWrappers) {
        PropertiesExt p = (PropertiesExt)artifactWrapper.getArtifactDescriptorExt().getProperties();
        String artifactUri = artifactWrapper.getUri();
        Set<String> propertyUris = new HashSet<String>();
        if (p != null) {
          PropertyArrayList propertyArrayList = p.getPropertyArrayList();
          if (propertyArrayList != null) {
            propertyUris.addAll(fixPropertiesInList(propertyArrayList, artifactUri, extensionUri, null, extensionModel, result));
          }
          IncludePropertyGroupExtArrayList includePropertyGroupExtArrayList = p.getIncludePropertyGroupExtArrayList();
          if (includePropertyGroupExtArrayList != null) {
            for (int i = 0; i < includePropertyGroupExtArrayList.size(); i++) {
              IncludePropertyGroupExt includePropertyGroupExt = includePropertyGroupExtArrayList.get(i);
              // The group's property list is reached through the model's group wrapper, and the
              // group's URI is passed as the last string argument; being non-null, it brings every
              // listed property into scope in fixPropertiesInList.
              PropertyGroupWrapper group = extensionModel.getPropertyGroupWrapper(includePropertyGroupExt.getUri());
              propertyArrayList = group.getPropertyGroupExt().getPropertyArrayList();
              propertyUris.addAll(fixPropertiesInList(propertyArrayList, artifactUri, extensionUri, includePropertyGroupExt.getUri(), extensionModel, result));
            }
          }
        }
        // An artifact without properties still gets an empty set, so the range check below treats
        // it as lacking every relationship property.
        artifactProperties.put(artifactUri, propertyUris);
      }

      PropertyDescriptorWrapper[] propertyWrappers = extensionModel.getPropertyDescriptorWrappers();
      for (PropertyDescriptorWrapper inversePropertyWrapper : propertyWrappers) {
        if (PropertyDescriptorBaseType.relationship.equals(
                inversePropertyWrapper.getPropertyDescriptorBaseType())) {
          Relationship r = inversePropertyWrapper.getPropertyDescriptorExt().getRelationship();
          if (r != null) {
            String propertyUri = inversePropertyWrapper.getUri();
            // propertyWrapper is the counterpart named by the relationship element; its range
            // lists the artifacts that must declare the iterated property, propertyUri.
            PropertyDescriptorWrapper propertyWrapper = extensionModel.getPropertyDescriptorWrapper(r.getPropertyUri());
            if (propertyWrapper != null && propertyWrapper.getPropertyDescriptorExt() != null && propertyWrapper.getPropertyDescriptorExt().getRange() != null && propertyWrapper.getPropertyDescriptorExt().getRange() != null) {
              
              // avoid check for extension definition "urn:com:ixretia:soa:model:properties:in:definesArtifact" artifact and Document-Relationship
              if (!"urn:com:ixretia:soa:model:properties:in:definesArtifact".equals(propertyWrapper.getUri()) &&
            	  !"urn:com:ixretia:soa:model:properties:documentRelationship".equals(propertyWrapper.getUri())) {
		              RangeExt rangeExt = (RangeExt)propertyWrapper.getPropertyDescriptorExt().getRange();
		              ArtifactOrPropertyGroupUriExtArrayList rangeUris = rangeExt.getArtifactUriExtArrayList();
		              // Removals are collected and applied after the loop, because removing from
		              // rangeUris while indexing it would shift later entries and change the size
		              // that the single-artifact test reads.
		              Set<String> artifactsToRemove = new HashSet<String>();
		              for (int i = 0; i < rangeUris.size(); i++) {
		                ArtifactOrPropertyGroupUriExt artifactUri = rangeUris.get(i);
		                // Only range entries contributed by this extension are examined; entries
		                // from other extensions are left alone.
		                if (extensionUri.equals(artifactUri.getExtensionURI())) {
		                  Set<String> propertyUris = artifactProperties.get(artifactUri.getUri());
		                  if (propertyUris == null || !propertyUris.contains(propertyUri)) {
		                    // A range with a single artifact is never emptied: that artifact gets
		                    // the property as optional instead. Example: range [A] with A lacking
		                    // it adds the property to A, while range [A, B] with A lacking it
		                    // removes A and keeps B.
		                    if (rangeUris.size() == 1) {
		                      ArtifactDescriptorWrapper artifactWrapper = extensionModel.getArtifactDescriptorWrapper(artifactUri.getUri());
		                      if (artifactWrapper != null && artifactWrapper.getArtifactDescriptorExt() != null) {
		                      com.ixretia.tools.ct.sdm.client.struct.Properties p = artifactWrapper.getArtifactDescriptorExt().getProperties();
		                      try {
		                          if (p == null) {
		                            // An artifact with no properties element first receives an
		                            // empty one, so the property can be added.
		                            p = new PropertiesExt(new com.ixretia.tools.ct.sdm.client.struct.Properties(), new IncludePropertyGroupExtArrayList());
		                            artifactWrapper.getArtifactDescriptorExt().setProperties(p);
		                          }
		                          p.addProperty(new PropertyExt(new Property(propertyUri, "optional"), extensionUri));
		                          result.addWarning(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("WARNING_RELATIONSHIP_PROPERTY_ADDED_P3", new String[]{propertyUri, artifactWrapper.getUri(), propertyWrapper.getUri()}));
		                      }
		                      catch (InvalidParameterException e) {
		                        throw new CTException(CTErrorCodes.INVALID_PARAMETER, e);
		                      }
		                        // The artifact is saved each time a property is added to it.
		                        extensionModel.save(artifactWrapper);
		                      }
		                    } else {
		                      artifactsToRemove.add(artifactUri.getUri());
		                    }
		                  }
		                }
		              }
		              if (artifactsToRemove.size() > 0) {
		                for (String artifactUri : artifactsToRemove) {
		                  // The removed artifact is also dropped from the counterpart's
		                  // relation-from list and from this property's relation-to list, keeping
		                  // the three lists in step; both wrappers are saved once afterwards.
		                  propertyWrapper.getRelationFromUri().remove(artifactUri);
		                  inversePropertyWrapper.getRelationToUri().remove(artifactUri);
		                  rangeExt.removeArtifactUriExt(artifactUri);
		                  result.addWarning(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("WARNING_RELATIONSHIP_RANGE_ARTIFACT_REMOVED_P3", new String[]{artifactUri, inversePropertyWrapper.getUri(), propertyWrapper.getUri()}));
		                }
		                extensionModel.save(propertyWrapper);
		                extensionModel.save(inversePropertyWrapper);
		              }
              }
            }
          }
        }
      }

      return result;
    }

    /**
     * Returns every property URI in the list, including ones removed here. In-scope properties
     * without a descriptor are removed; in scope means tagged with this extension's URI, or any
     * property when a group URI is passed. A relationship property with an inverse gets the
     * artifact added to three relation lists, unless one of the artifact's property groups already
     * covers it.
     */
    private static Set<String> fixPropertiesInList(PropertyArrayList propertyArrayList, String artifactUri, String extensionUri, String includePropertyGroupExtensionUri, ExtensionModel extensionModel, ValidationResult result) throws CTException {
      Set<String> propertyUris = new HashSet<String>();
      PropertyArrayListIterator i = propertyArrayList.propertyArrayListIterator();
      while (i.hasNext()) {
        PropertyExt property = (PropertyExt)i.next();
        // The URI is recorded before the removal check, so a removed property still counts as
        // declared in the range pass of fixRelationshipRanges.
        propertyUris.add(property.getUri());
        if (extensionUri.equals(property.getExtensionURI()) || includePropertyGroupExtensionUri != null || extensionUri.equals(includePropertyGroupExtensionUri)) {
          PropertyDescriptorWrapper propertyWrapper = extensionModel.getPropertyDescriptorWrapper(property.getUri());
          if (propertyWrapper == null) {
            i.remove();
          } else {
            // A one-way relationship may have no relationship element, and so no inverse.
            if (PropertyDescriptorBaseType.relationship.equals(
                    propertyWrapper.getPropertyDescriptorBaseType()) && propertyWrapper.getPropertyDescriptorExt().getRelationship() != null) {
              PropertyDescriptorWrapper inversePropertyWrapper = extensionModel.getPropertyDescriptorWrapper(propertyWrapper.getPropertyDescriptorExt().getRelationship().getPropertyUri());
              if (inversePropertyWrapper != null) {
                
                // avoid check for extension definition "urn:com:ixretia:soa:model:properties:in:definesArtifact" artifact and Document-Relationship
                if ("urn:com:ixretia:soa:model:properties:in:definesArtifact".equals(inversePropertyWrapper.getUri()) ||
          	  	    "urn:com:ixretia:soa:model:properties:documentRelationship".equals(inversePropertyWrapper.getUri())) {
                	// continue skips the relation bookkeeping for these two special inverses;
                	// their property URIs were already recorded.
                	continue;
                }
            	  
                // For each of the three lists, covering through a property group is enough: if any
                // group of the artifact appears in that list's group URIs, the artifact itself is
                // not added.
                ArtifactDescriptorWrapper artifact = extensionModel.getArtifactDescriptorWrapper(artifactUri);
                boolean ok = false;
                StringArrayList relationGroups = propertyWrapper.getRelationFromPropertyGroupUri();
                if (relationGroups != null && !relationGroups.isEmpty()) {
                  for (PropertyGroupWrapper group : artifact.getPropertyGroups()) {
                    if (relationGroups.contains(group.getUri())) {
                      ok = true;
                      break;
                    }
                  }
                }
                boolean changed = false;
                // First list: the relationship property's relation-from artifacts.
                if (!ok && !propertyWrapper.getRelationFromUri().contains(artifactUri)) {
                  propertyWrapper.getRelationFromUri().add(artifactUri);
                  changed = true;
                }
    
                ok = false;
                relationGroups = inversePropertyWrapper.getRelationToPropertyGroupUri();
                if (relationGroups != null && !relationGroups.isEmpty()) {
                  for (PropertyGroupWrapper group : artifact.getPropertyGroups()) {
                    if (relationGroups.contains(group.getUri())) {
                      ok = true;
                      break;
                    }
                  }
                }            
                // Second list: the inverse's relation-to artifacts, checked against the inverse's
                // own relation-to group list.
                if (!ok && !inversePropertyWrapper.getRelationToUri().contains(artifactUri)) {
                  inversePropertyWrapper.getRelationToUri().add(artifactUri);
                  changed = true;
                }
    
                RangeExt rangeExt = (RangeExt)inversePropertyWrapper.getPropertyDescriptorExt().getRange();
    
                ok = false;
                relationGroups = rangeExt.getPropertyGroupArrayList();
                if (relationGroups != null && !relationGroups.isEmpty()) {
                  for (PropertyGroupWrapper group : artifact.getPropertyGroups()) {
                    if (relationGroups.contains(group.getUri())) {
                      ok = true;
                      break;
                    }
                  }
                }
                // Third list: the inverse's range, where the new entry is tagged with this
                // extension's URI so later passes treat it as this extension's entry.
                if (!ok && !rangeExt.getArtifactArrayList().contains(artifactUri)) {
                  rangeExt.addArtifactUriExt(new ArtifactOrPropertyGroupUriExt(artifactUri, extensionUri));
                  changed = true;
                }
                // Both wrappers are saved, and one warning is added, whenever any of the three
                // lists changed for this artifact.
                if (changed) {
                  extensionModel.save(propertyWrapper);
                  extensionModel.save(inversePropertyWrapper);
                  result.addWarning(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("WARNING_RELATIONSHIP_RANGE_ARTIFACT_ADDED_P3", new String[]{artifactUri, inversePropertyWrapper.getUri(), propertyWrapper.getUri()}));
                }
              }
            }
          }
        }
      }
      return propertyUris;
    }

  /**
   * Returns false at the first clash that cannot be resolved, keeping renames already made. A
   * clash is a property or artifact whose local name is used in the merged model by a different
   * URI. The handler proposes a new name, which must be non-null, not yet used and a valid NCName.
   */
  private static boolean localNamePrecheck(ExtensionModel extensionModel, ExtensionModel mergedExtensionModel, ProjectInitializer errorHandler) throws CTException, InvalidParameterException {
    PropertyDescriptorWrapper[] properties = extensionModel.getPropertyDescriptorWrappers();
    for (int i = 0; i < properties.length; i++) {
      PropertyDescriptorWrapper propertyWrapper = properties[i];
      PropertyDescriptorExt propertyDescriptorExt = propertyWrapper.getPropertyDescriptorExt();
      if (propertyDescriptorExt != null && propertyDescriptorExt.getXmlSchema() != null) {
        String oldLocalName = propertyDescriptorExt.getXmlSchema().getElement().getLocalName();
        PropertyDescriptorWrapper oldWrapper = mergedExtensionModel.getPropertyDescriptorWrapperByLocalName(oldLocalName);
        if (oldWrapper != null && !propertyWrapper.getUri().equals(oldWrapper.getUri())) {
          // The used-name set combines both models, and the handler's proposal is checked against
          // this same set.
          Set usedLocalNames = ExtensionModel.getSdmApi().getPropertyDescriptorNames(extensionModel);
          usedLocalNames.addAll(ExtensionModel.getSdmApi().getPropertyDescriptorNames(mergedExtensionModel));
          String description = CTBundle.getString("ERROR_EXTENSION_PROPERTY_NAME_CONFLICT_P2",
                  new String[]{extensionModel.getExtensionURI(), oldLocalName});
          String newLocalName = errorHandler.handleLocalNameChange(oldLocalName, description, usedLocalNames);
          if (newLocalName == null || usedLocalNames.contains(newLocalName) || !CTHelper.isNcName(newLocalName)) {
              return false;
          } else {
            // A property rename changes both the schema element's local name and the schema path
            // derived from it, then updates the wrapper in the extension model.
            XmlSchema schema = propertyDescriptorExt.getXmlSchema();
            schema.getElement().setLocalName(newLocalName);
            schema.setPath(CTHelper.getPropertyPath(newLocalName));
            extensionModel.updatePropertyDescriptorWrapper(propertyWrapper);
          }
        }
      }
    }


    ArtifactDescriptorWrapper[] artifacts = extensionModel.getArtifactDescriptorWrappers();
    for (int i = 0; i < artifacts.length; i++) {
      ArtifactDescriptorWrapper artifactWrapper = artifacts[i];
      ArtifactDescriptorExt artifactDescriptorExt = artifactWrapper.getArtifactDescriptorExt();
      // Artifacts are checked only when they have an element definition.
      if (artifactDescriptorExt != null && artifactDescriptorExt.getElement() != null) {
        String oldLocalName = artifactWrapper.getLocalName();
        ArtifactDescriptorWrapper oldWrapper = mergedExtensionModel.getArtifactDescriptorWrapperByLocalName(oldLocalName);
        if (oldWrapper != null && !artifactWrapper.getUri().equals(oldWrapper.getUri())) {
          Set usedLocalNames = ExtensionModel.getSdmApi().getPropertyDescriptorNames(extensionModel);
          usedLocalNames.addAll(ExtensionModel.getSdmApi().getPropertyDescriptorNames(mergedExtensionModel));

          String description = CTBundle.getString("ERROR_EXTENSION_ARTIFACT_NAME_CONFLICT_P2",
                        new String[]{extensionModel.getExtensionURI(), oldLocalName});
          String newLocalName = errorHandler.handleLocalNameChange(oldLocalName, description, usedLocalNames);
          if (newLocalName == null || usedLocalNames.contains(newLocalName) || !CTHelper.isNcName(newLocalName)) {
            return false;
          } else {
            // An artifact rename goes through CTHelper.changeLocalName with the extension model.
            CTHelper.changeLocalName(artifactWrapper, newLocalName, extensionModel);
          }
        }
      }
    }

    return true;
  }

    /**
     * Changes cardinality "multiple" to "optional" wherever this extension uses a property whose
     * descriptor allows at most one occurrence. The first pass maps non-relationship property URIs
     * to maxOccurs, defaulting to "unbounded" without a Multiple or maxOccurs. Relationship
     * properties are absent from the map, so get returns null and they never change. Example:
     * maxOccurs "1" with "multiple" becomes "optional"; maxOccurs "5" stays.
     */
    public static ValidationResult fixCardinalities(ExtensionModel extensionModel, String extensionUri) throws CTException {
        ValidationResult result = new ValidationResult();
        Map<String, String> propertyMaxOccurs = new HashMap<String, String>();
        PropertyDescriptorWrapper[] propertyWrappers = extensionModel.getPropertyDescriptorWrappers();
        for (PropertyDescriptorWrapper propertyWrapper : propertyWrappers) {
            if (!PropertyDescriptorBaseType.relationship.equals(propertyWrapper.getPropertyDescriptorBaseType())) {
                String maxOccurs = "unbounded";
                PropertyDescriptorExt propertyDesciptorExt = propertyWrapper.getPropertyDescriptorExt();
                if (propertyDesciptorExt != null) {
                    Multiple multiple = propertyDesciptorExt.getMultiple();
                    if (multiple != null && multiple.getMaxOccurs() != null) {
                        maxOccurs = multiple.getMaxOccurs();
                    }
                }
                propertyMaxOccurs.put(propertyWrapper.getUri(), maxOccurs);
            }
        }

        ArtifactDescriptorWrapper[] artifactWrappers = extensionModel.getArtifactDescriptorWrappers();
        for (ArtifactDescriptorWrapper artifactWrapper : artifactWrappers) {
            com.ixretia.tools.ct.sdm.client.struct.Properties p = artifactWrapper.getArtifactDescriptorExt().getProperties();
            boolean changed = false;
            if (p != null) {
                PropertyArrayList propertyArrayList = p.getPropertyArrayList();
                if (propertyArrayList != null) {
                    // toArray gives a fixed array, so cardinalities can change during the loop;
                    // only properties tagged with this extension's URI are touched.
                    for (Property property : propertyArrayList.toArray()) {
                        if (extensionUri.equals(((PropertyExt)property).getExtensionURI())) {
                            String maxOccurs = propertyMaxOccurs.get(property.getUri());
                            if ("1".equals(maxOccurs) && "multiple".equals(property.getCardinality())) {
                                try {
                                    property.setCardinality("optional");
                                    result.addWarning(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("WARNING_PROPERTY_CARDINALITY_FIXED_ARTIFACT_P2", new String[]{property.getUri(), artifactWrapper.getUri()}));
                                    changed = true;
                                }
                                catch (InvalidParameterException e) {
                                    throw new CTException(CTErrorCodes.INVALID_PARAMETER, e);
                                }
                            }
                        }
                    }
                }
            }

            // An artifact is saved once, after all its properties are checked, and only if one of
            // them changed.
            if (changed) {
                extensionModel.save(artifactWrapper);
            }
        }


        // The same check is repeated on each property group's own property list, saving the group
        // when it changed.
        PropertyGroupWrapper[] propertyGroupWrappers = extensionModel.getPropertyGroupWrappers();
        for (PropertyGroupWrapper groupWrapper : propertyGroupWrappers) {
            boolean changed = false;
            PropertyArrayList propertyArrayList = groupWrapper.getPropertyGroupExt().getPropertyArrayList();

            if (propertyArrayList != null) {
                for (Property property : propertyArrayList.toArray()) {
                    if (extensionUri.equals(((PropertyExt)property).getExtensionURI())) {
                        String maxOccurs = propertyMaxOccurs.get(property.getUri());
                        if ("1".equals(maxOccurs) && "multiple".equals(property.getCardinality())) {
                            try {
                                property.setCardinality("optional");
                                result.addWarning(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("WARNING_PROPERTY_CARDINALITY_FIXED_GROUP_P2", new String[]{property.getUri(), groupWrapper.getUri()}));
                                changed = true;
                            }
                            catch (InvalidParameterException e) {
                                throw new CTException(CTErrorCodes.INVALID_PARAMETER, e);
                            }
                        }
                    }
                }
            }

            if (changed) {
                extensionModel.save(groupWrapper);
            }
        }

        return result;
    }

    /**
     * Recursively rewrites files under the directory so that JSTL 1.0 taglib URIs use the jsp/jstl
     * form. A null or non-directory argument does nothing.
     */
    public static void fixJspTaglibs(File jspDirectory) throws CTException {
      if (jspDirectory == null) {
          return;
      }

      // Every file in the tree is treated as a page, whatever its extension.
      if (jspDirectory.isDirectory() && jspDirectory.exists()) {
        File[] childs = jspDirectory.listFiles();
        for (int i = 0; i < childs.length; i++) {
          File child = childs[i];
          if (child.isDirectory()) {
            fixJspTaglibs(child);
          } else {
            boolean changed = false;
            try {
              FileReader fr = new FileReader(child);
              BufferedReader br = new BufferedReader(fr);
              StringBuffer page = new StringBuffer();
              String line = br.readLine();
              while (line != null) {
                String newLine = line.replaceAll("uri=\"http://java.sun.com/jstl/", "uri=\"http://java.sun.com/jsp/jstl/");
                if (!newLine.equals(line)) {
                  changed = true;
                }
                page.append(newLine);
                // Lines are rejoined with "\n", so a rewritten file ends with a newline and loses
                // any carriage returns it had.
                page.append("\n");
                line = br.readLine();
              }
              br.close();

              // Files without a matching line are never rewritten, so their contents and
              // timestamps stay as they were.
              if (changed) {
                FileWriter fw = new FileWriter(child);
                BufferedWriter bw = new BufferedWriter(fw);
                bw.write(page.toString());
                bw.close();
              }
            } catch (IOException e) {
              // An IOException is wrapped as an IO error and stops the walk at that file.
              throw new CTException(CTErrorCodes.IO_ERROR, e);
            }
          }
        }
      }
    }

    /**
     * Removes properties this extension lists directly on an artifact when the artifact already
     * gets them from the artifact it extends or from a group in its properties' URI list. Example:
     * B extends A, A declares p, and B lists p tagged with this extension: p is removed from B
     * with a warning, while a p tagged with another extension stays.
     */
    public static ValidationResult fixMultipleProperties(ExtensionModel extensionModel, String extensionUri) throws CTException {
        ValidationResult result = new ValidationResult();
        ArtifactDescriptorWrapper[] artifacts = extensionModel.getArtifactDescriptorWrappers();

        for (ArtifactDescriptorWrapper artifact : artifacts) {
          if (artifact.getArtifactDescriptorExt() != null) {
              Set<String> groupAndInheritedProperties = new HashSet<String>();

              String extendsUri = artifact.getArtifactDescriptorExt().getExtendsArtifact();
              if (extendsUri != null) {
                  ArtifactDescriptorWrapper extendsArtifact = extensionModel.getArtifactDescriptorWrapper(extendsUri);
                  // The parent's properties are gathered through CTHelper.collectProperties.
                  groupAndInheritedProperties.addAll(CTHelper.collectProperties(extendsArtifact.getArtifactDescriptorExt(), extensionModel));
              }

              com.ixretia.tools.ct.sdm.client.struct.Properties p = artifact.getArtifactDescriptorExt().getProperties();
              if (p != null) {
                  StringArrayList groups = p.getUriArrayList();
                  if (groups != null) {
                      for (String groupUri : groups.toArray()) {
                          PropertyGroupWrapper group = extensionModel.getPropertyGroupWrapper(groupUri);
                          PropertyArrayList groupProperties = group.getPropertyGroupExt().getPropertyArrayList();
                          for (Property prop : groupProperties.toArray()) {
                              groupAndInheritedProperties.add(prop.getUri());
                          }
                      }
                  }

                  if (p.getPropertyArrayList() != null) {
                      PropertyArrayListIterator pi = p.getPropertyArrayList().propertyArrayListIterator();
                      while (pi.hasNext()) {
                          PropertyExt property = (PropertyExt) pi.next();
                          if (extensionUri.equals(property.getExtensionURI()) &&
                                  groupAndInheritedProperties.contains(property.getUri())) {
                              result.addWarning(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("WARNING_DUPLICATE_PROPERTY_FIXED_P2", new String[]{property.getUri(), artifact.getUri()}));
                              // Removal goes through the list iterator, so the walk keeps its
                              // place.
                              pi.remove();
                          }
                      }
                  }
              }
          }
        }

        return result;
    }

    /**
     * Scans EXTENSION-INF/lib of the extension's base directory and passes each file whose name
     * ends in .jar, in any case, to fixSpringContextsInJar, merging their warnings.
     */
    public static ValidationResult fixSpringContexts(RepositoryExtensionDescriptor extensionDesc) throws CTException {
      ValidationResult result = new ValidationResult();
      File baseDir = extensionDesc.getBaseDirectory();
      File libDir = new File(baseDir, "EXTENSION-INF/lib");
      if (libDir.exists()) {
        File[] libFiles = libDir.listFiles();
          for (int i = 0; i < libFiles.length; i++) {
              File libFile = libFiles[i];
              if (libFile.getName().toLowerCase().endsWith(".jar")) {
                  ValidationResult tempResult = fixSpringContextsInJar(libFile);
                  result.merge(tempResult);
              }
          }
      }
      return result;
    }

    /**
     * Copies the jar entry by entry into a sibling file named with ".out" appended, renaming a
     * root-level extension-context.xml to META-INF/extensionContext.xml. The original is replaced
     * only when that entry was found and no I/O error occurred; otherwise the copy is deleted and
     * the jar stays untouched.
     */
    public static ValidationResult fixSpringContextsInJar(File jarFile) throws CTException {
      ValidationResult result = new ValidationResult();

      String originalName = jarFile.getAbsolutePath();
      String outputName = originalName  + ".out";

      boolean fixed = false;

      InputStream sourceBuffer = null;
      ZipInputStream source = null;
      ZipOutputStream target = null;

      try {
          sourceBuffer = new BufferedInputStream(new FileInputStream(jarFile));
          source = new ZipInputStream(sourceBuffer);
          target = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(outputName)));
          // 4 KiB copy buffer.
          byte[] buffer = new byte [1024 * 4];

          ZipEntry sourceEntry;
          while ((sourceEntry = source.getNextEntry()) != null) {
              String entryName = sourceEntry.getName();

              // the spring context is moved from the jar root into META-INF
              if ("extension-context.xml".equals(entryName)) {
                  entryName = "META-INF/extensionContext.xml";
                  fixed = true;
              }
              ZipEntry targetEntry = new ZipEntry(entryName);
              targetEntry.setComment(sourceEntry.getComment());
              // getSize returns -1 when the size is unknown. Only a known size that fits the
              // 32-bit ZIP field is copied; otherwise the output stream records the size as it
              // writes.
              long size = sourceEntry.getSize();
              if (size >= 0 && size <= 0xffffffffl) {
                  targetEntry.setSize(size);
              }
              targetEntry.setTime(sourceEntry.getTime());
              // The content is copied until read returns -1, which ZipInputStream does at the end
              // of the current entry.
              target.putNextEntry(targetEntry);
              int bytesRead;
              while ((bytesRead = source.read(buffer)) != -1) {
                  target.write(buffer, 0, bytesRead);
              }
          }
      } catch (IOException e) {
          // An I/O failure is reported as a warning rather than thrown. The partly written
          // output is then discarded and the original jar is kept.
          fixed = false;
          result.addWarning(CTErrorCodes.IO_ERROR, e.getLocalizedMessage());
      } finally {
          try {
              // Closing the ZipInputStream also closes the buffered file stream it wraps; the
              // buffer is closed directly only when wrapping never took place.
              if (source != null) {
                  source.close();
              } else if (sourceBuffer != null) {
                  sourceBuffer.close();
              }
              if (target != null) {
                  target.close();
              }
          } catch (IOException e) {
              fixed = false;
              result.addWarning(CTErrorCodes.IO_ERROR, e.getLocalizedMessage());
          }
      }

      // The original is deleted before the copy is renamed onto its path, and the warning names
      // the jar file.
      if (fixed) {
          jarFile.delete();
          new File(outputName).renameTo(new File(originalName));
          result.addWarning(CTErrorCodes.EXTENSION_ERROR, CTBundle.getString("WARNING_SPRING_CONTEXT_UPDATED_P1", jarFile.getName()));
      } else {
          new File(outputName).delete();
      }

      return result;
    }

    /**
     * Rewrites each taxonomy file in the directory using the TAXONOMY_TEMPLATE_P6 template, with
     * the read text values escaped for XML, overwriting the file as UTF-8. A file without a path
     * is skipped with a warning, and a parse or write failure becomes a warning for that file.
     * Defaults are a random UUID, the name "Taxonomy", an empty description and "true" for both
     * flags.
     */
    public static ValidationResult upgradeTaxonomies(File taxonomyDir) {
        ValidationResult result = new ValidationResult();

        // A missing path or a plain file gives an empty result, so callers may pass a folder that
        // may not exist.
        if (!taxonomyDir.exists() || !taxonomyDir.isDirectory()) {
            return result;
        }

        File[] files = taxonomyDir.listFiles();
        // Only plain files are processed; subfolders are not searched.
        for (File f : files) {
          if (f.isFile()) {
            try {
              DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
              // external entities are not resolved
              documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
              documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
              documentBuilderFactory.setExpandEntityReferences(false);
              DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
              Document d = documentBuilder.parse(f);

              // Template arguments in order: path, uuid, name, description text, checked flag,
              // hierarchical flag.
              Object[] params = new Object[6];
              String path = XPathHelper.getTaxonomyPath(d.getDocumentElement());
              if (path == null || "".equals(path)) {
                // A taxonomy without a path is left as it was, with only a warning added.
                result.addWarning(CTErrorCodes.EXTENSION_ERROR, CTBundle.getString("WARNING_CANT_MIGRATE_TAXONOMY_P1", f.getName()));
                continue;
              }
              params[0] = StringEscapeUtils.escapeXml(path);

              String uuid = XPathHelper.getTaxonomyUuid(d.getDocumentElement());
              if (uuid == null || "".equals(uuid)) {
                // A missing UUID is replaced with a random one, which is not escaped, since it
                // contains only hex digits and hyphens.
                params[1] = UUID.randomUUID().toString();
              } else {
                params[1] = StringEscapeUtils.escapeXml(uuid);
              }


              String name = XPathHelper.getTaxonomyName(d.getDocumentElement());
              if (name == null || "".equals(name)) {
                params[2] = "Taxonomy";
              } else {
                params[2] = StringEscapeUtils.escapeXml(name);
              }

              String desc = XPathHelper.getTaxonomyDescription(d.getDocumentElement());
              if (desc == null || "".equals(desc)) {
                params[3] = "";
              } else {
                // A non-empty description is wrapped in its own template before entering the main
                // one; an empty description contributes nothing.
                params[3] = CTTemplatesBundle.getString("TAXONOMY_DESCRIPTION_TEMPLATE_P1", StringEscapeUtils.escapeXml(desc));
              }

              String checked = XPathHelper.getTaxonomyChecked(d.getDocumentElement());
              if (checked == null || "".equals(checked)) {
                params[4] = "true";
              } else {
                // Boolean.valueOf yields true only for "true" in any case, so "yes" or "1" becomes
                // false.
                params[4] = Boolean.valueOf(checked);
              }

              String hierarchical = XPathHelper.getTaxonomyHiearchical(d.getDocumentElement());
              if (hierarchical == null || "".equals(hierarchical)) {
                params[5] = "true";
              } else {
                params[5] = Boolean.valueOf(hierarchical);
              }

              String newTaxonomy = CTTemplatesBundle.getString("TAXONOMY_TEMPLATE_P6", params);

              // saving taxonomy
              FileOutputStream fos = new FileOutputStream(f);
              fos.write(newTaxonomy.getBytes("UTF8"));
              fos.close();
            } catch (Exception e) {
              result.addWarning(CTErrorCodes.IO_ERROR, e.getLocalizedMessage());
            }
          }
        }

        return result;
    }

    /**
     * Drops references to properties and groups that neither the extension model nor the merged
     * model defines. Groups come first: missing properties are removed from each group's list, and
     * a group whose list ends up empty is deleted from the extension model. Then artifacts:
     * includes of missing groups and direct references to missing properties are removed, each
     * with a warning naming the item and its owner.
     */
    public static ValidationResult fixRemovedPropertiesAndGroups(ExtensionModel extensionModel, ExtensionModel mergedModel, String extensionUri) throws CTException {
      ValidationResult result = new ValidationResult();

      PropertyGroupWrapper[] groups = extensionModel.getPropertyGroupWrappers();
      for (PropertyGroupWrapper groupWrapper : groups) {
        PropertyGroupExt group = groupWrapper.getPropertyGroupExt();
        if (group.getPropertyArrayList() != null) {
          PropertyArrayListIterator i2 = group.getPropertyArrayList().propertyArrayListIterator();
          while (i2.hasNext()) {
            Property property = i2.next();
            String propertyUri = property.getUri();
            if (extensionModel.getPropertyDescriptorWrapper(propertyUri) == null && 
                mergedModel.getPropertyDescriptorWrapper(propertyUri) == null) {
              result.addWarning(CTErrorCodes.VALIDATION_ERROR,
                               CTBundle.getString("WARNING_MISSING_PROPERTY_FIXED_GROUP_P2", new String[]{propertyUri, group.getUri()}));
              i2.remove();
            }            
          }
          // Only groups that have a property list reach this check, and an empty list deletes the
          // group, including one that was empty before the walk.
          if (group.getPropertyArrayList().isEmpty()) {
            extensionModel.delete(groupWrapper, true);
          }
        }
      }

      ArtifactDescriptorWrapper[] artifacts = extensionModel.getArtifactDescriptorWrappers();
      for (ArtifactDescriptorWrapper artifact : artifacts) {
        ArtifactDescriptorExt artifactDescriptorExt = artifact.getArtifactDescriptorExt();
        PropertiesExt properties = (PropertiesExt) artifactDescriptorExt.getProperties();
        if (properties != null) {
          if (properties.getIncludePropertyGroupExtArrayList() != null) {
            // Missing group URIs are collected first and removed after the walk through
            // removeIncludePropertyGroupExt, so the iterator is not disturbed.
            List<String> itemsToRemove = new ArrayList<String>();
            IncludePropertyGroupExtArrayListIterator i = properties.getIncludePropertyGroupExtArrayList().includePropertyGroupExtArrayListIterator();
            while (i.hasNext()) {
              IncludePropertyGroupExt group = i.next();
              String groupUri = group.getUri();
              if (extensionModel.getPropertyGroupWrapper(groupUri) == null && 
                  mergedModel.getPropertyGroupWrapper(groupUri) == null) {
                result.addWarning(CTErrorCodes.VALIDATION_ERROR, 
                                 CTBundle.getString("WARNING_MISSING_GROUP_FIXED_P2", new String[]{groupUri, artifact.getUri()}));
                itemsToRemove.add(groupUri);
              }
            }
            for (String groupUri : itemsToRemove) {
              properties.removeIncludePropertyGroupExt(groupUri);
            }
          }

          if (properties.getPropertyArrayList() != null) {
            PropertyArrayListIterator i2 = properties.getPropertyArrayList().propertyArrayListIterator();
            while (i2.hasNext()) {
              Property property = i2.next();
              String propertyUri = property.getUri();
              if (extensionModel.getPropertyDescriptorWrapper(propertyUri) == null && 
                  mergedModel.getPropertyDescriptorWrapper(propertyUri) == null) {
                result.addWarning(CTErrorCodes.VALIDATION_ERROR,
                                 CTBundle.getString("WARNING_MISSING_PROPERTY_FIXED_P2", new String[]{propertyUri, artifact.getUri()}));
                i2.remove();
              }
            }
          }
        }
      }
      return result;
    }

    /**
     * Makes sure each inheritance tree of this extension's artifacts reaches the model-properties
     * group. For an artifact that lacks it, the top ancestor is found. Nothing changes when that
     * root uses the group, belongs to another extension, or has a descendant that includes it.
     * Otherwise the root gets an include tagged with this extension's URI, and the root plus the
     * descendants visited are marked so siblings are not fixed twice.
     */
    public static ValidationResult fixPublicArtifacts(ExtensionModel extensionModel, String extensionUri) throws CTException {

      ValidationResult result = new ValidationResult();

      // correctArtifacts starts as the artifacts the model reports as using the group, and grows
      // as roots are fixed.
      String[] correctArtifactsArr = extensionModel.findGroupUsages("urn:com:ixretia:soa:model:propertyGroups:modelProperties");
      Collection<String> correctArtifacts = new HashSet<String>(Arrays.asList(correctArtifactsArr));
      ArtifactDescriptorWrapper[]artifacts = extensionModel.getArtifactDescriptorWrappers();
      for (ArtifactDescriptorWrapper artifact : artifacts) {
        if (!correctArtifacts.contains(artifact.getUri()) && extensionUri.equals(artifact.getExtensionURI())) {
          ArtifactDescriptorWrapper topParent = getTopParents(artifact, extensionModel);
          if (correctArtifacts.contains(topParent.getUri()) ||
                  !extensionUri.equals(topParent.getExtensionURI())) {
            continue;
          }
          Collection<String> children = new HashSet<String>();
          // Descendants are searched only when the artifact is not itself the root, so children
          // stays empty when a root is fixed directly.
          if (!topParent.getUri().equals(artifact.getUri())) {
            boolean found = checkChildrenHasGroup(children, topParent, extensionModel);
            if (found) {
              continue;
            }
          }

          ArtifactDescriptorExt artifactDescriptorExt = topParent.getArtifactDescriptorExt();
          PropertiesExt properties = (PropertiesExt) artifactDescriptorExt.getProperties();
          // A root without properties first gets an empty properties element, and one without an
          // include list gets an empty list, before the include is added.
          if (properties == null) {
            StringArrayList uriArrayList = new StringArrayList();
            IncludePropertyGroupExtArrayList includePropertyGroupExtArrayList = new IncludePropertyGroupExtArrayList();
            try {
              properties = new PropertiesExt(new com.ixretia.tools.ct.sdm.client.struct.Properties(uriArrayList, null), includePropertyGroupExtArrayList);
            } catch (InvalidParameterException e) {}
            artifactDescriptorExt.setProperties(properties);
          } else if (properties.getIncludePropertyGroupExtArrayList() == null) {
            properties.setIncludePropertyGroupExtArrayList(new IncludePropertyGroupExtArrayList());
          }

          IncludePropertyGroupExt includePropertyGroupExt = new IncludePropertyGroupExt("urn:com:ixretia:soa:model:propertyGroups:modelProperties",
                                                                                        extensionUri);
          properties.addIncludePropertyGroupExt(includePropertyGroupExt);
          // The root is saved once, after the include is added.
          extensionModel.save(topParent);
          correctArtifacts.addAll(children);
          correctArtifacts.add(topParent.getUri());
        }
      }
      return result;
    }


  /**
   * Returns the last entry that CTHelper.findAncestors gives for the artifact, or the artifact
   * itself when it has no ancestors.
   */
  private static ArtifactDescriptorWrapper getTopParents(ArtifactDescriptorWrapper needFix, ExtensionModel extensionModel) {
    ArtifactDescriptorWrapper[] ancestors = CTHelper.findAncestors(needFix.getUri(), extensionModel);
    if (ancestors.length > 0) {
      return ancestors[ancestors.length - 1];
    } else {
      return needFix;
    }
  }


  /**
   * Walks the artifacts that CTHelper.findInheritedArtifacts lists for the given artifact and
   * returns true at the first one whose properties URI list holds the model-properties group. Each
   * visited URI before that, including a child without a wrapper, is added to children, so on an
   * early true the set is partial. A null list gives false.
   */
  private static boolean checkChildrenHasGroup(Collection<String> children, ArtifactDescriptorWrapper artifactDescriptorWrapper, ExtensionModel extensionModel) {
    String[] childUris = CTHelper.findInheritedArtifacts(artifactDescriptorWrapper.getUri(), extensionModel);

      if (childUris != null) {
        for (int i = 0; i < childUris.length; i++) {
          String uri = childUris[i];
          ArtifactDescriptorWrapper childWrapper = extensionModel.getArtifactDescriptorWrapper(uri);
            if (childWrapper != null) {
              com.ixretia.tools.ct.sdm.client.struct.Properties properties = childWrapper.getArtifactDescriptorExt().getProperties();
              if (properties != null && properties.getUriArrayList() != null &&
                        properties.getUriArrayList().contains("urn:com:ixretia:soa:model:propertyGroups:modelProperties")) {
                return true;
              }
            }
            children.add(uri);
          }
      }
    return false;
  }
}
