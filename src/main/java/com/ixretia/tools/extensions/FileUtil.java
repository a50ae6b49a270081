/*
 * Static helpers that unpack and pack JAR archives, delete directory trees and reduce names to
 * safe file names. processJARContents walks an archive and hands each entry to a FileProcessor
 * callback, sharing one buffer across all entries. unpackJAR supplies a callback that writes
 * entries under a target directory after checking that each path stays inside it. packJAR gathers
 * slash-separated relative paths with dirTree, then writes them through packOneFile with the
 * manifest placed first. I/O failures in the JAR helpers surface as ExtensionManagerException
 * carrying a message key, the entry or file, and the archive.
 */
package com.ixretia.tools.extensions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;

/**
 * Helpery functions for FS manipulations.
 */
public class FileUtil {
    /**
     * 64 KiB (65536 bytes); each pack or unpack run allocates one buffer of this size and reuses
     * it for every entry.
     */
    private static int BUFFER_SIZE = 1024 * 64;


    ///////////////////////////////////////////////////////////////////////////////
    /// JAR file utilities
    ///////////////////////////////////////////////////////////////////////////////

    public interface FileProcessor {
        /**
         * Called once per entry in archive order. in is null for directory entries, and buf is
         * scratch space shared by every call of one run, so its contents are overwritten between
         * calls.
         */
        void process(String name, InputStream in, boolean isDirectory, byte[] buf)
                throws ExtensionManagerException, IOException;
    }

    // iterate over JAR file and pass each element to processor
    public static void processJARContents(final File jarFile, FileProcessor processor)
            throws ExtensionManagerException {
        // Holds the entry being processed so a failure can name it; it stays null if opening the
        // archive fails, which selects the archive-level message below.
        JarEntry e = null;

        try {
            JarFile jar = null;
            try {
                jar = new JarFile(jarFile);
                byte buf[] = new byte[BUFFER_SIZE];
                for (Enumeration en = jar.entries(); en.hasMoreElements();) {
                    e = (JarEntry) en.nextElement();

                    if (e.isDirectory()) {
                        processor.process(e.getName(), null, true, buf);
                    } else {
                        // The entry stream is not closed here; the processor reads it and is left
                        // to close it.
                        processor.process(e.getName(), jar.getInputStream(e), false, buf);
                    }
                }
            } finally {
                if (jar != null) {
                    // Closing the JarFile in finally releases the archive even when a processor
                    // throws.
                    jar.close();
                }
            }
        } catch (IOException e1) {
            // An IOException raised by a processor, including the path check in unpackJAR, is
            // reported against the last fetched entry; an ExtensionManagerException from a
            // processor passes through unwrapped.
            if (e != null) {
                throw new ExtensionManagerException("errorUnpacking", e.getName(), jarFile, e1);
            } else {
                throw new ExtensionManagerException("errorUnpackingArchive", jarFile, e1);
            }
        }
    }


