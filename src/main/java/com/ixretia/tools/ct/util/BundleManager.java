package com.ixretia.tools.ct.util;

import com.ixretia.tools.ct.CTErrorCodes;
import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.struct.ValidationResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Helper class for load/save of ServiceComposer bundles, merging bundles into
 * single, add/check strings into bundle.
 */
public class BundleManager {
	/**
	 * Bundle key elements separator for multiple keys within bundle file.
	 */
	public static final String BUNDLE_KEY_SEPARATOR = "_";

	/**
	 * Regular expression for replacing non-identifier characters in feature
	 * identifier to construct its bundle key.
	 */
	public static final String ID_TO_KEY_REGEX = "[:. =]";

	/**
	 * Bundle key for caption string.
	 */
	public static final String CAPTION_KEY_SUFFIX = "caption";

	/**
	 * Bundle key for multiple attribute's string.
	 */
	public static final String MULTIPLE_KEY_SUFFIX = "multiple";

	/**
	 * Bundle key for label string.
	 */
	public static final String LABEL_KEY_SUFFIX = "label";

	/**
	 * Bundle key for description string.
	 */
	public static final String DESCRIPTION_KEY_SUFFIX = "description";

	/**
	 * Regular expression pattern for replacing non-identifier characters in
	 * feature identifier to construct its bundle key.
	 */
	public static Pattern ID_TO_KEY_PATTERN = Pattern.compile(ID_TO_KEY_REGEX);

	/**
	 * Filename filter for filtering out files of selected bundle.
	 */
	public class BundleFilenameFilter implements FilenameFilter {
		/**
		 * Bundle filename.
		 */
		private String bundleName;

		/**
		 * Constructor
		 * 
		 * @param bundleName
		 *            bundle filename
		 */
		public BundleFilenameFilter(String bundleName) {
			this.bundleName = bundleName;
		}

		/**
		 * Returs TRUE if specified file name equals bundle pattern -
		 * bundle_name*.properties.
		 * 
		 * @param dir
		 *            source directory
		 * @param name
		 *            filename
		 * @return TRUE if specified file name equals bundle pattern
		 */
		public boolean accept(File dir, String name) {
			// This is a prefix match, so locale variants like bundleName_de.properties pass, and
			// so do other names that merely begin with bundleName.
			return name.startsWith(bundleName) && name.endsWith(".properties");
		}
	}

	/**
	 * Map containing ExtensionHolder objects for each project extension. This
	 * map is accessed via extension URIs.
	 */
	private Map extensionMap = new HashMap();

	/**
	 * List of ExtensionHolder objects for each project extension. Extensions
	 * are prepended, so the first one is the most recently added extension
	 * and the last one is the first added extension.
	 */
	private List extensions = new ArrayList();

	/**
	 * Name of ServiceComposer SDM config bundle.
	 */
	public static String BUNDLE_NAME_SDM_CONFIG = "sdmConfig";

	/**
	 * Name of ServiceComposer UI config bundle.
	 */
	public static String BUNDLE_NAME_UI_CONFIG = "uiConfig";

	/**
	 * Lock guarding access to bundles.
	 */
	private static Object lock = new Object();

	/**
	 * Helper internal class holding extension-related data.
	 */
	public class ExtensionHolder {
		/**
		 * Map of directories containing resource bundles, keyed by resource
		 * bundle name.
		 */
		private Map bundleDirectories;

		/**
		 * Map of Properties objects, each representing one of resource bundles,
		 * keyed by resource bundle name.
		 */
		private Map bundleProperties;

		/**
		 * URI of extension. Can't be null.
		 */
		private String extensionURI;

		/**
		 * Constructor.
		 * 
		 * @param extensionURI
		 *            extension URI
		 */
		public ExtensionHolder(String extensionURI) {
			this.extensionURI = extensionURI;
			this.bundleDirectories = new HashMap();
			this.bundleProperties = new HashMap();
		}

