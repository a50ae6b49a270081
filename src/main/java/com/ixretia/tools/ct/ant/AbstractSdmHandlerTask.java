/*
 * Base for build tasks that check SDM extension configuration. Subclasses implement execute and
 * call validateAndMerge, which reads the exploded extension directory from a project property and
 * returns the worker holding both the merged model and the validation result.
 */
package com.ixretia.tools.ct.ant;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public abstract class AbstractSdmHandlerTask extends Task {

    public static final String SDM_TMP_DIR_PROPERTY_NAME = "sdmhandler.temp.dir";
    public static final String SDM_DIR_PROPERTY_NAME = "sdmhandler.temp.sdm.dir";
    public static final String EXT_DIR_EXPLODED_PROPERTY_NAME = "product.temp.dir.extensions.exploded";
    /**
     * Platform path separator, used by subclasses when building output file paths.
     */
    protected static String fs = File.separator;


    public abstract void execute() throws BuildException;

    protected SdmExtensionWorker validateAndMerge(boolean useBundles) throws ExtensionWorkerException {
        String extensionDirPath = getProject().getProperty(EXT_DIR_EXPLODED_PROPERTY_NAME);

        SdmExtensionWorker worker = new SdmExtensionWorker(extensionDirPath);
        worker.validateAndMerge(useBundles);
        return worker;
    }
    
}
