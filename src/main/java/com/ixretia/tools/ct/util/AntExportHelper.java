/*
 * Command-line tool that packs one extension from a project repository into a versioned jar in an
 * extensions directory. main expects the extension URI, extensions directory, project directory
 * and platform XML, in that order, and prints a bundle message for a wrong argument count or a
 * failed export. exportExtension resolves the descriptor and deletes earlier jars of the same
 * version. It then stamps the descriptor, saves it and packs it using the platform's exclude
 * patterns.
 */
package com.ixretia.tools.ct.util;

import com.ixretia.tools.ct.config.CTConfiguration;
import com.ixretia.tools.ct.config.PlatformDescriptor;
import com.ixretia.tools.extensions.ExtensionDescriptor;
import com.ixretia.tools.extensions.ExtensionManagerException;
import com.ixretia.tools.extensions.RepositoryExtensionDescriptor;
import com.ixretia.tools.extensions.RepositoryExtensionManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AntExportHelper {

  public static void main(String[] args) {
    if (args.length == 4) {
      String extensionUri = args[0];
      File extensionsDir = new File(args[1]);
      File projectDir = new File(args[2]);
      File platformXml = new File(args[3]);

      if (!exportExtension(extensionUri, extensionsDir, projectDir, platformXml)) {
        System.out.println(CTBundle.getString("EXPORT_EXTENSION_FAILED"));
      }
    } else {
      System.out.println(CTBundle.getString("INVALID_PARAMETERS"));
    }
  }

  /**
   * Returns false when the URI matches no descriptor or more than one, or on any
   * ExtensionManagerException. Returns true after packing.
   */
  protected static boolean exportExtension(String extensionUri, File extensionsDir, File projectDir, File platformXml) {
    try {
      RepositoryExtensionManager em = new RepositoryExtensionManager(projectDir);
      ExtensionDescriptor[] descriptors = em.getExtension(extensionUri);

      if (descriptors == null || descriptors.length != 1) {
        return false;
      }

      CTConfiguration config = new CTConfiguration(platformXml.getAbsolutePath());
      PlatformDescriptor platformDescriptor = config.getPlatformDescriptor();

      RepositoryExtensionDescriptor descriptor = (RepositoryExtensionDescriptor) descriptors[0];

      // The jar is named URI.version.jar, so URI "x" with version "1.0" gives "x.1.0.jar". Any
      // existing file of that name is removed first.
      File targetFile = new File(extensionsDir,
        descriptor.getURI() + "." + descriptor.getVersion() + ".jar");

      if (targetFile.exists()) {
        targetFile.delete();
      }

      ArrayList fileNames = new ArrayList();
      try {
        RepositoryExtensionManager targetManager = new RepositoryExtensionManager(extensionsDir);
        ExtensionDescriptor[] existingDescriptors = targetManager.getExtension(extensionUri);

        if (existingDescriptors != null) {
          for (int i = 0; i < existingDescriptors.length; i++) {
            // Target-directory files holding the same version are collected under whatever names
            // they have, and deleted below. Files for other versions are left in place.
            if (descriptor.getVersion().compareTo(existingDescriptors[i].getVersion()) == 0) {
              fileNames.add(((RepositoryExtensionDescriptor) existingDescriptors[i]).getExtensionFileName());
            }
          }
        }
      } catch (ExtensionManagerException e) {
        return false;
      }

      for (int i = 0; i < fileNames.size(); i++) {
        File file = new File(extensionsDir, (String) fileNames.get(i));
        file.delete();
      }

      // The descriptor is pointed at the new jar name before it is saved and packed.
      descriptor.setExtensionFileName(targetFile.getName());

      Date date = new Date();
      SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
      // The timestamp has minute precision in local time, as twelve digits in the form
      // yyyyMMddHHmm.
      descriptor.setTimeStamp(format.format(date));

      // The updated descriptor is saved to the project repository, then packed into the directory
      // containing targetFile with the platform's file exclude patterns.
      em.saveExtensionDescriptor(descriptor);
      em.packExtension(descriptor, targetFile.getParentFile(),
        false, platformDescriptor.getFileExcludePatterns());
    } catch (ExtensionManagerException e) {
      return false;
    }

    return true;
  }
}