		/**
		 * Sets directory for extension bundles.
		 * 
		 * @param bundleName
		 *            resource bundle name
		 * @param directory
		 *            directory
		 */
		public void setDirectory(String bundleName, String directory) {
			this.bundleDirectories.put(bundleName, directory);
		}

		/**
		 * Sets Properties object for extension bundle.
		 * 
		 * @param bundleName
		 *            resource bundle name
		 * @param properties
		 *            Properties object
		 */
		public void setProperties(String bundleName, Properties properties) {
			this.bundleProperties.put(bundleName, properties);
		}

		/**
		 * Getter for extensionURI
		 * 
		 * @return extensionURI
		 */
		public String getExtensionURI() {
			return extensionURI;
		}

		/**
		 * Returns directory for the specified extension bundle.
		 * 
		 * @param bundleName
		 *            bundle name
		 * @return directory
		 */
		public String getDirectory(String bundleName) {
			return (String) this.bundleDirectories.get(bundleName);
		}

		/**
		 * Returns Properties object for the specified extension bundle.
		 * 
		 * @param bundleName
		 *            bundle name
		 * @return Properties object
		 */
		public Properties getProperties(String bundleName) {
			return (Properties) this.bundleProperties.get(bundleName);
		}

		/**
		 * Iterator of bundle names.
		 * 
		 * @return bundle names iterator
		 */
		public Iterator bundleNamesIterator() {
			return this.bundleDirectories.keySet().iterator();
		}

		/**
		 * Clears the contents of Properties objects associated with this
		 * extension.
		 */
		public void clear() {
			// Only the strings are removed; the directories remain, so a later saveBundle writes
			// an empty file.
			Iterator i = this.bundleProperties.values().iterator();
			while (i.hasNext()) {
				Properties p = (Properties) i.next();
				p.clear();
			}
		}
	}

	/**
	 * Adds extension into this manager. This method must be called in correct
	 * order, i.e. after adding extension's base.
	 * 
	 * @param extensionURI
	 *            extension URI
	 * @throws CTException
	 *             in case that extension with the same URI already exists
	 */
	public void addExtension(String extensionURI) throws CTException {
		// URIs are unique, which lets removeExtension stop at the first match.
		if (this.extensionMap.containsKey(extensionURI)) {
			throw new CTException(CTErrorCodes.EXTENSION_ERROR,
					CTBundle.getString("ERROR_10003_ExtensionAlreadyExists_P1",
							extensionURI));
		}

		ExtensionHolder holder = new ExtensionHolder(extensionURI);
		this.extensionMap.put(extensionURI, holder);
		// New extensions go to the front, so index 0 is always the most recently added one.
		// addModifiedString and isModifiedString rely on this order.
		this.extensions.add(0, holder);
	}

	/**
	 * Removes extension from this manager.
	 * 
	 * @param extensionURI
	 *            extension URI
	 */
	public void removeExtension(String extensionURI) {
		this.extensionMap.remove(extensionURI);
		Iterator i = this.extensions.iterator();
		while (i.hasNext()) {
			ExtensionHolder holder = (ExtensionHolder) i.next();
			// Only one holder can carry this URI, so stopping after the first removal is enough.
			// An unknown URI changes nothing.
			if (holder.getExtensionURI().equals(extensionURI)) {
				i.remove();
				break;
			}
		}
	}

	/**
	 * Removes all the strings in specified extension.
	 * 
	 * @param extensionURI
	 *            extension URI
	 * @throws CTException
	 *             in case that extension can't be found
	 */
	public void clear(String extensionURI) throws CTException {
		synchronized (lock) {

			if (!this.extensionMap.containsKey(extensionURI)) {
				throw new CTException(CTErrorCodes.EXTENSION_ERROR,
						CTBundle.getString("ERROR_10003_ExtensionNotFound_P1",
								extensionURI));
			}

			ExtensionHolder holder = (ExtensionHolder) extensionMap
					.get(extensionURI);
			holder.clear();
		}
	}

