package com.ixretia.tools.ct.config;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Class represents platform descriptor in the ct configuration file.
 */

public class PlatformDescriptor {
	
	private static final String REST_PATH = "ixretia/platform/rest"; 
	private static final String REST_BASIC_PATH = "ixretia/platform/restBasic"; 
	
	/**
	 * Platform home.
	 */
	private String platformHome;
	
	/**
	 * Extension folder.
	 */
	private String extensionFolder;
	
    /**
     * Server URL.
     */
    private String serverUrl;

    /**
     * REST URL.
     */
    private String restURL;
    
    /**
     * Basic REST URL.
     */
    private String restBasicURL;
    
    /**
     * Extension type.
     */
    private String projectType;
    
    /**
     * Refresh extensions during start up?
     */
    private boolean refreshExtensionsDuringStartUp;
    
    /**
     * jboss deploy folder.
     */
    private String jbossDeployDirectory;
    
    /**
     * jboss jndi port.
     */
    private String jbossJndiPort;
    
    /**
     * Extension URI.
     */
    private String extensionURI;
    
    /**
     * namespace
     */
    private String namespace;

    /**
     * stylesheetDirectory
     */
    private String stylesheetDirectory;
    
    /**
     * default role name for visibility
     */
    private String defaultRole4Visibility;
    
    /**
     * default role name for editibility
     */
    private String defaultRole4Editibility;
    
    private List<String> fileExcludePatterns = new ArrayList<String>(); 
    private List<Pattern> excludePatternsCompiled;
    
    /**
     * Getter for extension URI.
     * @return
     */
    public String getExtensionURI() {
		return extensionURI;
	}

	/**
	 * Setter for extension URI.
	 * @param extensionURI
	 */
	public void setExtensionURI(String extensionURI) {
		this.extensionURI = extensionURI;
	}
	
	/**
	 * Getter for platform home
	 * @return
	 */
	public String getPlatformHome() {
		return platformHome;
	}
	
	/**
	 * Setter for platform home.
	 * @param homeDirectory
	 */
	public void setPlatformHome(String homeDirectory) {
		this.platformHome = homeDirectory;
	}
	
	/**
	 * Getter for stylesheet directory.
	 * @return
	 */
	public String getStylesheetDirectory() {
		return stylesheetDirectory;
	}


	/**
	 * Setter for stylesheet directory.
	 * @param stylesheetDirectory
	 */
	public void setStylesheetDirectory(String stylesheetDirectory) {
		this.stylesheetDirectory = stylesheetDirectory;
	}

	/**
	 * @return the defaultRole4Visibility
	 */
	public String getDefaultRole4Visibility() {
		return defaultRole4Visibility;
	}

	/**
	 * @param aDefaultRole4Visibility the defaultRole4Visibility to set
	 */
	public void setDefaultRole4Visibility(String aDefaultRole4Visibility) {
		this.defaultRole4Visibility = aDefaultRole4Visibility;
	}

	/**
	 * @return the defaultRole4Editibility
	 */
	public String getDefaultRole4Editibility() {
		return defaultRole4Editibility;
	}

	/**
	 * @param aDefaultRole4Editibility the defaultRole4Editibility to set
	 */
	public void setDefaultRole4Editibility(String aDefaultRole4Editibility) {
		this.defaultRole4Editibility = aDefaultRole4Editibility;
	}

	/**
	 * Getter for namespace.
	 */
	public String getNamespace() {
		return namespace;
	}


