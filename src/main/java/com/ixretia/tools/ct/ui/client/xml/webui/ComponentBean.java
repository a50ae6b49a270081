/*
 * Describes an XML component bound to a schema type, with a list of ParameterBean children, a name
 * string and three optional strings (page, className, context), and gives a nested Factory that
 * creates or parses instances. Each Factory method asks the XmlBeans context type loader to create
 * or parse an object of the type held in the static type field, then casts the result to
 * ComponentBean. Each string property has a plain String accessor and an x-prefixed accessor that
 * uses the XmlString node for the same value. The optional ones also have isSet and unset, so
 * callers can tell an absent value from a present one.
 */
package com.ixretia.tools.ct.ui.client.xml.webui;

import org.apache.xmlbeans.XmlObject;

public interface ComponentBean extends XmlObject
{
    /**
     * Computed once, when the interface initializes: the named type system is loaded through the
     * class loader of ComponentBean, and the handle picks this component type from it. If this
     * lookup throws, the interface fails to initialize, and every later use of ComponentBean.type,
     * including each Factory call, fails with it.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(ComponentBean.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s712E8F8D61C43D900BDE6B718028735E").resolveHandle("componentb8b4type");
    
    /**
     * The Parameter children form a list with zero-based indexes: the array getter returns them
     * all, and the int overload below returns the one at index i.
     */
    com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean[] getParameterArray();
    
    com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean getParameterArray(int i);
    
    /**
     * sizeOfParameterArray gives the count, so valid indexes for the indexed getter, setter and
     * remover run from 0 to size minus 1.
     */
    int sizeOfParameterArray();
    
    /**
     * The array setter replaces the whole list, while the indexed setter overwrites one existing
     * entry and cannot grow the list; insertNewParameter or addNewParameter is needed for that.
     */
    void setParameterArray(com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean[] parameterArray);

    void setParameterArray(int i, com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean parameter);
    
    /**
     * insertNewParameter(i) creates an empty Parameter at position i and moves later entries up by
     * one, while addNewParameter appends after the last; both return the new child for the caller
     * to fill in. For example, with 3 entries, insertNewParameter(1) leaves 4, and the entry that
     * was at index 1 is now at index 2.
     */
    com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean insertNewParameter(int i);
    
    com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean addNewParameter();
    
    /**
     * Removing entry i moves the later entries down by one, so when removing several entries by
     * index, go from the highest index to the lowest.
     */
    void removeParameter(int i);
    
    /**
     * name has no isSet or unset pair, unlike page, className and context, so this interface gives
     * no way to remove it once it is set.
     */
    java.lang.String getName();
    
    /**
     * xgetName gives the same value as getName, but as an XmlString node; xsetName takes such a
     * node instead of a plain String.
     */
    org.apache.xmlbeans.XmlString xgetName();
    
    void setName(java.lang.String name);
    
    void xsetName(org.apache.xmlbeans.XmlString name);
    
    java.lang.String getPage();
    
    org.apache.xmlbeans.XmlString xgetPage();
    
    /**
     * Call isSetPage before getPage when an absent page must be told apart from a present one.
     */
    boolean isSetPage();
    
    void setPage(java.lang.String page);
    
    void xsetPage(org.apache.xmlbeans.XmlString page);
    
    /**
     * unsetPage removes page altogether, which is not the same as setting it to an empty string:
     * afterwards isSetPage reports false.
     */
    void unsetPage();
    
    java.lang.String getClassName();
    
    org.apache.xmlbeans.XmlString xgetClassName();
    
    /**
     * Same presence check as for page, applied to className.
     */
    boolean isSetClassName();
    
    void setClassName(java.lang.String className);
    
    void xsetClassName(org.apache.xmlbeans.XmlString className);
    
    /**
     * After this call, isSetClassName reports false.
     */
    void unsetClassName();
    
    java.lang.String getContext();
    
    org.apache.xmlbeans.XmlString xgetContext();
    
    /**
     * Same presence check as for page, applied to context.
     */
    boolean isSetContext();
    
    void setContext(java.lang.String context);
    
    void xsetContext(org.apache.xmlbeans.XmlString context);
    
    void unsetContext();
    
    
    /**
     * Every method follows one path: it gets the context type loader, passes ComponentBean.type
     * and the options, and casts the result. In the one-argument forms the options are null, so
     * the loader's default options apply. The overloads differ only in the input source.
     */
    final class Factory {
    
        public static ComponentBean newInstance() {
            return (ComponentBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(ComponentBean.type, null);
        }
        
        public static ComponentBean newInstance(org.apache.xmlbeans.XmlOptions options) {
            return (ComponentBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(ComponentBean.type, options);
        }
        
        /**
         * Parses XML text held in a String; malformed input raises XmlException.
         */
        public static ComponentBean parse(java.lang.String xmlAsString)
                throws org.apache.xmlbeans.XmlException {
            return (ComponentBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, ComponentBean.type, null);
        }
        
        public static ComponentBean parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (ComponentBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, ComponentBean.type, options);
        }
        
        /**
         * The File, URL, InputStream and Reader overloads also declare IOException, for failures
         * while reading the source.
         */
        public static ComponentBean parse(java.io.File sourceFile)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (ComponentBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sourceFile, ComponentBean.type, null);
        }
        
        public static ComponentBean parse(java.io.File sourceFile, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (ComponentBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sourceFile, ComponentBean.type, options);
        }
        
        public static ComponentBean parse(java.net.URL u)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (ComponentBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, ComponentBean.type, null);
        }
        
        public static ComponentBean parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (ComponentBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, ComponentBean.type, options);
        }
        
        public static ComponentBean parse(java.io.InputStream is)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (ComponentBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, ComponentBean.type, null);
        }
        
        public static ComponentBean parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (ComponentBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, ComponentBean.type, options);
        }
        
        public static ComponentBean parse(java.io.Reader r)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (ComponentBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, ComponentBean.type, null);
        }
        
        public static ComponentBean parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (ComponentBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, ComponentBean.type, options);
        }

        /**
         * The StAX and DOM overloads read from a reader or node that already exists, so they
         * declare only XmlException.
         */
        public static ComponentBean parse(javax.xml.stream.XMLStreamReader sr)
                throws org.apache.xmlbeans.XmlException {
            return (ComponentBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, ComponentBean.type, null);
        }
        
        public static ComponentBean parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (ComponentBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, ComponentBean.type, options);
        }
        
        public static ComponentBean parse(org.w3c.dom.Node node)
                throws org.apache.xmlbeans.XmlException {
            return (ComponentBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, ComponentBean.type, null);
        }
        
        public static ComponentBean parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (ComponentBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, ComponentBean.type, options);
        }
        
        /**
         * This form takes the streaming type from XmlBeans itself, so it can also raise
         * XMLStreamException.
         */
        public static ComponentBean parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (ComponentBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, ComponentBean.type, null);
        }
        
        public static ComponentBean parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (ComponentBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, ComponentBean.type, options);
        }
        
        /**
         * Instead of building an object, this wraps xis so that the events read from it are
         * checked against ComponentBean.type as they pass.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, ComponentBean.type, null);
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, ComponentBean.type, options);
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