	/**
	 * Loads bundle for specified extension. If bundle is not found, bundle will
	 * be created with empty strings.
	 * 
	 * @param extensionURI
	 *            extension URI
	 * @param bundleName
	 *            bundle name
	 * @param directory
	 *            directory
	 * @throws CTException
	 *             in case that bundle cannot be opened
	 */
	public void loadBundle(String extensionURI, String bundleName,
			String directory) throws CTException {
		String fileName = directory + File.separator + bundleName
				+ ".properties";
		File directoryFile = new File(directory);
		if (directoryFile.exists() && directoryFile.isDirectory()) {
			File bundleFile = new File(fileName);
			if (bundleFile.exists()) {
				try {
					FileInputStream fis = new FileInputStream(fileName);
					BufferedInputStream bis = new BufferedInputStream(fis);
					loadBundle(extensionURI, bundleName, directory, bis);
					bis.close();
				} catch (IOException e) {
					throw new CTException(CTErrorCodes.IO_ERROR,
							CTBundle.getString(
									"ERROR_10002_CantLoadFile_P1", fileName));
				}
			} else {
				// A missing file yields an empty bundle that is still registered with its
				// directory, so saveBundle will create the file.
				loadBundle(extensionURI, bundleName, directory, null);
			}
		} else {
			throw new CTException(CTErrorCodes.IO_ERROR,
					CTBundle.getString(
							"ERROR_10002_DirectoryDoesntExist_P1", directory));
		}
	}

	/**
	 * Loads bundle for specified extension.
	 * 
	 * @param extensionURI
	 *            extension URI
	 * @param bundleName
	 *            bundle name
	 * @param directory
	 *            directory
	 * @param in
	 *            InputSteram
	 * @throws CTException
	 *             in case that bundle cannot be opened
	 */
	public void loadBundle(String extensionURI, String bundleName,
			String directory, InputStream in) throws CTException {
		synchronized (lock) {

			if (!this.extensionMap.containsKey(extensionURI)) {
				throw new CTException(CTErrorCodes.EXTENSION_ERROR,
						CTBundle.getString("ERROR_10003_ExtensionNotFound_P1",
								extensionURI));
			}

			ExtensionHolder holder = (ExtensionHolder) this.extensionMap
					.get(extensionURI);
			holder.setDirectory(bundleName, directory);

			// Loading again replaces any previously loaded Properties for this bundle, dropping
			// unsaved strings.
			Properties bundle = new SortedProperties();
			holder.setProperties(bundleName, bundle);
			if (in != null) {
				try {
					bundle.load(in);
				} catch (IOException e) {
					String fileName = directory + File.separator + bundleName
							+ ".properties";
					throw new CTException(CTErrorCodes.IO_ERROR,
							CTBundle.getString("ERROR_10002_CantLoadFile_P1",
									fileName));
				}
			}
		}
	}

	/**
	 * Saves specified extension bundle.
	 * 
	 * @param extensionURI
	 *            extension URI
	 * @param bundleName
	 *            bundle name
	 * @throws CTException
	 *             in case that bundle cannot be saved
	 */
	public void saveBundle(String extensionURI, String bundleName)
			throws CTException {
		synchronized (lock) {

			if (!this.extensionMap.containsKey(extensionURI)) {
				throw new CTException(CTErrorCodes.EXTENSION_ERROR,
						CTBundle.getString("ERROR_10003_ExtensionNotFound_P1",
								extensionURI));
			}

			ExtensionHolder holder = (ExtensionHolder) extensionMap
					.get(extensionURI);
			String directory = holder.getDirectory(bundleName);
			Properties bundle = holder.getProperties(bundleName);
			// The directory is set only by loadBundle, so null means this bundle was never loaded
			// for the extension.
			if (directory == null) {
				// bundle doesn't exist, don't save it.
				return;
			}
			if (bundle == null) {
				throw new CTException(
						CTErrorCodes.EXTENSION_ERROR,
						CTBundle.getString(
								"ERROR_10003_ResourceBundleNotFound_P2",
								new Object[] { extensionURI, bundleName }));
			}
			String fileName = directory + File.separator + bundleName
					+ ".properties";

			// test writability of the directory
			File directoryFile = new File(directory);
			// The directory is checked first so that an unwritable directory fails before the
			// backup is made.
			if (!directoryFile.canWrite()) {
				throw new CTException(CTErrorCodes.IO_ERROR,
						CTBundle.getString(
								"ERROR_10002_DirectoryIsNotWritable_P1",
								directory));
			}

			// copy old file
			File oldFile = new File(fileName);
			if (oldFile.exists()) {
				// The previous file is copied to .bak before being overwritten, and each save
				// replaces the earlier backup.
				CTHelper.copyFile(oldFile, new File(fileName + ".bak"));
			}

			try {
				FileOutputStream fos = new FileOutputStream(fileName);
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				// store escapes the values; the text was already quoted for MessageFormat by
				// bundlizeString.
				bundle.store(bos, "");
				bos.close();
			} catch (IOException e) {
				throw new CTException(CTErrorCodes.IO_ERROR,
						CTBundle.getString("ERROR_10002_CantSaveFile_P1",
								fileName));
			}
		}
	}

