/*
 * Loads an XML configuration file into a PlatformDescriptor and writes that descriptor back on
 * save. The constructor sets the file and calls loadConfiguration, which reads the file if it
 * exists and copies each key into a new descriptor, falling back to older keys for the extension
 * folder, server URL and project type. saveConfiguration rebuilds the relevant subtrees from the
 * descriptor, saves the file, then calls configurationChanged on each subscribed listener in
 * subscription order. The descriptor is shared state: getPlatformDescriptor returns the same
 * object that saveConfiguration later writes, so edits to it are persisted.
 */
package com.ixretia.tools.ct.config;

import com.ixretia.tools.ct.CTError;
import com.ixretia.tools.ct.CTErrorCodes;
import com.ixretia.tools.ct.CTException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;

/**
 * ct configuration file holds ct settings.
 * 
 */
public class CTConfiguration extends XMLConfiguration {
	
	public static final String PLATFORM_KEY = "platform";
	
	public static final String PLATFORM_HOME_KEY = "platform.platformHome";

	public static final String EXTENSION_FOLDER_KEY = "platform.extensionFolder";
	
	public static final String SERVER_URL_KEY = "platform.serverUrl";
	
	public static final String URL_KEY = "platform.url";
	
	public static final String HOME_DIRECTORY_KEY = "platform.homeDirectory";
	
	public static final String PROJECT_TYPE_KEY = "platform.projectType";
	
	public static final String DEVELOP_JSP_KEY = "platform.developJSP";
	
	public static final String REFRESH_EXTENSIONS_DURING_START_UP = "platform.refreshExtensionsDuringStartUp";
	
	public static final String JBOSS_DEPLOY_DIRECTORY_KEY = "platform.jbossDeployDirectory";
	
	public static final String JBOSS_JNDI_PORT_KEY = "platform.jbossJndiPort";
	
    public static final String EXTENSION_KEY = "extension";

	public static final String ID_KEY = "extension.id";
		
	public static final String STYLESHEET_DIRECTORY_KEY = "stylesheetDirectory";

	public static final String DEFAULT_ROLE_KEY = "defaultRole";
	
	public static final String VISIBILITY_DEFAULT_ROLE_KEY = DEFAULT_ROLE_KEY + ".visibility";

	public static final String EDITIBILITY_DEFAULT_ROLE_KEY = DEFAULT_ROLE_KEY + ".editibility";

	public static final String FILE_EXCLUDE_KEY = "fileExclude";
	
	public static final String FILE_EXCLUDE_PATTERN_KEY = FILE_EXCLUDE_KEY + ".pattern";

	public static final String CONFIG_FILE_PATH = ".\\conf\\ct.xml";
		
	/**
	 * Raw list of CTConfigurationListener; notifyListeners casts each element.
	 */
	private List listeners;

	private PlatformDescriptor platformDescriptor = null;
	/**
	 * Set only when loadConfiguration finishes without an exception.
	 */
	private boolean loaded = false;

	/**
	 * Constructor that sets configuration file path. 
	 * @param configFilePath
	 */
	public CTConfiguration(String configFilePath) {		
		// Must come before loadConfiguration, which checks getFile().exists().
		super.setFile(new File(configFilePath));
		setEncoding("UTF8");
		listeners = new ArrayList();
		
		// With no file, the descriptor holds nulls, projectType "MODEL", refresh false and no
		// exclude patterns; a parse failure throws CTError from the constructor.
		loadConfiguration();
	}
	
	
	/**
	 * Sets configuration file path 
	 * @param configFilePath
	 */
	public void setConfigurationFilePath(String configFilePath) {
		// Does not reload, so the descriptor still reflects the previous file until
		// loadConfiguration is called.
		setFile(new File(configFilePath));
	}
	

