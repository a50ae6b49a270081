/*
 * Keeps an in-memory model of repository extension definitions: artifact descriptors, property
 * descriptors, property groups, taxonomy descriptors, property types, UI tasks and components, and
 * local taxonomies. A model stands either for one extension or for a merged view of several.
 * `load` reads an extension's read-only and editable SDM files into temporary models and merges
 * them in, then adds the registry configuration, UI configuration, bundle texts and data; `save`
 * writes those pieces back after pushing labels and descriptions into the bundle. Wrappers are
 * held in ordered lists and also indexed by URI, and artifacts and properties also by local name,
 * so every add, remove and replace path updates both. Edits pass through `check`, which starts
 * with a writability scan of the extension folder, before `saveInternal` replaces entries in place
 * and a cleaned copy per extension is kept in `perExtensionModels`.
 */
package com.ixretia.tools.ct.em;

import com.ixretia.tools.ct.CTError;
import com.ixretia.tools.ct.CTErrorCodes;
import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.config.CTConfiguration;
import com.ixretia.tools.ct.config.PlatformDescriptor;
import com.ixretia.tools.ct.registryconf.RegistryConfApi;
import com.ixretia.tools.ct.registryconf.client.struct.KeyedReference;
import com.ixretia.tools.ct.registryconf.client.struct.KeyedReferenceArrayList;
import com.ixretia.tools.ct.registryconf.client.struct.MapPropertyArrayList;
import com.ixretia.tools.ct.sdm.SdmApi;
import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.Element;
import com.ixretia.tools.ct.sdm.client.struct.Multiple;
import com.ixretia.tools.ct.sdm.client.struct.Properties;
import com.ixretia.tools.ct.sdm.client.struct.Property;
import com.ixretia.tools.ct.sdm.client.struct.PropertyArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.PropertyGroup;
import com.ixretia.tools.ct.sdm.client.struct.PropertyType;
import com.ixretia.tools.ct.sdm.client.struct.PropertyTypeArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyTypeArrayListIterator;
import com.ixretia.tools.ct.sdm.client.struct.Relationship;
import com.ixretia.tools.ct.sdm.client.struct.XmlSchema;
import com.ixretia.tools.ct.struct.ArtifactDescriptorExt;
import com.ixretia.tools.ct.struct.ArtifactDescriptorWrapper;
import com.ixretia.tools.ct.struct.ArtifactRegistryMapping;
import com.ixretia.tools.ct.struct.PropertyDescriptorBaseType;
import com.ixretia.tools.ct.struct.PropertyDescriptorExt;
import com.ixretia.tools.ct.struct.PropertyDescriptorWrapper;
import com.ixretia.tools.ct.struct.PropertyGroupExt;
import com.ixretia.tools.ct.struct.PropertyGroupWrapper;
import com.ixretia.tools.ct.struct.PropertyTypeExt;
import com.ixretia.tools.ct.struct.RangeExt;
import com.ixretia.tools.ct.struct.TaxonomyDescriptorWrapper;
import com.ixretia.tools.ct.struct.TaxonomyExt;
import com.ixretia.tools.ct.struct.TaxonomyExtArrayList;
import com.ixretia.tools.ct.struct.ValidationResult;
import com.ixretia.tools.ct.struct.ValidationResultStatus;
import com.ixretia.tools.ct.struct.ui.Component;
import com.ixretia.tools.ct.struct.ui.ComponentArrayList;
import com.ixretia.tools.ct.struct.ui.Task;
import com.ixretia.tools.ct.struct.ui.TaskArrayList;
import com.ixretia.tools.ct.ui.UIApi;
import com.ixretia.tools.ct.util.BundleManager;
import com.ixretia.tools.ct.util.CTBundle;
import com.ixretia.tools.ct.util.CTConstants;
import com.ixretia.tools.ct.util.CTHelper;
import com.ixretia.tools.extensions.ExtensionManagerException;
import com.ixretia.tools.extensions.RepositoryExtensionDescriptor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.hp.ixretia.http.CredentialsList;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.StringArrayList;

public class ExtensionModel {

	/**
	 * Default `extensionURI` and the value `reset` restores. `addTask`, `addComponent` and
	 * `getPerExtensionModel` reject a model whose URI equals it once `perExtensionModels` holds
	 * entries. `addLocalTaxonomy` and `updateLocalTaxonomy` reject it whenever it matches.
	 */
	public static final String MERGED_MODEL_URI = "";

    public static final String LAST_EXTENSION_FORMAT = "3";

	/**
	 * Shared by all instances and created lazily by `getSdmApi`. The constructor calls all three
	 * getters, so this field and the two below are set before the `check4*` methods read
	 * `registryConfApi` directly instead of through its getter.
	 */
	private static SdmApi sdmApi = null;

	private static RegistryConfApi registryConfApi = null;

	private static UIApi uiApi = null;

	/**
	 * Identifies the extension this model represents. It serves as the bundle namespace in
	 * `addStringsToBundle` and `save`, as the key into `perExtensionModels`, and as the owner test
	 * when tasks, components and taxonomies are mirrored into per-extension copies.
	 */
	private String extensionURI = MERGED_MODEL_URI;
	
	/**
	 * Ordered list of `ArtifactDescriptorWrapper`s. It stays null until the first add, so code
	 * either tests for null or goes through `getArtifactDescriptorWrappers`, which returns an
	 * empty array instead. `saveInternal` relies on its order to put a replaced artifact back at
	 * the same position.
	 */
	private List artifactDescriptorWrappers = null;

	/**
	 * Ordered list of `PropertyDescriptorWrapper`s. It is null until the first add, with the same
	 * null handling as the artifact list.
	 */
	private List propertyDescriptorWrappers = null;
	
	/**
	 * Ordered list of `PropertyGroupWrapper`s. It is null until the first add;
	 * `findPropertyUsages` and `findPropertyUsagesInGroups` check for null before walking it.
	 */
	private List propertyGroupWrappers = null;

	/**
	 * Ordered list of `TaxonomyDescriptorWrapper`s. It is null until the first add; entries are
	 * also indexed by URI in `uriDescriptorWrapperMap`.
	 */
	private List taxonomyDescriptorWrappers = null;

	/**
	 * Property types of the model. The list is null until set or until `merge` brings in the first
	 * type. `merge` never replaces a type: a URI already present is reported as an invalid
	 * redefinition.
	 */
	private PropertyTypeArrayList propertyTypeArrayList = null;

	/**
	 * Single URI index shared by artifact, property, group and taxonomy wrappers. The typed
	 * getters for artifacts and properties return null when the URI maps to a different kind of
	 * wrapper.
	 */
	private HashMap uriDescriptorWrapperMap = new HashMap();

	/**
	 * Index from XML local name to artifact or property wrapper. It is used to find a parent
	 * artifact when the parent URI does not resolve, and to match UI-only artifacts during merge.
	 */
	private HashMap localNameWrapperMap = new HashMap();

	/**
	 * UI tasks of the model. They are matched by `indexOf` on add and by URI on remove. In a
	 * merged model, changes are mirrored into the owning extension's copy.
	 */
	private TaskArrayList taskArrayList = null;
	
	/**
	 * Name of the UI JSP directory; `cleanup` carries it into the per-extension copy.
	 */
	private String jspDirectoryName = null;
	
	/**
	 * UI components of the model. They are matched by `indexOf` on add and by name on remove, and
	 * mirrored into the owning extension's copy like tasks.
	 */
	private ComponentArrayList componentArrayList = null;

	//not saved
	private TaxonomyExtArrayList localTaxonomies = null;

	/**
	 * Must be set before the bundle step of `load`, before `save`, and before `addExtension`, all
	 * of which call it without a null check.
	 */
	private BundleManager bundleManager = null;
	
	//TODO need to check performance
	private Map taxonomiesMap = new HashMap();

	//not saved
	private Map perExtensionModels;

	/**
	 * URIs of extensions registered through `merge` or `addExtension`, kept in first-seen order
	 * without duplicates; `reset` empties it.
	 */
	private StringArrayList extensionURIs;

	//not saved
	private CTConfiguration configuration;
	
	//not saved
	private CredentialsList credentials;
	
	//not saved
	private boolean production;
	
	//not saved 
	private File extensionFolder;

	/**
	 * Private, so every instance gets its URI from a public constructor. It creates the lists that
	 * later code reads without null checks: tasks, components, local taxonomies, per-extension
	 * models and extension URIs. It also forces the shared API singletons into existence.
	 */
	private ExtensionModel() {
		taskArrayList = new TaskArrayList();
		componentArrayList = new ComponentArrayList();
		localTaxonomies = new TaxonomyExtArrayList();
		perExtensionModels = new HashMap();
		extensionURIs = new StringArrayList();
		getSdmApi();
		getRegistryConfApi();
		getUIApi();
	}

	public ExtensionModel(String extensionURI) {
		this();
		this.extensionURI = extensionURI;
	}
	
	public ExtensionModel(String extensionURI, boolean production) {
		this(extensionURI);
		this.production = production;
	}

	/**
	 * Applies to inputs: a file or directory is read only when a `File` reference exists and the
	 * path is present on disk.
	 */
	private static final boolean canUse(File f) {
		return f != null && f.exists();
	}

	/**
	 * Applies to outputs: writing is skipped only when there is no `File` reference, because the
	 * target may not exist yet before the first save.
	 */
	private static final boolean canSave(File f) {
		return f != null;
	}

	public BundleManager getBundleManager() {
		return bundleManager;
	}

	public void setBundleManager(BundleManager bundleManager) {
		this.bundleManager = bundleManager;
	}

    /**
     * The RepositoryExtensionDescriptor contains richer information about the
     * file whereas we only need the (file) name.Therefore we need to use null
     * for absent files/directories
     *
     * @param ext
     * @return
     */
	public static ExtensionModel load(RepositoryExtensionDescriptor ext,
			BundleManager bundleManager) throws CTException {
		// Convenience overload that replaces bundle keys with their texts and passes no
		// configuration.
		return load(ext, bundleManager, true);
	}
	
	public static ExtensionModel load(RepositoryExtensionDescriptor ext,
			BundleManager bundleManager, boolean replaceBundleKeys) throws CTException {
		return load(ext, bundleManager, replaceBundleKeys, null);
	}

    /**
     * The RepositoryExtensionDescriptor contains richer information about the
     * file whereas we only need the (file) name.Therefore we need to use null
     * for absent files/directories
     *
     * @param ext
     * @return
     */
	public static ExtensionModel load(RepositoryExtensionDescriptor ext,
			BundleManager bundleManager, boolean replaceBundleKeys, CTConfiguration config) throws CTException {
		// A null descriptor is reported as an invalid parameter up front, rather than surfacing
		// later as a failure in `getURI`.
		if (ext == null) {
			throw new CTException(
					CTErrorCodes.INVALID_PARAMETER, CTBundle
							.getString("ERROR_10001_InvalidParameter_P2",
									new String[] { "ExtensionConfiguration",
											"null" }));
		}
		try {
			String extensionURI = ext.getURI();
			// The returned model starts empty. Each SDM file is parsed into its own temporary
			// model and merged in with cross-checking off, so new definitions are added without
			// `check4Merge`.
			ExtensionModel extensionModel = new ExtensionModel(extensionURI);
			extensionModel.setBundleManager(bundleManager);
			extensionModel.setExtensionURI(extensionURI);
			extensionModel.setCTConfiguration(config);

			File sdmConfigFile = ext.getSDMConfigFile();
			File readOnlySDMConfigFile = ext.getReadOnlySDMConfigFile();
			// The read-only SDM file is merged before the editable one. A definition the editable
			// file repeats therefore meets an existing entry and goes through `SdmApi` merge
			// instead of being added a second time.
			if (canUse(readOnlySDMConfigFile)) {
				ExtensionModel tempModel = new ExtensionModel(extensionURI);
				// The last argument is true only for the read-only file; the editable file below
				// passes false.
				SdmApi.loadSdm(tempModel, readOnlySDMConfigFile
						.getAbsolutePath(), true);
				ValidationResult result = extensionModel.merge(tempModel, false);
				// Only an error status aborts loading. Warnings or other statuses in the merge
				// result are not passed on from here.
				if (ValidationResultStatus.error.equals(result.getStatus())) {
					throw new CTException(
							CTErrorCodes.EXTENSION_ERROR,
							CTBundle.getString(
									"ERROR_10003_MergeErrors_P2",
									new String[] { result.toString(),
											extensionURI }));
				}
			}
			
			if (canUse(sdmConfigFile)) {
				ExtensionModel tempModel = new ExtensionModel(extensionURI);
				SdmApi.loadSdm(tempModel, sdmConfigFile.getAbsolutePath(), false);
				ValidationResult result = extensionModel.merge(tempModel, false);
				if (ValidationResultStatus.error.equals(result.getStatus())) {
					throw new CTException(
							CTErrorCodes.EXTENSION_ERROR,
							CTBundle.getString(
									"ERROR_10003_MergeErrors_P2",
									new String[] { result.toString(),
											extensionURI }));
				}
			}

			File registryConfigFile = ext.getRegistryConfigFile();
			if (canUse(registryConfigFile)) {
				// The registry configuration is applied to the merged model itself, after both SDM
				// files have been merged in.
				RegistryConfApi.loadRegistryConf(extensionModel,
						registryConfigFile.getAbsolutePath());
			}

			File jspDir = ext.getUIJspDirectory();
			if (canUse(jspDir)) {
				UIApi.loadUIConf(extensionModel, ext.getUIJspDirectory()
						.getAbsolutePath());
			}
			// Load Strings from Bundle Files to the Model Entities
			if (replaceBundleKeys) {
				// Turns the bundle keys held in labels and descriptions into their texts. A key
				// missing from the bundle keeps its raw value in the model, but the collected
				// errors make `load` throw.
				ValidationResult validationResult = extensionModel.getStringsFromBundle();
				if (ValidationResultStatus.error.equals(validationResult.getStatus())) {
					throw new CTException(
							CTErrorCodes.EXTENSION_ERROR,
							CTBundle.getString(
									"ERROR_10003_MergeErrors_P2",
									new String[] { validationResult.toString(),
											extensionURI }));
				}
			}

			File dataDirectory = ext.getDataDirectory();
			if (canUse(dataDirectory)) {
				// Data is loaded only when the data directory exists, after bundle texts have been
				// resolved.
				ExtensionModelHelper.loadData(extensionModel, dataDirectory);
			}
			
			// The base directory is recorded last. `cleanup` copies this field into the
			// per-extension copy, which is where `presaveCheck` later looks for the folder to
			// scan.
			extensionModel.setExtensionFolder(ext.getBaseDirectory());
			
			return extensionModel;
		} catch (ExtensionManagerException e) {
			// Failures from the extension manager while resolving files are rethrown as extension
			// errors with the original exception attached.
			throw new CTException(
					CTErrorCodes.EXTENSION_ERROR, e);
		}
	}

	/**
	 * Null texts are skipped, so no bundle entry is written for an absent label, description or
	 * multiple label.
	 */
	private void addToBundle(String bundle, String key, String value)
			throws CTException {
		if (value == null) {
			return;
		}
		bundleManager.addModifiedString(bundle, key, value);
	}