	/**
	 * Loads all files of the given bundle from the directories of all
	 * extensions and merges them into one bundle per file name that is saved
	 * with the same name to the output directory.
	 * 
	 * @param bundleName
	 *            Bundle name
	 * @param outputDirectory
	 *            Directory where the final bundle should be saved
	 * @return Validation Results
	 * @throws CTException
	 *             If there is a fatal error during merge or save operation.
	 *             The main, default bundle not being present for every
	 *             extension is considered fatal. Please note that warnings are
	 *             added to results.
	 */
	public ValidationResult mergeBundles(String bundleName, String outputDirectory)
			throws CTException {
		synchronized (lock) {

			List directories = new ArrayList();
			List extensionURIs = new ArrayList();
			Iterator i = this.extensions.iterator();
			while (i.hasNext()) {
				ExtensionHolder holder = (ExtensionHolder) i.next();
				// The extensions list is newest-first; prepending reverses it to oldest-first.
				// mergeBundle applies later bundles over earlier ones, so newer extensions
				// override older ones. Example: A added, then B; the list is [B, A] and the
				// directories become [A, B].
				directories.add(0, holder.getDirectory(bundleName));
				extensionURIs.add(0, holder.getExtensionURI());
			}

			FilenameFilter bundleFilenameFilter = new BundleFilenameFilter(
					bundleName);
			Map bundlesToMerge = new HashMap();
			ValidationResult result = new ValidationResult();
			Set invalidBundleNames = new HashSet();
			String defaultName = bundleName + ".properties";
			Map fileCounts = new HashMap();
			i = directories.iterator();
			while (i.hasNext()) {
				String directory = (String) i.next();
				// listFiles returns null for a missing or unreadable directory, and the path is
				// null for an extension that never loaded this bundle. Such extensions add no
				// files.
				File[] bundleFiles = directory == null ? null : new File(directory).listFiles(bundleFilenameFilter);
				if (bundleFiles != null) {
					for (int j = 0; j < bundleFiles.length; j++) {
						File bundleFile = bundleFiles[j];
						String name = bundleFile.getName();
						if (!invalidBundleNames.contains(name)) {
							List mergedFiles = (List) bundlesToMerge
									.get(name);
							if (mergedFiles == null) {
								mergedFiles = new ArrayList();
								bundlesToMerge.put(name, mergedFiles);
							}
							try {
								Properties bundle = new SortedProperties();
								FileInputStream bundleStream = new FileInputStream(bundleFile);
								try {
									bundle.load(bundleStream);
								} finally {
									bundleStream.close();
								}
								mergedFiles.add(bundle);

								// This counts only files that loaded without an IOException, so an
								// unreadable file also makes its name fail the count check.
								Integer count = (Integer) fileCounts.get(name);
								if (count == null) {
									count = new Integer(1);
								} else {
									count = new Integer(count.intValue() + 1);
								}
								fileCounts.put(name, count);
							} catch (IOException e) {
								// unreadable files are skipped
							}
						}
					}
				}
			}

			i = fileCounts.keySet().iterator();
			while (i.hasNext()) {
				String name = (String) i.next();
				Integer count = (Integer) fileCounts.get(name);
				// A file takes part in the merge only if it was read from every extension's
				// directory. Example: with 3 extensions, a locale file found in 2 is dropped with
				// a warning.
				if (count.intValue() != this.extensions.size()) {
					String message = CTBundle
							.getString(
									"ERROR_BUNDLE_VALIDATION_CantMergeResourceBundle_P1", name);
					// The default bundle must exist in all extensions, so a gap there aborts the
					// whole merge instead of warning.
					if (name.equalsIgnoreCase(defaultName)) {
						throw new CTException(
								CTErrorCodes.VALIDATION_RESOURCE_BUNDLE, message);
					}
					result.addWarning(CTErrorCodes.VALIDATION_RESOURCE_BUNDLE,
							message);
					invalidBundleNames.add(name);
					bundlesToMerge.remove(name);
				}
			}
			// The default bundle is merged and written first because every other file below is
			// filled from its keys.
			List defaultBundles = (List) bundlesToMerge.get(bundleName
					+ ".properties");
			if (defaultBundles == null) {
				throw new CTException(CTErrorCodes.VALIDATION_RESOURCE_BUNDLE, CTBundle.getString(
						"ERROR_BUNDLE_VALIDATION_CantMergeResourceBundle_P1", defaultName));
			}
			String defaultBundleFilename = outputDirectory + File.separator
					+ defaultName;
			Properties defaultBundle = mergeBundle((Properties[]) defaultBundles
					.toArray(new Properties[defaultBundles.size()]));
			try {
				FileOutputStream fos = new FileOutputStream(
						defaultBundleFilename);
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				defaultBundle.store(bos, "");
				bos.close();
			} catch (IOException e) {
				throw new CTException(CTErrorCodes.VALIDATION_RESOURCE_BUNDLE,
						CTBundle.getString(
								"ERROR_BUNDLE_VALIDATION_CantSaveResourceBundle_P1", 
								defaultBundleFilename));
			}

			i = bundlesToMerge.keySet().iterator();
			while (i.hasNext()) {
				String bundleFilename = (String) i.next();
				// The default file was already written above and is not written twice.
				if (bundleFilename.equals(defaultName)) {
					continue;
				}
				List bundles = (List) bundlesToMerge.get(bundleFilename);
				Properties bundle = mergeBundle((Properties[]) bundles
						.toArray(new Properties[bundles.size()]));
				Enumeration defaultKeys = defaultBundle.keys();
				while (defaultKeys.hasMoreElements()) {
					String key = (String) defaultKeys.nextElement();
					// A key present in the default but absent from a locale file is copied in from
					// the default and reported as a warning. The output files therefore hold every
					// default key.
					if (!bundle.containsKey(key)) {
						result
								.addWarning(
										CTErrorCodes.VALIDATION_RESOURCE_BUNDLE,
										CTBundle
												.getString(
														"ERROR_BUNDLE_VALIDATION_MissingResourceBundleKey_P2",
														new String[] { key, bundleFilename }));
						bundle.setProperty(key, defaultBundle
								.getProperty(key));
					}
				}
				String fullBundleFilename = outputDirectory + File.separator
						+ bundleFilename;
				try {
					FileOutputStream fos = new FileOutputStream(
							fullBundleFilename);
					BufferedOutputStream bos = new BufferedOutputStream(fos);
					bundle.store(bos, "");
					bos.close();
				} catch (IOException e) {
					throw new CTException(CTErrorCodes.VALIDATION_RESOURCE_BUNDLE,
							CTBundle.getString(
									"ERROR_BUNDLE_VALIDATION_CantSaveResourceBundle_P1", 
									fullBundleFilename));
				}
			}

			return result;
		}
	}

