/*
 * Copies a base PropertyType's description, XML schema, URI and annotation list into a new type
 * and adds an extension URI; unlike the other Ext classes, it has no read-only flag.
 */
package com.ixretia.tools.ct.struct;

import com.ixretia.tools.ct.sdm.client.struct.PropertyType;

import org.ixretia.uddi.InvalidParameterException;

public class PropertyTypeExt extends PropertyType implements WithExtensionURI {
   private static final long serialVersionUID = 3274934057468474756L;
   protected String extensionURI;

   public PropertyTypeExt(PropertyType propertyType, String extensionURI) throws InvalidParameterException {
      super(propertyType.getDescription(), propertyType.getXmlSchema(), propertyType.getUri(), propertyType.getAnnotationArrayList());
      this.extensionURI = extensionURI;
   }

   public String getExtensionURI() {
      return extensionURI;
   }

   public void setExtensionURI(String extensionURI) {
      this.extensionURI = extensionURI;
   }
}