	/**
	 * A listener failure is reported as CTException after the file has already been saved.
	 */
	public void saveConfiguration() throws CTException {
		try {
			// With no descriptor, the tree is saved exactly as loaded.
			if (platformDescriptor != null)
				parsePlatformDescriptor();
				
			save();			
			try {
				notifyListeners();
			} catch(Exception e) {				
				throw new CTException(CTErrorCodes.INTERNAL_ERROR, "Unable to notify subscribers " + e.getMessage());
			}
		} catch (ConfigurationException e) {			
			throw new CTException(CTErrorCodes.INTERNAL_ERROR, "Unable to save configuration: " + e.getMessage());		
		}
	}


	/**
	 * addProperty appends, so each subtree is cleared first; otherwise every save would add
	 * another platformHome, pattern and so on. Clearing platform also drops the older
	 * homeDirectory, url and developJSP keys, so after one save only the newer keys remain.
	 */
	private void parsePlatformDescriptor() {

		clearTree(PLATFORM_KEY);
		clearTree(EXTENSION_KEY);
		
		addProperty(PLATFORM_HOME_KEY, platformDescriptor.getPlatformHome());
		addProperty(EXTENSION_FOLDER_KEY, platformDescriptor.getExtensionFolder());
		addProperty(SERVER_URL_KEY, platformDescriptor.getServerUrl());		
		addProperty(PROJECT_TYPE_KEY, platformDescriptor.getProjectType());
		addProperty(REFRESH_EXTENSIONS_DURING_START_UP, platformDescriptor.getRefreshExtensionsDuringStartUp());
		addProperty(JBOSS_DEPLOY_DIRECTORY_KEY, platformDescriptor.getJbossDeployDirectory());
		addProperty(JBOSS_JNDI_PORT_KEY, platformDescriptor.getJbossJndiPort());

		addProperty(ID_KEY, platformDescriptor.getExtensionURI());
		
		clearTree(STYLESHEET_DIRECTORY_KEY);
		addProperty(STYLESHEET_DIRECTORY_KEY, platformDescriptor.getStylesheetDirectory());

		clearTree(DEFAULT_ROLE_KEY);
		addProperty(VISIBILITY_DEFAULT_ROLE_KEY, platformDescriptor.getDefaultRole4Visibility());
		addProperty(EDITIBILITY_DEFAULT_ROLE_KEY, platformDescriptor.getDefaultRole4Editibility());

		clearTree(FILE_EXCLUDE_KEY);
		List<String> fileExclusions = platformDescriptor.getFileExcludePatterns();
		// Each pattern becomes its own fileExclude.pattern element; an empty list leaves no
		// fileExclude element at all.
		for (String pattern: fileExclusions) {
			addProperty(FILE_EXCLUDE_PATTERN_KEY, pattern);
		}
	}

	/**
	 * Loads configuration to platform descriptor object.
	 */
	public void loadConfiguration() {
		try {
			// A missing file is not an error; the descriptor is built from an empty tree.
			if (getFile().exists()) {
				load();
			}

			// parse properties to platformDescriptor object 
			platformDescriptor = new PlatformDescriptor();
			platformDescriptor.setPlatformHome(getStringValue(PLATFORM_HOME_KEY));
			platformDescriptor.setExtensionFolder(getExtensionFolder());			
			platformDescriptor.setServerUrl(getServerUrl());
			platformDescriptor.setProjectType(getProjectType());
			// getBooleanValue may return null, which selects the Boolean overload and is stored as
			// false.
			platformDescriptor.setRefreshExtensionsDuringStartUp(getBooleanValue(REFRESH_EXTENSIONS_DURING_START_UP));
			platformDescriptor.setJbossDeployDirectory(getStringValue(JBOSS_DEPLOY_DIRECTORY_KEY));
			platformDescriptor.setJbossJndiPort(getStringValue(JBOSS_JNDI_PORT_KEY));
			platformDescriptor.setExtensionURI(getStringValue(ID_KEY));
			platformDescriptor.setStylesheetDirectory(getStringValue(STYLESHEET_DIRECTORY_KEY));
			platformDescriptor.setDefaultRole4Visibility(getStringValue(VISIBILITY_DEFAULT_ROLE_KEY));
			platformDescriptor.setDefaultRole4Editibility(getStringValue(EDITIBILITY_DEFAULT_ROLE_KEY));
			
			List<String> exclusionPatterns = new ArrayList<String>();
			// Repeated pattern elements come back as one list entry each; an absent key gives an
			// empty list.
			List excludes = getList(FILE_EXCLUDE_PATTERN_KEY);
			if (excludes != null) {
				for (int i=0; i<excludes.size(); i++) {
					exclusionPatterns.add((String) excludes.get(i));		
				}			
			}
			// The setter compiles each entry as a regular expression, so a malformed pattern
			// raises an exception from this call that is not a ConfigurationException.
			platformDescriptor.setFileExcludePatterns(exclusionPatterns);			

			loaded = true;
		} catch (ConfigurationException e) {			
			throw new CTError(CTErrorCodes.INTERNAL_ERROR, "Unable to load configuration: ", e);
		}
	}


