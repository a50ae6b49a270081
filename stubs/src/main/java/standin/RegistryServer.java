package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stands in for the registry platform server: the REST and UDDI taxonomy requests the tool makes,
 * answered on localhost from the files of a data folder, read anew on every request.
 * <p>
 * Start: <code>java -cp &lt;classes or jar&gt; standin.RegistryServer &lt;port&gt; &lt;dataFolder&gt;</code>
 * <p>
 * Data folder:
 * <ul>
 * <li><code>repository/&lt;collection&gt;/&lt;id&gt;.xml</code>: one artifact instance,
 *     <code>&lt;artifact type="artifactTypeUri"&gt;&lt;name&gt;..&lt;/name&gt;&lt;property uri="propertyUri"&gt;value&lt;/property&gt;*&lt;/artifact&gt;</code>.
 *     UDDI registries are artifacts of type {@link #UDDI_REGISTRY_TYPE} in collection serverArtifacts.</li>
 * <li><code>taxonomies/*.xml</code>: the platform's taxonomies, each a taxonomy document
 *     (<code>&lt;taxonomy&gt;&lt;tModel tModelKey=".."&gt;&lt;name&gt;..&lt;/name&gt;&lt;categoryBag&gt;..&lt;/categoryBag&gt;&lt;/tModel&gt;..&lt;/taxonomy&gt;</code>).</li>
 * <li><code>uddi/&lt;id&gt;/*.xml</code>: the taxonomies of the UDDI registry repository/serverArtifacts/&lt;id&gt;.xml.</li>
 * </ul>
 * Requests:
 * <ul>
 * <li>GET <code>/ixretia/platform/restBasic/repository/&lt;collection&gt;/?data[&amp;cs_artifactType=T][&amp;cs_property=P]</code>:
 *     r:collection with the URL of each artifact of type T that has a value for P (a missing
 *     collection is empty).</li>
 * <li>GET <code>/ixretia/platform/restBasic/repository/&lt;collection&gt;/&lt;id&gt;?desc</code>: r:meta with the
 *     path, name and, for a UDDI registry, the taxonomyUrl <code>/uddi/&lt;id&gt;/taxonomy</code>.</li>
 * <li>GET <code>/ixretia/platform/rest/service/queries/taxonomy/ListTaxonomies</code>: taxonomyList of taxonomies/.</li>
 * <li>POST <code>/uddi/&lt;id&gt;/taxonomy</code>, SOAP 1.1 find_taxonomy: taxonomyList of uddi/&lt;id&gt;/, only
 *     taxonomies whose tModel categoryBag has a {@link #TYPES_KEY} keyedReference with a requested
 *     categorization as keyValue (all when none is requested); a bad request gets a SOAP Fault.</li>
 * </ul>
 */
public class RegistryServer implements HttpHandler {

    public static final String UDDI_REGISTRY_TYPE = "urn:com:ixretia:soa:model:artifacts:system:registry:uddi";
    public static final String TYPES_KEY = "uddi:uddi.org:categorization:types";

    private static final String REPOSITORY = "/ixretia/platform/restBasic/repository/";
    private static final String LIST_TAXONOMIES = "/ixretia/platform/rest/service/queries/taxonomy/ListTaxonomies";
    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String TAXONOMY_NS = "urn:ixretia:uddi:taxonomy:v3";

    private File dataFolder;

    private RegistryServer(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("Usage: java standin.RegistryServer <port> <dataFolder>");
            System.exit(2);
        }
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Registry stand-in on http://localhost:" + server.getAddress().getPort() + " serving " + args[1]);
    }

    /**
     * Starts serving on localhost; port 0 takes a free port (see getAddress()).
     */
    public static HttpServer start(int port, File dataFolder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
        server.createContext("/", new RegistryServer(dataFolder));
        server.start();
        return server;
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "localhost:" + exchange.getLocalAddress().getPort());
            String[] parts = path.split("/", -1);
            if ("GET".equals(method) && path.startsWith(REPOSITORY) && parts.length == 7 && safe(parts[5])) {
                if (parts[6].length() == 0) {
                    answer(exchange, 200, list(base, parts[5], query(exchange.getRequestURI().getRawQuery())));
                } else if (safe(parts[6]) && new File(dataFolder, "repository/" + parts[5] + "/" + parts[6] + ".xml").isFile()) {
                    answer(exchange, 200, describe(base, parts[5], parts[6]));
                } else {
                    answer(exchange, 404, null);
                }
            } else if ("GET".equals(method) && LIST_TAXONOMIES.equals(path)) {
                answer(exchange, 200, taxonomyList(new File(dataFolder, "taxonomies"), null));
            } else if ("POST".equals(method) && parts.length == 4 && "uddi".equals(parts[1]) && safe(parts[2])
                    && "taxonomy".equals(parts[3])
                    && new File(dataFolder, "repository/serverArtifacts/" + parts[2] + ".xml").isFile()) {
                findTaxonomy(exchange, new File(dataFolder, "uddi/" + parts[2]));
            } else {
                answer(exchange, 404, null);
            }
        } catch (Exception e) {
            byte[] message = e.toString().getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            exchange.sendResponseHeaders(500, message.length);
            exchange.getResponseBody().write(message);
        } finally {
            exchange.close();
        }
    }

    /**
     * The artifacts of the collection that match cs_artifactType and cs_property.
     */
    private String list(String base, String collection, Map query) throws Exception {
        StringBuffer xml = new StringBuffer("<r:collection xmlns:r=\"http://ixretia.com/2005/05/repository\" xmlns:xlink=\"http://www.w3.org/1999/xlink\">");
        File[] files = xmlFiles(new File(dataFolder, "repository/" + collection));
        for (int i = 0; i < files.length; i++) {
            Element artifact = parse(files[i]).getDocumentElement();
            String type = (String) query.get("cs_artifactType");
            String property = (String) query.get("cs_property");
            if ((type == null || type.equals(artifact.getAttribute("type")))
                    && (property == null || propertyValue(artifact, property) != null)) {
                String id = files[i].getName().substring(0, files[i].getName().length() - 4);
                xml.append("<r:resource xlink:href=\"").append(escape(base + REPOSITORY + collection + "/" + id)).append("\"/>");
            }
        }
        return xml.append("</r:collection>").toString();
    }

    private String describe(String base, String collection, String id) throws Exception {
        Element artifact = parse(new File(dataFolder, "repository/" + collection + "/" + id + ".xml")).getDocumentElement();
        StringBuffer xml = new StringBuffer("<r:meta xmlns:r=\"http://ixretia.com/2005/05/repository\" xmlns:p=\"http://ixretia.com/2005/05/soa/model/property\">");
        xml.append("<r:path>/").append(escape(collection)).append('/').append(escape(id)).append("</r:path>");
        xml.append("<r:descriptor artifactType=\"").append(escape(artifact.getAttribute("type"))).append("\">");
        xml.append("<p:name>").append(escape(childText(artifact, "name"))).append("</p:name>");
        if (UDDI_REGISTRY_TYPE.equals(artifact.getAttribute("type"))) {
            xml.append("<p:taxonomyUrl>").append(escape(base + "/uddi/" + id + "/taxonomy")).append("</p:taxonomyUrl>");
        }
        return xml.append("</r:descriptor></r:meta>").toString();
    }

    private void findTaxonomy(HttpExchange exchange, File folder) throws Exception {
        Set categorizations = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
            if (request.getElementsByTagNameNS(SOAP_ENV, "Body").getLength() == 1
                    && request.getElementsByTagNameNS("*", "find_taxonomy").getLength() == 1) {
                categorizations = new HashSet();
                NodeList values = request.getElementsByTagNameNS("*", "categorization");
                for (int i = 0; i < values.getLength(); i++) {
                    categorizations.add(values.item(i).getTextContent().trim());
                }
            }
        } catch (org.xml.sax.SAXException e) {
            // answered with a Fault below
        }
        String body = categorizations == null
            ? "<soapenv:Fault><faultcode>soapenv:Client</faultcode><faultstring>Expected a find_taxonomy request</faultstring></soapenv:Fault>"
            : taxonomyList(folder, categorizations);
        answer(exchange, categorizations == null ? 500 : 200, "<soapenv:Envelope xmlns:soapenv=\"" + SOAP_ENV
            + "\"><soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>");
    }

    /**
     * taxonomyList of the taxonomy files in the folder, in file name order; with categorizations,
     * only those whose tModel is categorized as one of them.
     */
    private String taxonomyList(File folder, Set categorizations) throws Exception {
        StringBuffer xml = new StringBuffer("<taxonomyList xmlns=\"" + TAXONOMY_NS + "\"><taxonomyInfos>");
        File[] files = xmlFiles(folder);
        for (int i = 0; i < files.length; i++) {
            Element tModel = (Element) parse(files[i]).getElementsByTagNameNS("*", "tModel").item(0);
            if (categorizations == null || categorizations.isEmpty() || isCategorized(tModel, categorizations)) {
                xml.append("<taxonomyInfo tModelKey=\"").append(escape(tModel.getAttribute("tModelKey"))).append("\"><name>")
                    .append(escape(childText(tModel, "name"))).append("</name></taxonomyInfo>");
            }
        }
        return xml.append("</taxonomyInfos></taxonomyList>").toString();
    }

    private static boolean isCategorized(Element tModel, Set categorizations) {
        NodeList references = tModel.getElementsByTagNameNS("*", "keyedReference");
        for (int i = 0; i < references.getLength(); i++) {
            Element reference = (Element) references.item(i);
            if (TYPES_KEY.equals(reference.getAttribute("tModelKey")) && categorizations.contains(reference.getAttribute("keyValue"))) {
                return true;
            }
        }
        return false;
    }

    private static String propertyValue(Element artifact, String uri) {
        NodeList properties = artifact.getElementsByTagNameNS("*", "property");
        for (int i = 0; i < properties.getLength(); i++) {
            Element property = (Element) properties.item(i);
            if (uri.equals(property.getAttribute("uri")) && property.getTextContent().trim().length() > 0) {
                return property.getTextContent();
            }
        }
        return null;
    }

    private static String childText(Element element, String localName) {
        NodeList children = element.getElementsByTagNameNS("*", localName);
        return children.getLength() > 0 ? children.item(0).getTextContent().trim() : "";
    }

    private static File[] xmlFiles(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        int count = 0;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile() && files[i].getName().endsWith(".xml")) {
                files[count++] = files[i];
            }
        }
        File[] result = new File[count];
        System.arraycopy(files, 0, result, 0, count);
        return result;
    }

    private static Document parse(File file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(file);
    }

    private static Map query(String rawQuery) throws IOException {
        Map query = new HashMap();
        String[] pairs = rawQuery == null ? new String[0] : rawQuery.split("&");
        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pairs[i].substring(0, eq), "UTF-8"), URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    /**
     * A single folder or file name, so that no request reaches outside the data folder.
     */
    private static boolean safe(String name) {
        return name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*");
    }

    private static String escape(String text) {
        return text.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll("\"", "&quot;");
    }

    private static void answer(HttpExchange exchange, int status, String xml) throws IOException {
        if (xml == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
    }
}