	/**
	 * Merges given set of Properties to one. Properties are merged in the order
	 * as stored in the array. This means that Properties in the further part of
	 * the array may overwrite some values from Properties in the ealier part of
	 * the array.
	 * 
	 * @param bundles
	 *            Array of Properties objects that shall be merged to a new one.
	 * @return Merged Properties object.
	 */
	private Properties mergeBundle(Properties[] bundles) {

		Properties resultBundle = new SortedProperties();
		for (int j = 0; j < bundles.length; j++) {
			Properties b = bundles[j];
			resultBundle.putAll(b);
		}
		return resultBundle;
	}

	/**
	 * Adds string into bundle (overwrites the old one if exists!).
	 * 
	 * @param extensionURI
	 *            extension URI
	 * @param bundleName
	 *            bundle name
	 * @param key
	 *            bundle key
	 * @param message
	 *            string message
	 * @throws CTException
	 *             in case that extension or bundle was not loaded
	 */
	public void addString(String extensionURI, String bundleName, String key,
			String message) throws CTException {
		synchronized (lock) {

			if (!extensionMap.containsKey(extensionURI)) {
				throw new CTException(CTErrorCodes.EXTENSION_ERROR,
						CTBundle.getString("ERROR_10003_ExtensionNotFound_P1",
								extensionURI));
			}

			ExtensionHolder holder = (ExtensionHolder) extensionMap
					.get(extensionURI);
			Properties bundle = holder.getProperties(bundleName);

			if (bundle == null) {
				throw new CTException(
						CTErrorCodes.EXTENSION_ERROR,
						CTBundle.getString(
								"ERROR_10003_ResourceBundleNotFound_P2",
								new Object[] { extensionURI, bundleName }));
			}

			if (message == null) {
				// A null message is stored as an empty string, so the key still exists afterwards.
				message = "";
			}

			// Values are stored in MessageFormat-quoted form; getString and getStringAndRename
			// read them through MessageFormat.
			message = bundlizeString(message);

			bundle.setProperty(key, message);
		}
	}

