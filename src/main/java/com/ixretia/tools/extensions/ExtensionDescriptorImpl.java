/*
 * Extension descriptor backed by an XML configuration file. load() reads root attributes and child
 * elements into fields, and save() writes the fields back before storing the file. Setters mark
 * the descriptor modified only when a value actually changes, and saveModified() writes the file
 * only in that case. Adding or removing a dependency also tells the owning manager to reset its
 * sort.
 */
package com.ixretia.tools.extensions;

import com.ixretia.tools.extensions.events.Event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;

public abstract class ExtensionDescriptorImpl extends XMLConfiguration implements ExtensionDescriptor {

    private final static String EXT_TYPE = "[@type]";
    private final static String EXT_URI = "[@uri]";
    private final static String EXT_VERSION = "[@version]";
    private final static String EXT_TIME_STAMP = "[@timeStamp]";
    private final static String EXT_NAME = "name";
    private final static String EXT_DESCRIPTION = "description";
    private final static String EXT_DEPENDENCY = "dependency";
    private final static String EXT_DEPENDENCY_VERSION_0 = "dependency(";
    private final static String EXT_DEPENDENCY_VERSION_1 = ")[@version]";

    private String type;

    private String uri;

    /**
     * Starts as Version.UNKNOWN rather than null, because setVersion calls equals on the current
     * value.
     */
    private Version version = Version.UNKNOWN;

    private String timeStamp;

    private String name;

    private String description;

    private ArrayList dependencies = new ArrayList();

    /**
     * Set by the id-and-version constructor and by changing setters; cleared at the end of load
     * and after a successful saveModified.
     */
    private boolean modified;

    protected ExtensionManagerImpl manager;

    /**
     * Information about source creating this descriptor
     */
    protected String sourceInfo = "";

    /**
     * Used for a new descriptor with no file content yet, so it starts modified and saveModified
     * will write it.
     */
    public ExtensionDescriptorImpl(String uri, Version version, ExtensionManagerImpl manager) {
        setEncoding("UTF8");
        this.uri = uri;
        this.version = version;
        this.manager = manager;
        // A newline delimiter stops values that contain commas from being split into lists, since
        // the library's default delimiter is a comma.
        setListDelimiter('\n');
        setModified();
    }

    /**
     * Used when the content will come from load(); nothing is marked modified.
     */
    public ExtensionDescriptorImpl(ExtensionManagerImpl manager) {
        setEncoding("UTF8");
        this.manager = manager;
        setListDelimiter('\n');
    }

    public void load() throws ConfigurationException {
        super.load();

        try {
            type = getString(EXT_TYPE);
            uri = getString(EXT_URI);
            // The URI is the only required field; a missing uri attribute fails the load.
            if (uri == null) {
                throw new ConfigurationException(ExtensionManagerBundle.getString("errorLoadinNoID"));
            }
            // Any IllegalArgumentException thrown in this block is rethrown below as a
            // ConfigurationException.
            version = new Version(getString(EXT_VERSION));
            timeStamp = getString(EXT_TIME_STAMP);
            name = getString(EXT_NAME);
            // Empty name and description become null, which matches save(): it writes neither
            // field when it is null or empty.
            if ("".equals(name)) {
                name = null;
            }
            description = getString(EXT_DESCRIPTION);
            if ("".equals(description)) {
                description = null;
            }

            // count advances for every entry, including non-String ones, so
            // dependency(count)[@version] reads the version of the element being processed.
            int count = 0;
            List dependencyURIs = getList(EXT_DEPENDENCY);
            Iterator i = dependencyURIs.iterator();
            while (i.hasNext()) {
                Object o = i.next();
                if (o instanceof String) {
                    String extensionURI = (String) o;
                    String minVersion = getString(EXT_DEPENDENCY_VERSION_0 + count + EXT_DEPENDENCY_VERSION_1);
                    // addDependency resets the manager's sort and sets modified, which is why the
                    // flag is cleared only after the loop.
                    addDependency(new Dependency(extensionURI, new Version(minVersion)));
                }
                count++;
            }
        } catch (IllegalArgumentException e) {
            throw new ConfigurationException(ExtensionManagerBundle.getString("errorLoadingInvalidED", e));
        }
        modified = false;
    }


    public String getType() {
        return type;
    }

    protected void setType(String type) {
        this.type = type;
    }

    public String getURI() {
        return uri;
    }

