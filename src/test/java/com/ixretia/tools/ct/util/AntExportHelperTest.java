/*
 * Runs AntExportHelper.main on a copy of examples/extensions and examples/platform.xml in a
 * temporary folder, then inspects the jar it writes to the out folder. export captures what main
 * prints. An empty result means the export succeeded, and a call with too few arguments must print
 * the INVALID_PARAMETERS bundle string. Tests check the jar entries, that
 * RepositoryExtensionManager reads the jar back, that a repeated export leaves only its own jar,
 * and that planted backup and excluded-folder files stay out of the jar.
 */
package com.ixretia.tools.ct.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixretia.tools.extensions.ExtensionDescriptor;
import com.ixretia.tools.extensions.RepositoryExtensionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Scanner;
import java.util.jar.JarFile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * AntExportHelper.main exporting com.example.dependent from a copy of examples/extensions.
 */
public class AntExportHelperTest {

    private static final String URI = "com.example.dependent";
    /**
     * Path of the sdm folder inside the copied project, used to plant extra files next to
     * sdmConfig.properties.
     */
    private static final String SDM = "com.example.dependent.1.0.jar/EXTENSION-INF/sdm/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File project;
    private File out;

    /**
     * The examples are copied before each test, so files planted by a test never touch the
     * examples folder or other tests.
     */
    @Before
    public void copyExamples() throws Exception {
        project = new File(tmp.getRoot(), "extensions");
        CTHelper.copyDir(new File("examples/extensions"), project);
        // platform.xml is placed beside the extensions folder in the temporary root, where
        // export() passes it from.
        CTHelper.copyFile(new File("examples/platform.xml"), new File(tmp.getRoot(), "platform.xml"));
        out = tmp.newFolder("out");
    }

    private String export(String[] args) {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            AntExportHelper.main(args);
        } finally {
            // System.out is restored in finally, so even when main throws, later output is not
            // lost in the buffer.
            System.setOut(stdout);
        }
        // Trimmed so that a trailing line break after a message, or an output of only blank space,
        // does not affect the comparison.
        return printed.toString().trim();
    }

    private String export() {
        // Four arguments: extension URI, output folder, project folder and platform.xml.
        return export(new String[] {URI, out.getPath(), project.getPath(), new File(tmp.getRoot(), "platform.xml").getPath()});
    }

    @Test
    public void exportsJar() throws Exception {
        assertEquals("", export());
        File jar = new File(out, "com.example.dependent.1.0.jar");
        JarFile jarFile = new JarFile(jar);
        InputStream in = jarFile.getInputStream(jarFile.getJarEntry("EXTENSION-INF/extension.xml"));
        String descriptor = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        // The \A delimiter makes Scanner return the whole entry; the descriptor must carry a
        // timeStamp of exactly twelve digits.
        assertTrue(descriptor, descriptor.matches("(?s).*timeStamp=\"\\d{12}\".*"));
        assertNotNull(jarFile.getJarEntry("EXTENSION-INF/sdm/sdmConfig.xml"));
        assertNotNull(jarFile.getJarEntry("EXTENSION-INF/ui/jsp/exampleDependent/webui.xml"));
        jarFile.close();

        ExtensionDescriptor[] read = new RepositoryExtensionManager(out).getExtension(URI);
        assertEquals(1, read.length);
        assertEquals("1.0", read[0].getVersion().toString());

        // Puts an extra jar in out before exporting again; afterwards the folder is expected to
        // hold only the jar the export writes.
        CTHelper.copyFile(jar, new File(out, "earlier-export.jar"));
        assertEquals("", export());
        assertArrayEquals(new String[] {jar.getName()}, out.list());
    }

    @Test
    public void threeArgumentsPrintInvalidParameters() {
        // Three arguments, one short of the four export() passes.
        assertEquals(CTBundle.getString("INVALID_PARAMETERS"), export(new String[] {URI, out.getPath(), project.getPath()}));
    }

    @Test
    public void leavesOutExcludedFiles() throws Exception {
        // Plants a .bak copy and an Entries file inside a folder named CVS; the original
        // properties file must still be packed.
        CTHelper.copyFile(new File(project, SDM + "sdmConfig.properties"), new File(project, SDM + "sdmConfig.properties.bak"));
        new File(project, SDM + "CVS").mkdir();
        CTHelper.copyFile(new File(project, SDM + "sdmConfig.properties"), new File(project, SDM + "CVS/Entries"));
        export();
        JarFile jarFile = new JarFile(new File(out, "com.example.dependent.1.0.jar"));
        assertNotNull(jarFile.getJarEntry("EXTENSION-INF/sdm/sdmConfig.properties"));
        for (Enumeration e = jarFile.entries(); e.hasMoreElements();) {
            String name = e.nextElement().toString();
            // Every entry name is checked, so an excluded file anywhere in the jar fails the test.
            assertFalse(name, name.endsWith(".bak") || name.indexOf("CVS") >= 0);
        }
        jarFile.close();
    }
}
