package com.ixretia.tools.extensions;

import java.io.File;

/**
 * Interface for extension of type urn:platform
 * 
 */
public interface RepositoryExtensionDescriptor extends FileExtensionDescriptor
  
{
  /**
   * Extension type of repository components
   */
  public static final String EXTENSION_TYPE = "urn:platform";

  /**
   * Get default configuration properties
   * @return default configuration properties file
   */
  File getDefaultConfigFile() throws ExtensionManagerException;

  /**
   * Get registry configuration properties
   * @return registry configuration properties file
   */
  File getRegistryConfigFile() throws ExtensionManagerException;

  /**
   * Get SDM-specific configuration xml file
   * @return SDM configuration file
   */
  File getSDMConfigFile() throws ExtensionManagerException;

  /**
   * Get ReadOnly SDM-specific configuration xml file
   * @return ReadOnly SDM configuration file
   */
  File getReadOnlySDMConfigFile() throws ExtensionManagerException;

  /**
   * Get SDM resource bundle directory
   * @return SDM resource bundle directory
   */
  File getSDMResourceBundleDirectory() throws ExtensionManagerException;

  /**
   * Get extension configuration files directory
   * @return config files directory
   */
  File getUIConfigDirectory() throws ExtensionManagerException;

  /**
   * Get extension jsp files directory
   * @return jsp files directory
   */
  File getUIJspDirectory() throws ExtensionManagerException;

  /**
   * Get the directory with web-war config
   * @return web-war directory
   */
  File getUIWebWarDirectory() throws ExtensionManagerException;

  /**
   * Get the data directory
   * @return data directory
   */
  File getDataDirectory() throws ExtensionManagerException;

  /**
   * Flag indicating, whether this repository is read-only
   * @return flag
   */
  boolean getReadOnly();
   
  /**
   * Set flag indicating, whether this repository is read-only.
   * @param readOnly readOnly flag
   */
  void setReadOnly(boolean readOnly);


   /**
   * Get the namespace of the SDM configuration file
   * @return namespace of the SDM configuration file
   */
  String getNamespace();

  /**
   * Set the namespace of the SDM configuration file.
   * @param namespace namespace of the SDM configuration file
   */
  void setNamespace(String namespace);


   /**
   * Get the format of the SDM configuration file
   * @return  format of the SDM configuration file
   */
  String getFormat();

  /**
   * Set the format of the SDM configuration file.
   * @param format format of the SDM configuration file
   */
  void setFormat(String format);


   /**
   * Is this platform configuration production level?
   * @return flag
   */
  boolean getProduction();
   
  /**
   * Set this platform configuration as production or not.
   * @param production flag
   */
  void setProduction(boolean production);
}
