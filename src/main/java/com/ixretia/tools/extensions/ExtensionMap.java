/*
 * Indexes extension descriptors by URI. Each URI maps to a TreeSet ordered by descending version,
 * so its first element is the newest. Two descriptors with the same URI and versions that compare
 * equal count as one entry: put returns the stored one instead of adding, and contains and remove
 * match on URI and version only, through the comparator.
 */
package com.ixretia.tools.extensions;

import com.ixretia.tools.extensions.events.Event;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public class ExtensionMap {


    /**
     * Raw map from URI string to a TreeSet of descriptors. The sets are never removed from the map
     * except by clear, so they can be empty.
     */
    private Map extensionsByURI = new HashMap();
    /**
     * Shared by every get call that finds nothing, so callers must not write into the array
     * returned in that case.
     */
    private final static ExtensionDescriptor[] EMPTY = new ExtensionDescriptor[0];

    /**
     * The arguments are compared in reverse, so with 2.0 and 1.0 the 2.0 descriptor sorts first.
     * getVersion must not return null.
     */
    private static final Comparator EXTENSION_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            ExtensionDescriptor ext1 = (ExtensionDescriptor) o1;
            ExtensionDescriptor ext2 = (ExtensionDescriptor) o2;
            return ext2.getVersion().compareTo(ext1.getVersion());
        }
    };

    /**
     * Returns null when ext is added; otherwise ext is not stored and the descriptor already held
     * with an equal version is returned.
     */
    public ExtensionDescriptor put(ExtensionDescriptor ext) {
        String uri = ext.getURI();

        TreeSet extensions = (TreeSet) extensionsByURI.get(uri);

        if (extensions == null) {
            extensions = new TreeSet(EXTENSION_COMPARATOR);
            extensionsByURI.put(uri, extensions);
        }

        if (extensions.add(ext)) {
            return null;
        }

        // tailSet(ext) starts at the element equal to ext under the comparator, so first() is the
        // stored duplicate.
        return (ExtensionDescriptor) extensions.tailSet(ext).first();
    }

    public boolean remove(ExtensionDescriptor ext) {
        TreeSet extensions = (TreeSet) extensionsByURI.get(ext.getURI());

        if (extensions != null) {
            return extensions.remove(ext);
        } else {
            return false;
        }
    }

    /**
     * Matches any stored descriptor with the same URI and an equal version, not necessarily the
     * same object.
     */
    public boolean contains(ExtensionDescriptor ext) {
        TreeSet extensions = (TreeSet) extensionsByURI.get(ext.getURI());

        if (extensions != null) {
            return extensions.contains(ext);
        } else {
            return false;
        }
    }

    /**
     * Returns a new array of all versions for the URI, newest first.
     */
    public ExtensionDescriptor[] get(String extensionURI) {
        TreeSet extensions = (TreeSet) extensionsByURI.get(extensionURI);

        if (extensions == null || extensions.isEmpty()) {
            return EMPTY;
        } else {
            return (ExtensionDescriptor[]) extensions.toArray(new ExtensionDescriptor[extensions.size()]);
        }
    }


    /**
     * first() is the lowest element under EXTENSION_COMPARATOR, that is, the one whose version
     * compares greatest.
     */
    public ExtensionDescriptor getNewest(String extensionURI) {
        TreeSet extensions = (TreeSet) extensionsByURI.get(extensionURI);

        // The isEmpty check is needed because remove leaves empty sets in the map.
        if (extensions == null || extensions.isEmpty()) {
            return null;
        } else {
            return (ExtensionDescriptor) extensions.first();
        }
    }

    public boolean contains(final String extensionURI, final Version version) {
        // Builds a probe descriptor for the lookup. Only getURI and getVersion affect the result;
        // the other methods are inert placeholders.
        return contains(new ExtensionDescriptor() {

            public String getType() {
                return null;
            }

            public String getURI() {
                return extensionURI;
            }

            public void setURI(String id) {
            }

            public Version getVersion() {
                return version;
            }

            public void setVersion(Version version) {
            }

            public String getTimeStamp() {
                return null;
            }

            public void setTimeStamp(String timeStamp) {
            }

            public String getName() {
                return extensionURI;
            }

            public void setName(String name) {
            }

            public String getDescription() {
                return null;
            }

            public void setDescription(String description) {
            }

            public Dependency[] getDependencies() {
                return new Dependency[0];
            }

            public boolean addDependency(Dependency dependencyConfig) {
                return false;
            }

            public boolean removeDependency(Dependency dependencyConfig) {
                return false;
            }

            public void process(Event event) {
            }
        });
    }

    public void clear () {
        extensionsByURI.clear();
    }
}