	/**
	 * Falls back to the older homeDirectory key when extensionFolder is absent.
	 */
	private String getExtensionFolder() {
		String result = getStringValue(EXTENSION_FOLDER_KEY);
		if (result == null) {
			result = getStringValue(HOME_DIRECTORY_KEY);
		}
		return result;
	}

	/**
	 * Example: no projectType and developJSP true gives "MIXED"; developJSP false or absent gives
	 * "MODEL".
	 */
	private String getProjectType() {
		String result = getStringValue(PROJECT_TYPE_KEY);
		if (result == null) {
			Boolean developJSP = getBooleanValue(DEVELOP_JSP_KEY);
			if (Boolean.TRUE.equals(developJSP)) {
				result = "MIXED";
			} else {
				result = "MODEL";
			}
		}
		return result;
	}

	/**
	 * Falls back to the older url key when serverUrl is absent.
	 */
	private String getServerUrl() {
		String result =  getStringValue(SERVER_URL_KEY);
		if (result == null) {
			result = getStringValue(URL_KEY);
		}
		return result;
	}	


	/**
	 * Returns null for an absent key, so callers can tell a missing value from false.
	 */
	public Boolean getBooleanValue(String key) {
		Boolean result = null; 
		try {
			result = (super.getBoolean(key)? Boolean.TRUE:Boolean.FALSE);
		} catch (NoSuchElementException e) {
			//ignore
		}
		return result;
	}

	/**
	 * Returns null for an absent key instead of throwing.
	 */
	public String getStringValue(String key) {
		String result = null; 
		try {
			result = super.getString(key);
		} catch (NoSuchElementException e) {
			//ignore
		}
		return result;
	}

	/**
	 * Null is ignored; a listener added twice is notified twice per save.
	 */
	public void subscribe(CTConfigurationListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}					
	}

	/**
	 * Removes one occurrence of the listener.
	 */
	public void unsubscribe(CTConfigurationListener listener) {
		if (listener != null) {			
			listeners.remove(listener);
		}		
	}

	private void notifyListeners() {
		if (listeners != null) {							
			for (int i=0; i< listeners.size(); i++) {
				((CTConfigurationListener)listeners.get(i)).configurationChanged();
			}
		}
	}		

	/**
	 * Loads only if no load has yet succeeded; returns the live object that the next
	 * saveConfiguration writes.
	 */
	public PlatformDescriptor getPlatformDescriptor() {
		if (!loaded) {
			loadConfiguration();
		}
		return platformDescriptor;
	}

	/**
	 * Replaces the object saveConfiguration writes; null makes the next save keep the tree
	 * unchanged and makes getPlatformDescriptor return null.
	 */
	public void setPlatformDescriptor(PlatformDescriptor platformDescriptor) throws CTException {
		this.platformDescriptor = platformDescriptor;
	}
}
