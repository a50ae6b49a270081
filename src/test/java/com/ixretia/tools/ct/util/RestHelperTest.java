/*
 * Checks RestHelper's instance lookups against a local HTTP server that RegistryServer starts on
 * examples/server data. setUp starts the server, writes a platform.xml whose serverUrl uses the
 * server's port, and loads the base and dependent sdm configurations into one ExtensionModel,
 * which is then given that configuration. The tests sort the document and specification types by
 * whether they have instances, and check property lookups on documents. With the server stopped,
 * both types must come back as unknown rather than as having no instances.
 */
package com.ixretia.tools.ct.util;

import static org.junit.Assert.assertEquals;

import com.ixretia.tools.ct.config.CTConfiguration;
import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.sdm.SdmApi;
import com.ixretia.tools.ct.struct.ArtifactByInstances;
import com.ixretia.tools.ct.struct.ArtifactDescriptorWrapper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.RegistryServer;

/**
 * Instance checks of the example extensions' artifact types against the stand-in server (data:
 * examples/server, where only documents have instances).
 */
public class RestHelperTest {

    private static final String DOCUMENT = "urn:com:example:base:artifacts:document";
    private static final String SPECIFICATION = "urn:com:example:dependent:artifacts:specification";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private ExtensionModel em;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back from getAddress for
        // the serverUrl.
        server = RegistryServer.start(0, new File("examples/server"));
        File platformXml = tmp.newFile("platform.xml");
        Files.write(platformXml.toPath(), ("<configuration><platform><serverUrl>http://localhost:" + server.getAddress().getPort()
                + "</serverUrl></platform></configuration>").getBytes("UTF-8"));
        em = new ExtensionModel("com.example.dependent");
        // Both sdm files go into the same model, so descriptors from both extensions can be looked
        // up by URI below.
        SdmApi.loadSdm(em, "examples/extensions/com.example.base.1.0.jar/EXTENSION-INF/sdm/sdmConfig.xml", false);
        SdmApi.loadSdm(em, "examples/extensions/com.example.dependent.1.0.jar/EXTENSION-INF/sdm/sdmConfig.xml", false);
        em.setCTConfiguration(new CTConfiguration(platformXml.getPath()));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private ArtifactByInstances byInstances() {
        // Document and specification are passed in that order; each result array is read at index
        // 0.
        return RestHelper.getInstance().getArtifactByInstances(new ArtifactDescriptorWrapper[] {
            em.getArtifactDescriptorWrapper(DOCUMENT), em.getArtifactDescriptorWrapper(SPECIFICATION)}, em);
    }

    @Test
    public void answersWhetherInstancesExist() {
        ArtifactByInstances result = byInstances();

        // Document is expected with instances, specification without, and no type left unknown.
        assertEquals(DOCUMENT, result.getArtifactWithInstances()[0].getUri());
        assertEquals(SPECIFICATION, result.getArtifactWithoutInstances()[0].getUri());
        assertEquals(0, result.getUnknownArtifacts().length);
        RestHelper rest = RestHelper.getInstance();
        // The answer is compared with Boolean constants, so it must be TRUE for owner and FALSE
        // for topic.
        assertEquals(Boolean.TRUE, rest.existsArtifactInstanceWithProperty(DOCUMENT, "urn:com:example:base:properties:owner", em));
        assertEquals(Boolean.FALSE, rest.existsArtifactInstanceWithProperty(DOCUMENT, "urn:com:example:base:properties:topic", em));
    }

    @Test
    public void stoppedServerLeavesInstancesUnknown() {
        // The server is stopped before the query, so each lookup fails and both types land in the
        // unknown list.
        server.stop(0);

        assertEquals(2, byInstances().getUnknownArtifacts().length);
    }
}
