/*
 * Checks edits to the extension com.example.dependent in a copied examples/extensions project. It
 * covers adding properties, types and tasks, saving them to the extension's files and loading them
 * again, and the errors and warnings that refuse or qualify adds, deletes and checks. setUp copies
 * examples/server, adds one artifact of the specification type, starts a RegistryServer on a free
 * port and writes platform.xml pointing at it. load then merges every sorted extension into one
 * model for the dependent extension. Deleting a type asks that server for instances, and
 * stopServer shuts it down after each test.
 */
package com.ixretia.tools.ct.em;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixretia.tools.ct.config.CTConfiguration;
import com.ixretia.tools.ct.sdm.SdmApi;
import com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptor;
import com.ixretia.tools.ct.struct.ArtifactDescriptorWrapper;
import com.ixretia.tools.ct.struct.IncludePropertyGroupExt;
import com.ixretia.tools.ct.struct.PropertiesExt;
import com.ixretia.tools.ct.struct.TaxonomyDescriptorExt;
import com.ixretia.tools.ct.struct.TaxonomyDescriptorWrapper;
import com.ixretia.tools.ct.struct.ValidationResult;
import com.ixretia.tools.ct.struct.ValidationResultStatus;
import com.ixretia.tools.ct.struct.ui.Task;
import com.ixretia.tools.ct.util.BundleManager;
import com.ixretia.tools.ct.util.CTBundle;
import com.ixretia.tools.ct.util.CTConstants;
import com.ixretia.tools.ct.util.CTHelper;
import com.ixretia.tools.extensions.ExtensionDescriptor;
import com.ixretia.tools.extensions.RepositoryExtensionDescriptor;
import com.ixretia.tools.extensions.RepositoryExtensionManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.RegistryServer;

/**
 * Edits of the active extension com.example.dependent of a copy of examples/extensions, on a model
 * loaded and merged as ProjectUtils.loadProject does, with the stand-in server on examples/server
 * plus one specification instance.
 */
public class ExtensionModelEditTest {

    /**
     * The extension under edit and the URIs the tests add, look up or delete. DOCUMENT is a type
     * of com.example.base; the other URIs belong to the dependent extension.
     */
    private static final String DEPENDENT = "com.example.dependent";
    private static final String AUDIENCE = "urn:com:example:dependent:properties:audience";
    private static final String DOCUMENT = "urn:com:example:base:artifacts:document";
    private static final String GUIDE = "urn:com:example:dependent:artifacts:guide";
    private static final String SPECIFICATION = "urn:com:example:dependent:artifacts:specification";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Started in setUp and stopped in stopServer after each test.
     */
    private HttpServer server;
    private File project;
    /**
     * Replaced on each load call and used by save to find the dependent extension's descriptor, so
     * save only works after a load.
     */
    private RepositoryExtensionManager manager;

