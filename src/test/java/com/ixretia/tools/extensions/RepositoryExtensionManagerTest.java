/*
 * Each test copies examples/extensions into its own temporary folder and loads it there, so the
 * second test can overwrite a file without touching the source tree or the other test. The first
 * test checks the loaded models and one label. The second expects load() to fail with a message
 * that names the extension whose labels were removed.
 */
package com.ixretia.tools.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.util.CTHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * RepositoryExtensionManager.load() on a copy of examples/extensions.
 */
public class RepositoryExtensionManagerTest {

    /**
     * TemporaryFolder gives each test method a new, empty root.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void loadsModelsWithTheirLabels() throws Exception {
        File dir = tmp.getRoot();
        // The relative path resolves against the working directory, so these tests must run from
        // the project root.
        CTHelper.copyDir(new File("examples/extensions"), dir);

        ExtensionModel[] models = new RepositoryExtensionManager(dir).load();

        // Expects exactly two models, with base ahead of dependent.
        assertEquals(2, models.length);
        assertEquals("com.example.base", models[0].getExtensionURI());
        assertEquals("com.example.dependent", models[1].getExtensionURI());
        assertEquals("Example document", models[0].getArtifactDescriptorWrapper("urn:com:example:base:artifacts:document")
                .getArtifactDescriptorExt().getLabel());
    }

    @Test
    public void missingLabelNamesTheExtension() throws Exception {
        File dir = tmp.getRoot();
        CTHelper.copyDir(new File("examples/extensions"), dir);
        // Overwrites base's sdmConfig.properties with a comment-only file, which leaves base with
        // no labels.
        Files.write(new File(dir, "com.example.base.1.0.jar/EXTENSION-INF/sdm/sdmConfig.properties").toPath(), "# no labels\n".getBytes("UTF-8"));

        try {
            new RepositoryExtensionManager(dir).load();
            // Reached only if load() returns normally.
            fail();
        } catch (ExtensionManagerException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("com.example.base"));
        }
    }
}