    public void setURI(String id) {
        // objEquals compares safely with null, so setting the same value, null to null included,
        // leaves modified untouched.
        if (!objEquals(uri, id)) {
            uri = id;
            setModified();
        }
    }

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        if (!(this.version.equals(version))) {
            this.version = version;
            setModified();
        }
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        if (!objEquals(this.timeStamp, timeStamp)) {
            this.timeStamp = timeStamp;
            setModified();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (!objEquals(this.name, name)) {
            this.name = name;
            setModified();
        }
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        if (!objEquals(this.description, description)) {
            this.description = description;
            setModified();
        }
    }

    protected static boolean objEquals(Object a, Object b) {
        return (a == null ? b == null : a.equals(b));
    }

    public Dependency[] getDependencies() {
        // Returns a fresh array, so changing it does not alter the stored list.
        return (Dependency[]) dependencies.toArray(new Dependency[dependencies.size()]);
    }

    public boolean addDependency(Dependency dependency) {
        // Duplicates by Dependency.equals (same URI and same minimum) are ignored and return
        // false; two entries for one URI with different minimums are both kept.
        if (!dependencies.contains(dependency)) {
            dependencies.add(dependency);
            manager.sortReset();
            setModified();
            return true;
        }
        return false;
    }

    public boolean removeDependency(Dependency dependency) {
        if (dependencies.remove(dependency)) {
            manager.sortReset();
            setModified();
            return true;
        }
        return false;
    }

    protected boolean isModified() {
        return modified;
    }

    protected void setModified() {
        modified = true;
    }

    /**
     * Writes only when modified; a ConfigurationException is rethrown as an
     * ExtensionManagerException that carries the URI and the file.
     */
    void saveModified() throws ExtensionManagerException {
        try {
            if (modified) {
                save();
                modified = false;
            }
        } catch (ConfigurationException e) {
            throw new ExtensionManagerException("errorSavingED", uri, getFile(), e);
        }
    }

    public void save() throws ConfigurationException {
        // Each key is cleared before it is re-added because addProperty appends rather than
        // replaces; optional fields that are null or empty are omitted.
        clearProperty(EXT_TYPE);
        if (type != null && !"".equals(type)) {
            addProperty(EXT_TYPE, type);
        }

        clearProperty(EXT_URI);
        addProperty(EXT_URI, uri);

        clearProperty(EXT_VERSION);
        addProperty(EXT_VERSION, version.toString());

        clearProperty(EXT_TIME_STAMP);
        if (timeStamp != null && !"".equals(timeStamp)) {
            addProperty(EXT_TIME_STAMP, timeStamp);
        }

        clearProperty(EXT_NAME);
        if (name != null && !"".equals(name)) {
            addProperty(EXT_NAME, name);
        }

        clearProperty(EXT_DESCRIPTION);
        if (description != null && !"".equals(description)) {
            addProperty(EXT_DESCRIPTION, description);
        }

        // dependencies
        clearTree(EXT_DEPENDENCY);
        int count = 0;
        if (!dependencies.isEmpty()) {
            Iterator i = dependencies.iterator();
            while (i.hasNext()) {
                Dependency dependency = (Dependency) i.next();
                addProperty(EXT_DEPENDENCY, dependency.getExtensionURI());
                // count indexes the element just added; for example, the second dependency gets
                // dependency(1)[@version].
                addProperty(EXT_DEPENDENCY_VERSION_0 + count + EXT_DEPENDENCY_VERSION_1, dependency.getMinVersion());
                count++;
            }
        }

        super.save();
    }

    /**
     * Ignores every event; subclasses may override it.
     */
    public void process(Event event) {
        // do nothing
    }

    public String getSourceInfo() {
        return sourceInfo;
    }

    public String toString() {
        // Output looks like: extension: type= T id=U version=V, extends:({a>=1}, {b>=2}), with
        // each dependency formatted by Dependency.toString.
        StringBuffer sb = new StringBuffer();
        sb.append("extension: type= ")
                .append(type)
                .append(" id=")
                .append(uri)
                .append(" version=")
                .append(version.toString());
        sb.append(", extends:(");
        if (dependencies != null) {
            Iterator i = dependencies.iterator();
            if (i.hasNext()) {
                sb.append(i.next());
                while (i.hasNext()) {
                    sb.append(", ").append(i.next());
                }
            }
        }
        sb.append(")");
        return sb.toString();
    }
}
