package com.ixretia.tools.ct.ui.client.xml.webui;

/**
 * The "task" XML type.
 *
 * This is a complex type.
 */
public interface TaskBean extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once when the interface is first loaded, from the schema type system found through
     * this interface's own class loader; if that type system or handle cannot be found, class
     * initialization fails and every later use of this interface fails with it.
     */
    public static final org.apache.xmlbeans.SchemaType type =
        (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(TaskBean.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s712E8F8D61C43D900BDE6B718028735E").resolveHandle("taske36etype");
    
    /**
     * Gets array of all "parameter" elements
     */
    com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean[] getParameterArray();
    
    /**
     * Gets ith "parameter" element
     */
    com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean getParameterArray(int i);
    
    /**
     * Returns number of "parameter" element
     */
    int sizeOfParameterArray();
    
    /**
     * Sets array of all "parameter" element
     */
    void setParameterArray(com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean[] parameterArray);
    
    /**
     * Sets ith "parameter" element
     */
    void setParameterArray(int i, com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean parameter);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "parameter" element
     */
    com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean insertNewParameter(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "parameter" element
     */
    com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean addNewParameter();
    
    /**
     * Removes the ith "parameter" element
     */
    void removeParameter(int i);
    
    /**
     * Gets the "uri" attribute
     */
    java.lang.String getUri();
    
    /**
     * Gets (as xml) the "uri" attribute
     */
    org.apache.xmlbeans.XmlString xgetUri();
    
    /**
     * Sets the "uri" attribute
     */
    void setUri(java.lang.String uri);
    
    /**
     * Sets (as xml) the "uri" attribute
     */
    void xsetUri(org.apache.xmlbeans.XmlString uri);
    
    /**
     * Gets the "component" attribute
     */
    java.lang.String getComponent();
    
    /**
     * Gets (as xml) the "component" attribute
     */
    org.apache.xmlbeans.XmlString xgetComponent();
    
    /**
     * Sets the "component" attribute
     */
    void setComponent(java.lang.String component);
    
    /**
     * Sets (as xml) the "component" attribute
     */
    void xsetComponent(org.apache.xmlbeans.XmlString component);
    
    /**
     * Gets the "caption" attribute
     */
    java.lang.String getCaption();
    
    /**
     * Gets (as xml) the "caption" attribute
     */
    org.apache.xmlbeans.XmlString xgetCaption();
    
    /**
     * True if has "caption" attribute
     */
    boolean isSetCaption();
    
    /**
     * Sets the "caption" attribute
     */
    void setCaption(java.lang.String caption);
    
    /**
     * Sets (as xml) the "caption" attribute
     */
    void xsetCaption(org.apache.xmlbeans.XmlString caption);
    
    /**
     * Unsets the "caption" attribute
     */
    void unsetCaption();
    
    /**
     * Gets the "context" attribute
     */
    java.lang.String getContext();
    
    /**
     * Gets (as xml) the "context" attribute
     */
    org.apache.xmlbeans.XmlString xgetContext();
    
    /**
     * True if has "context" attribute
     */
    boolean isSetContext();
    
    /**
     * Sets the "context" attribute
     */
    void setContext(java.lang.String context);
    
    /**
     * Sets (as xml) the "context" attribute
     */
    void xsetContext(org.apache.xmlbeans.XmlString context);
    
    /**
     * Unsets the "context" attribute
     */
    void unsetContext();
    
    /**
     * Gets the "style" attribute
     */
    java.lang.String getStyle();
    
    /**
     * Gets (as xml) the "style" attribute
     */
    org.apache.xmlbeans.XmlString xgetStyle();
    
    /**
     * True if has "style" attribute
     */
    boolean isSetStyle();
    
    /**
     * Sets the "style" attribute
     */
    void setStyle(java.lang.String style);
    
    /**
     * Sets (as xml) the "style" attribute
     */
    void xsetStyle(org.apache.xmlbeans.XmlString style);
    
    /**
     * Unsets the "style" attribute
     */
    void unsetStyle();
    
    /**
     * Gets the "noTitle" attribute
     */
    boolean getNoTitle();
    
    /**
     * Gets (as xml) the "noTitle" attribute
     */
    org.apache.xmlbeans.XmlBoolean xgetNoTitle();
    
    /**
     * True if has "noTitle" attribute
     */
    boolean isSetNoTitle();
    
    /**
     * Sets the "noTitle" attribute
     */
    void setNoTitle(boolean noTitle);
    
    /**
     * Sets (as xml) the "noTitle" attribute
     */
    void xsetNoTitle(org.apache.xmlbeans.XmlBoolean noTitle);
    
    /**
     * Unsets the "noTitle" attribute
     */
    void unsetNoTitle();
    
    /**
     * Gets the "contentType" attribute
     */
    java.lang.String getContentType();
    
    /**
     * Gets (as xml) the "contentType" attribute
     */
    org.apache.xmlbeans.XmlString xgetContentType();
    
    /**
     * True if has "contentType" attribute
     */
    boolean isSetContentType();
    
    /**
     * Sets the "contentType" attribute
     */
    void setContentType(java.lang.String contentType);
    
    /**
     * Sets (as xml) the "contentType" attribute
     */
    void xsetContentType(org.apache.xmlbeans.XmlString contentType);
    
    /**
     * Unsets the "contentType" attribute
     */
    void unsetContentType();
    
    /**
     * Gets the "userRole" attribute
     */
    java.lang.String getUserRole();
    
    /**
     * Gets (as xml) the "userRole" attribute
     */
    org.apache.xmlbeans.XmlString xgetUserRole();
    
    /**
     * True if has "userRole" attribute
     */
    boolean isSetUserRole();
    
    /**
     * Sets the "userRole" attribute
     */
    void setUserRole(java.lang.String userRole);
    
    /**
     * Sets (as xml) the "userRole" attribute
     */
    void xsetUserRole(org.apache.xmlbeans.XmlString userRole);
    
    /**
     * Unsets the "userRole" attribute
     */
    void unsetUserRole();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty, unattached task with no parameter elements and no attributes set; the
         * context type loader of the calling thread is used, not the loader that resolved the
         * type.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskBean newInstance() {
          return (com.ixretia.tools.ct.ui.client.xml.webui.TaskBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Same as the no-argument form, with the given options applied to the new instance; a null
         * options value behaves like the no-argument form.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskBean newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.ixretia.tools.ct.ui.client.xml.webui.TaskBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskBean parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
            // Parses the whole string as a task of this schema type; malformed XML or a root that
            // does not fit this type raises XmlException rather than returning null.
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        /**
         * Options passed here govern parsing, for example whether validation or a substituted
         * document element is used; null means defaults.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskBean parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskBean parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Reads and parses the file; I/O failures surface as IOException and content errors as
            // XmlException.
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        /**
         * File form with parse options; null options gives the same result as the one-argument
         * form.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskBean parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /**
         * Opens the URL and parses what it returns, so network or access failures surface as
         * IOException.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskBean parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        /**
         * URL form with parse options; null options gives the same result as the one-argument
         * form.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskBean parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /**
         * The caller owns the stream and must close it; the character encoding is taken from the
         * XML declaration.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskBean parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        /**
         * Stream form with parse options; the caller still owns and closes the stream.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskBean parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /**
         * Characters are read as already decoded, so any encoding in the XML declaration is not
         * used to decode them; the caller closes the reader.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskBean parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        /**
         * Reader form with parse options; the caller still owns and closes the reader.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskBean parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /**
         * Consumes events from the reader's current position, so the reader must be placed at the
         * start of the content to be parsed.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskBean parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        /**
         * StAX reader form with parse options; the reader's position rules still apply.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskBean parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /**
         * Builds a bean from the DOM node's content; the node tree itself is left as it is.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskBean parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        /**
         * DOM form with parse options.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskBean parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.TaskBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        /**
         * Uses the older XMLBeans stream interface, which is why it throws that library's own
         * stream exception rather than the StAX one.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskBean parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.TaskBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        /**
         * Older stream form with parse options.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.TaskBean parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.TaskBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Wraps the stream so that events are checked against this type while they are read;
         * invalid content makes reading fail instead of yielding a bean.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        /**
         * Validating wrapper with options; null options behaves like the one-argument form.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * The private constructor keeps the factory static-only.
         */
        private Factory() { } // No instance of this class allowed
    }
}
