/*
 * Copies a base PropertyGroup's property list, URI and label into a new group and adds an
 * extension URI and a read-only flag. Unlike the descriptor and property classes, it keeps no
 * DeprecatedExt view and uses the clone it inherits.
 */
package com.ixretia.tools.ct.struct;

import com.ixretia.tools.ct.sdm.client.struct.PropertyGroup;

import org.ixretia.uddi.InvalidParameterException;

public class PropertyGroupExt extends PropertyGroup implements WithExtensionURI, WithUri {
   private static final long serialVersionUID = -173679475632425878L;

   protected String extensionURI;
   protected boolean readOnly;

   public PropertyGroupExt(PropertyGroup propertyGroup, String extensionURI, boolean readOnly) throws InvalidParameterException {
      super(propertyGroup.getPropertyArrayList(), propertyGroup.getUri(), propertyGroup.getLabel());
      this.extensionURI = extensionURI;
      this.readOnly = readOnly; 
   }

   public PropertyGroupExt(PropertyGroup propertyGroup, String extensionURI) throws InvalidParameterException {
      // Groups built this way are editable, with readOnly false.
      this(propertyGroup, extensionURI, false);
   }

   public String getExtensionURI() {
      return extensionURI;
   }

   public void setExtensionURI(String extensionURI) {
      this.extensionURI = extensionURI;
   }

   public boolean isReadOnly() {
      return readOnly;
   }

   public void setReadOnly(boolean readOnly) {
      this.readOnly = readOnly;
   }
}
