/*
 * Descriptor for extensions of type urn:policymgr, whose context file and lib directory resolve
 * under the base directory given by the superclass. When a loaded extension carries no type,
 * setSourceAndLoad assigns urn:policymgr only if neither the reporting marker path nor the SDM
 * configuration path is present, making this type the fallback for untyped extensions.
 */
package com.ixretia.tools.extensions;

import java.io.File;

/**
 * Implementation for extension of type urn:policymgr
 * 
 */
public class PolicyMgrExtensionDescriptorImpl extends FileExtensionDescriptorImpl
  implements PolicyMgrExtensionDescriptor
{
  private static final String CONTEXT_PATH = "EXTENSION-INF/extension-context.xml";
  private static final String LIB_PATH = "EXTENSION-INF/lib";


  /**
   * Unlike the id and version constructor, this one calls no setType.
   */
  public PolicyMgrExtensionDescriptorImpl(ExtensionManagerImpl extensionManager) 
  {
    super(extensionManager);
  }


  public PolicyMgrExtensionDescriptorImpl(String id, Version version, ExtensionManagerImpl extensionManager) 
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


  @Override
  public void setSourceAndLoad(File baseDirectoryOrJAR) throws ExtensionManagerException
  {
    super.setSourceAndLoad(baseDirectoryOrJAR);

    // if this is a generic extension, try to detect type
    if (getType() == null) {
      // A directory is inspected under getBaseDirectory() and a JAR through containsPath, using
      // the same two marker paths in both cases; the type is set only when the markers are absent.
      if (baseDirectoryOrJAR.isDirectory()) {
        if (!new File(getBaseDirectory(), ReportingExtensionDescriptorImpl.REPORTS_PATH).exists()) {
          if (!new File(getBaseDirectory(), RepositoryExtensionDescriptorImpl.SDM_CONF_PATH).exists()) {
            setType(EXTENSION_TYPE);
          }
        }
      } else {
        if (!ExtensionTypeDetectionHelper.containsPath(baseDirectoryOrJAR, ReportingExtensionDescriptorImpl.REPORTS_PATH,
          RepositoryExtensionDescriptorImpl.SDM_CONF_PATH
        )) {
          setType(EXTENSION_TYPE);
        }
      }
    }
  }
}
