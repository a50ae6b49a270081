/*
 * Checks BasicRepositoryExtensionManager on extension folders in a temporary directory: ordering
 * by dependency, dependency reports, a duplicate descriptor, the create, save, pack and unpack
 * cycle, and creating over an existing jar. writeExtension lays out each extension as a folder
 * named uri.version.jar holding EXTENSION-INF/extension.xml, and tests write these folders before
 * building a manager on the directory. The pack cycle uses three separate folders, each read by
 * its own manager, so every step is checked on files alone.
 */
package com.ixretia.tools.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.commons.configuration.AbstractConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The extension managers on a temporary extension directory.
 */
public class ExtensionManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * body is inserted as is inside the extension element, for example a dependency element; uri
     * and version go into attributes unescaped, so callers pass plain values.
     */
    private static void writeExtension(File dir, String uri, String version, String body) throws IOException {
        File inf = new File(dir, uri + "." + version + ".jar/EXTENSION-INF");
        inf.mkdirs();
        Files.write(new File(inf, "extension.xml").toPath(), ("<extension type=\"urn:platform\" uri=\"" + uri + "\" version=\"" + version + "\">"
                + body + "</extension>").getBytes("UTF-8"));
    }

    @Test
    public void sortsDependenciesFirst() throws Exception {
        File dir = tmp.getRoot();
        writeExtension(dir, "com.example.base", "1.0", "");
        writeExtension(dir, "com.example.base", "2.0", "");
        // Demo depends on base version 2.0, while the folder holds base 1.0 and 2.0.
        writeExtension(dir, "com.example.demo", "1.0", "<dependency version=\"2.0\">com.example.base</dependency>");

        BasicRepositoryExtensionManager em = new BasicRepositoryExtensionManager(dir);
        ExtensionDescriptor[] sorted = em.getSortedExtensions();

        // Three folders give two sorted entries: base 2.0, the version demo depends on, first,
        // then demo.
        assertEquals(2, sorted.length);
        assertEquals("com.example.base", sorted[0].getURI());
        assertEquals(new Version(2, 0), sorted[0].getVersion());
        assertEquals("com.example.demo", sorted[1].getURI());
        // The 2.0 dependency is met, so no report is expected.
        assertEquals(0, em.verifyDependencies().length);
    }

    @Test
    public void reportsUnknownDependency() throws Exception {
        // The only extension depends on a URI that no folder provides.
        writeExtension(tmp.getRoot(), "com.example.demo", "1.0", "<dependency version=\"1.0\">com.example.missing</dependency>");

        DependencyReport[] reports = new BasicRepositoryExtensionManager(tmp.getRoot()).verifyDependencies();

        assertEquals(1, reports.length);
        assertEquals(DependencyReport.TYPE_DEPENDS_ON_UNKNOWN, reports[0].getType());
        assertEquals("com.example.missing", reports[0].getDependency().getExtensionURI());
    }

    @Test
    public void secondCopyOfAnExtensionIsSkippedWithAWarning() throws Exception {
        File dir = tmp.getRoot();
        writeExtension(dir, "com.example.demo", "1.0", "");
        // Same descriptor under copy.jar, a folder name that does not follow uri.version.jar.
        File copy = new File(dir, "copy.jar/EXTENSION-INF/extension.xml");
        copy.getParentFile().mkdirs();
        Files.copy(new File(dir, "com.example.demo.1.0.jar/EXTENSION-INF/extension.xml").toPath(), copy.toPath());

        BasicRepositoryExtensionManager em = new BasicRepositoryExtensionManager(dir);

        assertEquals(1, em.listAllExtensions().length);
        assertEquals(1, em.getSortedExtensions().length);
        // The errors text is the failure message and must name the duplicated URI.
        assertTrue(em.getErrors(), em.getErrors().contains("com.example.demo"));
    }

    @Test
    public void createSavePackUnpackReadsBack() throws Exception {
        // The library default; creating a descriptor must not change it JVM-wide.
        AbstractConfiguration.setDefaultListDelimiter(',');
        File created = tmp.newFolder("created");
        File packed = tmp.newFolder("packed");
        File unpacked = tmp.newFolder("unpacked");

        BasicRepositoryExtensionManager em = new BasicRepositoryExtensionManager(created);
        FileExtensionDescriptor ext = em.createExtension("com.example.demo", new Version("1.0"), "com.example.demo.1.0.jar");
        assertEquals(1, em.listAllExtensions().length);
        // With ',' as list delimiter the library would split a value like this into a list;
        // reading back "Demo, extension" whole shows the name is kept as one value.
        ext.setName("Demo, extension");
        em.saveExtensionDescriptor(ext);
        em.packExtension(ext, packed, true);

        BasicRepositoryExtensionManager jars = new BasicRepositoryExtensionManager(packed);
        // A manager on the packed folder finds the jar written by packExtension and unpacks it
        // into its own folder.
        jars.unpackExtension((FileExtensionDescriptor) jars.listAllExtensions()[0], unpacked);

        ExtensionDescriptor[] read = new BasicRepositoryExtensionManager(unpacked).listAllExtensions();
        assertEquals(1, read.length);
        assertEquals("com.example.demo", read[0].getURI());
        // URI, version and name must all survive the pack and unpack, read by a third manager that
        // only sees the unpacked folder.
        assertEquals(new Version("1.0"), read[0].getVersion());
        assertEquals("Demo, extension", read[0].getName());
    }

    @Test
    public void createKeepsLoadedJar() throws Exception {
        File src = tmp.newFolder("src");
        File dir = tmp.newFolder("extensions");
        File jar = new File(dir, "com.example.base.1.0.jar");
        writeExtension(src, "com.example.base", "1.0", "");
        // Packs the extension folder written in src into a real jar file in the extensions folder.
        FileUtil.packJAR(new File(src, jar.getName()), jar, null);
        BasicRepositoryExtensionManager em = new BasicRepositoryExtensionManager(dir);

        try {
            // The jar name given already belongs to the loaded base extension; createExtension
            // must throw, and the jar must still exist afterwards.
            em.createExtension("com.example.other", new Version("1.0"), jar.getName());
            fail();
        } catch (ExtensionManagerException e) {
            assertTrue(jar.exists());
        }
    }
}
