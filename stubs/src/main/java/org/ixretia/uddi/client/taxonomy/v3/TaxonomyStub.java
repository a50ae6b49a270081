package org.ixretia.uddi.client.taxonomy.v3;

import java.io.IOException;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.SOAPException;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.taxonomy.v3.struct.Categorization;
import org.ixretia.uddi.client.taxonomy.v3.struct.Find_taxonomy;
import org.ixretia.uddi.client.taxonomy.v3.struct.TaxonomyList;
import org.ixretia.uddi.client.v3.UDDIException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Stands in for the UDDI taxonomy client library's SOAP stub. It posts a SOAP 1.1
 * document/literal find_taxonomy, built by hand, over commons-httpclient 3.1:
 * <pre>
 * &lt;find_taxonomy xmlns="urn:ixretia:uddi:taxonomy:v3"&gt;&lt;categorizationBag&gt;
 *   &lt;categorization&gt;categorization&lt;/categorization&gt;
 * &lt;/categorizationBag&gt;&lt;/find_taxonomy&gt;
 * </pre>
 * and reads the taxonomyList in the answer's Body.
 */
public class TaxonomyStub implements TaxonomyApi {

    private static final String NAMESPACE = "urn:ixretia:uddi:taxonomy:v3";

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private String endpointUrl;

    private TaxonomyStub(String endpointUrl) {
        this.endpointUrl = endpointUrl;
    }

    public static TaxonomyApi getInstance(String endpointUrl) throws SOAPException {
        if (endpointUrl == null) {
            throw new SOAPException("No taxonomy endpoint URL");
        }
        return new TaxonomyStub(endpointUrl);
    }

    public TaxonomyList find_taxonomy(Find_taxonomy find_taxonomy) throws UDDIException, SOAPException {
        StringBuffer body = new StringBuffer();
        body.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"").append(SOAP_ENV)
            .append("\"><soapenv:Body><find_taxonomy xmlns=\"").append(NAMESPACE).append("\"><categorizationBag>");
        for (Iterator i = find_taxonomy.getCategorizations().iterator(); i.hasNext();) {
            body.append("<categorization>").append(((Categorization) i.next()).getValue()).append("</categorization>");
        }
        body.append("</categorizationBag></find_taxonomy></soapenv:Body></soapenv:Envelope>");

        PostMethod method = null;
        try {
            method = new PostMethod(endpointUrl);
            method.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(0, false));
            method.setRequestHeader("SOAPAction", "\"find_taxonomy\"");
            method.setRequestEntity(new StringRequestEntity(body.toString(), "text/xml", "UTF-8"));
            int status = new HttpClient(new SimpleHttpConnectionManager(true)).executeMethod(method);

            Element answer = null;
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                NodeList bodies = factory.newDocumentBuilder().parse(method.getResponseBodyAsStream())
                    .getElementsByTagNameNS(SOAP_ENV, "Body");
                for (Node n = bodies.getLength() > 0 ? bodies.item(0).getFirstChild() : null; n != null && answer == null; n = n.getNextSibling()) {
                    if (n instanceof Element) {
                        answer = (Element) n;
                    }
                }
            } catch (SAXException e) {
                // not a SOAP answer; the status decides below
            }
            if (answer != null && "Fault".equals(answer.getLocalName())) {
                NodeList faultString = answer.getElementsByTagName("faultstring");
                throw new UDDIException(faultString.getLength() > 0 ? faultString.item(0).getTextContent() : "SOAP Fault");
            }
            if (status != 200 || answer == null) {
                throw new SOAPException("HTTP " + status + " from " + endpointUrl + ", no SOAP answer");
            }
            return TaxonomyList.fromXML(answer);
        } catch (IOException e) {
            throw new SOAPException(e.toString(), e);
        } catch (IllegalArgumentException e) {
            throw new SOAPException(e.toString(), e);
        } catch (IllegalStateException e) {
            throw new SOAPException(e.toString(), e);
        } catch (ParserConfigurationException e) {
            throw new SOAPException(e);
        } catch (InvalidParameterException e) {
            throw new SOAPException(e.toString(), e);
        } finally {
            if (method != null) {
                method.releaseConnection();
            }
        }
    }
}
