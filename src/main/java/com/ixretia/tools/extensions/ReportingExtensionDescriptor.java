package com.ixretia.tools.extensions;

import java.io.File;

/**
 * Interface for extension of type urn:reporting
 * 
 */
public interface ReportingExtensionDescriptor extends FileExtensionDescriptor
  
{
  /**
   * Extension type of reporting components
   */
  public static final String EXTENSION_TYPE = "urn:reporting";


  /**
   * Get context file for this extension
   * @return context file
   */
  File getContextFile() throws ExtensionManagerException;

  /**
   * Get extension reporting lib directory (contains jars)
   * @return reporting lib directory
   */
  File getLibDirectory() throws ExtensionManagerException;

  /**
   * Get extension reporting libraries directory
   * @return reporting libraries directory
   */
  File getLibrariesDirectory() throws ExtensionManagerException;

  /**
   * Get extension reports directory (contains report files)
   * @return reports directory
   */
  File getReportsDirectory() throws ExtensionManagerException;

  /**
   * Get extension resources directory
   * @return resources directory
   */
  File getResourcesDirectory() throws ExtensionManagerException;
}