    // unpack JAR file contents onto file system
    public static void unpackJAR(final File jarFile, final File dst) throws ExtensionManagerException {
        processJARContents(jarFile, new FileProcessor() {
            public void process(String name, InputStream in, boolean isDirectory, byte[] buf)
                    throws ExtensionManagerException, IOException {
                File file = new File(dst, name);
                // Rejects any entry whose name climbs out of dst, for example ../x, before a
                // directory or file is created; processJARContents then wraps the IOException with
                // the entry name.
                if (!isInsideDirectory(dst, file)) {
                    throw new IOException("Entry is outside of the target directory: " + name);
                }

                if (isDirectory) {
                    // An existing directory is accepted; a missing one that mkdirs cannot create
                    // is an error.
                    if (!file.exists() && !file.mkdirs()) {
                        throw new ExtensionManagerException("errorCreatingDir", file, jarFile);
                    }
                } else {
                    // Parents are created here because a file entry may come before its directory
                    // entry or have none; if this fails, opening the output stream below throws
                    // and is reported as an unpacking error.
                    file.getParentFile().mkdirs();
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            copyStream(in, out, buf);
                        } finally {
                            out.close();
                        }
                    } catch (IOException e1) {
                        // Write failures are reported against the target file rather than the
                        // entry name.
                        throw new ExtensionManagerException("errorUnpacking", file, jarFile, e1);
                    } finally {
                        in.close();
                    }
                }
            }
        });
    }


    // check that file resolves to a location within base directory
    private static boolean isInsideDirectory(File base, File file) throws IOException {
        // Canonical paths resolve .. segments and symbolic links, so the comparison sees where the
        // file really lands.
        String basePath = base.getCanonicalPath();
        String path = file.getCanonicalPath();
        // The separator is appended so that a sibling sharing the prefix is not accepted: with
        // base /tmp/ext the prefix is /tmp/ext/, so /tmp/extra/a fails while /tmp/ext/a passes.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // The base directory itself counts as inside, which covers an entry that resolves to dst.
        return path.equals(basePath) || path.startsWith(prefix);
    }


    // copy stream to another one
    public static void copyStream(InputStream in, OutputStream out, byte[] buf) throws IOException {
        try {
            // Copies chunk by chunk until read returns -1, writing only the rb bytes filled on
            // each pass.
            int rb = in.read(buf);

            while (rb > 0) {
                out.write(buf, 0, rb);
                rb = in.read(buf);
            }
        } finally {
            // The input is always closed, even on failure, while the output stays open for the
            // caller; packOneFile relies on this to keep the JAR stream usable for later entries.
            in.close();
        }
    }


    /**
     * Packs every non-excluded file under src into jarFile, naming entries by their path relative
     * to src; any IOException is reported as a single errorPacking exception for src and jarFile.
     */
    public static void packJAR(File src, File jarFile, List<String> excludePatterns)
            throws ExtensionManagerException {
        try {
            JarOutputStream jar = null;
            try {
                List files = dirTree(src, excludePatterns);
                jar = new JarOutputStream(new FileOutputStream(jarFile));
                byte buf[] = new byte[BUFFER_SIZE];

                // pack META-INF/MANIFEST.MF as a first file in a JAR, 
                // then pack all others
                if (files.contains("META-INF/MANIFEST.MF")) {
                    // Removing the manifest from the list before the loop keeps it from being
                    // written twice; readers such as JarInputStream look for the manifest at the
                    // start of the archive.
                    files.remove("META-INF/MANIFEST.MF");
                    packOneFile(src, "META-INF/MANIFEST.MF", jar, buf);
                }

                for (Iterator i = files.iterator(); i.hasNext();) {
                    String fileName = (String) i.next();
                    packOneFile(src, fileName, jar, buf);
                }
            } finally {
                if (jar != null) {
                    // Closing the JarOutputStream finishes the archive; it runs in finally so the
                    // output file is released on failure too.
                    jar.close();
                }
            }
        } catch (IOException e) {
            throw new ExtensionManagerException("errorPacking", src, jarFile, e);
        }
    }


    // get tree of file paths for directory
    private static List dirTree(File src, List<String> excludePatterns) {

        // Patterns are compiled once here rather than per entry. A null list means nothing is
        // excluded, and an invalid pattern throws PatternSyntaxException from this call.
        List<Pattern> excludePatternsCompiled = new ArrayList<Pattern>();
        if (excludePatterns != null) {
            for (String patternStr : excludePatterns) {
                excludePatternsCompiled.add(Pattern.compile(patternStr));
            }
        }

        List out = new ArrayList(128);
        // If src is not a directory, the list stays empty.
        if (src.isDirectory()) {
            dirTree(src, "", out, excludePatternsCompiled);
        }

        return out;
    }


    // iterate over directory tree and get all file names
    private static void dirTree(File root, String currentPath, List out, List<Pattern> excludePatterns) {
        File e[] = new File(root, currentPath).listFiles();

        for (int i = 0; i < e.length; i++) {

            File entry = e[i];

            if (excludePatterns != null) {

                boolean excluded = false;

                for (Pattern pattern : excludePatterns) {
                    // A pattern must match the whole simple name of the entry, not its path. An
                    // excluded directory drops its whole subtree, so the regex \.svn skips a .svn
                    // folder and everything below it.
                    if (pattern.matcher(entry.getName()).matches()) {
                        excluded = true;
                        break;
                    }
                }

                if (excluded) {
                    continue;
                }
            }

            if (entry.isFile()) {
                // Paths are built with '/' whatever the platform separator, so they double as JAR
                // entry names such as META-INF/MANIFEST.MF.
                out.add(currentPath + e[i].getName());
            } else if (entry.isDirectory()) {
                String name = entry.getName();

                if (!".".equals(name) && !"..".equals(name)) {
                    dirTree(root, currentPath + name + '/', out, excludePatterns);
                }
            }
        }
    }


    // pack one file into a JAR file
    private static void packOneFile(File srcDir, String fileName, JarOutputStream jar,
                                    byte[] buf) throws IOException {
        // The entry name is the relative path exactly as dirTree built it.
        ZipEntry e = new ZipEntry(fileName);
        jar.putNextEntry(e);
        // copyStream closes the file stream but leaves the JAR stream open, so closeEntry can
        // finish this entry before the next one starts.
        copyStream(new FileInputStream(new File(srcDir, fileName)), jar, buf);
        jar.closeEntry();
    }


    /**
     * Remove directory recursively.
     *
     * @param dir directory to remove
     * @throws IOException
     */
    public static void rmDir(File dir) throws IOException {
        // A missing path is not an error, so removing an already removed tree does nothing.
        if (dir.exists()) {
            if (dir.isDirectory()) {
                File e[] = dir.listFiles();
                for (int i = 0; i < e.length; i++) {
                    // Children are removed first because File.delete fails on a non-empty
                    // directory.
                    rmDir(e[i]);
                }
            }

            // Any file or directory that cannot be deleted stops the walk with an IOException
            // naming it; items already removed stay removed.
            if (!dir.delete()) {
                throw new IOException(ExtensionManagerBundle.getString(
                        "com.ixretia.tools.extensions.FileUtil.couldNotDelete", dir));
            }
        }
    }


    /**
     * Remove all contents (files and directories) of directory
     *
     * @param dir directory
     * @throws IOException
     */
    public static void rmContents(File dir) throws IOException {
        // Deletes each child but keeps dir itself.
        for (File e : dir.listFiles()) {
            rmDir(e);
        }
    }

    /**
     * Table of characters that are kept in safe file names.
     */
    private static final boolean SAFE_CHARACTERS[] = new boolean[128];

    static {
        // The table is indexed by character code across the 128 ASCII codes; only underscore,
        // digits and ASCII letters are marked true, and every other code stays false.
        SAFE_CHARACTERS['_'] = true;
        for (int i = '0'; i <= '9'; i++) {
            SAFE_CHARACTERS[i] = true;
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            SAFE_CHARACTERS[i] = true;
        }
        for (int i = 'a'; i <= 'z'; i++) {
            SAFE_CHARACTERS[i] = true;
        }
    }

    // keep only ASCII letters, digits and underscores, dropping all other characters
    public static String toSafeFileName(String name) {
        StringBuffer sb = new StringBuffer(name.length());

        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // The length check comes first so that characters at or above code 128 are dropped
            // instead of indexing past the table. For example, my-ext 1.0 becomes myext10, and a
            // name with no safe characters becomes empty.
            if (c < SAFE_CHARACTERS.length && SAFE_CHARACTERS[c]) {
                sb.append(c);
            }
        }

        return sb.toString();
    }
}
