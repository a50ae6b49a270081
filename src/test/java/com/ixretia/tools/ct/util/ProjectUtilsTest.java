/*
 * Drives ProjectUtils' create, load, update and upgrade jobs against a temporary project built
 * from the example extensions, then checks the files and merged model they leave. Before each
 * test, createProject writes the project files and copies base 1.0 in. Tests then copy the
 * dependent extension and edit its XML through replace. Update tests first stage an edited base
 * 2.0 with platformBase2 and then call pack. The class passes itself as the ProjectInitializer, so
 * initProject captures the merged model of the latest load and the error callbacks append to
 * calls, which tests compare against expected strings.
 */
package com.ixretia.tools.ct.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.config.CTConfiguration;
import com.ixretia.tools.ct.config.PlatformDescriptor;
import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.struct.ValidationResult;
import com.ixretia.tools.ct.util.registry.RegistryArtifactCollectionImpl;
import com.ixretia.tools.extensions.Dependency;
import com.ixretia.tools.extensions.ExtensionDescriptor;
import com.ixretia.tools.extensions.RepositoryExtensionDescriptor;
import com.ixretia.tools.extensions.RepositoryExtensionManager;
import com.ixretia.tools.extensions.Version;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The project jobs of ProjectUtils on a project made of the example extensions: create, open,
 * update and upgrade.
 */
public class ProjectUtilsTest implements ProjectInitializer {

    /**
     * A relative path, resolved against the working directory the tests run in.
     */
    private static final File EXAMPLES = new File("examples/extensions");
    private static final String DEPENDENT = "com.example.dependent";
    private static final String SPECIFICATION = "urn:com:example:dependent:artifacts:specification";
    /**
     * Group URN that the upgrade test renames the base's group to; the upgraded dependent's SDM
     * config must still mention it.
     */
    private static final String MODEL_PROPERTIES = "urn:com:ixretia:soa:model:propertyGroups:modelProperties";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File project;
    private File platform;
    private ExtensionModel merged;
    /**
     * Log of error callbacks, in the form "handleLoadError <name>" or "handleMergeError <name>
     * <version>"; an empty list after an update means no extension was reported.
     */
    private List calls = new ArrayList();

    /** A project (platform.xml, xslt/) holding the examples' base extension, with the dependent one active. */
    @Before
    public void createProject() throws Exception {
        project = tmp.newFolder("project");
        platform = tmp.newFolder("platform");
        PlatformDescriptor pd = new PlatformDescriptor();
        pd.setExtensionURI(DEPENDENT);
        // The platform folder is where pack later puts base 2.0; update tests rely on this
        // recorded extension folder to offer the newer version.
        pd.setExtensionFolder(platform.getPath());
        ProjectUtils.createProjectFiles(project.getPath(), pd);
        // Base 1.0 is copied exploded, so tests can edit its extension.xml and SDM files in place.
        copy("com.example.base.1.0.jar", project);
    }

    /**
     * Copies the example extension of that name into folder and returns its EXTENSION-INF, where
     * extension.xml and sdm/ live.
     */
    private File copy(String extension, File folder) throws Exception {
        ProjectUtils.copyDirectory(new File(EXAMPLES, extension), new File(folder, extension));
        return new File(folder, extension + "/EXTENSION-INF");
    }

    /**
     * Fails the test, with the missing text as message, when from does not occur, so a stale
     * pattern cannot pass silently; String.replace rewrites every occurrence.
     */
    private static void replace(File file, String from, String to) throws Exception {
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(from, text.contains(from));
        Files.write(file.toPath(), text.replace(from, to).getBytes("UTF-8"));
    }

    /** Packs base 2.0 into the platform's extension folder; returns its exploded EXTENSION-INF. */
    private File platformBase2() throws Exception {
        // Also the folder pack reads from, so platformBase2 must run before pack and only once per
        // test.
        File stage = tmp.newFolder("stage");
        File ext = new File(stage, "com.example.base.2.0.jar");
        ProjectUtils.copyDirectory(new File(EXAMPLES, "com.example.base.1.0.jar"), ext);
        // The trailing " format" restricts the edit to the extension's own version attribute,
        // which is followed by format.
        replace(new File(ext, "EXTENSION-INF/extension.xml"), "version=\"1.0\" format", "version=\"2.0\" format");
        return new File(ext, "EXTENSION-INF");
    }

    private void pack() throws Exception {
        RepositoryExtensionManager stage = new RepositoryExtensionManager(new File(tmp.getRoot(), "stage"));
        // Takes the first descriptor of com.example.base found in stage, which is the edited 2.0
        // copy.
        stage.packExtension((RepositoryExtensionDescriptor) stage.getExtension("com.example.base")[0], platform, false);
    }