	/**
	 * Setter for namaspace.
	 * @param namespace
	 */
	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}


    /**
     * Getter for Server URL.
     * @return
     */
    public String getServerUrl() {
		return serverUrl;
	}
    
    /**
     * Getter for rest server url.
     * @return
     */
    public String getRestUrl() {
    	return restURL;
    }
    
    /**
     * Getter for restBasic server url.
     * @return
     */
    public String getRestBasicUrl() {
    	return restBasicURL;
    }
	
    /**
     * Setter for Server URL.
     * @param url
     */
	public void setServerUrl(String url) {
		this.serverUrl = url;
		
		// Derives both REST URLs from the server URL, so they are never set by themselves. A null
		// URL gives null and an empty URL gives empty.
		if (url == null) {
			restURL = null;			
			restBasicURL = null;			
		} else if (url.length() == 0) {
			restURL = url;			
			restBasicURL = url;			
		} else if (url.charAt(url.length()-1) == '/') {
			restURL = url + REST_PATH;
			restBasicURL = url + REST_BASIC_PATH;			
		} else {		
			restURL = url + '/' + REST_PATH;
			restBasicURL = url + '/' + REST_BASIC_PATH;			
		}		
	}		

    /**
     * Getter for extension type.
     * @return
     */
	public String getProjectType() {
		// An unset type reads as "MIXED", while CTConfiguration falls back to "MODEL" when
		// developJSP is not set, so the default depends on the path taken.
		if (projectType == null) {
			return "MIXED";
		}
		return projectType;
	}

    /**
     * Setter for extension type.
     * @param aProjectType
     */
	public void setProjectType(String aProjectType) {
		this.projectType = aProjectType;
	}
	
	/**
	 * Getter for refreshExtensionsDuringStartUp.
	 * @return
	 */
	public Boolean getRefreshExtensionsDuringStartUp() {
		return (refreshExtensionsDuringStartUp ? Boolean.TRUE : Boolean.FALSE);
	}

	/**
	 * Setter for refreshExtensionsDuringStartUp.
	 * @param refreshExtensionsDuringStartUp
	 */
	public void setRefreshExtensionsDuringStartUp(boolean refreshExtensionsDuringStartUp) {
		this.refreshExtensionsDuringStartUp = refreshExtensionsDuringStartUp;
	}

	/**
	 * Setter for refreshExtensionsDuringStartUp.
	 * @param refreshExtensionsDuringStartUp
	 */
	public void setRefreshExtensionsDuringStartUp(Boolean refreshExtensionsDuringStartUp) {
		// A null value means off, so a missing setting in the file turns refresh off.
		if (refreshExtensionsDuringStartUp == null) {
			this.refreshExtensionsDuringStartUp = false;
		} else {			
			this.refreshExtensionsDuringStartUp = refreshExtensionsDuringStartUp;
		}	
	}

	/**
	 * Getter for extensionFolder.
	 * @return
	 */
	public String getExtensionFolder() {
		return extensionFolder;
	}

	/**
	 * Setter for extensionFolder.
	 * @param extensionFolder
	 */
	public void setExtensionFolder(String extensionFolder) {
		this.extensionFolder = extensionFolder;
	}

	/**
	 * Getter for jbossDeployDirectory.
	 * @return
	 */
	public String getJbossDeployDirectory() {
		return jbossDeployDirectory;
	}

	/**
	 * Setter for jbossDeployDirectory.
	 * @param jbossDeployDirectory
	 */
	public void setJbossDeployDirectory(String jbossDeployDirectory) {
		this.jbossDeployDirectory = jbossDeployDirectory;
	}

	/**
	 * Getter for jbossJndiPort.
	 * @return
	 */
	public String getJbossJndiPort() {
		return jbossJndiPort;
	}

	/**
	 * Setter for jbossJndiPort.
	 * @param jbossJndiPort
	 */
	public void setJbossJndiPort(String jbossJndiPort) {
		this.jbossJndiPort = jbossJndiPort;
	}

	public List<String> getFileExcludePatterns() {
		return fileExcludePatterns;
	}

	/**
	 * Patterns are compiled here once; a malformed pattern makes Pattern.compile throw, and a null
	 * list becomes an empty one.
	 */
	public void setFileExcludePatterns(List<String> fileExcludePatterns) {
		if (fileExcludePatterns == null) {
			this.fileExcludePatterns = new ArrayList<String>();
		} else {		
			// The list is kept by reference, so later changes to it are not seen by isFileExcluded
			// until it is set again.
			this.fileExcludePatterns = fileExcludePatterns;
		}		
		
		excludePatternsCompiled = new ArrayList<Pattern>();
		for (String patternStr: this.fileExcludePatterns) {
			excludePatternsCompiled.add(Pattern.compile(patternStr));
		}
		
	}
	
	/**
	 * Matches the whole file name with matches(), not a substring, so "*.bak"-style globs will not
	 * work and "bak" does not match "x.bak".
	 */
	public boolean isFileExcluded(String fileName) {
		// Stays null until setFileExcludePatterns is called, and then no file is excluded.
		if (excludePatternsCompiled != null) {			
			for (Pattern pattern: excludePatternsCompiled) {
				if (pattern.matcher(fileName).matches()) {
					return true;
				}
			}
		}
		return false;
	}
	
}
