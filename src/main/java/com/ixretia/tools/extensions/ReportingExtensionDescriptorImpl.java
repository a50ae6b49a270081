/*
 * Descriptor for extensions of type urn:reporting; each getter returns a File under the base
 * directory obtained from the superclass, without checking that it exists. After loading, an
 * untyped extension becomes urn:reporting when EXTENSION-INF/reports is present, either under the
 * base directory or as a path inside the JAR.
 */
package com.ixretia.tools.extensions;

import java.io.File;

/**
 * Implementation for extension of type urn:reporting
 * 
 */
public class ReportingExtensionDescriptorImpl extends FileExtensionDescriptorImpl
  implements ReportingExtensionDescriptor
{
  private static final String CONTEXT_PATH = "EXTENSION-INF/extension-context.xml";
  private static final String LIB_PATH = "EXTENSION-INF/lib";
  /**
   * Package-visible because the policymgr descriptor checks this same path to rule out reporting
   * extensions.
   */
  static final String REPORTS_PATH = "EXTENSION-INF/reports";
  static final String LIBRARIES_PATH = "EXTENSION-INF/libraries";
  static final String RESOURCES_PATH = "EXTENSION-INF/resources";


  public ReportingExtensionDescriptorImpl(ExtensionManagerImpl extensionManager) 
  {
    super(extensionManager);
  }


  /**
   * This form sets the type at once, while the one-argument form calls no setType.
   */
  public ReportingExtensionDescriptorImpl(String id, Version version, ExtensionManagerImpl extensionManager) 
  {
    super(id, version, extensionManager);
    setType(EXTENSION_TYPE);
  }


  public File getContextFile() throws ExtensionManagerException
  {
    return new File(getBaseDirectory(), CONTEXT_PATH);
  }


  public File getLibDirectory() throws ExtensionManagerException
  {
    return new File(getBaseDirectory(), LIB_PATH);
  }


  public File getLibrariesDirectory() throws ExtensionManagerException
  {
    return new File(getBaseDirectory(), LIBRARIES_PATH);
  }


  public File getReportsDirectory() throws ExtensionManagerException
  {
    return new File(getBaseDirectory(), REPORTS_PATH);
  }


  public File getResourcesDirectory() throws ExtensionManagerException
  {
    return new File(getBaseDirectory(), RESOURCES_PATH);
  }


  @Override
  public void setSourceAndLoad(File baseDirectoryOrJAR) throws ExtensionManagerException
  {
    super.setSourceAndLoad(baseDirectoryOrJAR);

    // if this is a generic extension, try to detect type
    if (getType() == null) {
      if (baseDirectoryOrJAR.isDirectory()) {
        if (getReportsDirectory().exists()) {
          setType(EXTENSION_TYPE);
        }
      } else {
        if (ExtensionTypeDetectionHelper.containsPath(baseDirectoryOrJAR, REPORTS_PATH)) {
          setType(EXTENSION_TYPE);
        }
      }
    }
  }
}
