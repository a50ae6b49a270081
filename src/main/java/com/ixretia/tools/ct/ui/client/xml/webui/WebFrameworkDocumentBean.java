/*
 * Declares the document type that holds one webFramework element, and gives static factories that
 * create or parse such documents. The schema type in the type field is resolved once, through the
 * class loader of this interface. Every factory method hands that type to the XmlBeans context
 * type loader, so the result is built as this document type. The overloads differ only in the
 * input source and in whether caller options are passed, and the cast turns the loader's generic
 * result into this interface.
 */
package com.ixretia.tools.ct.ui.client.xml.webui;

import java.io.File;
import java.io.IOException;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * A document containing one webFramework element.
 * <p>
 * This is a complex type.
 */
public interface WebFrameworkDocumentBean extends XmlObject {
    /**
     * Evaluated once, when the interface is initialized. On the first pass the cached class in
     * ClassLoaderHelper is null, so the interface loads itself by name and stores the result, and
     * later readers of that field reuse it. Its class loader locates the compiled type system
     * named by the string, and resolveHandle picks this document's type from it. A class that
     * cannot be found surfaces as NoClassDefFoundError from ClassLoaderHelper.
     */
    SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(
                    (ClassLoaderHelper.webFrameworkDocumentBeanClass ==
                            null
                            ? (ClassLoaderHelper.webFrameworkDocumentBeanClass =
                            ClassLoaderHelper.loadClass("com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkDocumentBean"))
                            : ClassLoaderHelper.webFrameworkDocumentBeanClass)
                            .getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s712E8F8D61C43D900BDE6B718028735E").resolveHandle("webframeworke003doctype");

    /**
     * Gets the "webFramework" element
     */
    WebFrameworkBean getWebFramework();

    /**
     * Sets the "webFramework" element
     */
    void setWebFramework(WebFrameworkBean webFramework);

    /**
     * Appends and returns a new empty "webFramework" element
     */
    WebFrameworkBean addNewWebFramework();

    /**
     * A factory class with methods for creating and parsing
     * WebFrameworkDocumentBean instances.
     */
    public static final class Factory {
        public static WebFrameworkDocumentBean newInstance() {
            // Builds an empty document of this type; a null options argument means the loader's
            // defaults.
            return (WebFrameworkDocumentBean) XmlBeans.getContextTypeLoader().newInstance(com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkDocumentBean.type, null);
        }

        public static WebFrameworkDocumentBean newInstance(XmlOptions options) {
            // Same as the no-argument form, with caller options controlling creation.
            return (WebFrameworkDocumentBean) XmlBeans.getContextTypeLoader().newInstance(com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkDocumentBean.type, options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static WebFrameworkDocumentBean parse(String xmlAsString) throws XmlException {
            // Parses the whole string as XML of this type; malformed input is reported as
            // XmlException.
            return (WebFrameworkDocumentBean) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkDocumentBean.type, null);
        }

        public static WebFrameworkDocumentBean parse(String xmlAsString, XmlOptions options) throws XmlException {
            // The options given here apply to this parse call.
            return (WebFrameworkDocumentBean) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkDocumentBean.type, options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static WebFrameworkDocumentBean parse(File file) throws XmlException, IOException {
            // Reads and parses the file. Bad XML gives XmlException, and failures to open or read
            // the file come out as IOException.
            return (WebFrameworkDocumentBean) XmlBeans.getContextTypeLoader().parse(file, com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkDocumentBean.type, null);
        }

        public static WebFrameworkDocumentBean parse(File file, XmlOptions options) throws XmlException, IOException {
            return (WebFrameworkDocumentBean) XmlBeans.getContextTypeLoader().parse(file, com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkDocumentBean.type, options);
        }

        /**
         * @param u the URL from which to load an xml document
         */
        public static WebFrameworkDocumentBean parse(java.net.URL u) throws XmlException, IOException {
            // Fetches the document from the URL, so network or access errors appear as
            // IOException.
            return (WebFrameworkDocumentBean) XmlBeans.getContextTypeLoader().parse(u, com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkDocumentBean.type, null);
        }

        public static WebFrameworkDocumentBean parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
            return (WebFrameworkDocumentBean) XmlBeans.getContextTypeLoader().parse(u, com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkDocumentBean.type, options);
        }

        /**
         * @param is a InputStream value to parse
         */
        public static WebFrameworkDocumentBean parse(java.io.InputStream is) throws XmlException, IOException {
            // Parses from raw bytes; read failures surface as IOException.
            return (WebFrameworkDocumentBean) XmlBeans.getContextTypeLoader().parse(is, com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkDocumentBean.type, null);
        }

        public static WebFrameworkDocumentBean parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
            return (WebFrameworkDocumentBean) XmlBeans.getContextTypeLoader().parse(is, com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkDocumentBean.type, options);
        }

        /**
         * @param reader a Reader value to parse
         */
        public static WebFrameworkDocumentBean parse(java.io.Reader reader) throws XmlException, IOException {
            // Parses characters that are already decoded, so any encoding declaration in the XML
            // plays no part in decoding.
            return (WebFrameworkDocumentBean) XmlBeans.getContextTypeLoader().parse(reader, com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkDocumentBean.type, null);
        }

        public static WebFrameworkDocumentBean parse(java.io.Reader reader, XmlOptions options) throws XmlException, IOException {
            return (WebFrameworkDocumentBean) XmlBeans.getContextTypeLoader().parse(reader, com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkDocumentBean.type, options);
        }

        /**
         * @param xsreader an XMLStreamReader value to parse
         */
        public static WebFrameworkDocumentBean parse(javax.xml.stream.XMLStreamReader xsreader) throws XmlException {
            // Consumes events from a StAX reader supplied by the caller; unlike the stream
            // overloads it declares no IOException.
            return (WebFrameworkDocumentBean) XmlBeans.getContextTypeLoader().parse(xsreader, com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkDocumentBean.type, null);
        }

        public static WebFrameworkDocumentBean parse(javax.xml.stream.XMLStreamReader xsreader, XmlOptions options) throws XmlException {
            return (WebFrameworkDocumentBean) XmlBeans.getContextTypeLoader().parse(xsreader, com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkDocumentBean.type, options);
        }

        /**
         * @param node a Node value to parse
         */
        public static WebFrameworkDocumentBean parse(org.w3c.dom.Node node) throws XmlException {
            // Builds the document from an existing DOM node instead of from text.
            return (WebFrameworkDocumentBean) XmlBeans.getContextTypeLoader().parse(node, com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkDocumentBean.type, null);
        }

        public static WebFrameworkDocumentBean parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
            return (WebFrameworkDocumentBean) XmlBeans.getContextTypeLoader().parse(node, com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkDocumentBean.type, options);
        }

        /**
         * @param xis an XMLInputStream value to parse
         */
        public static WebFrameworkDocumentBean parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Parses from the XmlBeans XMLInputStream API, whose errors are declared as its own
            // XMLStreamException.
            return (WebFrameworkDocumentBean) XmlBeans.getContextTypeLoader().parse(xis, com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkDocumentBean.type, null);
        }

        public static WebFrameworkDocumentBean parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (WebFrameworkDocumentBean) XmlBeans.getContextTypeLoader().parse(xis, com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkDocumentBean.type, options);
        }

        /**
         * Validates the XML that is contained in the XMLInputStream
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Returns a wrapping stream instead of a bean: the caller reads events through it, and
            // they are checked against this type as they pass.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkDocumentBean.type, null);
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Same as above, with caller options.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkDocumentBean.type, options);
        }

        private Factory() {
        }
        // No instance of this class allowed
    }
}
