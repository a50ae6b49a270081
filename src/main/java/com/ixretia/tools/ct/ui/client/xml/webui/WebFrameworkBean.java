/*
 * Describes an XML complex type holding two repeating child lists, "component" elements as
 * ComponentBean and "task" elements as TaskBean. Each list can be read or replaced as a whole
 * array, read or set by index, counted, and changed by insert, append and remove calls. insertNew
 * places a new empty child at the given index while addNew appends one after the last, and both
 * return that new bean for the caller to fill in. The nested Factory creates empty instances or
 * parses them from strings, files, URLs, streams, readers, StAX readers and DOM nodes, always with
 * the static type field, then casts the result to this interface.
 */
package com.ixretia.tools.ct.ui.client.xml.webui;

/**
 * The "webFramework" XML type.
 *
 * This is a complex type.
 */
public interface WebFrameworkBean extends org.apache.xmlbeans.XmlObject
{
    /**
     * Looked up once at interface initialization through this interface's own class loader; it
     * names the same type system as TaskBean and TaskDocumentBean and differs only in the handle,
     * so all three types come from one compiled schema.
     */
    public static final org.apache.xmlbeans.SchemaType type =
        (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(WebFrameworkBean.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s712E8F8D61C43D900BDE6B718028735E").resolveHandle("webframework79f3type");
    
    /**
     * Gets array of all "component" elements
     */
    com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean[] getComponentArray();
    
    /**
     * Gets ith "component" element
     */
    com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean getComponentArray(int i);
    
    /**
     * Returns number of "component" element
     */
    int sizeOfComponentArray();
    
    /**
     * Sets array of all "component" element
     */
    void setComponentArray(com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean[] componentArray);
    
    /**
     * Sets ith "component" element
     */
    void setComponentArray(int i, com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean component);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "component" element
     */
    com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean insertNewComponent(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "component" element
     */
    com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean addNewComponent();
    
    /**
     * Removes the ith "component" element
     */
    void removeComponent(int i);
    
    /**
     * Gets array of all "task" elements
     */
    com.ixretia.tools.ct.ui.client.xml.webui.TaskBean[] getTaskArray();
    
    /**
     * Gets ith "task" element
     */
    com.ixretia.tools.ct.ui.client.xml.webui.TaskBean getTaskArray(int i);
    
    /**
     * Returns number of "task" element
     */
    int sizeOfTaskArray();
    
    /**
     * Sets array of all "task" element
     */
    void setTaskArray(com.ixretia.tools.ct.ui.client.xml.webui.TaskBean[] taskArray);
    
    /**
     * Sets ith "task" element
     */
    void setTaskArray(int i, com.ixretia.tools.ct.ui.client.xml.webui.TaskBean task);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "task" element
     */
    com.ixretia.tools.ct.ui.client.xml.webui.TaskBean insertNewTask(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "task" element
     */
    com.ixretia.tools.ct.ui.client.xml.webui.TaskBean addNewTask();
    
    /**
     * Removes the ith "task" element
     */
    void removeTask(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * A new instance has no component or task children; addNewComponent and addNewTask grow
         * the lists one element at a time.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean newInstance() {
          // The loader used here comes from XmlBeans.getContextTypeLoader(), which is separate
          // from the class loader that resolved type above.
          return (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Options passed here govern only this creation and are handed to the loader unchanged.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
            // The whole string is XML text; after parsing, getComponentArray and getTaskArray
            // return the children in document order.
            return (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        /**
         * Same parse as the string form, with the caller's options in place of null.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // IOException covers reading the file, XmlException covers its content; callers need
            // to handle both.
            return (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        /**
         * The file form with caller options; the file is read in full by the loader before the
         * bean is returned.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /**
         * Fetches the content from the URL location, so the call may block on I/O and reports
         * failed reads as IOException.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        /**
         * URL form with caller options, passed through to the loader as given.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /**
         * Parses bytes from the stream; no encoding is passed, so the loader's parser decides how
         * to decode them.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        /**
         * Byte-stream form with caller options.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /**
         * The Reader supplies decoded characters, so an encoding declared in the XML prolog does
         * not affect decoding.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        /**
         * Reader form with caller options.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /**
         * Takes a StAX reader, and only XmlException is declared, unlike the Reader and stream
         * forms.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        /**
         * StAX form with caller options.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /**
         * Builds the bean from an existing DOM node, so a tree already held in memory need not be
         * serialized first.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        /**
         * DOM form with caller options.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        /**
         * Takes XmlBeans' own XMLInputStream; failures while reading it surface as
         * XMLStreamException.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        /**
         * XMLInputStream form with caller options.
         */
        public static com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Gives back a stream rather than a bean: the loader wraps xis with this type so that
         * events read through it are validated as a webFramework value.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        /**
         * Validating-stream form with caller options passed to the loader.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * Private in a final class, this constructor means Factory is used only through its static
         * methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
