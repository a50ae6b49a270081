/*
 * Binds a whole document whose root is one parameter element to a compiled XmlBeans schema type.
 * getParameter, setParameter and addNewParameter reach the ParameterBean at that root. The type
 * constant is resolved once, when the interface is initialized, through the class loader of this
 * interface as located by ParameterDocumentBeanClassRef. Every Factory method passes that constant
 * and the caller's options to the context type loader, so creation, parsing and validating streams
 * all use the same document type.
 */
package com.ixretia.tools.ct.ui.client.xml.webui;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * A document containing one parameter element.
 */
public interface ParameterDocumentBean extends XmlObject
{
    /**
     * This runs once, during interface initialization. The first time through,
     * parameterDocumentBeanClass is null, so loadClass finds this interface by name and the result
     * is cached in that field; afterwards the cached Class is used. A missing class becomes a
     * NoClassDefFoundError, which as an Error propagates unchanged and leaves the interface failed
     * to initialize. The Class's loader decides where the named type system is looked up, and
     * resolveHandle takes the document type out of that system.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader((ParameterDocumentBeanClassRef.parameterDocumentBeanClass == null ? (ParameterDocumentBeanClassRef.parameterDocumentBeanClass = ParameterDocumentBeanClassRef.loadClass("com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean")) : ParameterDocumentBeanClassRef.parameterDocumentBeanClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s712E8F8D61C43D900BDE6B718028735E").resolveHandle("parameter2350doctype");

    /**
     * Gets the "parameter" element
     */
    com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean getParameter();

    /**
     * Sets the "parameter" element
     */
    void setParameter(com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean parameter);

    /**
     * Appends and returns a new empty "parameter" element
     */
    com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean addNewParameter();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        /**
         * Creates an empty document with default options (null means none are set). A root
         * parameter can then be added with addNewParameter or setParameter.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean newInstance() {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean) XmlBeans.getContextTypeLoader().newInstance( com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean.type, null );
        }

        /**
         * Works like newInstance(), except that the given options govern the new document. Null
         * options give the same result.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean newInstance( XmlOptions options) {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean) XmlBeans.getContextTypeLoader().newInstance( com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the full string as a document of this type. Failures to load raise
          // XmlException, and schema validation is done separately through validate().
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean.type, null );
        }

        /**
         * The string form with options for this parse only. Null options match the form above.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean parse(java.lang.String xmlAsString, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean.type, options );
        }

        /** @param file the file from which to load an xml document */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the file directly. IOException reports read failures and XmlException reports
          // content that cannot be loaded.
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean) XmlBeans.getContextTypeLoader().parse( file, com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean.type, null );
        }

        /**
         * The file form with options supplied by the caller.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean parse(java.io.File file, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean) XmlBeans.getContextTypeLoader().parse( file, com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean.type, options );
        }

        /**
         * Retrieves the document from the URL, so an unreachable resource ends in IOException.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean) XmlBeans.getContextTypeLoader().parse( u, com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean.type, null );
        }

        /**
         * The URL form with options supplied by the caller.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean parse(java.net.URL u, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean) XmlBeans.getContextTypeLoader().parse( u, com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean.type, options );
        }

        /**
         * Parses bytes from a stream that the caller has already opened, using default options.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean) XmlBeans.getContextTypeLoader().parse( is, com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean.type, null );
        }

        /**
         * The byte-stream form with options supplied by the caller.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean parse(java.io.InputStream is, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean) XmlBeans.getContextTypeLoader().parse( is, com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean.type, options );
        }

        /**
         * Parses characters, with byte decoding already done by the Reader.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean) XmlBeans.getContextTypeLoader().parse( r, com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean.type, null );
        }

        /**
         * The Reader form with options supplied by the caller.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean parse(java.io.Reader r, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean) XmlBeans.getContextTypeLoader().parse( r, com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean.type, options );
        }

        /**
         * Builds the document from a StAX reader's events. This form declares only XmlException.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean) XmlBeans.getContextTypeLoader().parse( sr, com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean.type, null );
        }

        /**
         * The StAX form with options supplied by the caller.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean) XmlBeans.getContextTypeLoader().parse( sr, com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean.type, options );
        }

        /**
         * Builds the document from an existing DOM node rather than from serialized text.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean) XmlBeans.getContextTypeLoader().parse( node, com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean.type, null );
        }

        /**
         * The DOM form with options supplied by the caller.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean parse(org.w3c.dom.Node node, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean) XmlBeans.getContextTypeLoader().parse( node, com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean.type, options );
        }

        /**
         * Reads from the XmlBeans streaming interface, which can also fail with
         * XMLStreamException.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean) XmlBeans.getContextTypeLoader().parse( xis, com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean.type, null );
        }

        /**
         * The XMLInputStream form with options supplied by the caller.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean) XmlBeans.getContextTypeLoader().parse( xis, com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean.type, options );
        }

        /**
         * Returns a wrapper around the stream, not a document. Reading through the wrapper checks
         * each event against this document type as it is consumed.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean.type, null );
        }

        /**
         * The validating-stream form with options supplied by the caller.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean.type, options );
        }

        /**
         * The private constructor stops Factory from being instantiated, since it only groups
         * static helpers.
         */
        private Factory() { } // No instance of this class allowed
    }
}
