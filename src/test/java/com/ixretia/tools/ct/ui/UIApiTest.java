/*
 * Checks that UIApi.loadUIConf reads webui.xml into an ExtensionModel, that dumpUIConf writes an
 * equivalent file, and that check4Add reports an error for a task that is already present. The
 * file is written to jsp/demo/webui.xml, loaded from the jsp folder and dumped into a temp folder
 * under the same relative path. Both files are then compared through elements, which ignores
 * attribute order.
 */
package com.ixretia.tools.ct.ui;

import static org.junit.Assert.assertEquals;

import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.struct.ValidationResult;
import com.ixretia.tools.ct.struct.ValidationResultStatus;
import com.ixretia.tools.ct.struct.ui.Task;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Web UI configuration (webui.xml) read into an extension model and written back.
 */
public class UIApiTest {

    /**
     * One component and one task, each with one parameter, give the four elements counted later;
     * attribute values use single quotes.
     */
    private static final String WEBUI = "<config name='com.example.demo' savingPeriod='5000'><webFramework>"
            + "<component name='browser' page='browser.jsp' className='com.example.Browser' context='/demo'>"
            + "<parameter paramName='rows' paramValue='20'/></component>"
            + "<task uri='/demo/browse' component='browser' caption='Browse' context='/demo' style='wide' noTitle='true'"
            + " contentType='text/html' userRole='admin'><parameter paramName='mode' paramValue='list'/></task>"
            + "</webFramework></config>";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** component, task and parameter elements in document order, each with its sorted attributes. */
    private static List elements(File file) throws Exception {
        // "*" matches every element in document order, so each parameter follows the component or
        // task it belongs to.
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("*");
        List result = new ArrayList();
        for (int i = 0; i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            // The config and webFramework elements are skipped, so their attributes, such as
            // savingPeriod, are not compared.
            if (!"config".equals(element.getTagName()) && !"webFramework".equals(element.getTagName())) {
                NamedNodeMap attributes = element.getAttributes();
                TreeMap map = new TreeMap();
                for (int j = 0; j < attributes.getLength(); j++) {
                    map.put(attributes.item(j).getNodeName(), attributes.item(j).getNodeValue());
                }
                result.add(element.getTagName() + map);
            }
        }
        return result;
    }

    @Test
    public void webuiIsLoadedAndDumpedUnchanged() throws Exception {
        File jspDir = tmp.newFolder("jsp");
        File webui = new File(jspDir, "demo" + File.separator + "webui.xml");
        webui.getParentFile().mkdirs();
        Files.write(webui.toPath(), WEBUI.getBytes("UTF-8"));

        ExtensionModel model = new ExtensionModel("com.example.demo");
        UIApi.loadUIConf(model, jspDir.getPath());
        File tempDir = tmp.newFolder("temp");
        UIApi.dumpUIConf(model, null, tmp.newFolder("evo"), tempDir, "com.example.demo");

        List expected = elements(webui);
        // Four entries means component, task and both parameters were found, so the comparison
        // below cannot pass on two empty lists.
        assertEquals(4, expected.size());
        assertEquals(expected, elements(new File(tempDir, "demo" + File.separator + "webui.xml")));

        // The new task reuses the uri /demo/browse and component browser of the loaded task;
        // check4Add is expected to return error status with exactly one error.
        ValidationResult result = UIApi.check4Add(new Task("/demo/browse", "browser", null, null, null, false, null,
                null, null, "com.example.demo"), model);
        assertEquals(ValidationResultStatus.error, result.getStatus());
        assertEquals(1, result.getErrors().length);
    }
}