	/**
	 * Adds string into bundle of the first extension if it differs from the
	 * value inherited from the other extensions.
	 * 
	 * @param bundleName
	 *            bundle name
	 * @param key
	 *            bundle key
	 * @param message
	 *            string message
	 * @throws CTException
	 *             in case that there is no extension
	 */
	public void addModifiedString(String bundleName, String key,
			String message) throws CTException {
		synchronized (lock) {

			if (extensions.size() == 0) {
				throw new CTException(CTErrorCodes.EXTENSION_ERROR,
						CTBundle.getString("ERROR_10003_ExtensionNotFound_P1",
								""));
			}

			// Changes always go to the most recently added extension.
			ExtensionHolder holder = (ExtensionHolder) extensions.get(0);

			if (message == null) {
				message = "";
			}

			message = bundlizeString(message);

			// A value equal to the one inherited from older extensions is not written, so the
			// newest bundle holds only overrides.
			if (isModifiedString(bundleName, key, message)) {
				Properties bundle = holder.getProperties(bundleName);
				// When the newest extension has no such bundle loaded, the modified string is
				// dropped without an error.
				if (bundle == null) {
					return;
				}

				bundle.setProperty(key, message);
			}
		}
	}

	/**
	 * Checks whether given message differs from the value of the key found
	 * in the other extensions (all but the first one).
	 * 
	 * @param bundleName
	 *            Name of the bundle (UI config, caption, description, ...)
	 * @param key
	 *            Message key
	 * @param message
	 *            Message string
	 * @return TRUE if no other extension has the key or its value differs
	 *         from the given message.
	 */
	public boolean isModifiedString(String bundleName, String key,
			String message) throws CTException {
		synchronized (lock) {
			if (extensions.size() == 0) {
				throw new CTException(CTErrorCodes.EXTENSION_ERROR,
						CTBundle.getString("ERROR_10003_ExtensionNotFound_P1",
								""));
			}

			String oldValue = null;

			// skip the first one - that will be our new file
			Iterator i = extensions.iterator();
			// The first entry is the most recently added extension, the one whose bundle is being
			// written.
			if (i.hasNext()) {
				i.next();
			}
			ExtensionHolder tempHolder;
			Properties bundle;

			while (i.hasNext()) {
				tempHolder = (ExtensionHolder) i.next();

				bundle = tempHolder.getProperties(bundleName);

				if (bundle == null) {
					continue;
				}

				String value = bundle.getProperty(key);

				// Each later hit overwrites oldValue. The list runs from newest to oldest, so the
				// value of the earliest-added extension that defines the key wins.
				if (value != null) {
					oldValue = value;
				}
			}

			// A null message compares as an empty string, the same as the form addModifiedString
			// stores.
			if (message == null) {
				message = "";
			}

			// True when no other extension defines the key, or when the last value found differs
			// from the message.
			return (oldValue == null|| oldValue != null&& !oldValue.equals(message));
		}
	}