	/**
	 * Get all labels, descriptions and other language-specified values from all
	 * entities from the Model and add them to Bundle files
	 */
	private void addStringsToBundle() throws CTException {
		// Clears this extension's bundle entries before writing, so texts of deleted entities are
		// not carried over. Each key is built by `createBundleKey` from the entity URI, with the
		// suffix description, label or multiple appended. Property groups pass "label" into
		// `createBundleKey` instead; `getStringsFromBundle` builds its keys the same way.
		getBundleManager().clear(this.getExtensionURI());
		//ArtifactDescriptors
		ArtifactDescriptorWrapper artifactDescriptorWrappers[] = getArtifactDescriptorWrappers();
		for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
			ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[i];
			ArtifactDescriptor ad = artifactDescriptorWrapper
					.getArtifactDescriptorExt();
			if (ad != null) {
				String uriKey = BundleManager.createBundleKey(ad.getUri(),
						"");
				addToBundle(BundleManager.BUNDLE_NAME_SDM_CONFIG, uriKey
						+ "description", ad
						.getDescription());
				addToBundle(BundleManager.BUNDLE_NAME_SDM_CONFIG, uriKey
						+ "label", ad.getLabel());
				Multiple multiple = ad.getMultiple();
				if (multiple != null) {
					addToBundle(BundleManager.BUNDLE_NAME_SDM_CONFIG, uriKey
							+ "multiple", multiple
							.getLabel());
				}
			}
		}
		// PropertyTypes
		PropertyTypeArrayList propertyTypeArrayList = getPropertyTypeArrayList();
		// The property-type list may still be null when no file defined a type, so it is checked
		// first. Only descriptions are written for types.
		if (propertyTypeArrayList != null) {
			Iterator iter = propertyTypeArrayList.iterator();
			while (iter.hasNext()) {
				PropertyType propertyType = (PropertyType) iter.next();
				if (propertyType != null) {
					String uriKey = BundleManager.createBundleKey(propertyType
							.getUri(), "");
					addToBundle(BundleManager.BUNDLE_NAME_SDM_CONFIG, uriKey
							+ "description", propertyType
							.getDescription());
				}
			}
		}
		// Properties use the same three keys as artifacts: description, label and the label of
		// their multiple form.
		PropertyDescriptorWrapper propertyDescriptorWrappers[] = getPropertyDescriptorWrappers();
		for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
			PropertyDescriptor pd = propertyDescriptorWrappers[i].getPropertyDescriptorExt();
			if (pd != null) {
				String uriKey = BundleManager.createBundleKey(pd.getUri(),
						"");
				addToBundle(BundleManager.BUNDLE_NAME_SDM_CONFIG, uriKey
						+ "description", pd
						.getDescription());
				addToBundle(BundleManager.BUNDLE_NAME_SDM_CONFIG, uriKey
						+ "label", pd.getLabel());
				Multiple multiple = pd.getMultiple();
				if (multiple != null) {
					addToBundle(BundleManager.BUNDLE_NAME_SDM_CONFIG, uriKey
							+ "multiple", multiple
							.getLabel());
				}
			}
		}
		// Groups contribute only a label, under the key that `createBundleKey` builds with
		// "label".
		PropertyGroupWrapper propertyGroupWrappers[] = getPropertyGroupWrappers();
		for (int i = 0; i < propertyGroupWrappers.length; i++) {
			PropertyGroup pg = propertyGroupWrappers[i].getPropertyGroupExt();
			if (pg != null) {
				String uriKey = BundleManager.createBundleKey(pg.getUri(),
						"label");
				addToBundle(BundleManager.BUNDLE_NAME_SDM_CONFIG, uriKey, pg
						.getLabel());
			}
		}
	}
	
	/**
	 * The value currently held by the entity is treated as a bundle key, after trimming. The
	 * canonical key for that entity is passed along as well. A null or empty value is returned
	 * unchanged without any lookup, so absent texts stay absent.
	 */
	private String getFromBundle(String bundle, String key, String correctKey) throws CTException {
		if (key != null && key.length() != 0) {
			return bundleManager.getStringAndRename(bundle, key.trim(), correctKey);
		}
		return key;
	}

	/**
	 * Retrieve and set all labels, descriptions and other language-specified
	 * values from the Bundle to Model Entities
	 */
	private ValidationResult getStringsFromBundle() throws CTException {
		// Collects missing-resource errors instead of throwing, so `load` can report every
		// unresolved key at once. Entity values are replaced in place.
		ValidationResult validationResult = new ValidationResult();
		// PropertyTypes
		PropertyTypeArrayList propertyTypeArrayList = getPropertyTypeArrayList();
		if (propertyTypeArrayList != null) {
			Iterator iter = propertyTypeArrayList.iterator();
			while (iter.hasNext()) {
				PropertyType propertyType = (PropertyType) iter.next();
				if (propertyType != null) {
					try {
						String uriKey = BundleManager.createBundleKey(
								propertyType.getUri(),
								"");
						String description = getFromBundle(
								BundleManager.BUNDLE_NAME_SDM_CONFIG,
								propertyType.getDescription(), uriKey
										+ "description");
						// A null lookup result for a non-null stored value means the key was not
						// found. The error is recorded and the stored value is kept, so the entity
						// is not blanked.
						if (description == null && propertyType.getDescription() != null) {
							validationResult.addError(CTErrorCodes.EXTENSION_ERROR, CTBundle.getString("ERROR_10003_ResourceNotFound_P1", propertyType.getDescription()));
							description = propertyType.getDescription();
						}
						propertyType.setDescription(description);
					} catch (InvalidParameterException e) {
						// An `InvalidParameterException` raised while building the key or looking
						// it up is rethrown as an internal error.
						throw new CTException(
								CTErrorCodes.INTERNAL_ERROR, e);
					}
				}
			}
		}
		// ArtifactDescriptors
		ArtifactDescriptorWrapper artifactDescriptorWrappers[] = getArtifactDescriptorWrappers();
		for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
			ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[i];
			ArtifactDescriptor ad = artifactDescriptorWrapper
					.getArtifactDescriptorExt();
			// Artifacts without an SDM part carry only UI configuration and have no texts to
			// resolve.
			if (ad != null) {
				String uriKey = BundleManager.createBundleKey(ad.getUri(),
						"");
				String description = getFromBundle(
						BundleManager.BUNDLE_NAME_SDM_CONFIG, ad
								.getDescription(), uriKey
								+ "description");
				if (description == null && ad.getDescription() != null) {
					validationResult.addError(CTErrorCodes.EXTENSION_ERROR, CTBundle.getString("ERROR_10003_ResourceNotFound_P1", ad.getDescription()));
					description = ad.getDescription();
				}
				ad.setDescription(description);
				String label = getFromBundle(BundleManager.BUNDLE_NAME_SDM_CONFIG, ad
						.getLabel(), uriKey + "label");
				if (label == null && ad.getLabel() != null) {
					validationResult.addError(CTErrorCodes.EXTENSION_ERROR, CTBundle.getString("ERROR_10003_ResourceNotFound_P1", ad.getLabel()));
					label = ad.getLabel();
				}
				ad.setLabel(label);
				// The multiple label is resolved under the suffix multiple, matching what
				// `addStringsToBundle` writes.
				Multiple multiple = ad.getMultiple();
				if (multiple != null) {
					String multipleLabel = getFromBundle(
							BundleManager.BUNDLE_NAME_SDM_CONFIG,multiple
									.getLabel(), uriKey
									+ "multiple");
					if (multipleLabel == null && multiple.getLabel() != null) {
						validationResult.addError(CTErrorCodes.EXTENSION_ERROR, CTBundle.getString("ERROR_10003_ResourceNotFound_P1", multiple.getLabel()));
						multipleLabel = multiple.getLabel();
					}
					multiple.setLabel(multipleLabel);
				}
			}
		}
		// PropertyDescriptors
		PropertyDescriptorWrapper propertyDescriptorWrappers[] = getPropertyDescriptorWrappers();
		// Properties follow the same pattern as artifacts: description, label, then the multiple
		// label, each falling back to the stored value when the key is missing.
		for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
			PropertyDescriptor pd = propertyDescriptorWrappers[i]
					.getPropertyDescriptorExt();
			if (pd != null) {
				String uriKey = BundleManager.createBundleKey(pd.getUri(),
						"");
				String description = getFromBundle(
						BundleManager.BUNDLE_NAME_SDM_CONFIG, pd
								.getDescription(), uriKey
								+ "description");
				if (description == null && pd.getDescription() != null) {
					validationResult.addError(CTErrorCodes.EXTENSION_ERROR, CTBundle.getString("ERROR_10003_ResourceNotFound_P1", pd.getDescription()));
					description = pd.getDescription();
				}
				pd.setDescription(description);
				String label = getFromBundle(BundleManager.BUNDLE_NAME_SDM_CONFIG, pd
						.getLabel(), uriKey + "label");
				if (label == null && pd.getLabel() != null) {
					validationResult.addError(CTErrorCodes.EXTENSION_ERROR, CTBundle.getString("ERROR_10003_ResourceNotFound_P1", pd.getLabel()));
					label = pd.getLabel();
				}
				pd.setLabel(label);
				Multiple multiple = pd.getMultiple();
				if (multiple != null) {
					String multipleLabel = getFromBundle(
							BundleManager.BUNDLE_NAME_SDM_CONFIG, multiple
									.getLabel(), uriKey
									+ "multiple");
					if (multipleLabel == null && multiple.getLabel() != null) {
						validationResult.addError(CTErrorCodes.EXTENSION_ERROR, CTBundle.getString("ERROR_10003_ResourceNotFound_P1", multiple.getLabel()));
						multipleLabel = multiple.getLabel();
					}
					multiple.setLabel(multipleLabel);
				}
			}
		}
		PropertyGroupWrapper propertyGroupWrappers[] = getPropertyGroupWrappers();
		for (int i = 0; i < propertyGroupWrappers.length; i++) {
			PropertyGroup pg = propertyGroupWrappers[i].getPropertyGroupExt();
			if (pg != null) {
				// Group keys pass "label" into `createBundleKey`, the same form
				// `addStringsToBundle` uses, so the two sides stay symmetric.
				String uriKey = BundleManager.createBundleKey(pg.getUri(),
						"label");
				String label = getFromBundle(BundleManager.BUNDLE_NAME_SDM_CONFIG, pg
						.getLabel(), uriKey);
				if (label == null && pg.getLabel() != null) {
					validationResult.addError(CTErrorCodes.EXTENSION_ERROR, CTBundle.getString("ERROR_10003_ResourceNotFound_P1", pg.getLabel()));
					label = pg.getLabel();
				}
				pg.setLabel(label);
			}
		}
		return validationResult;
	}

	/**
	 * Returns the model to an empty merged state. `perExtensionModels`, `taxonomiesMap`, the
	 * bundle manager, the configuration, the credentials and the folder are left as they are.
	 */
	public void reset() {
		extensionURI = MERGED_MODEL_URI;
		extensionURIs.clear();
		if (artifactDescriptorWrappers != null) {
			artifactDescriptorWrappers.clear();
		}
		if (propertyDescriptorWrappers != null) {
			propertyDescriptorWrappers.clear();
		}
		if (propertyGroupWrappers != null) {
			propertyGroupWrappers.clear();
		}
		if (propertyTypeArrayList != null) {
			propertyTypeArrayList.clear();
		}
		if (taxonomyDescriptorWrappers != null) {
			taxonomyDescriptorWrappers.clear();
		}
		localNameWrapperMap.clear();
		if (taxonomyDescriptorWrappers != null) {
			taxonomyDescriptorWrappers.clear();
		}
		taskArrayList.clear();
		componentArrayList.clear();
		localTaxonomies.clear();
		uriDescriptorWrapperMap.clear();
		localNameWrapperMap.clear();
	}

    /**
     * Creates a copy of the model and removes all entries that are not defined
     * in this extension.
     *
     * @return clean up instance
     */
	private ExtensionModel cleanup() throws
			InvalidParameterException, CTException {
		// Builds the copy stored in `perExtensionModels`. Artifact wrappers are cloned and each is
		// trimmed by its own `cleanup`. Property, group, taxonomy and property-type lists stay
		// empty. The local taxonomies, task list and component list are assigned by reference, so
		// later edits to those lists show in both models.
		ExtensionModel result = new ExtensionModel(extensionURI);
		ArtifactDescriptorWrapper[] artifactDescriptorWrappers = getArtifactDescriptorWrappers();
		for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
			ArtifactDescriptorWrapper artifactDescriptorWrapper = null;
			try {
				// The clone is what gets trimmed, so the wrapper held by the source model is not
				// itself passed to `cleanup`.
				artifactDescriptorWrapper = (ArtifactDescriptorWrapper) artifactDescriptorWrappers[i].clone();
			} catch (CloneNotSupportedException e) {
				throw new CTException(CTErrorCodes.INTERNAL_ERROR, e);
			}
			artifactDescriptorWrapper.cleanup();
			result.addArtifactDescriptorWrapper(artifactDescriptorWrapper);
		}
		result.localTaxonomies = localTaxonomies;
		result.jspDirectoryName = jspDirectoryName;
		result.taskArrayList = taskArrayList;
		result.componentArrayList = componentArrayList;
		result.extensionFolder = extensionFolder;
		return result;
	}

	/**
	 * Writes the extension's configuration back through its descriptor. `addStringsToBundle` runs
	 * first because it fills the bundle that `saveBundle` writes near the end.
	 */
	public void save(RepositoryExtensionDescriptor ext) throws CTException {
		if (ext == null) {
			throw new CTException(CTErrorCodes.INVALID_PARAMETER, CTBundle.getString(
					"ERROR_10001_InvalidParameter_P2", new String[] { "ExtensionDescriptor", "null" }));
		}
		try {
			addStringsToBundle();
			File sdmConfigFile = ext.getSDMConfigFile();
			// Unlike `load`, output files are written whenever a `File` reference exists, even if
			// the file is not on disk yet.
			if (canSave(sdmConfigFile)) {
				SdmApi.saveSdm(this, sdmConfigFile.getAbsolutePath());
			}
			File registryConfigFile = ext.getRegistryConfigFile();
			if (canSave(registryConfigFile)) {
				RegistryConfApi.saveRegistryConf(this, registryConfigFile.getAbsolutePath());					
			}
			// The JSP directory checked here is built from the base directory and a fixed relative
			// path. The UI configuration is dumped only when that directory exists and a
			// per-extension copy is registered for this URI.
			File jspDir = new File(ext.getBaseDirectory(), CTConstants.RELATIVE_PATH_TO_UI_JSP_DIR);
			if (canUse(jspDir)) {
				// This check is needed for converted extensions
				// These ones does not have UIAPI-Parts in their ExtensionModel
				ExtensionModel perExtensionModel = (ExtensionModel) perExtensionModels.get(extensionURI);
				if (perExtensionModel != null) {
					UIApi.dumpUIConf(perExtensionModel, this, ext.getBaseDirectory(), ext.getUIJspDirectory(), ext.getName());
				}
			}
			bundleManager.saveBundle(extensionURI, BundleManager.BUNDLE_NAME_SDM_CONFIG);
			ExtensionModelHelper.saveData(this, ext.getDataDirectory());
			// The production flag is taken from the descriptor only after everything above has
			// been written without an exception.
			production = ext.getProduction();
		} catch (ExtensionManagerException e) {
			throw new CTException(CTErrorCodes.EXTENSION_ERROR, e);
		}
	}

	/**
	 * Registers an extension in a merged model. Its URI is recorded once, any earlier
	 * per-extension copy is replaced with a fresh empty model, and the bundle manager loads the
	 * extension's SDM bundle from `directory`.
	 */
	public void addExtension(String extensionURI, String directory) throws CTException {
		if (!extensionURIs.contains(extensionURI)) {
			extensionURIs.add(extensionURI);
		}
		perExtensionModels.put(extensionURI, new ExtensionModel(extensionURI));
		bundleManager.addExtension(extensionURI);
		bundleManager.loadBundle(extensionURI, BundleManager.BUNDLE_NAME_SDM_CONFIG, directory);
	}

    /**
     * This method validates and merges the parts of the model with the ones contained in
     * the ExtensionModel parameter. During the merge process all missing parent artifacts as well
     * as property groups and properties that are referenced by the other model are considered to
     * belong to other RepositoryExtensions that will be loaded after this one.
     *
     * @param otherExtensionModel The ExtensionModel to merge the current model with.
     * @return The ValidationResult.
     * @throws CTException
     * @see #merge(com.ixretia.tools.ct.em.ExtensionModel, boolean)
     */
	public ValidationResult merge(ExtensionModel otherExtensionModel) throws CTException {
		// Defaults to cross-checking, so new definitions are added only when `check4Merge` reports
		// no error.
		return merge(otherExtensionModel, true);
	}

    /**
     * This method validates and merges the parts of the model with the ones contained in
     * the ExtensionModel parameter. During the merge process all missing parent artifacts as well
     * as property groups and properties that are referenced by the other model are taken from this
     * model - if the others are not defined in this model they are dismissed. During loading of
     * multiple extensions these missing information is lost by this way because it also is missing
     * in the final merged model that is used as input. All calculations affected by that fact should
     * be applied to the 'perExtensionModels' that contain these missing information by default.
     *
     * @param otherExtensionModel The ExtensionModel to merge the current model with.
     * @param crossCheckingEnabled If the merging is considered to be final with respect to
     *        all missing informations which are assumed to be contained in the other
     *        (not loaded by far) model files.
     * @return The ValidationResult.
     * @throws CTException
     */
    @SuppressWarnings("unchecked")
	public ValidationResult merge(ExtensionModel otherExtensionModel,
			boolean crossCheckingEnabled) throws CTException {
		// Entities are merged in this order: taxonomies, properties, groups, then artifacts. Each
		// per-entity merge adds new entries to this model's index, so later steps can find earlier
		// ones there. The results of all steps are accumulated into one `ValidationResult`.
		ValidationResult result = new ValidationResult();
		String otherExtensionURI = otherExtensionModel.getExtensionURI();
		TaxonomyDescriptorWrapper[] taxonomyDescriptorWrappers = otherExtensionModel.getTaxonomyDescriptorWrappers();
		for (int i = 0; i < taxonomyDescriptorWrappers.length; i++) {
			ValidationResult tempResult = merge(taxonomyDescriptorWrappers[i],
					otherExtensionModel, crossCheckingEnabled);
			result.merge(tempResult);
		}
		PropertyDescriptorWrapper[] propertyDescriptorWrappers = otherExtensionModel.getPropertyDescriptorWrappers();
		for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
			ValidationResult tempResult = merge(propertyDescriptorWrappers[i],
					otherExtensionModel, crossCheckingEnabled);
			result.merge(tempResult);
		}
		PropertyGroupWrapper[] propertyGroupWrappers = otherExtensionModel.getPropertyGroupWrappers();
		for (int i = 0; i < propertyGroupWrappers.length; i++) {
			ValidationResult tempResult = merge(propertyGroupWrappers[i],
					otherExtensionModel, crossCheckingEnabled);
			result.merge(tempResult);
		}
		ArtifactDescriptorWrapper[] artifactDescriptorWrappers = otherExtensionModel.getArtifactDescriptorWrappers();
		for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
			ValidationResult tempResult = merge(artifactDescriptorWrappers[i],
					otherExtensionModel, crossCheckingEnabled);
			result.merge(tempResult);
		}
		// Property types are not merged field by field. Existing URIs are collected first; an
		// incoming type with a known URI becomes an invalid-redefinition error naming both
		// extensions, and only new URIs are appended. For example, if both models define type T,
		// one error is added and this model keeps its own T.
		Map oldTypesMap = new HashMap();
		if (propertyTypeArrayList != null) {
            PropertyTypeArrayListIterator i = propertyTypeArrayList.propertyTypeArrayListIterator();
            while (i.hasNext()) {
                PropertyType propertyType = i.next();
                String id = propertyType.getUri();
                oldTypesMap.put(id, propertyType);
            }
		}
		if (otherExtensionModel.propertyTypeArrayList != null) {
            PropertyTypeArrayListIterator i = otherExtensionModel.propertyTypeArrayList.propertyTypeArrayListIterator();
            while (i.hasNext()) {
                PropertyTypeExt propertyType = (PropertyTypeExt) i.next();
                String id = propertyType.getUri();
				if (oldTypesMap.containsKey(id)) {
					PropertyTypeExt oldPropertyType = (PropertyTypeExt) oldTypesMap
							.get(id);
					String desc = oldPropertyType.getDescription();
					// The message uses the old type's description and falls back to its URI when
					// the description is null or empty.
					if (desc == null || "".equals(desc)) {
						desc = oldPropertyType.getUri();
					}
					result
							.addError(
									CTErrorCodes.VALIDATION_INVALID_REDEFINITION,
									CTBundle
											.getString(
													"ERROR_MERGE_VALIDATION_InvalidPropertyTypeRedefinition_P3",
													new String[] {
															desc,
															oldPropertyType
																	.getExtensionURI(),
															propertyType
																	.getExtensionURI() }));
				} else {
					if (this.propertyTypeArrayList == null) {
						this.propertyTypeArrayList = new PropertyTypeArrayList();
					}
					this.propertyTypeArrayList.add(propertyType);
				}
			}
		}
		// Tasks and components are merged by `UIApi`, and its result joins the rest.
		ValidationResult tempResult = getUIApi().merge(this, otherExtensionModel);
		result.merge(tempResult);
		// Local taxonomies are merged by `tModelKey`; afterwards the list's saved state is reset.
		mergeTaxonomies(localTaxonomies, otherExtensionModel.localTaxonomies);
		localTaxonomies.resetSaved();
		try {
			// The other model is trimmed and registered as its extension's per-extension copy only
			// after all entity merging is done. Its URI is appended to `extensionURIs` once.
			// `InvalidParameterException` from `cleanup` becomes an internal error.
			ExtensionModel otherExtensionModelClone = otherExtensionModel.cleanup();
			if (!extensionURIs.contains(otherExtensionURI)) {
				extensionURIs.add(otherExtensionURI);
			}
			perExtensionModels.put(otherExtensionURI, otherExtensionModelClone);
			return result;
		} catch (InvalidParameterException e) {
			throw new CTException(CTErrorCodes.INTERNAL_ERROR, e);
		}
	}
	//TODO check if this works for new and overwritten taxonomies
	private void mergeTaxonomies(ArrayList dstTaxonomies, ArrayList srcTaxonomies) {
		for (int i = 0; i < srcTaxonomies.size(); i++) {
			TaxonomyExt srcTaxonomyExt = (TaxonomyExt) srcTaxonomies.get(i);
			boolean added = false;
			for (int j = 0; j < dstTaxonomies.size(); j++) {
				TaxonomyExt dstTaxonomyExt = (TaxonomyExt) dstTaxonomies.get(j);
				if (srcTaxonomyExt.getTModelKey().equals(dstTaxonomyExt.getTModelKey())) {
					dstTaxonomies.remove(j);
					dstTaxonomies.add(j, srcTaxonomyExt);
					ArrayList list = (ArrayList) taxonomiesMap.get(srcTaxonomyExt.getTModelKey());
					list.add(0, srcTaxonomyExt);
					added = true;
				}
			}
			if (!added) {
				dstTaxonomies.add(srcTaxonomyExt);
				ArrayList value = new ArrayList();
				value.add(srcTaxonomyExt);
				taxonomiesMap.put(srcTaxonomyExt.getTModelKey(), value);
			}
		}		
	}

	/**
	 * An existing URI is merged into the stored descriptor by `SdmApi`. A new URI is added, and
	 * when cross-checking is on only if `check4Merge` finds no error. The check result is returned
	 * either way, so the caller sees why an entry was left out.
	 */
	public ValidationResult merge(TaxonomyDescriptorWrapper taxonomyDescriptorWrapper, ExtensionModel extensionModel, boolean crossCheckingEnabled) throws CTException {
		ValidationResult validationResult = new ValidationResult();
		String taxonomyUri = taxonomyDescriptorWrapper.getTaxonomyDescriptorExt().getUri();
		TaxonomyDescriptorWrapper oldTaxonomyDescriptorWrapper = getTaxonomyDescriptorWrapper(taxonomyUri);
		if (oldTaxonomyDescriptorWrapper != null) {
			ValidationResult tempValidationResult = getSdmApi().merge(oldTaxonomyDescriptorWrapper.getTaxonomyDescriptorExt(), taxonomyDescriptorWrapper.getTaxonomyDescriptorExt());
			validationResult.merge(tempValidationResult);
		} else {
			complete(taxonomyDescriptorWrapper, extensionModel);
			if (crossCheckingEnabled) {
				ValidationResult tempValidationResult = check4Merge(taxonomyDescriptorWrapper, extensionModel);
				if (!ValidationResultStatus.error.equals(tempValidationResult.getStatus())) {
					addTaxonomyDescriptorWrapper(taxonomyDescriptorWrapper);
				}
				validationResult.merge(tempValidationResult);
			} else {
				addTaxonomyDescriptorWrapper(taxonomyDescriptorWrapper);
			}
		}
		return validationResult;
	}
	
	/**
	 * Same scheme as taxonomies, except that the `SdmApi` merge also receives this model. A new
	 * group first gets its resolved property list through `complete`, looking in the incoming
	 * model before this one.
	 */
	protected ValidationResult merge(PropertyGroupWrapper propertyGroupWrapper, ExtensionModel extensionModel, boolean crossCheckingEnabled) throws CTException {
		ValidationResult validationResult = new ValidationResult();
		String propertyGroupUri = propertyGroupWrapper.getPropertyGroupExt().getUri();
		PropertyGroupWrapper oldPropertyGroupWrapper = getPropertyGroupWrapper(propertyGroupUri);
		if (oldPropertyGroupWrapper != null) {
			ValidationResult tempValidationResult = getSdmApi().merge(oldPropertyGroupWrapper.getPropertyGroupExt(), propertyGroupWrapper.getPropertyGroupExt(), this);
			validationResult.merge(tempValidationResult);
		} else {
			complete(propertyGroupWrapper, extensionModel);
			if (crossCheckingEnabled) {
				ValidationResult tempValidationResult = check4Merge(propertyGroupWrapper, extensionModel);
				if (!ValidationResultStatus.error.equals(tempValidationResult.getStatus())) {
					addPropertyGroupWrapper(propertyGroupWrapper);
				}
				validationResult.merge(tempValidationResult);
			} else {
				addPropertyGroupWrapper(propertyGroupWrapper);
			}
		}
		return validationResult;
	}
	
	/**
	 * New properties are completed only when cross-checking is on, before the check. With
	 * cross-checking off they are added as they are.
	 */
	protected ValidationResult merge(PropertyDescriptorWrapper propertyDescriptorWrapper, ExtensionModel extensionModel, boolean crossCheckingEnabled) throws CTException {
		ValidationResult validationResult = new ValidationResult();
		String propertyUri = propertyDescriptorWrapper.getPropertyDescriptorExt().getUri();
		PropertyDescriptorWrapper oldPropertyDescriptorWrapper = getPropertyDescriptorWrapper(propertyUri);
		if (oldPropertyDescriptorWrapper != null) {
			ValidationResult tempValidationResult = getSdmApi().merge(oldPropertyDescriptorWrapper.getPropertyDescriptorExt(), propertyDescriptorWrapper.getPropertyDescriptorExt());
			validationResult.merge(tempValidationResult);
		} else {
			if (crossCheckingEnabled) {
				complete(propertyDescriptorWrapper, extensionModel);
				ValidationResult tempValidationResult = check4Merge(propertyDescriptorWrapper, extensionModel);
				if (!ValidationResultStatus.error.equals(tempValidationResult.getStatus())) {
					addPropertyDescriptorWrapper(propertyDescriptorWrapper);
				}
				validationResult.merge(tempValidationResult);
			} else {
				addPropertyDescriptorWrapper(propertyDescriptorWrapper);
			}
			// From here on the variable refers to the stored wrapper, whether it already existed
			// or was just taken in.
			oldPropertyDescriptorWrapper = propertyDescriptorWrapper;
		}
	
		// For relationship properties, both this wrapper and the property named as its inverse are
		// completed against this model. Their relation targets, sources and inverse names then
		// reflect whichever side was merged last.
		if (PropertyDescriptorBaseType.relationship.equals(oldPropertyDescriptorWrapper.getPropertyDescriptorBaseType())) {
			complete(oldPropertyDescriptorWrapper, this);
			if (oldPropertyDescriptorWrapper.getPropertyDescriptorExt() != null && oldPropertyDescriptorWrapper.getPropertyDescriptorExt().getRelationship() != null) {
				String inverseUri = oldPropertyDescriptorWrapper.getPropertyDescriptorExt().getRelationship().getPropertyUri();
				PropertyDescriptorWrapper inverseWrapper = getPropertyDescriptorWrapper(inverseUri);
				if (inverseWrapper != null) {
	//				Complete the other ends
					complete(inverseWrapper, this);
				}
			}
		}
		return validationResult;
	}

	/**
	 * A wrapper without an SDM part carries only UI configuration. It is merged into an existing
	 * artifact found by local name, or, when none exists, reported as missing and removed from the
	 * incoming model.
	 */
	protected ValidationResult merge(ArtifactDescriptorWrapper artifactDescriptorWrapper, ExtensionModel extensionModel, boolean crossCheckingEnabled) throws CTException {
		ValidationResult result = new ValidationResult();
		if (artifactDescriptorWrapper.getArtifactDescriptorExt() == null) {
			// SDMConfiguration does not contain anything, but there might be
			// UIConfiguration
			ArtifactDescriptorWrapper oldADW = getArtifactDescriptorWrapperByLocalName(artifactDescriptorWrapper.getLocalName());
			if (oldADW != null) {
				ValidationResult tempResult = getUIApi()
						.merge(oldADW, artifactDescriptorWrapper, this);
				result.merge(tempResult);
			} else {
				// SDMConfiguration does not contain anything and there is not
				// such artifact defined
				result
						.addError(
								CTErrorCodes.VALIDATION_ERROR,
								CTBundle
										.getString(
												"ERROR_MERGE_VALIDATION_CantFindArtifact_P2",
												new String[] {
														artifactDescriptorWrapper
																.getLocalName(),
														artifactDescriptorWrapper
																.getExtensionURI() }));
				extensionModel.removeArtifactDescriptorWrapper(artifactDescriptorWrapper);
			}
		} else {
			String newUri = artifactDescriptorWrapper.getArtifactDescriptorExt().getUri();
			ArtifactDescriptorWrapper oldADW = getArtifactDescriptorWrapper(newUri);
			// An existing artifact is merged twice: its SDM part through `SdmApi` and its registry
			// mapping through `RegistryConfApi`, both against this model.
			if (oldADW != null) {
				ValidationResult tempResult = getSdmApi().merge(
						oldADW.getArtifactDescriptorExt(),
						artifactDescriptorWrapper.getArtifactDescriptorExt(), this);
				result.merge(tempResult);
				tempResult = getRegistryConfApi().merge(oldADW,
						artifactDescriptorWrapper, this);
				result.merge(tempResult);
			} else {
				// Completion and insertion operate on a clone of the incoming wrapper rather than
				// on the wrapper itself.
				ArtifactDescriptorWrapper artifactClone = null;
				try {
					artifactClone = (ArtifactDescriptorWrapper) artifactDescriptorWrapper.clone();
				} catch (CloneNotSupportedException e) {
					throw new CTException(CTErrorCodes.INTERNAL_ERROR, e);
				}
				complete(artifactClone, extensionModel);
				if (crossCheckingEnabled) {
					ValidationResult tempValidationResult = check4Merge(artifactClone,	extensionModel);
					ValidationResult testResult = null;
					if (ValidationResultStatus.error.equals(tempValidationResult.getStatus())) {
						testResult = check4Merge(artifactClone, extensionModel);
					}
					if (testResult == null || !ValidationResultStatus.error.equals(testResult.getStatus())) {
						addArtifactDescriptorWrapper(artifactClone);
					}
					result.merge(tempValidationResult);
				} else {
					addArtifactDescriptorWrapper(artifactClone);
				}
			}
			// Whether the artifact was merged or added, it is linked into its parent's child URIs
			// when the parent URI resolves in this model, skipping a URI that is already listed.
			String parentUri = artifactDescriptorWrapper.getParentUri();
			ArtifactDescriptorWrapper parent = getArtifactDescriptorWrapper(parentUri);
			if (parent != null) {
				StringArrayList childs = new StringArrayList(parent.getChildUris());
				if (!childs.contains(newUri)) {
					parent.addChildUri(newUri);
				}
			}		
		}
		return result;
	}
	
	/**
	 * Fills the wrapper's resolved property and group lists from the URIs in its SDM properties,
	 * skipping ones it already holds. Each URI is looked up first in `extensionModel` and then in
	 * this model; URIs that resolve nowhere are left out without an error.
	 */
	private void complete(ArtifactDescriptorWrapper artifactDescriptorWrapper, ExtensionModel extensionModel) throws CTException {
		ArtifactDescriptorExt artifactDescriptorExt = artifactDescriptorWrapper.getArtifactDescriptorExt();
		if (artifactDescriptorExt != null) {
			Properties properties = artifactDescriptorExt.getProperties();
			if (properties != null) {
				PropertyArrayList propertyArrayList = properties.getPropertyArrayList();
				if (propertyArrayList != null) {
					for (int i = 0; i < propertyArrayList.size(); i++) {
						Property property = propertyArrayList.get(i);
						if (!isContained(artifactDescriptorWrapper.getPropertyDescriptors(), property.getUri())) {
							PropertyDescriptorWrapper propertyDescriptorWrapper = getPropertyDescriptorWrapper(property.getUri(), extensionModel);
							if (propertyDescriptorWrapper != null) {
								artifactDescriptorWrapper.addPropertyDescriptor(propertyDescriptorWrapper);
							}
						}
					}
				}
				StringArrayList propertyGroupUris = properties.getUriArrayList();
				if (propertyGroupUris != null) {
					for (int i = 0; i < propertyGroupUris.size(); i++) {
						String propertyGroupUri = propertyGroupUris.get(i);
						if (!isContained(artifactDescriptorWrapper.getPropertyGroups(), propertyGroupUri)) {
							PropertyGroupWrapper propertyGroupWrapper = getPropertyGroupWrapper(propertyGroupUri, extensionModel);
							if (propertyGroupWrapper != null) {
								artifactDescriptorWrapper.addPropertyGroup(propertyGroupWrapper);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * A null array or a null URI counts as not contained.
	 */
	private boolean isContained(PropertyGroupWrapper[] propertyGroupWrappers, String propertyGroupUri) {
		if (propertyGroupWrappers != null && propertyGroupUri != null) {
			for (int i = 0; i < propertyGroupWrappers.length; i++) {
				PropertyGroupWrapper propertyGroupWrapper = propertyGroupWrappers[i];
				if (propertyGroupUri.equals(propertyGroupWrapper.getPropertyGroupExt().getUri())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The given model takes priority over this one. A null model, or a miss in it, falls back to
	 * this model's index. A null URI returns null.
	 */
	private PropertyGroupWrapper getPropertyGroupWrapper(String propertyGroupUri, ExtensionModel extensionModel) {
		PropertyGroupWrapper propertyGroupWrapper = null;
		if (propertyGroupUri != null) {
			if (extensionModel != null) {
				propertyGroupWrapper = extensionModel.getPropertyGroupWrapper(propertyGroupUri);
			}
			if (propertyGroupWrapper == null) {
				propertyGroupWrapper = getPropertyGroupWrapper(propertyGroupUri);
			}
		}
		return propertyGroupWrapper;
	}

	/**
	 * Same lookup order as for groups: the given model first, then this model.
	 */
	private PropertyDescriptorWrapper getPropertyDescriptorWrapper(String propertyUri, ExtensionModel extensionModel) {
		PropertyDescriptorWrapper propertyDescriptorWrapper = null;
		if (propertyUri != null) {
			if (extensionModel != null) {
				propertyDescriptorWrapper = extensionModel.getPropertyDescriptorWrapper(propertyUri);
			}
			if (propertyDescriptorWrapper == null) {
				propertyDescriptorWrapper = getPropertyDescriptorWrapper(propertyUri);
			}
		}
		return propertyDescriptorWrapper;
	}

	/**
	 * Resolves the group's property URIs into wrappers in the same way as for artifacts, skipping
	 * properties already present and leaving unresolved ones out.
	 */
	private void complete(PropertyGroupWrapper propertyGroupWrapper, ExtensionModel extensionModel) {
		PropertyGroupExt propertyGroupExt = propertyGroupWrapper.getPropertyGroupExt();
		if (propertyGroupExt != null) {
			PropertyArrayList propertyArrayList = propertyGroupExt.getPropertyArrayList();
			if (propertyArrayList != null) {
				for (int i = 0; i < propertyArrayList.size(); i++) {
					Property property = propertyArrayList.get(i);
					String propertyUri = property.getUri();
					if (!isContained(propertyGroupWrapper.getPropertyDescriptors(), propertyUri)) {
						PropertyDescriptorWrapper propertyDescriptorWrapper = getPropertyDescriptorWrapper(propertyUri, extensionModel);
						if (propertyDescriptorWrapper != null) {
							propertyGroupWrapper.addPropertyDescriptor(propertyDescriptorWrapper);
						}
					}
				}
			}
		}		
	}

	/**
	 * A null array or a null URI counts as not contained.
	 */
	private boolean isContained(PropertyDescriptorWrapper[] propertyDescriptorWrappers, String propertyUri) {
		if (propertyDescriptorWrappers != null && propertyUri != null) {
			for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
				PropertyDescriptorWrapper propertyDescriptorWrapper = propertyDescriptorWrappers[i];
				if (propertyUri.equals(propertyDescriptorWrapper.getPropertyDescriptorExt().getUri())) {
					return true;
				}
			}
		}
		return false;
	}

	private void complete(TaxonomyDescriptorWrapper taxonomyDescriptorWrapper, ExtensionModel extensionModel) {
	
	}

	/**
	 * Derives the property's base type from `basedOnPropertyType` in its XML schema, using both
	 * models. For relationships, the range's artifact and group URIs become the relation targets.
	 * When the inverse property resolves, its element local name, label and range become the
	 * inverse name, inverse label and relation sources. Example: p with range [A] and inverse q
	 * whose range is [B] gives relationTo [A], relationFrom [B] and inverse name q's local name.
	 */
	private void complete(PropertyDescriptorWrapper propertyDescriptorWrapper, ExtensionModel extensionModel) {
		PropertyDescriptorExt propertyDescriptorExt = propertyDescriptorWrapper.getPropertyDescriptorExt();
		XmlSchema xmlSchema = propertyDescriptorExt.getXmlSchema();
		if (xmlSchema != null) {
			String basedOnPropertyType = xmlSchema.getBasedOnPropertyType();
			if (basedOnPropertyType != null) {
				PropertyDescriptorBaseType propertyDescriptorBaseType = CTHelper.getPropertyDescriptorBaseType(
						basedOnPropertyType, extensionModel, this);
				propertyDescriptorWrapper.setPropertyDescriptorBaseType(propertyDescriptorBaseType);
				if (PropertyDescriptorBaseType.relationship.equals(propertyDescriptorBaseType)) {
					Relationship relationship = propertyDescriptorExt.getRelationship();
					if (relationship != null) {
						RangeExt range = (RangeExt) propertyDescriptorExt.getRange();
						if (range != null) {
							StringArrayList artifactArrayList = range.getArtifactArrayList();
							if (artifactArrayList != null) {
								StringArrayList artifactUris = new StringArrayList(artifactArrayList.toArray());
								propertyDescriptorWrapper.setRelationToUri(artifactUris);
							}
							StringArrayList propertyGroupArrayList = range.getPropertyGroupArrayList();
							if (propertyGroupArrayList != null) {
								StringArrayList propertyGroupUris = new StringArrayList(propertyGroupArrayList.toArray());
								propertyDescriptorWrapper.setRelationToPropertyGroupUri(propertyGroupUris);
							}
						}
						String inversePropertyUri = relationship.getPropertyUri();
						if (inversePropertyUri != null) {
							PropertyDescriptorWrapper inversePropertyWrapper = getPropertyDescriptorWrapper(inversePropertyUri, extensionModel);
							if (inversePropertyWrapper != null) {
								PropertyDescriptorExt inversePropertyDescriptor = inversePropertyWrapper.getPropertyDescriptorExt();
								if (inversePropertyDescriptor != null) {
									xmlSchema = inversePropertyDescriptor.getXmlSchema();
									if (xmlSchema != null) {
										Element element = xmlSchema.getElement();
										if (element != null) {
											propertyDescriptorWrapper.setInverseRelationName(element.getLocalName());
										}
									}
									propertyDescriptorWrapper.setInverseRelationLabel(inversePropertyDescriptor.getLabel());
									if (relationship != null) {
										range = (RangeExt) inversePropertyDescriptor.getRange();
										if (range != null) {
											StringArrayList artifactArrayList = range.getArtifactArrayList();
											if (artifactArrayList != null) {
												StringArrayList artifactUris = new StringArrayList(artifactArrayList.toArray());
												propertyDescriptorWrapper.setRelationFromUri(artifactUris);
											}
											StringArrayList propertyGroupArrayList = range.getPropertyGroupArrayList();
											if (propertyGroupArrayList != null) {
												StringArrayList propertyGroupUris = new StringArrayList(propertyGroupArrayList.toArray());
												propertyDescriptorWrapper.setRelationFromPropertyGroupUri(propertyGroupUris);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Lazily created singleton shared by every model. The method is synchronized, so concurrent
	 * first calls create only one instance.
	 */
	public static synchronized SdmApi getSdmApi() {
		if (sdmApi == null) {
			sdmApi = new SdmApi();
		}
		return sdmApi;
	}

	public static synchronized RegistryConfApi getRegistryConfApi() {
		if (registryConfApi == null) {
			registryConfApi = new RegistryConfApi();
		}
		return registryConfApi;
	}

	public static synchronized UIApi getUIApi() {
		if (uiApi == null) {
			uiApi = new UIApi();
		}
		return uiApi;
	}

	public String getExtensionURI() {
		return extensionURI;
	}

	public void setExtensionURI(String extensionURI) {
		this.extensionURI = extensionURI;
	}

	/**
	 * Returns a new array rather than the live list. Loops such as those in `merge` and
	 * `addStringsToBundle` can therefore keep iterating while entries are added or removed.
	 */
	@SuppressWarnings("unchecked")
	public synchronized ArtifactDescriptorWrapper[] getArtifactDescriptorWrappers() {
		if (artifactDescriptorWrappers == null) {
			return new ArtifactDescriptorWrapper[0];
		}
		return (ArtifactDescriptorWrapper[]) artifactDescriptorWrappers.toArray(new ArtifactDescriptorWrapper[artifactDescriptorWrappers
						.size()]);
	}

	public synchronized void addArtifactDescriptorWrapper(
			ArtifactDescriptorWrapper artifactDescriptorWrapper) {
		addArtifactDescriptorWrapper(artifactDescriptorWrapper, -1);
	}

	/**
	 * An index of -1 appends; any other index inserts at that position, which is how
	 * `saveInternal` keeps a replaced artifact in place. Afterwards the parent is looked up by URI
	 * and then by parent local name. It records this artifact's URI and local name as children,
	 * but only when the artifact has an SDM part.
	 */
	@SuppressWarnings("unchecked")
	public synchronized void addArtifactDescriptorWrapper(
			ArtifactDescriptorWrapper artifactDescriptorWrapper, int index) {
		if (artifactDescriptorWrappers == null) {
			artifactDescriptorWrappers = new ArrayList();
		}
		if (index != -1) {
			artifactDescriptorWrappers.add(index, artifactDescriptorWrapper);
		} else {
			artifactDescriptorWrappers.add(artifactDescriptorWrapper);
		}
		String packageUri = artifactDescriptorWrapper.getParentUri();
		ArtifactDescriptorWrapper packageArtifactDescriptorWrapper = getArtifactDescriptorWrapper(packageUri);
		if (packageArtifactDescriptorWrapper == null) {
			packageArtifactDescriptorWrapper = getArtifactDescriptorWrapperByLocalName(artifactDescriptorWrapper.getParentLocalName());
		}
		if (packageArtifactDescriptorWrapper != null) {
			if (artifactDescriptorWrapper.getArtifactDescriptorExt() != null) {
				if (artifactDescriptorWrapper.getUri() != null) {
					packageArtifactDescriptorWrapper.addChildUri(artifactDescriptorWrapper.getUri());
				}
				if (artifactDescriptorWrapper.getLocalName() != null) {
					packageArtifactDescriptorWrapper.addChildLocalName(artifactDescriptorWrapper.getLocalName());
				}
			}
		}
		// Indexing happens after the parent link, so the parent lookup above never finds this
		// artifact itself through the new entries.
		updateArtifactDescriptorWrapper(artifactDescriptorWrapper);
	}

	/**
	 * Indexes by SDM URI only when an SDM part exists; a UI-only artifact is reachable by local
	 * name alone.
	 */
	public synchronized void updateArtifactDescriptorWrapper(ArtifactDescriptorWrapper artifactDescriptorWrapper) {
		if (artifactDescriptorWrapper.getArtifactDescriptorExt() != null) {
			uriDescriptorWrapperMap.put(
					artifactDescriptorWrapper.getArtifactDescriptorExt().getUri(),
					artifactDescriptorWrapper);
		}
		String localName = artifactDescriptorWrapper.getLocalName();
		if (localName != null) {
			localNameWrapperMap.put(localName, artifactDescriptorWrapper);
		}
	}

	/**
	 * Properties are indexed by URI, and by element local name when their XML schema defines one.
	 */
	public synchronized void updatePropertyDescriptorWrapper(PropertyDescriptorWrapper propertyDescriptorWrapper) {
		PropertyDescriptorExt propertyDescriptorExt = propertyDescriptorWrapper.getPropertyDescriptorExt();
		if (propertyDescriptorExt != null) {
			uriDescriptorWrapperMap.put(propertyDescriptorExt.getUri(), propertyDescriptorWrapper);
			if (propertyDescriptorExt.getXmlSchema() != null
					&& propertyDescriptorExt.getXmlSchema().getElement() != null) {
				String localName = propertyDescriptorExt.getXmlSchema().getElement().getLocalName();
				if (localName != null) {
					localNameWrapperMap.put(localName, propertyDescriptorWrapper);
					}
			}
		}
	}
	
	/**
	 * Matches by URI or by local name. The artifact is first detached from its parent's child
	 * lists; then the first matching entry and its index entries are removed. Returns the former
	 * position, or -1 when nothing matched or the list is null, so a later add with that index
	 * either reinserts in place or appends.
	 */
	@SuppressWarnings("unchecked")
	protected int removeArtifactDescriptorWrapper(ArtifactDescriptorWrapper artifactDescriptorWrapper) {
		if (artifactDescriptorWrappers == null) {
			return -1;
		}
		String uri = artifactDescriptorWrapper.getUri();
		String localName = artifactDescriptorWrapper.getLocalName();
		int index = -1;
		if (uri != null || localName != null) {
			String packageUri = artifactDescriptorWrapper.getParentUri();
			ArtifactDescriptorWrapper packageArtifactDescriptorWrapper = getArtifactDescriptorWrapper(packageUri);
			if (packageArtifactDescriptorWrapper == null) {
				packageArtifactDescriptorWrapper = getArtifactDescriptorWrapperByLocalName(artifactDescriptorWrapper.getParentLocalName());
			}
			if (packageArtifactDescriptorWrapper != null) {
				packageArtifactDescriptorWrapper.removeChildUri(uri);
				packageArtifactDescriptorWrapper.removeChildLocalName(localName);
			}
		}
		for (int i = 0; i < artifactDescriptorWrappers.size(); i++) {
			ArtifactDescriptorWrapper adWrapper = (ArtifactDescriptorWrapper) artifactDescriptorWrappers.get(i);
			if ((uri != null && uri.equals(adWrapper.getUri())) 
				|| (localName != null && localName.equals(adWrapper.getLocalName()))) {
				artifactDescriptorWrappers.remove(adWrapper);
				if (uri != null) {
					uriDescriptorWrapperMap.remove(uri);
				}
				localNameWrapperMap.remove(artifactDescriptorWrapper.getLocalName());
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * A `TreeSet` sorts URIs in natural string order and drops duplicates. Artifacts without an
	 * SDM part are skipped.
	 */
	public String[] getSortedArtifactDescriptorWrapperUris() {
		if (artifactDescriptorWrappers == null) {
			return new String[0];
		}
		Set keys = new TreeSet();
		for (int i = 0; i < artifactDescriptorWrappers.size(); i++) {
			ArtifactDescriptorExt artifactDescriptorExt = ((ArtifactDescriptorWrapper) artifactDescriptorWrappers.get(i)).getArtifactDescriptorExt();
			if (artifactDescriptorExt != null) {
				keys.add(artifactDescriptorExt.getUri());
			}
		}
		return (String[]) keys.toArray(new String[keys.size()]);
	}

	public synchronized PropertyDescriptorWrapper[] getPropertyDescriptorWrappers() {
		if (propertyDescriptorWrappers == null) {
			return new PropertyDescriptorWrapper[0];
		}
		return (PropertyDescriptorWrapper[]) propertyDescriptorWrappers
				.toArray(new PropertyDescriptorWrapper[propertyDescriptorWrappers.size()]);
	}

	/**
	 * Sorted and de-duplicated like the artifact URIs; wrappers without a descriptor are skipped.
	 */
	public String[] getSortedPropertyDescriptorWrapperUris() {
		if (propertyDescriptorWrappers == null) {
			return new String[0];
		}
		Set keys = new TreeSet();
		for (int i = 0; i < propertyDescriptorWrappers.size(); i++) {
			PropertyDescriptorExt propertyDescriptorExt = ((PropertyDescriptorWrapper) propertyDescriptorWrappers.get(i)).getPropertyDescriptorExt();
			if (propertyDescriptorExt != null) {
				keys.add(propertyDescriptorExt.getUri());
			}
		}
		return (String[]) keys.toArray(new String[keys.size()]);
	}

	public synchronized void addPropertyDescriptorWrapper(
			PropertyDescriptorWrapper propertyDescriptorWrapper) {
		addPropertyDescriptorWrapper(propertyDescriptorWrapper, -1);
	}

	/**
	 * Unlike artifacts, a property must carry its descriptor, because it is indexed by the
	 * descriptor's URI immediately. Index -1 appends.
	 */
	@SuppressWarnings("unchecked")
	public synchronized void addPropertyDescriptorWrapper(
			PropertyDescriptorWrapper propertyDescriptorWrapper, int index) {
		if (this.propertyDescriptorWrappers == null) {
			this.propertyDescriptorWrappers = new ArrayList();
		}
		if (index != -1) {
			this.propertyDescriptorWrappers.add(index,
					propertyDescriptorWrapper);
		} else {
			this.propertyDescriptorWrappers.add(propertyDescriptorWrapper);
		}
		uriDescriptorWrapperMap.put(propertyDescriptorWrapper.getPropertyDescriptorExt().getUri(),
				propertyDescriptorWrapper);
		XmlSchema xmlSchema = propertyDescriptorWrapper.getPropertyDescriptorExt().getXmlSchema();
		if (xmlSchema != null && xmlSchema.getElement() != null && xmlSchema.getElement().getLocalName() != null) {
			localNameWrapperMap.put(xmlSchema.getElement().getLocalName(), propertyDescriptorWrapper);
		}

	}

	/**
	 * Removes the first property whose URI matches, together with its URI and local-name index
	 * entries. Returns the former position or -1.
	 */
	@SuppressWarnings("unchecked")
    protected int removePropertyDescriptorWrapper(PropertyDescriptorWrapper propertyDescriptorWrapper) {
		if (propertyDescriptorWrappers == null) {
			return -1;
		}
		int index = -1;
		String uri = propertyDescriptorWrapper.getPropertyDescriptorExt().getUri();
		for (int i = 0; i < propertyDescriptorWrappers.size(); i++) {
			PropertyDescriptorWrapper pdWrapper = (PropertyDescriptorWrapper) propertyDescriptorWrappers.get(i);
			if (pdWrapper.getPropertyDescriptorExt().getUri().equals(uri)) {
				propertyDescriptorWrappers.remove(pdWrapper);
				uriDescriptorWrapperMap.remove(uri);
				XmlSchema xmlSchema = propertyDescriptorWrapper.getPropertyDescriptorExt().getXmlSchema();
				if (xmlSchema != null && xmlSchema.getElement() != null && xmlSchema.getElement().getLocalName() != null) {
					localNameWrapperMap.remove(xmlSchema.getElement().getLocalName());
				}
				index = i;
				break;
			}
		}
		return index;
	}

	@SuppressWarnings("unchecked")
	public synchronized TaxonomyDescriptorWrapper[] getTaxonomyDescriptorWrappers() {
		if (taxonomyDescriptorWrappers == null) {
			return new TaxonomyDescriptorWrapper[0];
		}
		return (TaxonomyDescriptorWrapper[]) taxonomyDescriptorWrappers
				.toArray(new TaxonomyDescriptorWrapper[taxonomyDescriptorWrappers.size()]);
	}

	public synchronized void addTaxonomyDescriptorWrapper(TaxonomyDescriptorWrapper taxonomyDescriptorWrapper) {
		addTaxonomyDescriptorWrapper(taxonomyDescriptorWrapper, -1);
	}

	/**
	 * Index -1 appends, otherwise inserts at that position; the wrapper is indexed by its
	 * descriptor's URI.
	 */
	@SuppressWarnings("unchecked")
	public synchronized void addTaxonomyDescriptorWrapper(TaxonomyDescriptorWrapper taxonomyDescriptorWrapper, int index) {
		if (taxonomyDescriptorWrappers == null) {
			taxonomyDescriptorWrappers = new ArrayList();
		}
		if (index != -1) {
			taxonomyDescriptorWrappers.add(index, taxonomyDescriptorWrapper);
		} else {
			taxonomyDescriptorWrappers.add(taxonomyDescriptorWrapper);
		}
		uriDescriptorWrapperMap.put(taxonomyDescriptorWrapper.getTaxonomyDescriptorExt().getUri(), taxonomyDescriptorWrapper);
	}

	/**
	 * Removes the first taxonomy with the same URI and its index entry; returns the former
	 * position or -1.
	 */
	@SuppressWarnings("unchecked")
    protected int removeTaxonomyDescriptorWrapper(TaxonomyDescriptorWrapper taxonomyDescriptorWrapper) {
		if (taxonomyDescriptorWrappers == null) {
			return -1;
		}
		String uri = taxonomyDescriptorWrapper.getTaxonomyDescriptorExt().getUri();
		int index = -1;
		for (int i = 0; i < taxonomyDescriptorWrappers.size(); i++) {
			TaxonomyDescriptorWrapper tdWrapper = (TaxonomyDescriptorWrapper) taxonomyDescriptorWrappers.get(i);
			if (tdWrapper.getTaxonomyDescriptorExt().getUri().equals(uri)) {
				taxonomyDescriptorWrappers.remove(tdWrapper);
				uriDescriptorWrapperMap.remove(uri);
				index = i;
				break;
			}
		}
		return index;
	}

	@SuppressWarnings("unchecked")
	public synchronized PropertyGroupWrapper[] getPropertyGroupWrappers() {
		if (propertyGroupWrappers == null) {
			return new PropertyGroupWrapper[0];
		}
		return (PropertyGroupWrapper[]) propertyGroupWrappers
				.toArray(new PropertyGroupWrapper[propertyGroupWrappers.size()]);
	}

	public synchronized void addPropertyGroupWrapper(PropertyGroupWrapper propertyGroupWrapper) {
		addPropertyGroupWrapper(propertyGroupWrapper, -1);
	}

	/**
	 * Index -1 appends, otherwise inserts at that position; the group is indexed by its URI only,
	 * since groups have no local-name entry.
	 */
	@SuppressWarnings("unchecked")
	public synchronized void addPropertyGroupWrapper(PropertyGroupWrapper propertyGroupWrapper, int index) {
		if (propertyGroupWrappers == null) {
			propertyGroupWrappers = new ArrayList();
		}
		if (index != -1) {
			propertyGroupWrappers.add(index, propertyGroupWrapper);
		} else {
			propertyGroupWrappers.add(propertyGroupWrapper);
		}
		uriDescriptorWrapperMap.put(propertyGroupWrapper.getPropertyGroupExt().getUri(), propertyGroupWrapper);
	}

	/**
	 * Removes the first group with the same URI and its index entry; returns the former position
	 * or -1.
	 */
	@SuppressWarnings("unchecked")
    protected int removePropertyGroupWrapper(PropertyGroupWrapper propertyGroupWrapper) {
		if (propertyGroupWrappers == null) {
			return -1;
		}
		String uri = propertyGroupWrapper.getPropertyGroupExt().getUri();
		int index = -1;
		for (int i = 0; i < propertyGroupWrappers.size(); i++) {
			PropertyGroupWrapper pgw = (PropertyGroupWrapper) propertyGroupWrappers.get(i);
			if (uri.equals(pgw.getPropertyGroupExt().getUri())) {
				propertyGroupWrappers.remove(pgw);
				uriDescriptorWrapperMap.remove(uri);
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Sorted and de-duplicated like the artifact URIs; groups without an SDM part are skipped.
	 */
	public String[] getSortedPropertyGroupWrapperUris() {
		if (propertyGroupWrappers == null) {
			return new String[0];
		}
		Set keys = new TreeSet();
		for (int i = 0; i < propertyGroupWrappers.size(); i++) {
			PropertyGroupExt propertyGroupExt = ((PropertyGroupWrapper) propertyGroupWrappers.get(i)).getPropertyGroupExt();
			if (propertyGroupExt != null) {
				keys.add(propertyGroupExt.getUri());
			}
		}
		return (String[]) keys.toArray(new String[keys.size()]);
	}

	/**
	 * Returns whichever wrapper kind is indexed under the URI, or null.
	 */
	public synchronized Object getSDMEntity(String uri) {
		return uriDescriptorWrapperMap.get(uri);
	}

	/**
	 * Returns null when the URI is unknown or belongs to a property, group or taxonomy.
	 */
	public synchronized ArtifactDescriptorWrapper getArtifactDescriptorWrapper(String uri) {
		Object o = uriDescriptorWrapperMap.get(uri);
		if (o instanceof ArtifactDescriptorWrapper) {
			return (ArtifactDescriptorWrapper) o;
		}
		return null;
	}

	/**
	 * Returns null when the local name is unknown or names a property.
	 */
	public synchronized ArtifactDescriptorWrapper getArtifactDescriptorWrapperByLocalName(String localName) {
		Object o = localNameWrapperMap.get(localName);
		if (o instanceof ArtifactDescriptorWrapper) {
			return (ArtifactDescriptorWrapper) o;
		}
		return null;
	}

	public synchronized PropertyDescriptorWrapper getPropertyDescriptorWrapper(String uri) {
		Object o = uriDescriptorWrapperMap.get(uri);
		if (o instanceof PropertyDescriptorWrapper) {
			return (PropertyDescriptorWrapper) o;
		}
		return null;
	}

	/**
	 * Returns null when the local name is unknown or names an artifact.
	 */
	public synchronized PropertyDescriptorWrapper getPropertyDescriptorWrapperByLocalName(String localName) {
		Object o = localNameWrapperMap.get(localName);
		if (o instanceof PropertyDescriptorWrapper) {
			return (PropertyDescriptorWrapper) o;
		}
		return null;
	}

	public synchronized PropertyGroupWrapper getPropertyGroupWrapper(String uri) {
		return (PropertyGroupWrapper) uriDescriptorWrapperMap.get(uri);
	}

	public synchronized TaxonomyDescriptorWrapper getTaxonomyDescriptorWrapper(String uri) {
		return (TaxonomyDescriptorWrapper) uriDescriptorWrapperMap.get(uri);
	}

	public PropertyTypeArrayList getPropertyTypeArrayList() {
		return propertyTypeArrayList;
	}

	public void setPropertyTypeArrayList(PropertyTypeArrayList propertyTypeArrayList) {
		this.propertyTypeArrayList = propertyTypeArrayList;
	}

	/**
	 * Linear scan in list order, returning the first type whose URI matches. The argument must be
	 * non-null whenever the list exists.
	 */
	public PropertyType getPropertyType(String propertyTypeUri) {
		if (propertyTypeArrayList != null) {
			Iterator iter = propertyTypeArrayList.iterator();
			while (iter.hasNext()) {
				PropertyType propertyType = (PropertyType) iter.next();
				if (propertyTypeUri.equals(propertyType.getUri())) {
					return propertyType;
				}
			}
		}
		return null;
	}

	public void setJspDirectoryName(String jspDirectoryName) {
		this.jspDirectoryName = jspDirectoryName;
	}

	public String getJspDirectoryName() {
		return jspDirectoryName;
	}

	/**
	 * Linear scan returning the first task with an equal URI, or null.
	 */
	public Task getTask(String uri) {
		for (int i = 0; i < taskArrayList.size(); i++) {
			Task task = taskArrayList.get(i);
			if (uri.equals(task.getUri())) {
				return task;
			}
		}
		return null;
	}

	public TaskArrayList getTaskArrayList() {
		return taskArrayList;
	}

	/**
	 * Replaces an equal task (found by `indexOf`, which uses equals) in place, or appends it. In a
	 * model that has per-extension copies, the task is then mirrored into this model's own
	 * extension copy, but only if it belongs to `extensionURI`. With no per-extension copies the
	 * method ends after the first step.
	 */
	public void addTask(Task task) throws InvalidParameterException {
		if (task == null) {
			throw new InvalidParameterException(CTBundle.getString("ERROR_10001_InvalidParameter_P2", new String[] { "task", "null" }));
		}
		int index = taskArrayList.indexOf(task);
		if (index != -1) {
			taskArrayList.remove(index);
			taskArrayList.add(index, task);
		} else {
			taskArrayList.add(task);
		}
		if (perExtensionModels.size() == 0) {
			return;
		}
		if (MERGED_MODEL_URI.equals(extensionURI)) {
			throw new InvalidParameterException(CTBundle.getString("ERROR_10001_InvalidParameter_P2", new String[] { "extensionURI", extensionURI }));
		}
		ExtensionModel perExtensionModel = (ExtensionModel) perExtensionModels.get(extensionURI);
		if (perExtensionModel == null) {
			throw new InvalidParameterException(CTBundle.getString("ERROR_10003_ExtensionNotFound_P1", extensionURI));
		}
		if (task.getExtensionUri().equals(extensionURI)) {
			index = perExtensionModel.taskArrayList.indexOf(task);
			if (index != -1) {
				perExtensionModel.taskArrayList.remove(index);
				perExtensionModel.taskArrayList.add(index, task);
			} else {
				perExtensionModel.taskArrayList.add(task);
			}
		}
	}

	/**
	 * Removes tasks by URI from this list and from the per-extension copy of the task's own
	 * extension, if one is registered.
	 */
	public void removeTask(Task task) throws InvalidParameterException {
		//TODO Should call delete
		if (task == null) {
			throw new InvalidParameterException(CTBundle.getString("ERROR_10001_InvalidParameter_P2", new String[] { "task", "null" }));
		}
		for (int i = 0; i < taskArrayList.size(); i++) {
			if (task.getUri().equals(taskArrayList.get(i).getUri())) {
				taskArrayList.remove(taskArrayList.get(i));
			}
		}
		String taskExtensionUri = task.getExtensionUri();
		ExtensionModel perExtensionModel = (ExtensionModel) perExtensionModels.get(taskExtensionUri);
		if (perExtensionModel != null) {
			for (int i = 0; i < perExtensionModel.taskArrayList.size(); i++) {
				if (task.getUri().equals(perExtensionModel.taskArrayList.get(i).getUri())) {
					perExtensionModel.taskArrayList.remove(perExtensionModel.taskArrayList.get(i));
				}
			}
		}
	}

	/**
	 * Linear scan returning the first component with an equal name, or null.
	 */
	public Component getComponent(String name) {
		for (int i = 0; i < componentArrayList.size(); i++) {
			Component component = componentArrayList.get(i);
			if (name.equals(component.getName())) {
				return component;
			}
		}
		return null;
	}

	public ComponentArrayList getComponentArrayList() {
		return componentArrayList;
	}

	/**
	 * Updates the component list the same way `addTask` updates tasks. Afterwards it can write
	 * stub source and JSP files; existing files are left untouched.
	 */
	public void addComponent(Component component, boolean createJavaJspFiles, String srcDir, String jspDir) throws InvalidParameterException, IOException {
		//TODO Should call save
		if (component == null) {
			throw new InvalidParameterException(CTBundle.getString("ERROR_10001_InvalidParameter_P2", new String[] { "component", "null" }));
		}
		int index = componentArrayList.indexOf(component);
		if (index != -1) {
			componentArrayList.remove(index);
			componentArrayList.add(index, component);
		} else {
			componentArrayList.add(component);
		}
		if (perExtensionModels.size() == 0) {
			return;
		}
		if (MERGED_MODEL_URI.equals(extensionURI)) {
			throw new InvalidParameterException(CTBundle.getString("ERROR_10001_InvalidParameter_P2", new String[] { "extensionURI", extensionURI }));
		}
		ExtensionModel perExtensionModel = (ExtensionModel) perExtensionModels.get(extensionURI);
		if (perExtensionModel == null) {
			throw new InvalidParameterException(CTBundle.getString("ERROR_10003_ExtensionNotFound_P1", extensionURI));
		}
		if (component.getExtensionUri().equals(extensionURI)) {
			index = perExtensionModel.componentArrayList.indexOf(component);
			if (index != -1) {
				perExtensionModel.componentArrayList.remove(index);
				perExtensionModel.componentArrayList.add(index, component);
			} else {
				perExtensionModel.componentArrayList.add(component);
			}
		}
		if (createJavaJspFiles) {
			createJavaJspFiles(component, srcDir, jspDir);
		}
	}

	/**
	 * Removes components by name from this list and from the copy of the component's own
	 * extension.
	 */
	public void removeComponent(Component component) throws InvalidParameterException {
		//TODO Should call delete
		if (component == null) {
			throw new InvalidParameterException(CTBundle.getString("ERROR_10001_InvalidParameter_P2", new String[] { "component", "null" }));
		}
		for (int i = 0; i < componentArrayList.size(); i++) {
			if (component.getName().equals(componentArrayList.get(i).getName())) {
				componentArrayList.remove(componentArrayList.get(i));
			}
		}
		String componentExtensionUri = component.getExtensionUri();
		ExtensionModel perExtensionModel = (ExtensionModel) perExtensionModels.get(componentExtensionUri);
		if (perExtensionModel != null) {
			for (int i = 0; i < perExtensionModel.componentArrayList.size(); i++) {
				if (component.getName().equals(perExtensionModel.componentArrayList.get(i).getName())) {
					perExtensionModel.componentArrayList.remove(perExtensionModel.componentArrayList.get(i));
				}
			}
		}
	}

	public TaxonomyExtArrayList getLocalTaxonomies() {
		return localTaxonomies;
	}

	/**
	 * Replaces entries with the same `tModelKey` in place. In that key's history list, the head is
	 * dropped if it came from this extension, and the new taxonomy becomes the head. Example:
	 * history [X(ext2)] updated from ext1 gives [T, X]. The per-extension copy is updated or
	 * appended only when the taxonomy belongs to this extension.
	 */
	public void updateLocalTaxonomy(TaxonomyExt taxonomy) throws InvalidParameterException {
		//TODO There should be a Map with key = tModelKey and data = TaxonomyExt, now we have wrong implemented synchronization and duplicates on merge
		if (taxonomy == null) {
			throw new InvalidParameterException(CTBundle.getString("ERROR_10001_InvalidParameter_P2", new String[] { "role", "null" }));
		}
		if (MERGED_MODEL_URI.equals(extensionURI)) {
			throw new InvalidParameterException(CTBundle.getString("ERROR_10001_InvalidParameter_P2", new String[] { "extensionURI", extensionURI }));
		}
		for (int i = 0; i < localTaxonomies.size(); i++) {
			TaxonomyExt taxonomyExt = (TaxonomyExt) localTaxonomies.get(i);
			if (taxonomyExt.getTModelKey().equals(taxonomy.getTModelKey())) {
				localTaxonomies.remove(i);
				localTaxonomies.add(i, taxonomy);
				List ls = (List) taxonomiesMap.get(taxonomy.getTModelKey());
				if (((TaxonomyExt) ls.get(0)).getExtensionURI().equals(extensionURI)) {
					ls.remove(0);
				}
				ls.add(0, taxonomy);
			}
		}
		if (taxonomy.getExtensionURI().equals(extensionURI)) {
			ExtensionModel perExtensionModel = getPerExtensionModel();
			if (perExtensionModel != null) {
				boolean updated = false;
				for (int i = 0; i < perExtensionModel.localTaxonomies.size(); i++) {
					TaxonomyExt taxonomyExt = (TaxonomyExt) perExtensionModel.localTaxonomies.get(i);
					if (taxonomyExt.getTModelKey().equals(taxonomy.getTModelKey())) {
						perExtensionModel.localTaxonomies.remove(i);
						perExtensionModel.localTaxonomies.add(i, taxonomy);
						updated = true;
					}
				}
				if (!updated) {
					perExtensionModel.localTaxonomies.add(taxonomy);
				}
			}
		}
	}

	/**
	 * Starts a new one-element history for the key, replacing any history already stored under it,
	 * and appends to the local list. It is mirrored into the per-extension copy only when the
	 * taxonomy belongs to this extension.
	 */
	public void addLocalTaxonomy(TaxonomyExt taxonomy) throws InvalidParameterException {
		if (taxonomy == null) {
			throw new InvalidParameterException(CTBundle.getString("ERROR_10001_InvalidParameter_P2", new String[] { "role", "null" }));
		}
		if (MERGED_MODEL_URI.equals(extensionURI)) {
			throw new InvalidParameterException(CTBundle.getString("ERROR_10001_InvalidParameter_P2", new String[] { "extensionURI", extensionURI }));
		}
		ArrayList list = new ArrayList();
		list.add(taxonomy);
		taxonomiesMap.put(taxonomy.getTModelKey(), list);
		localTaxonomies.add(taxonomy);
		if (taxonomy.getExtensionURI().equals(extensionURI)) {
			ExtensionModel perExtensionModel = getPerExtensionModel();
			if (perExtensionModel != null) {
				perExtensionModel.localTaxonomies.add(taxonomy);
			}
		}
	}

	/**
	 * If older definitions remain in the key's history, the next one (position 1) is put back into
	 * the local list through `addAndNoCount`, and the removed taxonomy leaves the history.
	 * Otherwise the key is dropped. Example: history [T, X] and removing T restores X locally and
	 * leaves [X].
	 */
	public void removeLocalTaxonomy(TaxonomyExt taxonomy) throws InvalidParameterException {
		//TODO Should call delete
		if (taxonomy == null) {
			throw new InvalidParameterException(CTBundle.getString("ERROR_10001_InvalidParameter_P2", new String[] { "role", "null" }));
		}
		localTaxonomies.remove(taxonomy);
		ArrayList list = (ArrayList) taxonomiesMap.get(taxonomy.getTModelKey());
		if (list.size() > 1) {
			localTaxonomies.addAndNoCount(list.get(1));
			list.remove(taxonomy);
		} else {
			taxonomiesMap.remove(taxonomy.getTModelKey());
		}
		ExtensionModel perExtensionModel = getPerExtensionModel();
		if (perExtensionModel != null) {
			perExtensionModel.localTaxonomies.remove(taxonomy);
		}
	}

	/**
	 * Returns null when no per-extension copies exist. Otherwise it throws for a model whose URI
	 * is the merged marker, or for a URI with no registered copy.
	 */
	private ExtensionModel getPerExtensionModel() throws InvalidParameterException {
		if (perExtensionModels.size() == 0) {
			return null;
		}
		if (MERGED_MODEL_URI.equals(extensionURI)) {
			throw new InvalidParameterException(CTBundle.getString("ERROR_10001_InvalidParameter_P2", new String[] { "extensionURI", extensionURI }));
		}
		ExtensionModel perExtensionModel = (ExtensionModel) perExtensionModels.get(extensionURI);
		if (perExtensionModel == null) {
			throw new InvalidParameterException(CTBundle.getString("ERROR_10003_ExtensionNotFound_P1", extensionURI));
		}
		return perExtensionModel;
	}
	//TODO for the rest of entities from this section - implement presaveCheck, move 'merge'-related methods out
	//TODO implement files/resources checks
	public ValidationResult check(ArtifactDescriptorWrapper artifactDescriptorWrapper, int operation) {
		ValidationResult result = presaveCheck();
		if (operation == CTConstants.OPERATION_ADD) {
			result.merge(check4Add(artifactDescriptorWrapper));
		} else if (operation == CTConstants.OPERATION_SAVE) {
			result.merge(check4Save(artifactDescriptorWrapper));
		} else if (operation == CTConstants.OPERATION_DELETE) {
			result.merge(check4Delete(artifactDescriptorWrapper));
		} else {
			throw new CTError();
		}
		return result;
	}

	/**
	 * Delete checks consult both the SDM rules and the registry configuration for the artifact.
	 */
	protected ValidationResult check4Delete(ArtifactDescriptorWrapper artifactDescriptorWrapper) {
		ValidationResult validationResult = new ValidationResult();
		if (artifactDescriptorWrapper != null) {
			ValidationResult tempValidationResult = getSdmApi().check(artifactDescriptorWrapper, CTConstants.OPERATION_DELETE, this);
			validationResult.merge(tempValidationResult);
			tempValidationResult = registryConfApi.check(artifactDescriptorWrapper, CTConstants.OPERATION_DELETE, this);
			validationResult.merge(tempValidationResult);
		} else {
			validationResult.addError(CTErrorCodes.VALIDATION_ERROR,	CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_DESCRIPTOR_WRAPPER"));
		}
		return validationResult;
	}

	/**
	 * Besides the SDM and registry checks, contained properties and groups that are not indexed
	 * yet are checked as additions.
	 */
	protected ValidationResult check4Save(ArtifactDescriptorWrapper artifactDescriptorWrapper) {
		ValidationResult validationResult = new ValidationResult();
		if (artifactDescriptorWrapper != null) {
			ValidationResult tempValidationResult = getSdmApi().check(artifactDescriptorWrapper, CTConstants.OPERATION_SAVE, this);
			validationResult.merge(tempValidationResult);
			tempValidationResult = registryConfApi.check(artifactDescriptorWrapper, CTConstants.OPERATION_ADD, this);
			validationResult.merge(tempValidationResult);
			tempValidationResult = check(artifactDescriptorWrapper.getPropertyDescriptors());
			validationResult.merge(tempValidationResult);
			tempValidationResult = check(artifactDescriptorWrapper.getPropertyGroups());
			validationResult.merge(tempValidationResult);
		} else {
			validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_DESCRIPTOR_WRAPPER"));
		}
		return validationResult;
	}
	
	/**
	 * Only properties whose URI is not indexed yet are checked, as additions. Each such check runs
	 * `presaveCheck` again, so folder errors can appear more than once in the result.
	 */
	private ValidationResult check(PropertyDescriptorWrapper[] propertyDescriptorWrappers) {
		ValidationResult validationResult = new ValidationResult();
		if (propertyDescriptorWrappers != null) {
			for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
				PropertyDescriptorWrapper propertyDescriptorWrapper = propertyDescriptorWrappers[i];
				PropertyDescriptor propertyDescriptor = propertyDescriptorWrapper.getPropertyDescriptorExt();
				if (propertyDescriptor != null) {
					String propertyUri = propertyDescriptor.getUri();
					PropertyDescriptorWrapper pdw = getPropertyDescriptorWrapper(propertyUri);
					if (pdw == null) {
						ValidationResult tempValidationResult = check(propertyDescriptorWrapper, CTConstants.OPERATION_ADD);
						validationResult.merge(tempValidationResult);
					}
				}
			}
		}
		return validationResult;
	}

	/**
	 * Only groups whose URI is not indexed yet are checked, as additions, including their own
	 * property checks.
	 */
	private ValidationResult check(PropertyGroupWrapper[] propertyGroupWrappers) {
		ValidationResult validationResult = new ValidationResult();
		if (propertyGroupWrappers != null) {
			for (int i = 0; i < propertyGroupWrappers.length; i++) {
				PropertyGroupWrapper propertyGroupWrapper = propertyGroupWrappers[i];
				PropertyGroup propertyGroup = propertyGroupWrapper.getPropertyGroupExt();
				if (propertyGroup != null) {
					String propertyGroupUri = propertyGroup.getUri();
					PropertyGroupWrapper pgw = getPropertyGroupWrapper(propertyGroupUri);
					if (pgw == null) {
						ValidationResult tempValidationResult = check(propertyGroupWrapper, CTConstants.OPERATION_ADD);
						validationResult.merge(tempValidationResult);
					}
				}
			}
		}
		return validationResult;
	}

	/**
	 * The SDM and registry add checks, plus addition checks for contained properties and groups
	 * that are not indexed yet.
	 */
	protected ValidationResult check4Add(ArtifactDescriptorWrapper artifactDescriptorWrapper) {
		ValidationResult validationResult = new ValidationResult();
		if (artifactDescriptorWrapper != null) {
			ValidationResult tempValidationResult = getSdmApi().check(artifactDescriptorWrapper, CTConstants.OPERATION_ADD, this);
			validationResult.merge(tempValidationResult);
			tempValidationResult = registryConfApi.check(artifactDescriptorWrapper, CTConstants.OPERATION_ADD, this);
			validationResult.merge(tempValidationResult);
			tempValidationResult = check(artifactDescriptorWrapper.getPropertyDescriptors());
			validationResult.merge(tempValidationResult);
			tempValidationResult = check(artifactDescriptorWrapper.getPropertyGroups());
			validationResult.merge(tempValidationResult);
		} else {
			validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_DESCRIPTOR_WRAPPER"));
		}
		return validationResult;
	}

	/**
	 * The merge check receives both this model and the incoming one, so references can resolve in
	 * either.
	 */
	protected ValidationResult check4Merge(ArtifactDescriptorWrapper artifactDescriptorWrapper, ExtensionModel extensionModel) throws CTException {
		ValidationResult validationResult = new ValidationResult();
		if (artifactDescriptorWrapper != null) {
			ValidationResult tempValidationResult = getSdmApi().check4Merge(artifactDescriptorWrapper, this, extensionModel);
			validationResult.merge(tempValidationResult);
		} else {
			validationResult.addError(CTErrorCodes.VALIDATION_ERROR,	CTBundle.getString("ERROR_VALIDATION_EMPTY_ARTIFACT_DESCRIPTOR_WRAPPER"));
		}
		return validationResult;
	}
	
	/**
	 * Dispatches like the artifact `check`: `presaveCheck` first, then the add, save or delete
	 * check; unknown codes throw `CTError`.
	 */
	public ValidationResult check(PropertyDescriptorWrapper propertyDescriptorWrapper, int operation) {
		ValidationResult result = presaveCheck();
		if (operation == CTConstants.OPERATION_ADD) {
			result.merge(check4Add(propertyDescriptorWrapper));
		} else if (operation == CTConstants.OPERATION_SAVE) {
			result.merge(check4Save(propertyDescriptorWrapper));
		} else if (operation == CTConstants.OPERATION_DELETE) {
			result.merge(check4Delete(propertyDescriptorWrapper));
		} else {
			throw new CTError();
		}
		return result;

	}
	
	protected ValidationResult check4Delete(PropertyDescriptorWrapper propertyDescriptorWrapper) {
		ValidationResult validationResult = new ValidationResult();
		if (propertyDescriptorWrapper != null) {
			ValidationResult tempValidationResult = getSdmApi().check(propertyDescriptorWrapper, CTConstants.OPERATION_DELETE, this);
			validationResult.merge(tempValidationResult);
		} else {
			validationResult.addError(CTErrorCodes.VALIDATION_ERROR,	CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR_WRAPPER"));
		}
		return validationResult;
	}

	protected ValidationResult check4Save(PropertyDescriptorWrapper propertyDescriptorWrapper) {
		ValidationResult validationResult = new ValidationResult();
		if (propertyDescriptorWrapper != null) {
			ValidationResult tempValidationResult = getSdmApi().check(propertyDescriptorWrapper, CTConstants.OPERATION_SAVE, this);
			validationResult.merge(tempValidationResult);
		} else {
			validationResult.addError(CTErrorCodes.VALIDATION_ERROR,	CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR_WRAPPER"));
		}
		return validationResult;
	}

	protected ValidationResult check4Merge(PropertyDescriptorWrapper propertyDescriptorWrapper, ExtensionModel extensionModel) throws CTException {
		ValidationResult validationResult = new ValidationResult();
		if (propertyDescriptorWrapper != null) {
			ValidationResult tempValidationResult = getSdmApi().check4Merge(propertyDescriptorWrapper, this, extensionModel);
			validationResult.merge(tempValidationResult);
		} else {
			validationResult.addError(CTErrorCodes.VALIDATION_ERROR,	CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR_WRAPPER"));
		}
		return validationResult;
	}

	protected ValidationResult check4Add(PropertyDescriptorWrapper propertyDescriptorWrapper) {
		ValidationResult validationResult = new ValidationResult();
		if (propertyDescriptorWrapper != null) {
			ValidationResult tempValidationResult = getSdmApi().check(propertyDescriptorWrapper, CTConstants.OPERATION_ADD, this);
			validationResult.merge(tempValidationResult);
		} else {
			validationResult.addError(CTErrorCodes.VALIDATION_ERROR,	CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_DESCRIPTOR_WRAPPER"));
		}
		return validationResult;
	}

	/**
	 * Dispatches like the artifact `check`, with the group-specific add, save and delete checks.
	 */
	public ValidationResult check(PropertyGroupWrapper propertyGroupWrapper, int operation) {
		ValidationResult result = presaveCheck();
		if (operation == CTConstants.OPERATION_ADD) {
			result.merge(check4Add(propertyGroupWrapper));
		} else if (operation == CTConstants.OPERATION_SAVE) {
			result.merge(check4Save(propertyGroupWrapper));
		} else if (operation == CTConstants.OPERATION_DELETE) {
			result.merge(check4Delete(propertyGroupWrapper));
		} else {
			throw new CTError();
		}
		return result;
	}
	
	protected ValidationResult check4Delete(PropertyGroupWrapper propertyGroupWrapper) {
		ValidationResult validationResult = new ValidationResult();
		if (propertyGroupWrapper != null) {
			ValidationResult tempValidationResult = getSdmApi().check(propertyGroupWrapper, CTConstants.OPERATION_DELETE, this);
			validationResult.merge(tempValidationResult);
		} else {
			validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_GROUP_WRAPPER"));
		}
		return validationResult;
	}
	
	/**
	 * Group save checks also check contained properties that are not indexed yet, as additions.
	 */
	protected ValidationResult check4Save(PropertyGroupWrapper propertyGroupWrapper) {
		ValidationResult validationResult = new ValidationResult();
		if (propertyGroupWrapper != null) {
			ValidationResult tempValidationResult = getSdmApi().check(propertyGroupWrapper, CTConstants.OPERATION_SAVE, this);
			validationResult.merge(tempValidationResult);
			tempValidationResult = check(propertyGroupWrapper.getPropertyDescriptors());
			validationResult.merge(tempValidationResult);

		} else {
			validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_GROUP_WRAPPER"));
		}
		return validationResult;
	}

	protected ValidationResult check4Add(PropertyGroupWrapper propertyGroupWrapper) {
		ValidationResult validationResult = new ValidationResult();
		if (propertyGroupWrapper != null) {
			ValidationResult tempValidationResult = getSdmApi().check(propertyGroupWrapper, CTConstants.OPERATION_ADD, this);
			validationResult.merge(tempValidationResult);
			tempValidationResult = check(propertyGroupWrapper.getPropertyDescriptors());
			validationResult.merge(tempValidationResult);
		} else {
			validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_GROUP_WRAPPER"));
		}
		return validationResult;
	}

	/**
	 * Group merge checks pass only this model to `SdmApi`; `extensionModel` is accepted but not
	 * passed on.
	 */
	protected ValidationResult check4Merge(PropertyGroupWrapper propertyGroupWrapper, ExtensionModel extensionModel) throws CTException {
		ValidationResult validationResult = new ValidationResult();
		if (propertyGroupWrapper != null) {
			ValidationResult tempValidationResult = getSdmApi().check4Merge(propertyGroupWrapper, this);
			validationResult.merge(tempValidationResult);
		} else {
			validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_EMPTY_PROPERTY_GROUP_WRAPPER"));
		}
		return validationResult;
	}
	
	/**
	 * Unlike the other `check` overloads, an unknown operation code here throws a `CTException`
	 * instead of `CTError`.
	 */
	public ValidationResult check(TaxonomyDescriptorWrapper taxonomyDescriptorWrapper, int operation) throws CTException {
		ValidationResult result = presaveCheck();
		if (operation == CTConstants.OPERATION_ADD) {
			result.merge(check4Add(taxonomyDescriptorWrapper));
		} else if (operation == CTConstants.OPERATION_SAVE) {
			result.merge(check4Save(taxonomyDescriptorWrapper));
		} else if (operation == CTConstants.OPERATION_DELETE) {
			result.merge(check4Delete(taxonomyDescriptorWrapper));
		} else {
			throw new CTException(CTErrorCodes.INTERNAL_ERROR, CTBundle.getString("ERROR_10004"));
		}
		return result;
	}

	protected ValidationResult check4Delete(TaxonomyDescriptorWrapper taxonomyDescriptorWrapper) throws CTException {
		ValidationResult validationResult = new ValidationResult();
		if (taxonomyDescriptorWrapper != null) {
			ValidationResult tempValidationResult = getSdmApi().check(taxonomyDescriptorWrapper, CTConstants.OPERATION_DELETE, this);
			validationResult.merge(tempValidationResult);
		} else {
			validationResult.addError(CTErrorCodes.VALIDATION_ERROR,	CTBundle.getString("ERROR_VALIDATION_VALIDATION_EMPTY_TAXONOMY_DESCRIPTOR_WRAPPER"));
		}
		return validationResult;
	}

	protected ValidationResult check4Save(TaxonomyDescriptorWrapper taxonomyDescriptorWrapper) throws CTException {
		ValidationResult validationResult = new ValidationResult();
		if (taxonomyDescriptorWrapper != null) {
			ValidationResult tempValidationResult = getSdmApi().check(taxonomyDescriptorWrapper, CTConstants.OPERATION_SAVE, this);
			validationResult.merge(tempValidationResult);
		} else {
			validationResult.addError(CTErrorCodes.VALIDATION_ERROR,	CTBundle.getString("ERROR_VALIDATION_VALIDATION_EMPTY_TAXONOMY_DESCRIPTOR_WRAPPER"));
		}
		return validationResult;
	}

	protected ValidationResult check4Add(TaxonomyDescriptorWrapper taxonomyDescriptorWrapper) throws CTException {
		ValidationResult validationResult = new ValidationResult();
		if (taxonomyDescriptorWrapper != null) {
			ValidationResult tempValidationResult = getSdmApi().check(taxonomyDescriptorWrapper, CTConstants.OPERATION_ADD, this);
			validationResult.merge(tempValidationResult);
		} else {
			validationResult.addError(CTErrorCodes.VALIDATION_ERROR,	CTBundle.getString("ERROR_VALIDATION_VALIDATION_EMPTY_TAXONOMY_DESCRIPTOR_WRAPPER"));
		}
		return validationResult;
	}

	protected ValidationResult check4Merge(TaxonomyDescriptorWrapper taxonomyDescriptorWrapper, ExtensionModel extensionModel) throws CTException {
		ValidationResult validationResult = new ValidationResult();
		if (taxonomyDescriptorWrapper != null) {
			ValidationResult tempValidationResult = getSdmApi().check4Merge(taxonomyDescriptorWrapper, this);
			validationResult.merge(tempValidationResult);
		} else {
			validationResult.addError(CTErrorCodes.VALIDATION_ERROR,	CTBundle.getString("ERROR_VALIDATION_VALIDATION_EMPTY_TAXONOMY_DESCRIPTOR_WRAPPER"));
		}
		return validationResult;
	}

	/**
	 * The artifact is removed only if the delete check reports no error; the check result is
	 * returned either way.
	 */
	public ValidationResult delete(ArtifactDescriptorWrapper artifactDescriptorWrapper) {
		ValidationResult validationResult = check(artifactDescriptorWrapper, CTConstants.OPERATION_DELETE);
		if (!ValidationResultStatus.error.equals(validationResult.getStatus())) {
			removeArtifactDescriptorWrapper(artifactDescriptorWrapper);
		}
		return validationResult;
	}

	public ValidationResult delete(PropertyDescriptorWrapper propertyDescriptorWrapper) {
		ValidationResult validationResult = check(propertyDescriptorWrapper, CTConstants.OPERATION_DELETE);
		if (!ValidationResultStatus.error.equals(validationResult.getStatus())) {
			removePropertyDescriptorWrapper(propertyDescriptorWrapper);
		}
		return validationResult;
	}

	public ValidationResult delete(PropertyGroupWrapper propertyGroupWrapper) {
		return delete(propertyGroupWrapper, false);
	}

	/**
	 * With force set, every check is skipped, including `presaveCheck`, and the group is removed
	 * unconditionally.
	 */
	public ValidationResult delete(PropertyGroupWrapper propertyGroupWrapper, boolean force) {
		ValidationResult validationResult;
		if (force) {
			validationResult = new ValidationResult();
		} else {
			validationResult = check(propertyGroupWrapper,
					2);
		}
		if (!ValidationResultStatus.error.equals(validationResult.getStatus())) {
			removePropertyGroupWrapper(propertyGroupWrapper);
		}
		return validationResult;
	}

	public ValidationResult delete(TaxonomyDescriptorWrapper taxonomyDescriptorWrapper) throws CTException {
		ValidationResult validationResult = check(taxonomyDescriptorWrapper, CTConstants.OPERATION_DELETE);
		if (!ValidationResultStatus.error.equals(validationResult.getStatus())) {
			removeTaxonomyDescriptorWrapper(taxonomyDescriptorWrapper);
		}
		return validationResult;
	}
	
	/**
	 * Passes the fixed code 0, the same one `save(wrapper)` picks for an unknown URI. It skips the
	 * completion step and the lookup of an existing entry that `save` performs.
	 */
	public ValidationResult add(ArtifactDescriptorWrapper artifactDescriptorWrapper) throws CTException {
		ValidationResult validationResult = new ValidationResult();
		if ((artifactDescriptorWrapper != null) && (artifactDescriptorWrapper.getArtifactDescriptorExt() != null)) {
			ValidationResult tempValidationResult = save(artifactDescriptorWrapper, 0);
			validationResult.merge(tempValidationResult);
		} else {
			validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_INVALID_ARTIFACT_DESCRIPTOR_WRAPPER"));
		}
		return validationResult;
	}

	/**
	 * Clears the resolved property and group lists and rebuilds them from the SDM properties
	 * against this model, so entries removed from the descriptor drop out. It then uses code 0
	 * when the URI is not indexed and 1 when it is.
	 */
	public ValidationResult save(ArtifactDescriptorWrapper artifactDescriptorWrapper) throws CTException {
		ValidationResult validationResult = new ValidationResult();
		String artifactUri = null;
		if ((artifactDescriptorWrapper != null) && (artifactDescriptorWrapper.getArtifactDescriptorExt() != null)) {
//			complete property descriptors (remove nulls)
			artifactDescriptorWrapper.setPropertyDescriptors(null);
			artifactDescriptorWrapper.setPropertyGroups(null);
			complete(artifactDescriptorWrapper, this);
			artifactUri = artifactDescriptorWrapper.getArtifactDescriptorExt().getUri();
			ArtifactDescriptorWrapper oldArtifactDescriptorWrapper = getArtifactDescriptorWrapper(artifactUri);
			int operation = (oldArtifactDescriptorWrapper == null) ? 0 : 1;
			ValidationResult tempValidationResult = save(artifactDescriptorWrapper, operation);
			validationResult.merge(tempValidationResult);
		} else {
			validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_INVALID_ARTIFACT_DESCRIPTOR_WRAPPER"));
		}
		return validationResult;
	}

	/**
	 * Once the check passes, the artifact is stored, and each resolved property and group is
	 * stored again with code 1. That is the code `save(wrapper)` uses for an already indexed URI.
	 */
	public ValidationResult save(ArtifactDescriptorWrapper artifactDescriptorWrapper, int operation) throws CTException {
		ValidationResult validationResult = new ValidationResult();
		ValidationResult tempValidationResult = check(artifactDescriptorWrapper, operation);
		validationResult.merge(tempValidationResult);
		if (!ValidationResultStatus.error.equals(validationResult.getStatus())) {
			saveInternal(artifactDescriptorWrapper, operation);
			PropertyDescriptorWrapper[] propertyDescriptorWrappers = artifactDescriptorWrapper.getPropertyDescriptors();
			if (propertyDescriptorWrappers != null) {
				for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
					PropertyDescriptorWrapper propertyDescriptorWrapper = propertyDescriptorWrappers[i];
					// TODO this should be fixed in case when one property was
					// moved into another group
					saveInternal(propertyDescriptorWrapper, 1);
				}
			}
			PropertyGroupWrapper[] propertyGroupWrappers = artifactDescriptorWrapper.getPropertyGroups();
			if (propertyGroupWrappers != null) {
				for (int i = 0; i < propertyGroupWrappers.length; i++) {
					PropertyGroupWrapper propertyGroupWrapper = propertyGroupWrappers[i];
					saveInternal(propertyGroupWrapper, 1);
				}
			}
		}
		return validationResult;
	}

	/**
	 * The save branch removes the indexed wrapper with the same URI and inserts the new one at the
	 * returned position, keeping list order. Example: list [A, B, C] and saving B' removes B at
	 * index 1 and inserts B' there, giving [A, B', C].
	 */
	private void saveInternal(ArtifactDescriptorWrapper artifactDescriptorWrapper, int operation) throws CTException {
		if (operation == CTConstants.OPERATION_ADD) {
			addArtifactDescriptorWrapper(artifactDescriptorWrapper);
		} else if (operation == CTConstants.OPERATION_SAVE) {
			String uri = artifactDescriptorWrapper.getArtifactDescriptorExt().getUri();
			int index = removeArtifactDescriptorWrapper(getArtifactDescriptorWrapper(uri));
			addArtifactDescriptorWrapper(artifactDescriptorWrapper, index);
		} else {
			throw new CTException(CTErrorCodes.INTERNAL_ERROR, CTBundle.getString("ERROR_10004"));
		}
	}

	/**
	 * Same in-place replacement as for artifacts, using the property list and its index entries.
	 */
	private void saveInternal(PropertyDescriptorWrapper propertyDescriptorWrapper, int operation) throws CTException {
		if (operation == CTConstants.OPERATION_ADD) {
			addPropertyDescriptorWrapper(propertyDescriptorWrapper);
		} else if (operation == CTConstants.OPERATION_SAVE) {
			String uri = propertyDescriptorWrapper.getPropertyDescriptorExt().getUri();
			int index = removePropertyDescriptorWrapper(getPropertyDescriptorWrapper(uri));
			addPropertyDescriptorWrapper(propertyDescriptorWrapper, index);
		} else {
			throw new CTException(CTErrorCodes.INTERNAL_ERROR, CTBundle.getString("ERROR_10004"));
		}
	}

	/**
	 * Same in-place replacement as for artifacts, using the group list.
	 */
	private void saveInternal(PropertyGroupWrapper propertyGroupWrapper, int operation) throws CTException {
		if (operation == CTConstants.OPERATION_ADD) {
			addPropertyGroupWrapper(propertyGroupWrapper);
		} else if (operation == CTConstants.OPERATION_SAVE) {
			String uri = propertyGroupWrapper.getPropertyGroupExt().getUri();
			int index = removePropertyGroupWrapper(getPropertyGroupWrapper(uri));
			addPropertyGroupWrapper(propertyGroupWrapper, index);
		} else {
			throw new CTException(CTErrorCodes.INTERNAL_ERROR, CTBundle.getString("ERROR_10004"));
		}
	}

	/**
	 * Same in-place replacement for taxonomies; unknown codes throw an internal error.
	 */
	private void save(TaxonomyDescriptorWrapper taxonomyDescriptorWrapper, int operation) throws CTException {
		if (operation == CTConstants.OPERATION_ADD) {
			addTaxonomyDescriptorWrapper(taxonomyDescriptorWrapper);
		} else if (operation == CTConstants.OPERATION_SAVE) {
			String uri = taxonomyDescriptorWrapper.getTaxonomyDescriptorExt().getUri();
			int index = removeTaxonomyDescriptorWrapper(getTaxonomyDescriptorWrapper(uri));
			addTaxonomyDescriptorWrapper(taxonomyDescriptorWrapper, index);
		} else {
			throw new CTException(CTErrorCodes.INTERNAL_ERROR, CTBundle.getString("ERROR_10004"));
		}
	}

	public ValidationResult add(PropertyDescriptorWrapper propertyDescriptorWrapper) throws CTException {
		ValidationResult validationResult = new ValidationResult();
		if ((propertyDescriptorWrapper != null) && (propertyDescriptorWrapper.getPropertyDescriptorExt() != null)) {
			ValidationResult tempValidationResult = save(propertyDescriptorWrapper, 0);
			validationResult.merge(tempValidationResult);
		} else {
			validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_INVALID_PROPERTY_DESCRIPTOR_WRAPPER"));
		}
		return validationResult;
	}

	/**
	 * Unlike artifacts and groups, properties are not completed before saving; the code is 0 for a
	 * new URI and 1 for an indexed one.
	 */
	public ValidationResult save(PropertyDescriptorWrapper propertyDescriptorWrapper) throws CTException {
		ValidationResult validationResult = new ValidationResult();
		String propertyUri = null;
		if ((propertyDescriptorWrapper != null) && (propertyDescriptorWrapper.getPropertyDescriptorExt() != null)) {
			propertyUri = propertyDescriptorWrapper.getPropertyDescriptorExt().getUri();
			PropertyDescriptorWrapper oldPropertyDescriptorWrapper = getPropertyDescriptorWrapper(propertyUri);
			int operation = (oldPropertyDescriptorWrapper == null) ? 0 : 1;
			ValidationResult tempValidationResult = save(propertyDescriptorWrapper, operation);
			validationResult.merge(tempValidationResult);
		} else {
			validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_INVALID_PROPERTY_DESCRIPTOR_WRAPPER"));
		}
		return validationResult;
	}

	private ValidationResult save(PropertyDescriptorWrapper propertyDescriptorWrapper, int operation) throws CTException {
		ValidationResult validationResult = new ValidationResult();
		ValidationResult tempValidationResult = check(propertyDescriptorWrapper, operation);
		validationResult.merge(tempValidationResult);
		if (!ValidationResultStatus.error.equals(validationResult.getStatus())) {
			saveInternal(propertyDescriptorWrapper, operation);
		}
		return validationResult;
	}

	public ValidationResult add(PropertyGroupWrapper propertyGroupWrapper) throws CTException {
		ValidationResult validationResult = new ValidationResult();
		if ((propertyGroupWrapper != null) && (propertyGroupWrapper.getPropertyGroupExt() != null)) {
			ValidationResult tempValidationResult = save(propertyGroupWrapper, 0);
			validationResult.merge(tempValidationResult);
		} else {
			validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_INVALID_PROPERTY_GROUP_WRAPPER"));
		}
		return validationResult;
	}

	/**
	 * Clears the group's resolved property list and rebuilds it from its SDM property URIs against
	 * this model before choosing 0 or 1.
	 */
	public ValidationResult save(PropertyGroupWrapper propertyGroupWrapper) throws CTException {
		ValidationResult validationResult = new ValidationResult();
		String propertyGroupUri = null;
		if ((propertyGroupWrapper != null) && (propertyGroupWrapper.getPropertyGroupExt() != null)) {
			propertyGroupWrapper.setPropertyDescriptors(null);
			complete(propertyGroupWrapper, this);
			propertyGroupUri = propertyGroupWrapper.getPropertyGroupExt().getUri();
			PropertyGroupWrapper oldPropertyGroupWrapper = getPropertyGroupWrapper(propertyGroupUri);
			int operation = (oldPropertyGroupWrapper == null) ? 0 : 1;
			ValidationResult tempValidationResult = save(propertyGroupWrapper, operation);
			validationResult.merge(tempValidationResult);
		} else {
			validationResult.addError(CTErrorCodes.VALIDATION_ERROR, CTBundle.getString("ERROR_VALIDATION_INVALID_PROPERTY_GROUP_WRAPPER"));
		}
		return validationResult;
	}

	/**
	 * After the group is stored, each of its resolved properties is stored again with code 1, as
	 * in the artifact save.
	 */
	private ValidationResult save(PropertyGroupWrapper propertyGroupWrapper, int operation) throws CTException {
		ValidationResult validationResult = new ValidationResult();
		ValidationResult tempValidationResult = check(propertyGroupWrapper, operation);
		validationResult.merge(tempValidationResult);
		if (!ValidationResultStatus.error.equals(validationResult.getStatus())) {
			saveInternal(propertyGroupWrapper, operation);
			PropertyDescriptorWrapper[] propertyDescriptorWrappers = propertyGroupWrapper.getPropertyDescriptors();
			if (propertyDescriptorWrappers != null) {
				for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
					PropertyDescriptorWrapper propertyDescriptorWrapper = propertyDescriptorWrappers[i];
					saveInternal(propertyDescriptorWrapper, 1);
				}
			}
		}
		return validationResult;
	}

	/**
	 * Chooses 0 or 1 from the URI index, checks, and stores only when the check reports no error.
	 */
	public ValidationResult save(TaxonomyDescriptorWrapper taxonomyDescriptorWrapper) throws CTException {
		ValidationResult validationResult = new ValidationResult();
		String taxonomyUri = null;
		if ((taxonomyDescriptorWrapper != null) && (taxonomyDescriptorWrapper.getTaxonomyDescriptorExt() != null)) {
			taxonomyUri = taxonomyDescriptorWrapper.getTaxonomyDescriptorExt().getUri();
			TaxonomyDescriptorWrapper oldTaxonomyDescriptorWrapper = getTaxonomyDescriptorWrapper(taxonomyUri);
			int operation = (oldTaxonomyDescriptorWrapper == null) ? 0 : 1;
			ValidationResult tempValidationResult = check(taxonomyDescriptorWrapper, operation);
			validationResult.merge(tempValidationResult);
			if (!ValidationResultStatus.error.equals(validationResult
					.getStatus())) {
				save(taxonomyDescriptorWrapper, operation);
			}
		} else {
			validationResult.addError(CTErrorCodes.VALIDATION_ERROR,	CTBundle.getString("ERROR_VALIDATION_INVALID_TAXONOMY_DESCRIPTOR_WRAPPER"));
		}
		return validationResult;
	}

	/**
	 * The task is added only when the folder check and `UIApi.check4Add` together report no error.
	 */
	public ValidationResult add(Task task)
			throws InvalidParameterException {
		ValidationResult result = presaveCheck();
		result.merge(UIApi.check4Add(task, this));
		if (result.getStatus() != ValidationResultStatus.error) {
			// TODO We should check that only task of valid extension is added...
			addTask(task);
		}
		return result;
	}

	/**
	 * Adds the component with stub-file generation turned on, once the folder check and
	 * `UIApi.check4Add` pass.
	 */
	public ValidationResult add(Component component, String srcDir, String jspDir)
			throws InvalidParameterException, IOException {
		ValidationResult result = presaveCheck();
		result.merge(UIApi.check4Add(component, this));
		if (result.getStatus() != ValidationResultStatus.error) {
			// TODO We should check that only component of valid extension is added...
			addComponent(component, true, srcDir, jspDir);
		}
		return result;
	}

	/**
	 * A null `extensionURI` matches every extension. Matching uses `find`, so a partial match is
	 * enough: the pattern serv matches local name businessService.
	 */
	public ArtifactDescriptorWrapper[] searchArtifactDescriptorWrapper(
			String extensionURI, Pattern pattern, boolean findInName,
			boolean findInLabel, boolean findInDescription) throws CTException {
		ArrayList result = new ArrayList();
		ArtifactDescriptorWrapper[] artifactDescriptorWrappers = getArtifactDescriptorWrappers();
		for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
			ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[i];
			if ((extensionURI == null || extensionURI.equals(artifactDescriptorWrapper
					.getExtensionURI()))
					&& match(artifactDescriptorWrapper, pattern, findInName,
							findInLabel, findInDescription)) {
				result.add(artifactDescriptorWrapper);
			}
		}
		return (ArtifactDescriptorWrapper[]) result
				.toArray(new ArtifactDescriptorWrapper[result.size()]);
	}

	/**
	 * Fields are tried in order (local name, label, description), and the first hit wins. A null
	 * description is skipped.
	 */
	private boolean match(ArtifactDescriptorWrapper artifactDescriptorWrapper,
			Pattern pattern, boolean findInName, boolean findInLabel,
			boolean findInDescription) {
		Matcher matcher;
		if (findInName) {
			matcher = pattern.matcher(artifactDescriptorWrapper.getLocalName());
			if (matcher.find()) {
				return true;
			}
		}
		if (findInLabel) {
			String label = artifactDescriptorWrapper
					.getArtifactDescriptorExt().getLabel();
			matcher = pattern.matcher(label);
			if (matcher.find()) {
				return true;
			}
		}
		if (findInDescription) {
			String description = artifactDescriptorWrapper
					.getArtifactDescriptorExt().getDescription();
			if (description != null && pattern.matcher(description).find()) {
				return true;
			}
		}
		return false;
	}

	public PropertyDescriptorWrapper[] searchPropertyDescriptorWrapper(
			String extensionURI, Pattern pattern, boolean findInName,
			boolean findInLabel, boolean findInDescription)
			throws CTException {
		ArrayList result = new ArrayList();
		PropertyDescriptorWrapper[] propertyDescriptorWrappers = getPropertyDescriptorWrappers();
		for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
			PropertyDescriptorWrapper propertyDescriptorWrapper = propertyDescriptorWrappers[i];
			if ((extensionURI == null || extensionURI.equals(propertyDescriptorWrapper
					.getPropertyDescriptorExt().getExtensionURI()))
					&& match(propertyDescriptorWrapper, pattern, findInName,
							findInLabel, findInDescription)) {
				result.add(propertyDescriptorWrapper);
			}
		}
		return (PropertyDescriptorWrapper[]) result
				.toArray(new PropertyDescriptorWrapper[result.size()]);
	}

	/**
	 * The name searched is the element local name from the property's XML schema, not the
	 * descriptor URI.
	 */
	private boolean match(PropertyDescriptorWrapper propertyDescriptorWrapper,
			Pattern pattern, boolean findInName, boolean findInLabel,
			boolean findInDescription) {
		Matcher matcher;
		if (findInName) {
			matcher = pattern.matcher(propertyDescriptorWrapper.getPropertyDescriptorExt().getXmlSchema().getElement().getLocalName());
			if (matcher.find()) {
				return true;
			}
		}
		if (findInLabel) {
			String label = propertyDescriptorWrapper.getPropertyDescriptorExt().getLabel();
			matcher = pattern.matcher(label);
			if (matcher.find()) {
				return true;
			}
		}
		if (findInDescription) {
			String description = propertyDescriptorWrapper.getPropertyDescriptorExt().getDescription();
			if (description != null && pattern.matcher(description).find()) {
				return true;
			}
		}
		return false;
	}
	
	public PropertyGroupWrapper[] searchPropertyGroupWrapper(String extensionURI, Pattern pattern) throws CTException {
		ArrayList result = new ArrayList();
		PropertyGroupWrapper[] propertyGroupWrappers = getPropertyGroupWrappers();
		for (int i = 0; i < propertyGroupWrappers.length; i++) {
			PropertyGroupWrapper propertyGroupWrapper = propertyGroupWrappers[i];
			if ((extensionURI == null || extensionURI.equals(propertyGroupWrapper.getPropertyGroupExt().getExtensionURI())) && match(propertyGroupWrapper, pattern)) {
				result.add(propertyGroupWrapper);
			}
		}
		return (PropertyGroupWrapper[]) result.toArray(new PropertyGroupWrapper[result.size()]);
	}
	
	/**
	 * Groups are matched on their label only.
	 */
	private boolean match(PropertyGroupWrapper propertyGroupWrapper, Pattern pattern) {
		String label = propertyGroupWrapper.getPropertyGroupExt().getLabel();
		return pattern.matcher(label).find();
	}
	
	/**
	 * Compiles `filter` as a regular expression, case-insensitive unless `caseSensitiveMatch` is
	 * set; an invalid expression throws `PatternSyntaxException`. Only taxonomy URIs are searched.
	 */
	public TaxonomyDescriptorWrapper[] searchTaxonomyDescriptorWrapper(String extensionURI, String filter, boolean caseSensitiveMatch) {
		ArrayList result = new ArrayList();
		TaxonomyDescriptorWrapper[] taxonomyDescriptorWrappers = getTaxonomyDescriptorWrappers();
		Pattern pattern;
		if (caseSensitiveMatch) {
			pattern = Pattern.compile(filter);		
		} else {
			pattern = Pattern.compile(filter, Pattern.CASE_INSENSITIVE);	
		}
		for (int i = 0; i < taxonomyDescriptorWrappers.length; i++) {
			TaxonomyDescriptorWrapper taxonomyDescriptorWrapper = taxonomyDescriptorWrappers[i];
			if ((extensionURI == null || extensionURI.equals(taxonomyDescriptorWrapper.getTaxonomyDescriptorExt().getExtensionURI())) && match(taxonomyDescriptorWrapper, pattern)) {
				result.add(taxonomyDescriptorWrapper);
			}
		}
		return (TaxonomyDescriptorWrapper[]) result.toArray(new TaxonomyDescriptorWrapper[result.size()]);
	}

	private boolean match(TaxonomyDescriptorWrapper taxonomyDescriptorWrapper, Pattern pattern) {
		return pattern.matcher(taxonomyDescriptorWrapper.getTaxonomyDescriptorExt().getUri()).find();
	}

	/**
	 * Returns the configuration of the model.
	 *
	 * @return com.ixretia.tools.ct.config.CTConfiguration for the model.
	 */
	public CTConfiguration getCTConfiguration() {
		return configuration;
	}

	/**
	 * Sets the configuration of the model.
	 *
	 * @param configuration com.ixretia.tools.ct.config.CTConfiguration configuration for the model to set.
	 */
	public void setCTConfiguration(CTConfiguration configuration) {
		this.configuration = configuration;
	}

	/**
	 * Diffs components by name. Names only in the new list are checked for addition, and names
	 * only in the old list are checked for deletion. If nothing fails, the old-only components are
	 * removed, then every new component is removed and re-added. Stubs are generated only for
	 * components of this extension. Example: old {a, b} and new {b, c} checks adding c and
	 * deleting a, removes a, and re-adds b and c.
	 */
	public ValidationResult save(ComponentArrayList componentArrayList, String srcDir, String jspDir) throws InvalidParameterException, IOException {
		ValidationResult validationResult = presaveCheck();
		Map oldComponents = new HashMap();
		for (int i = 0; i < this.componentArrayList.size(); i++) {
			Component component = this.componentArrayList.get(i);
			oldComponents.put(component.getName(), component);
		}
		for (int i = 0; i < componentArrayList.size(); i++) {
			Component component = componentArrayList.get(i);
			if (!oldComponents.containsKey(component.getName())) {
				ValidationResult result = UIApi.check4Add(component, this);
				validationResult.merge(result);
			} else {
				oldComponents.remove(component.getName());
			}
		}
		Iterator iterator = oldComponents.keySet().iterator();
		while (iterator.hasNext()) {
			String componentName = (String) iterator.next();
			Component component = (Component) oldComponents.get(componentName);
			ValidationResult result = UIApi.check4Delete(component, this);
			validationResult.merge(result);
		}
		if (!ValidationResultStatus.error.equals(validationResult.getStatus())) {
			iterator = oldComponents.keySet().iterator();
			while (iterator.hasNext()) {
				String componentName = (String) iterator.next();
				Component component = (Component) oldComponents.get(componentName);
				removeComponent(component);
			}
			for (int i = 0; i < componentArrayList.size(); i++) {
				Component component = componentArrayList.get(i);
				removeComponent(component);
				addComponent(component, extensionURI.equals(component.getExtensionUri()), srcDir, jspDir);
			}
		}
		return validationResult;
	}

	/**
	 * Same diff as for components but keyed by task URI. On success, old-only tasks are removed
	 * and every new task is removed and re-added through `addTask`.
	 */
	public ValidationResult save(TaskArrayList taskArrayList)
			throws InvalidParameterException {
		ValidationResult validationResult = presaveCheck();
		Map oldTasks = new HashMap();
		for (int i = 0; i < this.taskArrayList.size(); i++) {
			Task task = this.taskArrayList.get(i);
			oldTasks.put(task.getUri(), task);
		}
		for (int i = 0; i < taskArrayList.size(); i++) {
			Task task = taskArrayList.get(i);
			if (!oldTasks.containsKey(task.getUri())) {
				ValidationResult result = UIApi.check4Add(task, this);
				validationResult.merge(result);
			} else {
				oldTasks.remove(task.getUri());
			}
		}
		Iterator iterator = oldTasks.keySet().iterator();
		while (iterator.hasNext()) {
			String taskUri = (String) iterator.next();
			Task task = (Task) oldTasks.get(taskUri);
			ValidationResult result = UIApi.check4Delete(task, this);
			validationResult.merge(result);
		}
		if (!ValidationResultStatus.error.equals(validationResult.getStatus())) {
			iterator = oldTasks.keySet().iterator();
			while (iterator.hasNext()) {
				String taskUri = (String) iterator.next();
				Task task = (Task) oldTasks.get(taskUri);
				removeTask(task);
			}
			for (int i = 0; i < taskArrayList.size(); i++) {
				Task task = taskArrayList.get(i);
				removeTask(task);
				addTask(task);
			}
		}
		return validationResult;
	}

	/**
	 * Finds the URIs of artifacts that use the property group given as
	 * parameter.
	 *
	 * @param groupURI
	 * @return An array containing the URIS of the artifacts that use the group.
	 */
	public String[] findGroupUsages(String groupURI) {
		return findGroupUsages(groupURI, false);
	}

	/**
	 * Finds the URIs of artifacts that use the property group given as
	 * parameter.
	 *
	 * @param groupURI
	 * @param excludeInherited whether groups inherited from parent artifacts should be excluded
	 * from the traversal.
	 * @return An array containing the URIS of the artifacts that use the group.
	 */
	@SuppressWarnings("unchecked")
	public String[] findGroupUsages(String groupURI, boolean excludeInherited) {
		StringArrayList result = new StringArrayList();
		for (int i = 0; artifactDescriptorWrappers != null && i < artifactDescriptorWrappers.size(); i++) {
			ArtifactDescriptorWrapper wrapper = (ArtifactDescriptorWrapper) artifactDescriptorWrappers.get(i);
			String currentURI = wrapper.getUri();
			boolean found = false;
			while (wrapper != null && !found) {
				Properties properties = wrapper.getArtifactDescriptorExt().getProperties();
				if (properties != null && properties.getUriArrayList() != null && properties.getUriArrayList().contains(groupURI)) {
					found = true;
					break;
				}
				if (wrapper.getArtifactDescriptorExt().getExtendsArtifact() != null && !excludeInherited) {
					wrapper = getArtifactDescriptorWrapper(wrapper.getArtifactDescriptorExt().getExtendsArtifact());
				} else {
					wrapper = null;
				}
			}
			if (found) {
				result.add(currentURI);
			}
		}
		return result.toArray();
	}

	/**
	 * Finds the URIs of artifacts or property groups that use the property given as parameter.
	 *
	 * @param propertyURI
	 * @return An array containing the URIS of the artifacts or groups that use the property.
	 */
	@SuppressWarnings("unchecked")
	public String[] findPropertyUsages(String propertyURI) {
		// First collects groups that list the property directly; these are results too. Then it
		// collects artifacts that, along their extends chain, list the property directly or
		// include one of those groups. Groups come first in the result.
		StringArrayList result = new StringArrayList();
		Set groupKeys = new HashSet();
		for (int i = 0; this.propertyGroupWrappers != null && i < this.propertyGroupWrappers.size(); i++) {
			PropertyGroupWrapper wrapper = (PropertyGroupWrapper) propertyGroupWrappers.get(i);
			PropertyArrayList propertyArrayList = wrapper.getPropertyGroupExt().getPropertyArrayList();
			for (int p = 0; p < propertyArrayList.size(); p++) {
				Property prop = propertyArrayList.get(p);
				if (prop.getUri().equals(propertyURI)) {
					groupKeys.add(wrapper.getUri());
					result.add(wrapper.getUri());
					break;
				}
			}
		}
		for (int i = 0; artifactDescriptorWrappers != null && i < artifactDescriptorWrappers.size(); i++) {
			ArtifactDescriptorWrapper wrapper = (ArtifactDescriptorWrapper) artifactDescriptorWrappers.get(i);
			String currentURI = wrapper.getUri();
			boolean found = false;
			while (wrapper != null && !found) {
				Properties properties = wrapper.getArtifactDescriptorExt().getProperties();
				if (properties != null) {
					if (properties.getPropertyArrayList() != null) {
						PropertyArrayList propertyArrayList = properties.getPropertyArrayList();
						for (int p = 0; p < propertyArrayList.size(); p++) {
							Property prop = propertyArrayList.get(p);
							if (prop.getUri().equals(propertyURI)) {
								found = true;
								break;
							}
						}
					}
					if (properties.getUriArrayList() != null) {
						StringArrayList groupURIs = properties.getUriArrayList();
						for (int g = 0; g < groupURIs.size(); g++) {
							String groupURI = groupURIs.get(g);
							if (groupKeys.contains(groupURI)) {
								found = true;
								break;
							}
						}
					}
				}
				if (wrapper.getArtifactDescriptorExt().getExtendsArtifact() != null) {
					wrapper = getArtifactDescriptorWrapper(wrapper.getArtifactDescriptorExt().getExtendsArtifact());
				} else {
					wrapper = null;
				}
			}
			if (found) {
				result.add(currentURI);
			}
		}
		return result.toArray();
	}
	
	/**
	 * Finds the URIs of artifacts that use the property or the groups that use the property as parameter.
	 *
	 * @param propertyUri
	 * @return An array containing the URIS of the artifacts that use the property.
	 */
	public String[] findPropertyUsagesInArtifacts(String propertyUri) {
		// Like `findPropertyUsages`, but only artifact URIs are returned. Groups serve only to
		// find artifacts that reach the property through a group, directly or through an ancestor.
		StringArrayList result = new StringArrayList();
		String[] propertyGroups = findPropertyUsagesInGroups(propertyUri);
		for (int i = 0; artifactDescriptorWrappers != null && i < artifactDescriptorWrappers.size(); i++) {
			ArtifactDescriptorWrapper artifactDescriptorWrapper = (ArtifactDescriptorWrapper) artifactDescriptorWrappers.get(i);
			String artifactUri = artifactDescriptorWrapper.getUri();
			boolean found = false;
			while (artifactDescriptorWrapper != null && !found) {
				Properties properties = artifactDescriptorWrapper.getArtifactDescriptorExt().getProperties();
				if (properties != null) {
					if (properties.getUriArrayList() != null) {
						if (containsAtLeastOne(properties.getUriArrayList(), propertyGroups)) {
							found = true;
							break;
						}
					}
					PropertyArrayList propertyArrayList = properties.getPropertyArrayList();
					if (isContained(propertyArrayList, propertyUri)){
						found = true;
						break;
					}
				}
				if (artifactDescriptorWrapper.getArtifactDescriptorExt().getExtendsArtifact() != null) {
					artifactDescriptorWrapper = getArtifactDescriptorWrapper(artifactDescriptorWrapper.getArtifactDescriptorExt().getExtendsArtifact());
				} else {
					artifactDescriptorWrapper = null;
				}
			}
			if (found) {
				result.add(artifactUri);
			}
		}
		return result.toArray();
	}
	
	/**
	 * Finds the URIs of property groups that use the property given as parameter.
	 *
	 * @param propertyUri
	 * @return An array containing the URIS of the groups that use the property.
	 */
	private String[] findPropertyUsagesInGroups(String propertyUri) {
		// Groups whose own property list contains the URI, in list order.
		StringArrayList result = new StringArrayList();
		for (int i = 0; this.propertyGroupWrappers != null && i < this.propertyGroupWrappers.size(); i++) {
			PropertyGroupWrapper propertyGroupWrapper = (PropertyGroupWrapper) propertyGroupWrappers.get(i);
			PropertyArrayList propertyArrayList = propertyGroupWrapper.getPropertyGroupExt().getPropertyArrayList();
			if (isContained(propertyArrayList, propertyUri)) {
				result.add(propertyGroupWrapper.getPropertyGroupExt().getUri());
			}
		}
		return result.toArray();
	}

	/**
	 * A null list or a null URI counts as not contained.
	 */
	private boolean isContained(PropertyArrayList propertyArrayList, String propertyUri){
		if (propertyArrayList != null && propertyUri != null) {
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
	 * True when any element of `listB` is in `listA`; a null on either side gives false.
	 */
	private boolean containsAtLeastOne(StringArrayList listA, String[] listB){
		if (listA != null && listB != null) {
			for (int i = 0; i < listB.length; i++) {
				String s = listB[i];
				if (listA.contains(s)) {
					return true;
				}
			}
		}
		return false;
	}
	
	@SuppressWarnings("unchecked")
	public ValidationResult checkRegistryMapping() {
		ValidationResult result = new ValidationResult();
		if (artifactDescriptorWrappers == null) {
			return result;
		}
		Map artifactMappings = new HashMap();
		for (int i = 0; i < artifactDescriptorWrappers.size(); i++) {
			ArtifactDescriptorWrapper artifactDescriptorWrapper = (ArtifactDescriptorWrapper) artifactDescriptorWrappers.get(i);
			String artifactLabel = artifactDescriptorWrapper.getArtifactDescriptorExt().getLabel();
			List mappings = artifactDescriptorWrapper.getArtifactRegistryMappingArrayList();
			if (mappings != null) {
				for (int im = 0; im < mappings.size(); im++) {
					ArtifactRegistryMapping mapping = (ArtifactRegistryMapping) mappings.get(im);
					KeyedReferenceArrayList references = mapping.getKeyedReferenceArrayList();
					if (references != null && !references.isEmpty()) {
						// Mappings with no keyed references take no part in the artifact-level
						// check.
						String coded = encodeKeyedReferences(mapping
								.getHref(), references, true);
						if (artifactMappings.containsKey(coded)) {
							result
									.addError(
											CTErrorCodes.VALIDATION_ERROR,
											CTBundle
													.getString(
															"ERROR_VALIDATION_DUPLICATE_ARTIFACT_MAPPING_P2",
															new String[] {
																	artifactLabel,
																	(String) artifactMappings
																			.get(coded) }));
						} else {
							artifactMappings.put(coded, artifactLabel);
						}
					}
					// A fresh map per mapping, so the same property mapping under two different
					// artifacts or mappings is not reported.
					Map propertyMappings = new HashMap();
					MapPropertyArrayList mapPropertyArrayList = mapping.getMapPropertyArrayList();
					if (mapPropertyArrayList != null) {
						for (int ip = 0; ip < mapPropertyArrayList.size(); ip++) {
							String propertyName = mapPropertyArrayList.get(ip)
									.getName();
							PropertyDescriptorWrapper wrapper = getPropertyDescriptorWrapper(mapPropertyArrayList
									.get(ip).getName());
							if (wrapper != null) {
								propertyName = wrapper
										.getPropertyDescriptorExt().getLabel();
							}
							KeyedReference keyRef = mapPropertyArrayList.get(ip)
									.getKeyedReference();
							// Key values are left out, so two properties mapped to the same tModel
							// key and key name conflict even when their values differ.
							String coded = encodeKeyedReference(keyRef, false);
							if (propertyMappings.containsKey(coded)) {
								result
										.addError(
												CTErrorCodes.VALIDATION_ERROR,
												CTBundle
														.getString(
																"ERROR_VALIDATION_DUPLICATE_PROPERTY_MAPPING_P3",
																new String[] {
																		propertyName,
																		(String) propertyMappings
																				.get(coded),
																		artifactLabel }));
							} else {
								propertyMappings.put(coded, propertyName);
							}
						}
					}
				}			
			}
		}
		return result;
	}

	/**
	 * Sorting with `KEYED_REFERENCE_COMPARATOR` makes the code independent of list order. Example:
	 * href h with one reference (k, n, v) encodes as h/1k/2n/3v/5.
	 */
	private String encodeKeyedReferences(String href,
			KeyedReferenceArrayList keyedReferenceArrayList,
			boolean includeKeyValue) {
		StringBuffer result = new StringBuffer(href);
		if (keyedReferenceArrayList != null) {
			KeyedReference[] keyRefArray = keyedReferenceArrayList.toArray();
			Arrays.sort(keyRefArray, CTConstants.KEYED_REFERENCE_COMPARATOR);
			for (int i = 0; i < keyRefArray.length; i++) {
				result.append(encodeKeyedReference(keyRefArray[i],
						includeKeyValue));
			}
		}
		return result.toString();
	}

	/**
	 * Concatenates the fields between fixed markers, for example /1k/2n/3 without the value, or
	 * /1k/2n/3v/5 with it.
	 */
	private String encodeKeyedReference(KeyedReference keyedReference,
			boolean includeKeyValue) {
		String result = "/1" + keyedReference.getTModelKey()
				+ "/2" + keyedReference.getKeyName() + "/3";
		if (includeKeyValue) {
			result += keyedReference.getKeyValue() + "/5";
		}
		return result;
	}

	public Map getTaxonomiesMap() {
		return taxonomiesMap;
	}

	/**
	 * Each part is generated only when the component names it: a JSP for the page and a Java class
	 * for the class name.
	 */
	protected void createJavaJspFiles(Component component, String srcDir, String jspDir) throws IOException {
		if (component.getPage() != null) {
			createJspFile(component.getPage(), jspDir);
		}
		if (component.getClassName() != null) {
			createJavaFile(component.getClassName(), srcDir);
		}
	}

	/**
	 * Prefixes a separator when needed, so jspDir/page resolves either way. An existing file is
	 * left unchanged; otherwise parent directories are created and a two-line taglib header is
	 * written.
	 */
	protected void createJspFile(String jspFilePath, String jspDir) throws IOException {
		if (!jspFilePath.startsWith(File.separator)) 
			jspFilePath = File.separator + jspFilePath;
		File jspFile = new File(jspDir + jspFilePath);
		if (!jspFile.exists()) {
			File dir = jspFile.getParentFile();
			if (!dir.exists()) {
				dir.mkdirs();
			}
			jspFile.createNewFile();
			BufferedWriter out = new BufferedWriter(new FileWriter(jspFile));
			out.write("<%@ taglib prefix=\"c\" uri=\"http://java.sun.com/jsp/jstl/core\" %>\n" +
					"<%@ taglib prefix=\"syswf\" uri=\"http://ixretia.com/jsp/syswf\" %>");
			out.close();
		}
	}

	/**
	 * `javaPath` is a dotted class name. Example: a.b.C gives package a.b, class C and file
	 * srcDir/a/b/C.java. Without a dot, no package line is written. An existing file is left
	 * unchanged.
	 */
	protected void createJavaFile(String javaPath, String srcDir)
			throws IOException {
		String className = getClassName(javaPath);
		String javaRelativeFilePath = getFilePath(javaPath);
		String packageName = getPackageName(javaPath);
		File javaFile = new File(srcDir + File.separator + javaRelativeFilePath + ".java");
		if (!javaFile.exists()) {
			File dir = javaFile.getParentFile();
			if (!dir.exists()) {
				dir.mkdirs();
			}
			javaFile.createNewFile();
			BufferedWriter out = new BufferedWriter(new FileWriter(javaFile));
			if (!"".equals(packageName)) {
				out.write("package " + packageName + ";\n\n");
			}
			out
					.write("import java.util.Map;\n"
							+ "import com.ixretia.webfw.ComponentImpl;\n\n"
							+ "public class "
							+ className
							+ " extends ComponentImpl {\n\n"
							+ "    public void process(String action, Map params) {\n"
							+ "        // TODO\n" + "    }\n\n" + "}");
			out.close();
		}
	}

	/**
	 * Example: a.b.C gives a.b; a name without a dot gives no package.
	 */
	private String getPackageName(String javaPath) {
		int i = javaPath.lastIndexOf('.');
		if (i == -1) {
			return "";
		}
		return javaPath.substring(0, i);
	}

	/**
	 * Example: a.b.C gives C; a name without a dot is returned unchanged.
	 */
	private String getClassName(String javaPath) {
		int i = javaPath.lastIndexOf('.');
		if (i == -1) {
			return javaPath;
		}
		return javaPath.substring(i + 1);
	}

	/**
	 * Example: a.b.C becomes a/b/C on a platform whose separator is a slash.
	 */
	private String getFilePath(String javaPath) {
		return javaPath.replace('.', File.separatorChar);
	}
	
	/**
	 * Applies only when this model has a per-extension copy for its own URI that records a folder;
	 * otherwise it returns an empty result. The copy, not this model, holds the folder, because
	 * `cleanup` copies it there during `merge`.
	 */
	private ValidationResult presaveCheck() {
		ValidationResult result = new ValidationResult();
		File extensionBaseDirectory = null;
		ExtensionModel model = (ExtensionModel) perExtensionModels.get(extensionURI);
		if (model != null) {
			extensionBaseDirectory = model.getExtensionFolder();
		}
		if (extensionBaseDirectory != null) {
			PlatformDescriptor platformDescriptor = null;
			if (configuration != null) {
				platformDescriptor = configuration.getPlatformDescriptor();
			}
			checkWritable(extensionBaseDirectory.getAbsolutePath(),
					extensionBaseDirectory, result, platformDescriptor);
		}
		return result;
	}
	
	/**
	 * A name excluded by the platform descriptor is skipped together with its whole subtree.
	 * Messages show paths relative to the root: root /x and file /x/a/b gives /a/b. Directories
	 * are reported and then descended into.
	 */
	private void checkWritable(String rootPrefix, File file, ValidationResult result, PlatformDescriptor platformDescriptor) {
		if (platformDescriptor != null && platformDescriptor.isFileExcluded(file.getName())) {
			return;
		}
		if (file.isDirectory()) {
			if (!file.exists() || !file.canWrite()) {
				String fileName = file.getAbsolutePath();
				result.addError(CTErrorCodes.IO_ERROR, CTBundle.getString("ERROR_10002_DirectoryIsNotWritable_P1", fileName.substring(rootPrefix.length())));
			}
			final File[] files = file.listFiles();
			for (File f : files) {
				checkWritable(rootPrefix, f, result, platformDescriptor);
			}
		} else {
			if (!file.exists() || !file.canWrite()) {
				String fileName = file.getAbsolutePath();
				result.addError(CTErrorCodes.IO_ERROR, CTBundle.getString("ERROR_10002_FileIsNotWritable_P1", fileName.substring(rootPrefix.length())));
			}
		}
	}

	public boolean isProduction() {
		return production;
	}

	public void setProduction(boolean production) {
		this.production = production;
	}

	public CredentialsList getCredentials() {
		return credentials;
	}

	public void setCredentials(CredentialsList credentials) {
		this.credentials = credentials;
	}

	public File getExtensionFolder() {
		return extensionFolder;
	}

	public void setExtensionFolder(File extensionFolder) {
		this.extensionFolder = extensionFolder;
	}

	private boolean matches(String strUri, String strPattern) {
		try {
			final Pattern pattern = Pattern.compile(strPattern);
			return pattern.matcher(strUri).matches();
		} catch (PatternSyntaxException e) {
			e.printStackTrace();
		}
		return false;
	}
}
