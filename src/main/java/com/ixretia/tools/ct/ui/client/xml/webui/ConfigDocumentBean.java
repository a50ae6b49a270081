/*
 * Binds a document whose root is a single config element to a compiled XmlBeans schema type, and
 * offers static ways to create such documents or read them in. The type constant is resolved once,
 * when the interface is initialized: the interface is loaded through ConfigDocumentBeanClassRef,
 * its class loader is taken, and that loader's XmlBeans type system is asked for the named handle.
 * Every Factory method hands that same constant, plus the caller's options, to the context type
 * loader, so new documents, parsed documents and validating streams all share one schema type. The
 * config root of a returned document is reached through getConfig, setConfig or addNewConfig.
 */
package com.ixretia.tools.ct.ui.client.xml.webui;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * A document containing one config element.
 */
public interface ConfigDocumentBean extends XmlObject
{
    /**
     * This runs once, during interface initialization. On the first evaluation the ClassRef field
     * is null, so loadClass looks up the interface by name and stores the result; any later
     * evaluation finds the field set and reuses the stored Class. A ClassNotFoundException comes
     * back as a NoClassDefFoundError, and because that is an Error it leaves the initializer
     * unchanged and the interface cannot be used. The class loader found this way is the one
     * searched for the named type system, and resolveHandle then picks this document's type out of
     * it.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader((ConfigDocumentBeanClassRef.configDocumentBeanClass == null ? (ConfigDocumentBeanClassRef.configDocumentBeanClass = ConfigDocumentBeanClassRef.loadClass("com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean")) : ConfigDocumentBeanClassRef.configDocumentBeanClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s712E8F8D61C43D900BDE6B718028735E").resolveHandle("config8cfbdoctype");
    
    /**
     * Gets the "config" element
     */
    com.ixretia.tools.ct.ui.client.xml.webui.ConfigBean getConfig();
    
    /**
     * Sets the "config" element
     */
    void setConfig(com.ixretia.tools.ct.ui.client.xml.webui.ConfigBean config);
    
    /**
     * Appends and returns a new empty "config" element
     */
    com.ixretia.tools.ct.ui.client.xml.webui.ConfigBean addNewConfig();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        /**
         * Builds an empty document of this type with default options, because null means no
         * options are set. The context type loader is based on the current thread's context class
         * loader.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean newInstance() {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean) XmlBeans.getContextTypeLoader().newInstance( com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean.type, null );
        }
        
        /**
         * Works like the no-argument form, except that the given options shape the new document.
         * Passing null gives the same result as newInstance().
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean newInstance( XmlOptions options) {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean) XmlBeans.getContextTypeLoader().newInstance( com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the whole string as XML for this type. Text that cannot be loaded raises
          // XmlException, and checking the content against the schema is a separate step done with
          // validate() on the result.
          return (com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean.type, null );
        }
        
        /**
         * The options apply to this parse only. Passing null behaves like the single-argument
         * form.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean parse(java.lang.String xmlAsString, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Opens and reads the named file itself. Read failures surface as IOException and XML
          // problems as XmlException, so callers handle both.
          return (com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean) XmlBeans.getContextTypeLoader().parse( file, com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean.type, null );
        }
        
        /**
         * The file form with options supplied by the caller. Null options match the form above.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean parse(java.io.File file, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean) XmlBeans.getContextTypeLoader().parse( file, com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean.type, options );
        }
        
        /**
         * Fetches the document from the URL, so the result depends on that resource being
         * reachable. Read failures raise IOException.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean) XmlBeans.getContextTypeLoader().parse( u, com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean.type, null );
        }
        
        /**
         * The URL form with options supplied by the caller.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean parse(java.net.URL u, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean) XmlBeans.getContextTypeLoader().parse( u, com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean.type, options );
        }
        
        /**
         * Parses bytes from a stream that the caller has already opened, using default options.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean) XmlBeans.getContextTypeLoader().parse( is, com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean.type, null );
        }
        
        /**
         * The byte-stream form with options supplied by the caller.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean parse(java.io.InputStream is, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean) XmlBeans.getContextTypeLoader().parse( is, com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean.type, options );
        }
        
        /**
         * Reads characters, so any decoding from bytes has already been done by the Reader.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean) XmlBeans.getContextTypeLoader().parse( r, com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean.type, null );
        }
        
        /**
         * The Reader form with options supplied by the caller.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean parse(java.io.Reader r, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean) XmlBeans.getContextTypeLoader().parse( r, com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean.type, options );
        }
        
        /**
         * Builds the document from the events of a StAX reader. Unlike the file, URL and stream
         * forms, this one declares no IOException.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean) XmlBeans.getContextTypeLoader().parse( sr, com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean.type, null );
        }
        
        /**
         * The StAX form with options supplied by the caller.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean) XmlBeans.getContextTypeLoader().parse( sr, com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean.type, options );
        }
        
        /**
         * Builds the document from an existing DOM node instead of from serialized text.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean) XmlBeans.getContextTypeLoader().parse( node, com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean.type, null );
        }
        
        /**
         * The DOM form with options supplied by the caller.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean parse(org.w3c.dom.Node node, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean) XmlBeans.getContextTypeLoader().parse( node, com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean.type, options );
        }
        
        /**
         * Reads from the XmlBeans streaming interface. Besides XmlException, errors from that
         * stream arrive as its own XMLStreamException.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean) XmlBeans.getContextTypeLoader().parse( xis, com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean.type, null );
        }
        
        /**
         * The XMLInputStream form with options supplied by the caller.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean) XmlBeans.getContextTypeLoader().parse( xis, com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean.type, options );
        }
        
        /**
         * Returns a wrapping stream rather than a document. Events read from it are checked
         * against this type, so validation happens while the caller consumes the stream.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean.type, null );
        }
        
        /**
         * The validating-stream form with options supplied by the caller.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean.type, options );
        }
        
        /**
         * The private constructor keeps Factory a holder of static methods only.
         */
        private Factory() { } // No instance of this class allowed
    }
}
