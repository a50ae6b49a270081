/*
 * Checks RegistryArtifactCollection and TaxonomyCollection, each obtained from a
 * PlatformDescriptor, against a local HTTP server that RegistryServer starts on examples/server
 * data. startServer writes a platform.xml pointing at the port the server picked and reads its
 * PlatformDescriptor. The tests list registries, derive a registry's taxonomy URL, and list
 * taxonomies both from the REST side and from that URL. The last test expects UtilException from
 * each lookup once the server is gone.
 */
package com.ixretia.tools.ct.util.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixretia.tools.ct.config.CTConfiguration;
import com.ixretia.tools.ct.config.PlatformDescriptor;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ixretia.uddi.client.taxonomy.v3.struct.TaxonomyInfoArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.RegistryServer;

/**
 * Registries and taxonomies read from the stand-in server (data: examples/server) through a
 * platform.xml that points at it.
 */
public class RegistryCollectionsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private PlatformDescriptor platform;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port; the real one is read back for the serverUrl and for the
        // expected taxonomy URL.
        server = RegistryServer.start(0, new File("examples/server"));
        File platformXml = tmp.newFile("platform.xml");
        Files.write(platformXml.toPath(), ("<configuration><platform><serverUrl>http://localhost:" + server.getAddress().getPort()
                + "</serverUrl></platform></configuration>").getBytes("UTF-8"));
        platform = new CTConfiguration(platformXml.getPath()).getPlatformDescriptor();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Names are collected in list order, so the assertions check ordering as well as content.
     */
    private static List names(TaxonomyInfoArrayList taxonomies) {
        List names = new ArrayList();
        for (int i = 0; i < taxonomies.size(); i++) {
            names.add(taxonomies.get(i).getName().getValue());
        }
        return names;
    }

    @Test
    public void registriesAreListedByHrefAndName() throws Exception {
        RegistryArtifactCollection registries = RegistryArtifactCollection.getInstance(platform);

        // Hrefs are expected in this order, local before partner.
        assertEquals(Arrays.asList(new String[] {"/serverArtifacts/uddi-local", "/serverArtifacts/uddi-partner"}),
                Arrays.asList(registries.getRegistryHrefs()));
        // A registry can also be found by its display name.
        assertEquals("/serverArtifacts/uddi-partner", registries.getRegistryByName("Partner UDDI").getHref());
        // The taxonomy URL is built from the server's host and port, so it follows whichever port
        // this run got.
        assertEquals("http://localhost:" + server.getAddress().getPort() + "/uddi/uddi-local/taxonomy",
                registries.getRegistry("/serverArtifacts/uddi-local").getTaxonomyUrl());
    }

    @Test
    public void taxonomiesAreListedFromRestAndFromARegistry() throws Exception {
        TaxonomyCollection taxonomies = TaxonomyCollection.getInstance(platform);
        String taxonomyUrl = RegistryArtifactCollection.getInstance(platform).getRegistry("/serverArtifacts/uddi-local").getTaxonomyUrl();

        // Taxonomies from the REST side, expected by name in this order.
        assertEquals(Arrays.asList(new String[] {"Departments", "Sales regions"}), names(taxonomies.getTaxonomies()));
        assertEquals(true, taxonomies.containsTaxonomy("uddi:example.com:taxonomy:regions"));
        // only categorization taxonomies, sorted by name ignoring case
        assertEquals(Arrays.asList(new String[] {"product lines", "Segments"}), names(taxonomies.getTaxonomies(taxonomyUrl)));
        // A taxonomy the registry holds but that is not a categorization one is expected to be
        // absent.
        assertEquals(false, taxonomies.containsTaxonomy(taxonomyUrl, "uddi:example.com:taxonomy:customerIds"));
    }

    @Test
    public void stoppedServerGivesUtilException() throws Exception {
        RegistryArtifactCollection registries = RegistryArtifactCollection.getInstance(platform);
        // The URL is read while the server runs. refresh is also called before the stop, and
        // getRegistryHrefs is expected to fail afterwards, so the collection must contact the
        // server again.
        String taxonomyUrl = registries.getRegistry("/serverArtifacts/uddi-local").getTaxonomyUrl();
        registries.refresh();
        server.stop(0);
        // Obtained only after the stop, so the REST and registry listings below are expected to
        // fail on their first request.
        TaxonomyCollection taxonomies = TaxonomyCollection.getInstance(platform);

        try {
            registries.getRegistryHrefs();
            fail("registries");
        } catch (UtilException expected) {
        }
        try {
            taxonomies.getTaxonomies();
            fail("REST taxonomies");
        } catch (UtilException expected) {
        }
        try {
            taxonomies.getTaxonomies(taxonomyUrl);
            fail("registry taxonomies");
        } catch (UtilException expected) {
        }
    }
}
