/*
 * Checks that a taxonomy loaded from an extension data folder is saved back with exactly the same
 * text, and that a new taxonomy whose name clashes with an existing file gets a file of its own.
 * Each test builds a data folder with writeColors, which writes the names properties, the taxonomy
 * XML and its repository meta document. It loads that folder into a fresh ExtensionModel through
 * ExtensionModelHelper.loadData, changes the model, and saves to the same folder with saveData. It
 * then compares file contents with TAXONOMY as strings.
 */
package com.ixretia.tools.ct.em;

import static org.junit.Assert.assertEquals;

import com.ixretia.tools.ct.struct.TaxonomyExt;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A taxonomy file of an extension's data folder, read into the model and saved back.
 */
public class LocalTaxonomyFileTest {

    /**
     * The fixture carries escaped entities (&amp;, &lt;, &quot;), a prefixed child, xml:lang and a
     * trailing newline, so an exact string comparison after saving checks that all of them survive
     * the round trip.
     */
    private static final String TAXONOMY = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<taxonomy xmlns=\"urn:uddi-org:api_v3\" xmlns:c=\"urn:example:categories\">\n"
            + "  <tModel tModelKey=\"uddi:example.com:taxonomy:colors\">\n"
            + "    <name xml:lang=\"en\">Colors &amp; shades</name>\n"
            + "  </tModel>\n"
            + "  <c:categories><c:category code=\"R&lt;1\" name=\"&quot;Red&quot;\"/></c:categories>\n"
            + "</taxonomy>\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Missing parent folders are created first, so callers can pass any relative path below data;
     * the content is written as UTF-8 bytes.
     */
    private void write(File data, String path, String content) throws Exception {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes("UTF-8"));
    }

    /**
     * The colors taxonomy with its metadata, as a data folder holds it.
     */
    private void writeColors(File data) throws Exception {
        write(data, "collections/taxonomies/document.names.properties", "colors.xml=colors\n");
        write(data, "collections/taxonomies/documents/xml/colors.xml", TAXONOMY);
        // The meta tree mirrors the taxonomy tree under collections/meta, and its r:path gives the
        // repository path of the taxonomy.
        write(data, "collections/meta/collections/taxonomies/document.names.properties", "colors.xml=colors.xml\n");
        write(data, "collections/meta/collections/taxonomies/documents/xml/colors.xml",
                "<r:meta xmlns:r=\"http://ixretia.com/2005/05/repository\"><r:path>/taxonomies/colors</r:path></r:meta>");
    }

    /**
     * Decodes as UTF-8, matching write, so comparisons with TAXONOMY are made on characters rather
     * than bytes.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void taxonomyFileIsSavedBackUnchanged() throws Exception {
        File data = tmp.newFolder("data");
        writeColors(data);
        ExtensionModel model = new ExtensionModel("com.example.demo");

        ExtensionModelHelper.loadData(model, data);
        // The colors taxonomy is the only local one, so it is at index 0; the cast relies on
        // loadData producing TaxonomyExt entries.
        TaxonomyExt taxonomy = (TaxonomyExt) model.getLocalTaxonomies().get(0);
        assertEquals("uddi:example.com:taxonomy:colors", taxonomy.getTModelKey());
        // The &amp; of the fixture is expected here in decoded form.
        assertEquals("Colors & shades", taxonomy.getTaxonomy().getTModel().getName().getValue());
        File file = new File(data, "collections/taxonomies/documents/xml/colors.xml");
        // Deleting the file before saving means the final assertion can only pass on a file that
        // saveData writes, not on the one loaded earlier.
        file.delete();
        model.updateLocalTaxonomy(taxonomy);
        ExtensionModelHelper.saveData(model, data);

        assertEquals(TAXONOMY, read(file));
    }

    @Test
    public void newTaxonomyNamedLikeAnExistingFileGetsItsOwnFile() throws Exception {
        File data = tmp.newFolder("data");
        writeColors(data);
        ExtensionModel model = new ExtensionModel("com.example.demo");
        ExtensionModelHelper.loadData(model, data);
        // a second taxonomy whose name gives the same file name, added to the model as a new one
        File other = tmp.newFolder("other");
        write(other, "collections/taxonomies/document.names.properties", "shades.xml=shades\n");
        // Only the tModelKey contains ":colors", so the copy differs in that key alone
        // (uddi:example.com:taxonomy:shades); its display name stays "Colors & shades".
        write(other, "collections/taxonomies/documents/xml/shades.xml", TAXONOMY.replace(":colors", ":shades"));
        write(other, "collections/meta/collections/taxonomies/document.names.properties", "shades.xml=shades.xml\n");
        // This meta document names the taxonomy artifact colors in its nameGroup, the same name as
        // the taxonomy already in data, while its own file and path are shades.
        write(other, "collections/meta/collections/taxonomies/documents/xml/shades.xml",
                "<r:meta xmlns:r=\"http://ixretia.com/2005/05/repository\" xmlns:a=\"http://ixretia.com/2005/05/soa/model/artifact\""
                + " xmlns:g=\"http://ixretia.com/2005/05/soa/model/propertyGroup\" xmlns:p=\"http://ixretia.com/2005/05/soa/model/property\">"
                + "<r:extensions><r:descriptor><a:taxonomyArtifact><g:nameGroup><p:name>colors</p:name></g:nameGroup>"
                + "</a:taxonomyArtifact></r:descriptor></r:extensions><r:path>/taxonomies/shades</r:path></r:meta>");
        ExtensionModel otherModel = new ExtensionModel("com.example.demo");
        ExtensionModelHelper.loadData(otherModel, other);
        TaxonomyExt added = (TaxonomyExt) otherModel.getLocalTaxonomies().get(0);
        // With the file name cleared, the model has to choose one when it saves the added
        // taxonomy.
        added.setTaxonomyFileName(null);

        model.addLocalTaxonomy(added);
        ExtensionModelHelper.saveData(model, data);

        // The name colors would give colors.xml, which the loaded taxonomy already holds, so the
        // added one is expected as colors0.xml.
        assertEquals("colors0.xml", added.getTaxonomyFileName());
        // The existing file must still hold the original taxonomy, not the added one.
        assertEquals(TAXONOMY, read(new File(data, "collections/taxonomies/documents/xml/colors.xml")));
    }
}
