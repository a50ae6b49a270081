/*
 * Holds a single ComponentBean as the top-level element of an XML document, so a whole component
 * can be read from or written to a string, file, stream or node. The interface's accessors reach
 * that one root child. The nested Factory creates or parses documents through the XmlBeans context
 * type loader, using the static type field. A typical read calls a Factory parse overload and then
 * getComponent. A typical build calls newInstance, then addNewComponent, then fills in the
 * returned ComponentBean.
 */
package com.ixretia.tools.ct.ui.client.xml.webui;

import org.apache.xmlbeans.XmlObject;

public interface ComponentDocumentBean extends XmlObject
{
    /**
     * Loads the same type system name as ComponentBean but resolves a different handle, so both
     * types come from one system. The value is fixed when the interface initializes.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(ComponentDocumentBean.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s712E8F8D61C43D900BDE6B718028735E").resolveHandle("component8ca4doctype");
    
    /**
     * Returns the root component. There is a single getter with no index or size method, unlike
     * the parameter list in ComponentBean.
     */
    com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean getComponent();
    
    /**
     * setComponent puts the given component at the root, while addNewComponent creates an empty
     * root and returns it for filling in. A new document needs one of the two before getComponent
     * has a component to return.
     */
    void setComponent(com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean component);
    
    com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean addNewComponent();
    
    /**
     * Same pattern as ComponentBean.Factory but typed as the document: each method passes
     * ComponentDocumentBean.type to the context type loader, casts the result, and uses null
     * options for the defaults.
     */
    final class Factory {
        /**
         * Creates an empty document with no component yet; call addNewComponent next to give it a
         * root.
         */
        public static ComponentDocumentBean newInstance() {
            return (ComponentDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(ComponentDocumentBean.type, null);
        }
        
        public static ComponentDocumentBean newInstance(org.apache.xmlbeans.XmlOptions options) {
            return (ComponentDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(ComponentDocumentBean.type, options);
        }
        
        /**
         * Parses text that holds a whole document; malformed XML raises XmlException.
         */
        public static ComponentDocumentBean parse(java.lang.String xmlAsString)
                throws org.apache.xmlbeans.XmlException {
            return (ComponentDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, ComponentDocumentBean.type, null);
        }
        
        public static ComponentDocumentBean parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (ComponentDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, ComponentDocumentBean.type, options);
        }
        
        /**
         * The File, URL, InputStream and Reader overloads also declare IOException, for failures
         * while reading the source.
         */
        public static ComponentDocumentBean parse(java.io.File sourceFile)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (ComponentDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sourceFile, ComponentDocumentBean.type, null);
        }
        
        public static ComponentDocumentBean parse(java.io.File sourceFile, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (ComponentDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sourceFile, ComponentDocumentBean.type, options);
        }
        
        public static ComponentDocumentBean parse(java.net.URL u)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (ComponentDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, ComponentDocumentBean.type, null);
        }
        
        public static ComponentDocumentBean parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (ComponentDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, ComponentDocumentBean.type, options);
        }
        
        public static ComponentDocumentBean parse(java.io.InputStream is)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (ComponentDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, ComponentDocumentBean.type, null);
        }
        
        public static ComponentDocumentBean parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (ComponentDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, ComponentDocumentBean.type, options);
        }
        
        public static ComponentDocumentBean parse(java.io.Reader r)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (ComponentDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, ComponentDocumentBean.type, null);
        }
        
        public static ComponentDocumentBean parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (ComponentDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, ComponentDocumentBean.type, options);
        }
        
        /**
         * The StAX and DOM overloads start from a reader or node that already exists, so they
         * declare only XmlException.
         */
        public static ComponentDocumentBean parse(javax.xml.stream.XMLStreamReader sr)
                throws org.apache.xmlbeans.XmlException {
            return (ComponentDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, ComponentDocumentBean.type, null);
        }
        
        public static ComponentDocumentBean parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (ComponentDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, ComponentDocumentBean.type, options);
        }
        
        public static ComponentDocumentBean parse(org.w3c.dom.Node node)
                throws org.apache.xmlbeans.XmlException {
            return (ComponentDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, ComponentDocumentBean.type, null);
        }
        
        public static ComponentDocumentBean parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (ComponentDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, ComponentDocumentBean.type, options);
        }
        
        /**
         * Takes the XmlBeans streaming type instead of StAX, so it can also raise
         * XMLStreamException.
         */
        public static ComponentDocumentBean parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (ComponentDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, ComponentDocumentBean.type, null);
        }
        
        public static ComponentDocumentBean parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (ComponentDocumentBean) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, ComponentDocumentBean.type, options);
        }
        
        /**
         * Returns a wrapper around xis that checks its events against the document type as they
         * are read, instead of building a document object.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, ComponentDocumentBean.type, null);
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, ComponentDocumentBean.type, options);
        }
        
        private Factory() { }
    }

}
