/*
 * Describes a configuration entry bound to a schema type, with a name, an integer saving period
 * and one WebFrameworkBean child, and gives a nested Factory that creates or parses such entries.
 * Each Factory method passes the static type field to the XmlBeans context type loader and casts
 * the result to ConfigBean, so the type must resolve when the interface initializes. Both simple
 * values have two accessors: one for the Java value (String, int) and an x-prefixed one for the
 * XmlBeans typed node. Unlike the optional strings of ComponentBean, none of these properties has
 * an isSet or unset method here.
 */
package com.ixretia.tools.ct.ui.client.xml.webui;

import org.apache.xmlbeans.XmlObject;

public interface ConfigBean extends XmlObject
{
    /**
     * Uses the same type system name as ComponentBean, loads it through this interface's class
     * loader, and resolves its own handle. If the lookup throws, ConfigBean cannot initialize and
     * no Factory method can run.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(ConfigBean.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s712E8F8D61C43D900BDE6B718028735E").resolveHandle("config5aebtype");
    
    /**
     * There is a single WebFramework child: getWebFramework reads it, setWebFramework replaces it,
     * and addNewWebFramework creates an empty one and returns it for the caller to fill in.
     */
    com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean getWebFramework();
    
    void setWebFramework(com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean webFramework);
    
    com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean addNewWebFramework();
    
    java.lang.String getName();
    
    /**
     * xgetName returns the XmlString node behind the name, and xsetName sets the name from such a
     * node instead of a String.
     */
    org.apache.xmlbeans.XmlString xgetName();
    
    void setName(java.lang.String name);
    
    void xsetName(org.apache.xmlbeans.XmlString name);
    
    /**
     * The saving period is an int, so values run from -2147483648 to 2147483647. getSavingPeriod
     * returns the primitive, while xgetSavingPeriod returns the XmlInt node, for when the node
     * itself is needed, such as to validate it or to pass it to xsetSavingPeriod on another entry.
     */
    int getSavingPeriod();
    
    org.apache.xmlbeans.XmlInt xgetSavingPeriod();
    
    /**
     * setSavingPeriod takes a primitive, so it cannot be given null; use xsetSavingPeriod to set
     * the value from an XmlInt node.
     */
    void setSavingPeriod(int savingPeriod);
    
    void xsetSavingPeriod(org.apache.xmlbeans.XmlInt savingPeriod);
    
    /**
     * Each method gets the context type loader, passes ConfigBean.type and the options, and casts
     * the result. The one-argument forms pass null options, so the defaults apply.
     */
    final class Factory {
        /**
         * Creates an empty entry with no WebFramework child yet; addNewWebFramework adds one.
         */
        public static ConfigBean newInstance() {
            return (ConfigBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(ConfigBean.type, null);
        }
        
        public static ConfigBean newInstance(org.apache.xmlbeans.XmlOptions options) {
            return (ConfigBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(ConfigBean.type, options);
        }
        
        /**
         * Parses XML text held in a String; malformed input raises XmlException.
         */
        public static ConfigBean parse(java.lang.String xmlAsString)
                throws org.apache.xmlbeans.XmlException {
            return (ConfigBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, ConfigBean.type, null);
        }
        
        public static ConfigBean parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (ConfigBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, ConfigBean.type, options);
        }
        
        /**
         * The File, URL, InputStream and Reader overloads also declare IOException, for failures
         * while reading the source.
         */
        public static ConfigBean parse(java.io.File sourceFile)
                throws org.apache.xmlbeans.XmlException,
                    java.io.IOException {
            return (ConfigBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sourceFile, ConfigBean.type, null);
        }
        
        public static ConfigBean parse(java.io.File sourceFile, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (ConfigBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sourceFile, ConfigBean.type, options);
        }
        
        public static ConfigBean parse(java.net.URL u)
                throws org.apache.xmlbeans.XmlException,
                    java.io.IOException {
            return (ConfigBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, ConfigBean.type, null);
        }
        
        public static ConfigBean parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (ConfigBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, ConfigBean.type, options);
        }
        
        public static ConfigBean parse(java.io.InputStream is)
                throws org.apache.xmlbeans.XmlException,
                    java.io.IOException {
            return (ConfigBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, ConfigBean.type, null);
        }
        
        public static ConfigBean parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (ConfigBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, ConfigBean.type, options);
        }
        
        public static ConfigBean parse(java.io.Reader r)
                throws org.apache.xmlbeans.XmlException,
                    java.io.IOException {
            return (ConfigBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, ConfigBean.type, null);
        }
        
        public static ConfigBean parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (ConfigBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, ConfigBean.type, options);
        }
        
        /**
         * The StAX and DOM overloads read from a reader or node that already exists, so they
         * declare only XmlException.
         */
        public static ConfigBean parse(javax.xml.stream.XMLStreamReader sr)
                throws org.apache.xmlbeans.XmlException {
            return (ConfigBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, ConfigBean.type, null);
        }
        
        public static ConfigBean parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (ConfigBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, ConfigBean.type, options);
        }
        
        public static ConfigBean parse(org.w3c.dom.Node node)
                throws org.apache.xmlbeans.XmlException {
            return (ConfigBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, ConfigBean.type, null);
        }
        
        public static ConfigBean parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException {
            return (ConfigBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, ConfigBean.type, options);
        }
        
        /**
         * Takes the XmlBeans streaming type, so it can also raise XMLStreamException.
         */
        public static ConfigBean parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (ConfigBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, ConfigBean.type, null);
        }
        
        public static ConfigBean parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (ConfigBean)
                org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, ConfigBean.type, options);
        }
        
        /**
         * Wraps xis so that its events are checked against ConfigBean.type as they are read,
         * instead of parsing them into a ConfigBean.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, ConfigBean.type, null);
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
                throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, ConfigBean.type, options);
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
