package com.ixretia.tools.extensions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExtensionManagerHelper {
    /**
     * Resolves a dependency to an extension in the extension manager
     * @return the matching extension, or null if none satisfies the minimal version
     */
    public static RepositoryExtensionDescriptor resolve(Dependency dependency, ExtensionManager em) {
        ExtensionDescriptor[] exts = em.getExtension(dependency.getExtensionURI());
        // Only the first descriptor returned for the URI is checked. A minimum version that
        // compares equal to it is enough, because the test is "<= 0".
        if (exts.length > 0 && (dependency.getMinVersion() == null || dependency.getMinVersion().compareTo(exts[0].getVersion()) <= 0)) {
            // The cast assumes the manager stores repository descriptors. Any other descriptor
            // type fails here with ClassCastException.
            return (RepositoryExtensionDescriptor)exts[0];
        } else {
            return null;
        }
    }


    /**
     * In the input list of {@link ExtensionDescriptor}s selects only newest versions of extensions
     * @param extensions input list of extensions
     * @return list with newest extensions
     */
    public static List selectNewest(List extensions) {
        // Maps each URI to the slot in newestOnly that holds its current winner, so every URI
        // keeps the position where it first appeared.
        Map newestIndex = new HashMap();
        List newestOnly = new ArrayList(extensions.size());

        Iterator i = extensions.iterator();
        while (i.hasNext()) {
            ExtensionDescriptor ext = (ExtensionDescriptor)i.next();
            String uri = ext.getURI();
            Integer newestID = (Integer)newestIndex.get(uri);
            if (newestID != null) {
                ExtensionDescriptor newestExt = (ExtensionDescriptor)newestOnly.get(newestID.intValue());
                // Only a strictly greater version replaces the winner, so on equal versions the
                // earlier entry in the input stays.
                if (ext.getVersion().compareTo(newestExt.getVersion()) > 0) {
                    newestOnly.set(newestID.intValue(), ext);
                }
            } else {
                // The index is recorded before the add, so it equals the slot the add fills. For
                // example, with two entries already present, the new one goes to slot 2.
                newestIndex.put(uri, new Integer(newestOnly.size()));
                newestOnly.add(ext);
            }
        }
        return newestOnly;
    }
}