	/**
	 * Checks presence of key within bundles for specified extension and its
	 * parents. This is useful before creating new resource using key-value
	 * approach.
	 * 
	 * @param extensionURI
	 *            extension URI
	 * @param bundleName
	 *            bundle name
	 * @param key
	 *            bundle key
	 * @return validation result
	 * @throws CTException
	 *             in case that bundle was not loaded
	 */
	public ValidationResult check4Add(String extensionURI, String bundleName,
			String key) throws CTException {
		synchronized (lock) {

			if (!extensionMap.containsKey(extensionURI)) {
				throw new CTException(CTErrorCodes.EXTENSION_ERROR,
						CTBundle.getString("ERROR_10003_ExtensionNotFound_P1",
								extensionURI));
			}

			ValidationResult result = new ValidationResult();
			Iterator i = extensions.iterator();
			while (i.hasNext()) {
				ExtensionHolder holder = (ExtensionHolder) i.next();
				// Only extensions newer than the given one are checked. Those come before it in
				// the newest-first list and would override its key.
				if (extensionURI.equals(holder.getExtensionURI())) {
					// finish in case that iterator is for our extension
					break;
				}
				Properties bundle = holder.getProperties(bundleName);
				if (bundle == null) {
					// Every newer extension must have this bundle loaded; otherwise the check
					// fails instead of skipping it.
					throw new CTException(
							CTErrorCodes.EXTENSION_ERROR,
							CTBundle
									.getString(
											"ERROR_10003_ResourceBundleNotFound_P2",
											new Object[] { extensionURI,
													bundleName }));
				}
				if (bundle.containsKey(key)) {
					result.addWarning(CTErrorCodes.VALIDATION_RESOURCE_BUNDLE,
							CTBundle.getString(
									"ERROR_11001_ResourceIsOverwritten_P2",
									new Object[] { key, extensionURI,
											holder.getExtensionURI() }));
				}
			}
			return result;
		}
	}

	/**
	 * Private method for getting string from given bundle according to key.
	 * 
	 * @param bundleName
	 *            bundle name
	 * @param key
	 *            key
	 * @param correctKey
	 *            key under which to store found value in bundle
	 * @return string value, or null if not found
	 */
	private String getStringInternal(String bundleName, String key,
			String correctKey) throws CTException {
		// The search runs newest-first and the first extension defining the key wins, matching the
		// override order used by mergeBundles.
		Iterator i = this.extensions.iterator();
		while (i.hasNext()) {
			ExtensionHolder holder = (ExtensionHolder) i.next();
			Properties bundle = holder.getProperties(bundleName);
			if (bundle != null) {
				String value = bundle.getProperty(key);
				if (value != null) {
					// The value is also stored under correctKey in the same extension's bundle
					// where it was found, leaving the old key in place.
					if (correctKey != null && !correctKey.equals(key)) {
						bundle.put(correctKey, value);
					}
					return value;
				}
			}
		}
		return null;
	}

