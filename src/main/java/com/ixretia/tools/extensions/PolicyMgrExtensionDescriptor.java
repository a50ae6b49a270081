package com.ixretia.tools.extensions;

import java.io.File;

/**
 * Interface for extension of type urn:policymgr
 * 
 */
public interface PolicyMgrExtensionDescriptor extends FileExtensionDescriptor
  
{
  /**
   * Extension type of PolicyMgr components
   */
  public static final String EXTENSION_TYPE = "urn:policymgr";


  /**
   * Get context file for this extension
   * @return context file
   */
  File getContextFile() throws ExtensionManagerException;

  /**
   * Get extension lib directory (contains jars)
   * @return lib directory
   */
  File getLibDirectory() throws ExtensionManagerException;

}
