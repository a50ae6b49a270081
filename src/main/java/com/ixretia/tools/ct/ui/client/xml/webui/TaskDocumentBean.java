/*
 * Describes an XML document whose root is a single "task" element, reached as a TaskBean through
 * getTask, setTask and addNewTask. The nested Factory is how callers get an instance: each method
 * either creates an empty document or parses one from some source, and always hands the static
 * type field to the loader from XmlBeans.getContextTypeLoader(). The loader's result is then cast
 * to this interface. Methods with an options argument pass the caller's XmlOptions through; the
 * others pass null, which the loader takes as its default options.
 */
package com.ixretia.tools.ct.ui.client.xml.webui;

/**
 * An XML document type.
 * Localname: task
 * Java type: com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean
 */
public interface TaskDocumentBean extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when the interface is initialized: the schema type system is found by name
     * through the class loader that loaded this interface, and the handle then picks this document
     * type within it. Every Factory method passes this field, so each object it returns is created
     * or parsed as this type.
     */
    public static final org.apache.xmlbeans.SchemaType type =
        (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(TaskDocumentBean.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s712E8F8D61C43D900BDE6B718028735E").resolveHandle("task597edoctype");
    
    /**
     * Gets the "task" element
     */
    com.ixretia.tools.ct.ui.client.xml.webui.TaskBean getTask();
    
    /**
     * Sets the "task" element
     */
    void setTask(com.ixretia.tools.ct.ui.client.xml.webui.TaskBean task);
    
    /**
     * Appends and returns a new empty "task" element
     */
    com.ixretia.tools.ct.ui.client.xml.webui.TaskBean addNewTask();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates a document of this type with no "task" element yet; addNewTask or setTask must
         * supply one before the document has any content.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean newInstance() {
          // The loader returns a plain XmlObject, so the cast narrows it to this interface; null
          // here means default options.
          return (com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Same as the no-argument form, except the caller's options reach the loader in place of
         * null.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
            // The string is parsed as XML text itself, not as a file name or URL; a parse failure
            // is reported as XmlException.
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        /**
         * The options apply to this one parse only; the shared type field is not changed by them.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Reads the document from the file, so there are two ways to fail: IOException when
            // the file cannot be read and XmlException when its content cannot be parsed.
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /**
         * The content is fetched from wherever the URL points, so this call does I/O and reports
         * read failures as IOException.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /**
         * Takes raw bytes, so the caller gives no character encoding here; decoding is left to the
         * loader's parser.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /**
         * Takes characters already decoded by the Reader, so any encoding named inside the XML
         * text does not change how the input is decoded.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /**
         * Reads from a StAX reader; unlike the file, URL and stream forms, no IOException is
         * declared.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /**
         * Builds the typed document from an existing DOM node instead of from serialized text.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        /**
         * Reads from XmlBeans' own XMLInputStream type, whose read errors arrive as
         * XMLStreamException rather than IOException.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Returns a stream, not a document: the loader builds it over xis together with this type,
         * so events read through it are validated against this document type.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * Private in a final class, this constructor leaves the static methods as the only use of
         * Factory.
         */
        private Factory() { } // No instance of this class allowed
    }
}