	/**
	 * Returns message from specified bundle corresponding to the given key.
	 * Also keeps this message under given correct key.
	 * 
	 * @param bundleName
	 *            bundle name
	 * @param key
	 *            bundle key
	 * @param correctKey
	 *            correct key
	 * @return message
	 * @throws CTException
	 *             in case that bundle was not loaded
	 */
	public String getStringAndRename(String bundleName, String key,
			String correctKey) throws CTException {
		String pattern = getStringInternal(bundleName, key, correctKey);
		if (pattern != null) {
			// Formatting with no arguments still undoes the quoting done by bundlizeString: "''"
			// comes back as "'" and "'{'" as "{". The caller therefore gets the plain text.
			return MessageFormat.format(pattern, (Object) null);
		}
		return null;
	}
	
	/**
	 * Method providing non-throwing API to get String from resource bundles of 
	 * a project.
	 * @param bundleName name of resource bundle file used (without extension),
	 *        e.g. {@link #BUNDLE_NAME_SDM_CONFIG} or {@link #BUNDLE_NAME_UI_CONFIG}.
	 * @param key bundle key
	 * @param defaultMessage message that will be returned if string cannot be 
	 *        found in the bundle (most notably if {@link CTException} has 
	 *        bee encountered during getting string
	 * @return String that corresponds to the bundle key
	 */
	public String getString(String bundleName, String key, 
			String defaultMessage){
		String result = defaultMessage;
		// A null key returns defaultMessage without looking anything up.
		if (key != null){
			try{
				String tmpResult = getStringAndRename(bundleName, key, null);
				if(tmpResult != null){
					result = tmpResult;
				}
			}catch(CTException e){
				// fall back to the default message
			}
		}
		return result;
	}

	/**
	 * Returns message from specified bundle for specified key.
	 * 
	 * @param bundleName
	 *            bundle name
	 * @param key
	 *            bundle key
	 * @param param
	 *            1st parameter inserted into pattern
	 * @return message
	 * @throws CTException
	 *             in case that bundle was not loaded
	 */
	public String getString(String bundleName, String key, Object param)
			throws CTException {
		// The single parameter is wrapped into an array so that a null param still counts as one
		// argument.
		return getString(bundleName, key, new Object[] {param});
	}
	
	/**
	 * Returns message from specified bundle for specified key.
	 * 
	 * @param bundleName
	 *            bundle name
	 * @param key
	 *            bundle key
	 * @param params
	 *            parameters inserted into pattern
	 * @return message
	 * @throws CTException
	 *             in case that bundle was not loaded
	 */
	public String getString(String bundleName, String key, Object[] params)
			throws CTException {
		String pattern = getStringInternal(bundleName, key, null);
		if (pattern != null) {
			// Returns null rather than throwing when no loaded extension defines the key.
			return MessageFormat.format(pattern, params);
		}
		return null;
	}

	/**
	 * Changes feature UUID parameters to compose bundle key. Replace all ':',
	 * '.', ' ' and '=' with '_'.
	 * 
	 * @param uri
	 *            feature URI
	 * @param name
	 *            feature name
	 * @return bundle key
	 */
	public static String createBundleKey(String uri, String name) {
		// Example: uri "urn:a.b c" with name "caption" gives "urn_a_b_c_caption". The name itself
		// is not transformed.
		return ID_TO_KEY_PATTERN.matcher(uri).replaceAll(BUNDLE_KEY_SEPARATOR)
				+ BUNDLE_KEY_SEPARATOR + name;
	}

	/**
	 * Doubles all ', quotes all { and collapses white space sequences into a
	 * single space.
	 * 
	 * @param message
	 *            String that needs to be transformed to be usable in bundle
	 * @return transformed string
	 */
	public static String bundlizeString(String message) {
		String result;

		result = message.replaceAll("'", "''");
		// Any run of whitespace, including line breaks and tabs, becomes one space, so stored
		// values are always single-line.
		result = result.replaceAll("\\s+", " ");
		// Quotes must be doubled before braces are wrapped in quotes; the other order would double
		// the quotes added around each brace. Example: "it's  {x}" becomes "it''s '{'x}".
		result = result.replaceAll("\\{", "'{'");

		return result;
	}
}