    /**
     * Entry names of the project sorted and without "merged", the folder a load generates, so
     * comparisons ignore listing order and earlier loads.
     */
    private List projectEntries() {
        List names = new ArrayList(Arrays.asList(project.list()));
        names.remove("merged");
        Collections.sort(names);
        return names;
    }

    @Test
    public void createsProjectFilesAndEmptyExtension() throws Exception {
        ExtensionDescriptor base = new RepositoryExtensionManager(project).getExtension("com.example.base")[0];
        // Depends on base with its exact version; the dependency check below expects that version
        // to be copied into the new descriptor.
        ProjectUtils.createEmptyExtension(project.getPath(), "com.example.notes", "1.0", "Notes, example", "Notes",
                "http://example.com/notes", new ExtensionDescriptor[] {base});

        assertTrue(new File(project, "xslt/generateUiModel.xsl").isFile());
        assertEquals(DEPENDENT, new CTConfiguration(new File(project, "platform.xml").getPath()).getPlatformDescriptor().getExtensionURI());
        RepositoryExtensionDescriptor notes = (RepositoryExtensionDescriptor)
                new RepositoryExtensionManager(project).getExtension("com.example.notes")[0];
        assertEquals("3", notes.getFormat());
        assertEquals("Notes, example", notes.getName());
        assertEquals(Arrays.asList(new Dependency("com.example.base", base.getVersion())), Arrays.asList(notes.getDependencies()));
        assertTrue(notes.getSDMConfigFile().isFile());
    }

    @Test
    public void loadsAndMergesProject() throws Exception {
        copy("com.example.dependent.1.0.jar", project);

        // The merged model arrives through the initProject callback, so merged is only set once
        // loadProject has called back.
        assertTrue(ProjectUtils.loadProject(project.getPath(), "p", this));
        assertNotNull(merged.getArtifactDescriptorWrapper("urn:com:example:base:artifacts:document"));
        assertNotNull(merged.getArtifactDescriptorWrapper(SPECIFICATION));
        assertTrue(new File(project, "merged/sdm/sdmConfig.xml").isFile());
        assertEquals("*all*", new CTConfiguration(new File(project, "platform.xml").getPath()).getPlatformDescriptor().getDefaultRole4Visibility());
    }

