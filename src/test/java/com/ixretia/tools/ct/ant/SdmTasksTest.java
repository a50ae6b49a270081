/*
 * Runs the SdmValidator and SdmMerger Ant tasks against a fresh copy of examples/extensions in a
 * temporary folder. The tests check that the examples validate and merge into the expected files,
 * and that an unknown property reference or a document repeated in two extensions' sub-collections
 * makes the task throw BuildException. The @Before method makes a new copy for each test, so one
 * test's edits never reach another. run sets the directory properties on a new Ant project and
 * collects logged text for the assertions.
 */
package com.ixretia.tools.ct.ant;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixretia.tools.ct.util.CTHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * SdmValidator and SdmMerger run by an Ant project on a copy of examples/extensions.
 */
public class SdmTasksTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * extensions is the copied extension tree the tasks read. out receives the merged output, and
     * its sdm subfolder is created before each test.
     */
    private File extensions;
    private File out;
    /**
     * Gathers the text of every message logged during a run; validatorReportsUnknownProperty
     * searches it for the unknown URI.
     */
    private StringBuffer log = new StringBuffer();

    @Before
    public void copyExamples() throws Exception {
        extensions = new File(tmp.getRoot(), "extensions");
        CTHelper.copyDir(new File("examples/extensions"), extensions);
        out = new File(tmp.getRoot(), "merged");
        new File(out, "sdm").mkdirs();
    }

    private void run(Task task) {
        Project project = new Project();
        // Each run gets a new Project with the copied extensions as input and out and out/sdm as
        // output folders, and the bundle option set to true.
        project.setProperty(AbstractSdmHandlerTask.EXT_DIR_EXPLODED_PROPERTY_NAME, extensions.getPath());
        project.setProperty(AbstractSdmHandlerTask.SDM_TMP_DIR_PROPERTY_NAME, out.getPath());
        project.setProperty(AbstractSdmHandlerTask.SDM_DIR_PROPERTY_NAME, new File(out, "sdm").getPath());
        project.setProperty(SdmMerger.USE_BUNDLES_PROPERTY, "true");
        // The listener keeps only the message text and appends it to the shared log without
        // separators.
        project.addBuildListener(new DefaultLogger() {
            public void messageLogged(BuildEvent event) {
                log.append(event.getMessage());
            }
        });
        task.setProject(project);
        task.execute();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private void append(String path, String content) throws Exception {
        File file = new File(extensions, path);
        file.getParentFile().mkdirs();
        // Opens in append mode, so the content is added to an existing file or starts a new one;
        // the parent folders are created first.
        FileOutputStream stream = new FileOutputStream(file, true);
        stream.write(content.getBytes("UTF-8"));
        stream.close();
    }

    @Test
    public void validatorPassesExamples() {
        run(new SdmValidator());
    }

    @Test
    public void validatorReportsUnknownProperty() throws Exception {
        File sdm = new File(extensions, "com.example.dependent.1.0.jar/EXTENSION-INF/sdm/sdmConfig.xml");
        String text = read(sdm).replace("<uri>urn:com:example:dependent:properties:reviewer</uri>",
                "<uri>urn:com:example:dependent:properties:unknown</uri>");
        // The file is deleted first, so the append call writes the edited text alone instead of
        // adding it after the old content.
        sdm.delete();
        append("com.example.dependent.1.0.jar/EXTENSION-INF/sdm/sdmConfig.xml", text);
        try {
            run(new SdmValidator());
            fail("validation passed");
        } catch (BuildException e) {
            // indexOf > 0 requires the unknown URI to appear in the log after its first character.
            assertTrue(log.toString(), log.indexOf("urn:com:example:dependent:properties:unknown") > 0);
        }
    }

    @Test
    public void mergerWritesMergedFiles() throws Exception {
        run(new SdmMerger());
        String sdm = read(new File(out, "sdm/sdmConfig.xml"));
        assertTrue(sdm.indexOf("uri=\"urn:com:example:base:artifacts:document\"") > 0);
        assertTrue(sdm.indexOf("uri=\"urn:com:example:dependent:artifacts:specification\"") > 0);
        assertTrue(read(new File(out, "sdm/registryconf.xml")).indexOf("urn:com:example:dependent:artifacts:specification") > 0);
        String bundle = read(new File(out, "sdm/sdmConfig.properties"));
        assertTrue(bundle.indexOf("urn_com_example_base_properties_owner_label=Owner") >= 0);
        assertTrue(bundle.indexOf("urn_com_example_dependent_properties_reviewer_label=Reviewer") >= 0);
        assertTrue(new File(out, "data/collections/taxonomies/documents/xml/topics.xml").isFile());
        assertTrue(new File(out, "data/collections/taxonomies/documents/xml/priorities.xml").isFile());
    }

    @Test
    public void mergerReportsDuplicateDocumentInSubCollection() throws Exception {
        // The same extra collection "other", with the same readme.xml, is added under the data
        // folder of both extensions, so the merge meets one document name twice.
        String[] data = {"com.example.base.1.0.jar/EXTENSION-INF/data/", "com.example.dependent.1.0.jar/EXTENSION-INF/data/"};
        for (int i = 0; i < data.length; i++) {
            append(data[i] + "collection.names.properties", "\nother=other\n");
            append(data[i] + "collections/other/document.names.properties", "readme.xml=readme\n");
            append(data[i] + "collections/other/documents/readme.xml", "<readme/>");
        }
        try {
            run(new SdmMerger());
            fail("duplicate document merged");
        } catch (BuildException e) {
            // The BuildException message must contain 11002 somewhere after its first character.
            assertTrue(e.getMessage(), e.getMessage().indexOf("11002") > 0);
        }
    }
}