    /**
     * Creates the parent folders first; Files.write with no options replaces any existing content.
     */
    private static void write(File file, String content) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes("UTF-8"));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Before
    public void setUp() throws Exception {
        File data = tmp.newFolder("server");
        CTHelper.copyDir(new File("examples/server"), data);
        // Gives the server's repository one artifact of the specification type, which
        // typeWithInstancesOnTheServerCannotBeDeleted relies on.
        write(new File(data, "repository/exampleSpecifications/spec.xml"),
                "<artifact type=\"" + SPECIFICATION + "\"><name>Example spec</name></artifact>");
        // Port 0 lets the system choose a free port, and platform.xml below takes the actual port
        // from the server's address.
        server = RegistryServer.start(0, data);
        project = tmp.newFolder("project");
        CTHelper.copyDir(new File("examples/extensions"), project);
        // platform.xml holds the server URL and names the dependent extension as the one
        // configured for editing.
        write(new File(project, "platform.xml"), "<configuration><platform><serverUrl>http://localhost:"
                + server.getAddress().getPort() + "</serverUrl></platform><extension><id>" + DEPENDENT
                + "</id></extension></configuration>");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Builds the model in two passes. First every extension's SDM bundle is registered and loaded
     * into one BundleManager. Then each extension's model is loaded with those bundles and merged
     * into a model for the dependent extension. This way every bundle exists before any extension
     * model is loaded.
     */
    private ExtensionModel load() throws Exception {
        CTConfiguration config = new CTConfiguration(new File(project, "platform.xml").getPath());
        manager = new RepositoryExtensionManager(project);
        ExtensionDescriptor[] extensions = manager.getSortedExtensions();
        BundleManager bundles = new BundleManager();
        ExtensionModel model = new ExtensionModel(DEPENDENT, true);
        model.setCTConfiguration(config);
        model.setBundleManager(bundles);
        for (int i = 0; i < extensions.length; i++) {
            RepositoryExtensionDescriptor extension = (RepositoryExtensionDescriptor) extensions[i];
            bundles.addExtension(extension.getURI());
            bundles.loadBundle(extension.getURI(), BundleManager.BUNDLE_NAME_SDM_CONFIG,
                    extension.getSDMResourceBundleDirectory().getAbsolutePath());
        }
        for (int i = 0; i < extensions.length; i++) {
            model.merge(ExtensionModel.load((RepositoryExtensionDescriptor) extensions[i], bundles, true, config), true);
        }
        return model;
    }

    private void save(ExtensionModel model) throws Exception {
        // getExtension returns an array, and the changes are saved into its first descriptor.
        model.save((RepositoryExtensionDescriptor) manager.getExtension(DEPENDENT)[0]);
    }

    /**
     * A property "audience" and a type using it, named elementName, as the editor hands them in.
     */
    private ExtensionModel newTypes(String elementName) throws Exception {
        // The XML goes to a temp file because SdmApi.loadSdm reads from a path. The guide type
        // extends the base document type, lists the new property as optional and sits in the
        // artifact taxonomy under the document category.
        File file = tmp.newFile();
        write(file, "<sdmConfiguration><propertyDescriptors><propertyDescriptor uri='" + AUDIENCE + "'>"
                + "<label>Audience</label><description>Who reads it</description><xmlSchema>"
                + "<basedOnPropertyType>urn:com:ixretia:soa:model:propertyTypes:text</basedOnPropertyType><path>../properties/audience.xsd</path>"
                + "<element><localName>audience</localName><namespace>http://example.com/dependent</namespace></element>"
                + "</xmlSchema></propertyDescriptor></propertyDescriptors><artifactDescriptors>"
                + "<artifactDescriptor uri='" + GUIDE + "' extendsArtifact='urn:com:example:base:artifacts:document'>"
                + "<label>Example guide</label><description>Guide for readers</description><element><localName>"
                + elementName + "</localName><namespace>http://example.com/dependent</namespace></element>"
                + "<properties><property><uri>" + AUDIENCE + "</uri><cardinality>optional</cardinality></property></properties>"
                + "<multiple><label>Example guides</label></multiple></artifactDescriptor></artifactDescriptors><artifactsTaxonomy><categories>"
                + "<category artifactUri='urn:com:ixretia:soa:model:artifacts'><category artifactUri='urn:com:example:base:artifacts:document'>"
                + "<category artifactUri='" + GUIDE + "'/></category></category></categories></artifactsTaxonomy></sdmConfiguration>");
        // A separate model that only holds the parsed descriptors. Tests take its first property
        // and first type and add them to the loaded model.
        ExtensionModel types = new ExtensionModel(DEPENDENT);
        SdmApi.loadSdm(types, file.getPath(), false);
        return types;
    }

    @Test
    public void addedPropertyAndTypeAreSavedAndReloaded() throws Exception {
        ExtensionModel model = load();
        ExtensionModel types = newTypes("exampleGuide");

        // The property is added before the type that lists it, and both adds must pass without
        // errors or warnings.
        assertEquals(ValidationResultStatus.noErrorNoWarning, model.add(types.getPropertyDescriptorWrappers()[0]).getStatus());
        assertEquals(ValidationResultStatus.noErrorNoWarning, model.add(types.getArtifactDescriptorWrappers()[0]).getStatus());
        save(model);

        // The save writes into the dependent extension's sdm folder: descriptors into
        // sdmConfig.xml, and labels into sdmConfig.properties under keys with colons turned into
        // underscores. For example, urn:com:example:dependent:properties:audience becomes
        // urn_com_example_dependent_properties_audience_label.
        File sdm = new File(project, "com.example.dependent.1.0.jar/EXTENSION-INF/sdm");
        String xml = read(new File(sdm, "sdmConfig.xml"));
        assertTrue(xml.contains("<propertyDescriptor uri=\"" + AUDIENCE + "\">"));
        assertTrue(xml.contains("<artifactDescriptor uri=\"" + GUIDE + "\""));
        Properties labels = new Properties();
        FileInputStream in = new FileInputStream(new File(sdm, "sdmConfig.properties"));
        labels.load(in);
        in.close();
        assertEquals("Audience", labels.getProperty("urn_com_example_dependent_properties_audience_label"));
        assertEquals("Example guide", labels.getProperty("urn_com_example_dependent_artifacts_guide_label"));
        // A fresh load from the saved files must give back the new type's label and its link to
        // the audience property.
        ArtifactDescriptorWrapper guide = load().getArtifactDescriptorWrapper(GUIDE);
        assertEquals("Example guide", guide.getArtifactDescriptorExt().getLabel());
        assertEquals(AUDIENCE, guide.getPropertyDescriptors()[0].getUri());
    }

    @Test
    public void typeNamedLikeOneOfAnotherExtensionIsRefused() throws Exception {
        ExtensionModel model = load();
        // exampleDocument is used as the element name, and the expected error reports it as a
        // duplicate artifact name.
        ExtensionModel types = newTypes("exampleDocument");
        model.add(types.getPropertyDescriptorWrappers()[0]);

        ValidationResult result = model.add(types.getArtifactDescriptorWrappers()[0]);

        // Exactly one error is given, and the model is unchanged: the guide was not added and
        // three types remain.
        assertEquals(1, result.getErrors().length);
        assertTrue(result.toString().contains(CTBundle.getString("ERROR_VALIDATION_DUPLICATE_ARTIFACT_NAME_P2",
                new Object[] {"exampleDocument", CTBundle.getString("ARTIFACT_DESCRIPTOR_URI_P1", GUIDE)})));
        assertNull(model.getArtifactDescriptorWrapper(GUIDE));
        assertEquals(3, model.getArtifactDescriptorWrappers().length);
    }

    @Test
    public void propertyOfATypeCannotBeDeleted() throws Exception {
        ExtensionModel model = load();

        // The expected message names the Reviewer property and the Example specification type that
        // uses it, and the property must still be in the model afterwards.
        ValidationResult result = model.delete(model.getPropertyDescriptorWrapper("urn:com:example:dependent:properties:reviewer"));

        assertTrue(result.toString().contains(CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_PROPERTY_REFERENCED_IN_ARTIFACT_P2",
                new Object[] {"Reviewer", "Example specification"})));
        assertNotNull(model.getPropertyDescriptorWrapper("urn:com:example:dependent:properties:reviewer"));
    }

    @Test
    public void typeWithInstancesOnTheServerCannotBeDeleted() throws Exception {
        ExtensionModel model = load();

        // The artifact written in setUp makes the delete fail with exactly one error, and the type
        // stays in the model.
        ValidationResult result = model.delete(model.getArtifactDescriptorWrapper(SPECIFICATION));

        assertEquals(1, result.getErrors().length);
        assertTrue(result.toString().contains(CTBundle.getString("ERROR_VALIDATION_CANNOT_REMOVE_ARTIFACT_INSTANCE_EXIST_P1", "Example specification")));
        assertNotNull(model.getArtifactDescriptorWrapper(SPECIFICATION));
    }

    @Test
    public void typeIsDeletedWithAWarningWhileTheServerIsDown() throws Exception {
        ExtensionModel model = load();
        // The server is stopped before the delete, so the instance check cannot be made: the type
        // is removed, with a warning as the only result.
        server.stop(0);

        ValidationResult result = model.delete(model.getArtifactDescriptorWrapper(SPECIFICATION));

        assertEquals(ValidationResultStatus.warningButNoError, result.getStatus());
        assertEquals(CTBundle.getString("WARNING_VALIDATION_CANNOT_VERIFY_ARTIFACT_INSTANCE_EXISTENCE_P1", "Example specification"),
                result.getWarnings()[0].getMessage());
        assertNull(model.getArtifactDescriptorWrapper(SPECIFICATION));
    }

    @Test
    public void addedTaskIsWrittenToWebuiXml() throws Exception {
        ExtensionModel model = load();

        // The Task arguments are passed as the constructor takes them. The test then checks only
        // that the task's uri appears in webui.xml under the exampleDependent folder after saving.
        ValidationResult result = model.add(new Task("/example/guides", "exampleDocumentList", "Example guides",
                "exampleDependent", null, false, null, null, null, DEPENDENT));
        save(model);

        assertEquals(ValidationResultStatus.noErrorNoWarning, result.getStatus());
        assertTrue(read(new File(project, "com.example.dependent.1.0.jar/EXTENSION-INF/ui/jsp/exampleDependent/webui.xml"))
                .contains("<task uri=\"/example/guides\""));
    }

    @Test
    public void savingNoTypeIsAnError() throws Exception {
        // Saving a null wrapper on a fresh model gives an error status instead of an exception.
        assertEquals(ValidationResultStatus.error, new ExtensionModel(DEPENDENT).save((ArtifactDescriptorWrapper) null).getStatus());
    }

    @Test
    public void unknownGroupAddedToATypeWithDescendantsIsAnError() throws Exception {
        ExtensionModel model = load();
        // The edit is made on clones of the document type and its properties, and the edited copy
        // is then checked as for a save.
        ArtifactDescriptorWrapper document = (ArtifactDescriptorWrapper) model.getArtifactDescriptorWrapper(DOCUMENT).clone();
        PropertiesExt properties = (PropertiesExt) document.getArtifactDescriptorExt().getProperties().clone();
        // Adds an include of the group urn:com:example:base:groups:missing, and the resulting
        // error must name that URI.
        properties.addIncludePropertyGroupExt(new IncludePropertyGroupExt("urn:com:example:base:groups:missing", "com.example.base"));
        document.getArtifactDescriptorExt().setProperties(properties);

        ValidationResult result = model.check(document, CTConstants.OPERATION_SAVE);

        assertEquals(ValidationResultStatus.error, result.getStatus());
        assertTrue(result.toString(), result.toString().contains("urn:com:example:base:groups:missing"));
    }

    @Test
    public void shortUddiV2KeyOfATaxonomyIsAnError() throws Exception {
        // A taxonomy with key uuid:1 is checked for adding on an empty model, and the error must
        // name that key.
        TaxonomyDescriptorWrapper taxonomy = new TaxonomyDescriptorWrapper(
                new TaxonomyDescriptorExt(new TaxonomyDescriptor("urn:com:example:dependent:taxonomies:levels", "uuid:1"), DEPENDENT));

        ValidationResult result = new ExtensionModel(DEPENDENT).check(taxonomy, CTConstants.OPERATION_ADD);

        assertEquals(ValidationResultStatus.error, result.getStatus());
        assertTrue(result.toString(), result.toString().contains("uuid:1"));
    }

    @Test
    public void mappedTypeIsCheckedWithoutConfiguration() throws Exception {
        ExtensionModel model = load();
        // With the configuration removed, saving the specification type must still pass with no
        // errors or warnings.
        model.setCTConfiguration(null);

        assertEquals(ValidationResultStatus.noErrorNoWarning, model.save(model.getArtifactDescriptorWrapper(SPECIFICATION)).getStatus());
    }
}