    @Test
    public void openWithOldFormatExtensionFails() throws Exception {
        // Format 2 marks the dependent as old, which loadProject must reject with a CTException
        // rather than a false result.
        replace(new File(copy("com.example.dependent.1.0.jar", project), "extension.xml"), "format=\"3\"", "format=\"2\"");
        try {
            ProjectUtils.loadProject(project.getPath(), "p", this);
            fail();
        } catch (CTException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("The project \"p\" contains an extension in an old format."));
        }
    }

    @Test
    public void updateReplacesDependencyWithNewerVersion() throws Exception {
        copy("com.example.dependent.1.0.jar", project);
        // The changed label in base 2.0 shows afterwards that the merged model really uses the new
        // version.
        replace(new File(platformBase2(), "sdm/sdmConfig.properties"), "=Owner", "=Document owner");
        pack();

        ProjectUtils.updateExtensions(project.getPath(), "p", this);

        // Base 1.0 has been swapped for 2.0 while the dependent, platform.xml and xslt stay.
        assertEquals(Arrays.asList("com.example.base.2.0.jar", "com.example.dependent.1.0.jar", "platform.xml", "xslt"), projectEntries());
        assertTrue(ProjectUtils.loadProject(project.getPath(), "p", this));
        assertEquals("Document owner", merged.getPropertyDescriptorWrapper("urn:com:example:base:properties:owner").getPropertyDescriptorExt().getLabel());
        assertEquals(0, calls.size());
    }

    @Test
    public void updateWithExtensionThatDoesNotMergeChangesNothing() throws Exception {
        copy("com.example.dependent.1.0.jar", project);
        // base 2.0 defines the dependent's property itself
        replace(new File(platformBase2(), "sdm/sdmConfig.xml"), "urn:com:example:base:properties:owner", "urn:com:example:dependent:properties:reviewer");
        pack();

        ProjectUtils.updateExtensions(project.getPath(), "p", this);

        // The merge failure is blamed on the dependent, by its display name and version, and the
        // project keeps base 1.0.
        assertEquals(Arrays.asList("handleMergeError Example dependent 1.0"), calls);
        assertEquals(Arrays.asList("com.example.base.1.0.jar", "com.example.dependent.1.0.jar", "platform.xml", "xslt"), projectEntries());
    }

    @Test
    public void updateWithOldFormatExtensionChangesNothing() throws Exception {
        copy("com.example.dependent.1.0.jar", project);
        // A base 2.0 in the old format is refused and reported as a merge error of base 2.0
        // itself.
        replace(new File(platformBase2(), "extension.xml"), "format=\"3\"", "format=\"2\"");
        pack();

        ProjectUtils.updateExtensions(project.getPath(), "p", this);

        assertEquals(Arrays.asList("handleMergeError Example base 2.0"), calls);
        assertEquals(Arrays.asList("com.example.base.1.0.jar", "com.example.dependent.1.0.jar", "platform.xml", "xslt"), projectEntries());
    }

    @Test
    public void upgradesFormat2Extension() throws Exception {
        File ext = copy("com.example.dependent.1.0.jar", project);
        replace(new File(ext, "extension.xml"), "format=\"3\"", "format=\"2\"");
        // Adds a core dependency at version 2.0, which the upgrade has to raise.
        replace(new File(ext, "extension.xml"), "</extension>", "<dependency version=\"2.0\">com.ixretia.soa.ext.core</dependency></extension>");
        File meta = new File(ext, "data/collections/meta/collections/taxonomies/documents/xml/priorities.xml");
        // Strips the uuid and checked flag and puts an escaped ampersand in the name, so the
        // upgrade must restore both and keep the escaping intact.
        replace(meta, "<r:uuid>0c9d8e7f-6a5b-4c3d-9e2f-1a0b9c8d7e6f</r:uuid>", "");
        replace(meta, "<p:checked>true</p:checked>", "");
        replace(meta, "Example priorities", "Priorities &amp; risks");
        // the specification becomes a top type listing the mandatory properties of the base's group, renamed to modelProperties
        File baseSdm = new File(project, "com.example.base.1.0.jar/EXTENSION-INF/sdm/sdmConfig.xml");
        // Renaming the group across the whole base SDM config lets the dependent refer to it by
        // MODEL_PROPERTIES.
        replace(baseSdm, "urn:com:example:base:groups:basic", MODEL_PROPERTIES);
        String group = new String(Files.readAllBytes(baseSdm.toPath()), "UTF-8");
        // Keeps the text from the first <property> up to the first </propertyGroup>, the property
        // entries inside the renamed group.
        group = group.substring(group.indexOf("<property>"), group.indexOf("</propertyGroup>"));
        File sdm = new File(ext, "sdm/sdmConfig.xml");
        replace(sdm, " extendsArtifact=\"urn:com:example:base:artifacts:document\"", "");
        replace(sdm, "<properties>", "<properties>" + group);

        ProjectUtils.upgradeExtensions(project.getPath(), "3", this);

        RepositoryExtensionDescriptor upgraded = (RepositoryExtensionDescriptor) new RepositoryExtensionManager(project).getExtension(DEPENDENT)[0];
        assertEquals("3", upgraded.getFormat());
        // The core dependency moves from 2.0 to 4.0 and the count of two rules out duplicate or
        // extra dependencies.
        assertTrue(Arrays.asList(upgraded.getDependencies()).contains(new Dependency("com.ixretia.soa.ext.core", new Version(4, 0))));
        assertEquals(2, upgraded.getDependencies().length);
        String taxonomy = new String(Files.readAllBytes(meta.toPath()), "UTF-8");
        assertTrue(taxonomy, taxonomy.contains("<r:uuid>") && taxonomy.contains("<p:checked>true</p:checked>")
                && taxonomy.contains("<p:hierarchical>false</p:hierarchical>") && taxonomy.contains("Priorities &amp; risks"));
        // The upgraded extension must have no ui folder.
        assertFalse(new File(ext, "ui").exists());
        String sdmConfig = new String(Files.readAllBytes(sdm.toPath()), "UTF-8");
        // The group reference remains while no properties:name reference is left in the
        // dependent's SDM config.
        assertTrue(sdmConfig, sdmConfig.contains(MODEL_PROPERTIES) && !sdmConfig.contains("properties:name"));
        assertTrue(ProjectUtils.loadProject(project.getPath(), "p", this));
        assertNotNull(merged.getArtifactDescriptorWrapper(SPECIFICATION));
    }

    /**
     * Called by loadProject; each load overwrites merged, so assertions read the model of the
     * latest load.
     */
    public void initProject(RepositoryExtensionManager repositoryExtensionManager, ExtensionModel mergedExtensionModel,
            RegistryArtifactCollectionImpl registryArtifacts) {
        merged = mergedExtensionModel;
    }

    /**
     * Records the extension name and returns false; no test here expects this callback to be
     * reached.
     */
    public boolean handleLoadError(String extensionName, ValidationResult validationResult) {
        calls.add("handleLoadError " + extensionName);
        return false;
    }

    /**
     * Update tests compare calls with this string to tell which extension failed to merge.
     */
    public void handleMergeError(String extensionName, String version, ValidationResult validationResult) {
        calls.add("handleMergeError " + extensionName + " " + version);
    }

    public void logMergeError(String message, ValidationResult validationResult) {
    }

    /**
     * Returns null for every name change the upgrade asks about.
     */
    public String handleLocalNameChange(String oldLocalName, String description, Set usedLocalNames) {
        return null;
    }
}
