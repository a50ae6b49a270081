/*
 * Descriptor for extensions of type urn:platform that adds read-only, namespace, format and
 * production settings to the inherited configuration and resolves SDM, UI, data and configuration
 * paths under the base directory. load copies the four settings out of the configuration after the
 * superclass has loaded it, and save writes them back before the superclass saves. Setters mark
 * the descriptor as modified only on a real change. An untyped extension becomes urn:platform when
 * its SDM configuration file is found.
 */
package com.ixretia.tools.extensions;

import java.io.File;

import org.apache.commons.configuration.ConfigurationException;

/**
 * Implementation for extension of type urn:platform
 *
 *
 */
public class RepositoryExtensionDescriptorImpl extends FileExtensionDescriptorImpl
        implements RepositoryExtensionDescriptor {
    /**
     * These keys use Commons Configuration attribute syntax, so each setting is stored as an XML
     * attribute rather than as a child element.
     */
    private final static String EXT_READ_ONLY = "[@readOnly]";
    private final static String EXT_NAMESPACE = "[@namespace]";
    private final static String EXT_FORMAT = "[@format]";
    private final static String EXT_PRODUCTION = "[@production]";

    private static final String DEFAULT_CONF_PATH = "EXTENSION-INF/conf/configuration-default.xml";

    /**
     * Package-visible because the policymgr descriptor checks it to rule out platform extensions;
     * it also serves as the detection marker here.
     */
    static final String SDM_CONF_PATH = "EXTENSION-INF/sdm/sdmConfig.xml";

    private static final String REGISTRY_CONF_PATH = "EXTENSION-INF/sdm/registryconf.xml";

    private static final String SDM_CONF_RO_PATH = "EXTENSION-INF/sdm/sdmConfigReadOnly.xml";

    private static final String SDM_RESOURCE_BUNDLE_PATH = "EXTENSION-INF/sdm";

    private static final String UI_CONF_PATH = "EXTENSION-INF/ui/conf";

    private static final String UI_JSP_PATH = "EXTENSION-INF/ui/jsp";

    private static final String UI_WEB_WAR_PATH = "EXTENSION-INF/ui/web-war";

    private static final String DATA_PATH = "EXTENSION-INF/data";

    private boolean readOnly;

    private String namespace;

    private boolean production;

    private String format;

    public RepositoryExtensionDescriptorImpl(ExtensionManagerImpl extensionManager) {
        super(extensionManager);
    }


    /**
     * This form sets the type at once, while the one-argument form calls no setType.
     */
    public RepositoryExtensionDescriptorImpl(String id, Version version, ExtensionManagerImpl extensionManager) {
        super(id, version, extensionManager);
        setType(EXTENSION_TYPE);
    }


    public boolean getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        // setModified runs only when the value changes, so repeating the current value leaves the
        // modified state as it was.
        if (this.readOnly != readOnly) {
            this.readOnly = readOnly;
            setModified();
        }
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        // Same change-only rule as setReadOnly, with the comparison done by objEquals.
        if (!objEquals(this.namespace, namespace)) {
            this.namespace = namespace;
            setModified();
        }
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        if (!objEquals(this.format, format)) {
            this.format = format;
            setModified();
        }
    }

    public boolean getProduction() {
        return production;
    }

    public void setProduction(boolean production) {
        if (this.production != production) {
            this.production = production;
            setModified();
        }
    }


    /**
     * Every path getter builds a File under getBaseDirectory() without checking that it exists.
     */
    public File getDefaultConfigFile() throws ExtensionManagerException {
        return new File(getBaseDirectory(), DEFAULT_CONF_PATH);
    }


    public File getRegistryConfigFile() throws ExtensionManagerException {
        return new File(getBaseDirectory(), REGISTRY_CONF_PATH);
    }


    public File getSDMConfigFile() throws ExtensionManagerException {
        return new File(getBaseDirectory(), SDM_CONF_PATH);
    }

    public File getReadOnlySDMConfigFile() throws ExtensionManagerException {
        return new File(getBaseDirectory(), SDM_CONF_RO_PATH);
    }

    public File getSDMResourceBundleDirectory() throws ExtensionManagerException {
        return new File(getBaseDirectory(), SDM_RESOURCE_BUNDLE_PATH);
    }


    public File getUIConfigDirectory() throws ExtensionManagerException {
        return new File(getBaseDirectory(), UI_CONF_PATH);
    }


    public File getUIJspDirectory() throws ExtensionManagerException {
        return new File(getBaseDirectory(), UI_JSP_PATH);
    }


    public File getUIWebWarDirectory() throws ExtensionManagerException {
        return new File(getBaseDirectory(), UI_WEB_WAR_PATH);
    }


    public File getDataDirectory() throws ExtensionManagerException {
        return new File(getBaseDirectory(), DATA_PATH);
    }


    @Override
    public void load() throws ConfigurationException {
        super.load();
        // The superclass loads first so these reads see the freshly loaded configuration; a
        // missing boolean attribute reads as false.
        readOnly = getBoolean(EXT_READ_ONLY, false);
        namespace = getString(EXT_NAMESPACE);
        format = getString(EXT_FORMAT);
        production = getBoolean(EXT_PRODUCTION,false);
    }


    @Override
    public void save() throws ConfigurationException {
        // Each key is cleared before it is added, because addProperty appends a value and repeated
        // saves would otherwise pile up duplicates.
        clearProperty(EXT_READ_ONLY);
        addProperty(EXT_READ_ONLY, readOnly);
        clearProperty(EXT_NAMESPACE);
        // A null or empty namespace writes no attribute at all, whereas the two booleans are
        // always written.
        if (namespace != null && namespace.length() > 0) addProperty(EXT_NAMESPACE, namespace);
        clearProperty(EXT_PRODUCTION);
        addProperty(EXT_PRODUCTION, production);
        clearProperty(EXT_FORMAT);
        if (format != null && format.length() > 0) addProperty(EXT_FORMAT, format);
        // The superclass save runs last so the attributes set above are part of what it persists.
        super.save();
    }


    @Override
    public void setSourceAndLoad(File baseDirectoryOrJAR) throws ExtensionManagerException {
        super.setSourceAndLoad(baseDirectoryOrJAR);

        // if this is a generic extension, try to detect type
        if (getType() == null) {
            if (baseDirectoryOrJAR.isDirectory()) {
                if (getSDMConfigFile().exists()) {
                    setType(EXTENSION_TYPE);
                }
            } else {
                // Inside a JAR, both sdmConfig.xml and the all-lowercase sdmconfig.xml spelling
                // are passed as marker paths, whereas the directory check looks only for the
                // SDM_CONF_PATH spelling.
                if (ExtensionTypeDetectionHelper.containsPath(baseDirectoryOrJAR,
                        SDM_CONF_PATH, "EXTENSION-INF/sdm/sdmconfig.xml")) {
                    setType(EXTENSION_TYPE);
                }
            }
        }
    }
}
