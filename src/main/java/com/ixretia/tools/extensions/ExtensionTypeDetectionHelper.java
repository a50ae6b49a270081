/*
 * Tells whether a JAR has any entry whose name starts with one of the given prefixes. The prefixes
 * are grouped by their first minLength characters, so each entry needs one map lookup and
 * startsWith checks only against prefixes that share that head. At least one prefix is required,
 * since prefixes[0] is read first. An empty prefix makes minLength 0, and then every entry
 * matches.
 */
package com.ixretia.tools.extensions;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;

public class ExtensionTypeDetectionHelper {

    /**
     * Returns false if the JAR cannot be opened. The JarFile is closed before returning.
     */
    public static boolean containsPath(File jarFile, String... prefixes)  {
        try (JarFile jar = new JarFile(jarFile)) {
            return containsPath(jar.entries(), prefixes);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Example: prefixes "EXTENSION-INF/" and "lib/" give minLength 4 and keys "EXTE" and "lib/".
     * The entry "lib/x.jar" looks up "lib/" and matches; "META-INF/" finds no key and is skipped.
     */
    public static boolean containsPath(Enumeration<JarEntry> jarEntries, String[] prefixes) {
        int minLength = prefixes[0].length();
        for (int i = 1; i < prefixes.length; i++) {
            int length = prefixes[i].length();
            if (length < minLength) {
                minLength = length;
            }
        }

        // A MultiValueMap holds several prefixes under one key, for example "EXTENSION-INF/" and
        // "EXTRA/" both under "EXTE".
        MultiMap lookup = new MultiValueMap();
        for (String prefix : prefixes) {
            lookup.put(prefix.substring(0, minLength), prefix);
        }

        while (jarEntries.hasMoreElements()) {
            String entryName = jarEntries.nextElement().getName();

            // Entries shorter than minLength cannot start with any prefix, and they would make
            // substring throw.
            if (entryName.length() >= minLength) {
                Collection possiblePrefixes = (Collection) lookup.get(entryName.substring(0, minLength));

                if (possiblePrefixes != null) {
                    for (Object prefix : possiblePrefixes) {
                        if (entryName.startsWith((String) prefix)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }
}
