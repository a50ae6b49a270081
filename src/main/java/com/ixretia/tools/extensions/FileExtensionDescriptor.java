/*
 * Adds a file name and an unpacked base directory to an extension descriptor.
 */
package com.ixretia.tools.extensions;

import java.io.File;

public interface FileExtensionDescriptor extends ExtensionDescriptor {
    String getExtensionFileName();

    void setExtensionFileName(String baseName);

    File getBaseDirectory();
}
