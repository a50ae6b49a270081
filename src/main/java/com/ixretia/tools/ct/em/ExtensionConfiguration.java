/*
 * Groups the paths of one extension's installation and configuration as public, mutable String
 * fields with no checking. The constructor sets six of them as given; defaultConfigurationPath and
 * uiWebWarPath stay null until a caller assigns them directly.
 */
package com.ixretia.tools.ct.em;

public class ExtensionConfiguration
{
   public String baseDirectory;
   public String sdmConfigurationPath;
   public String readOnlySdmConfigurationPath;
   public String registryConfigurationPath;
   public String uiConfigurationDirectory;
   public String dataDirectory;
   public String defaultConfigurationPath;
   public String uiWebWarPath;

   public ExtensionConfiguration(String baseDirectory, String sdmConfigurationPath,
      String readOnlySdmConfigurationPath, String registryConfigurationPath, String uiConfigurationDirectory, String dataDirectory)
   {
      this.baseDirectory = baseDirectory;

      this.sdmConfigurationPath = sdmConfigurationPath;
      this.readOnlySdmConfigurationPath = readOnlySdmConfigurationPath;
      this.registryConfigurationPath = registryConfigurationPath;
      this.uiConfigurationDirectory = uiConfigurationDirectory;
      this.dataDirectory = dataDirectory;
   }

}
