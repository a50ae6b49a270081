/*
 * Binds a parameter element, which has a paramName child and a paramValue child, to a compiled
 * XmlBeans schema type, and supplies static helpers for creating and parsing it. Each child can be
 * read or written as a plain String through get and set, or as an XmlString through xget and xset,
 * which keep the XML-typed view of the value. The type constant is resolved when the interface is
 * initialized, using the class loader of this interface as located through ParameterBeanClassRef.
 * Each Factory method passes that constant, together with the caller's options, to the context
 * type loader.
 */
package com.ixretia.tools.ct.ui.client.xml.webui;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML parameter.
 */
public interface ParameterBean extends XmlObject
{
    /**
     * This is evaluated once, during interface initialization. The first evaluation finds
     * parameterBeanClass null, loads this interface by name and stores it, and later evaluations
     * reuse the stored Class. If the name cannot be found, loadClass turns the
     * ClassNotFoundException into a NoClassDefFoundError, which propagates unchanged because it is
     * an Error, and the interface fails to initialize. The loader of that Class is where the named
     * type system is looked up, and resolveHandle takes this element's type from it, so the
     * compiled schema must be reachable through that same loader.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader((ParameterBeanClassRef.parameterBeanClass == null ? (ParameterBeanClassRef.parameterBeanClass = ParameterBeanClassRef.loadClass("com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean")) : ParameterBeanClassRef.parameterBeanClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s712E8F8D61C43D900BDE6B718028735E").resolveHandle("parameter4f60type");
    
    /**
     * Gets the "paramName" element
     */
    java.lang.String getParamName();
    
    /**
     * Gets (as xml) the "paramName" element
     */
    org.apache.xmlbeans.XmlString xgetParamName();
    
    /**
     * Sets the "paramName" element
     */
    void setParamName(java.lang.String paramName);
    
    /**
     * Sets (as xml) the "paramName" element
     */
    void xsetParamName(org.apache.xmlbeans.XmlString paramName);
    
    /**
     * Gets the "paramValue" element
     */
    java.lang.String getParamValue();
    
    /**
     * Gets (as xml) the "paramValue" element
     */
    org.apache.xmlbeans.XmlString xgetParamValue();
    
    /**
     * Sets the "paramValue" element
     */
    void setParamValue(java.lang.String paramValue);
    
    /**
     * Sets (as xml) the "paramValue" element
     */
    void xsetParamValue(org.apache.xmlbeans.XmlString paramValue);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        /**
         * Creates an empty parameter with default options (null means none are set). Its name and
         * value can then be filled in through the setters.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean newInstance() {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean) XmlBeans.getContextTypeLoader().newInstance( com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean.type, null );
        }
        
        /**
         * Works like newInstance(), except that the given options govern creation. Null options
         * give the same result.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean newInstance( XmlOptions options) {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean) XmlBeans.getContextTypeLoader().newInstance( com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses a complete XML string against this type. Loading failures raise XmlException,
          // and schema validation is left to a later validate() call on the result.
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean.type, null );
        }
        
        /**
         * The string form with options for this parse only. Null options match the form above.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean parse(java.lang.String xmlAsString, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the file itself. I/O errors surface as IOException, separate from the
          // XmlException raised for XML content that cannot be loaded.
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean) XmlBeans.getContextTypeLoader().parse( file, com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean.type, null );
        }
        
        /**
         * The file form with options supplied by the caller.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean parse(java.io.File file, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean) XmlBeans.getContextTypeLoader().parse( file, com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean.type, options );
        }
        
        /**
         * Loads the content from the URL, so an unreachable resource ends in IOException.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean) XmlBeans.getContextTypeLoader().parse( u, com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean.type, null );
        }
        
        /**
         * The URL form with options supplied by the caller.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean parse(java.net.URL u, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean) XmlBeans.getContextTypeLoader().parse( u, com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean.type, options );
        }
        
        /**
         * Parses bytes from a stream that the caller has already opened.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean) XmlBeans.getContextTypeLoader().parse( is, com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean.type, null );
        }
        
        /**
         * The byte-stream form with options supplied by the caller.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean parse(java.io.InputStream is, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean) XmlBeans.getContextTypeLoader().parse( is, com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean.type, options );
        }
        
        /**
         * Parses characters, so decoding from bytes has already happened inside the Reader.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean) XmlBeans.getContextTypeLoader().parse( r, com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean.type, null );
        }
        
        /**
         * The Reader form with options supplied by the caller.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean parse(java.io.Reader r, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean) XmlBeans.getContextTypeLoader().parse( r, com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean.type, options );
        }
        
        /**
         * Builds the parameter from a StAX reader's events. Only XmlException is declared here,
         * not IOException.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean) XmlBeans.getContextTypeLoader().parse( sr, com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean.type, null );
        }
        
        /**
         * The StAX form with options supplied by the caller.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean) XmlBeans.getContextTypeLoader().parse( sr, com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean.type, options );
        }
        
        /**
         * Builds the parameter from an existing DOM node instead of from text.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean) XmlBeans.getContextTypeLoader().parse( node, com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean.type, null );
        }
        
        /**
         * The DOM form with options supplied by the caller.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean parse(org.w3c.dom.Node node, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean) XmlBeans.getContextTypeLoader().parse( node, com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean.type, options );
        }
        
        /**
         * Reads from the XmlBeans streaming interface, which can also fail with its own
         * XMLStreamException.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean) XmlBeans.getContextTypeLoader().parse( xis, com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean.type, null );
        }
        
        /**
         * The XMLInputStream form with options supplied by the caller.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean) XmlBeans.getContextTypeLoader().parse( xis, com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean.type, options );
        }
        
        /**
         * Wraps the stream instead of producing a parameter. Each event read through the wrapper
         * is checked against this type, so errors appear as the caller reads.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean.type, null );
        }
        
        /**
         * The validating-stream form with options supplied by the caller.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean.type, options );
        }
        
        /**
         * The private constructor prevents Factory instances, since every member is static.
         */
        private Factory() { } // No instance of this class allowed
    }
}
