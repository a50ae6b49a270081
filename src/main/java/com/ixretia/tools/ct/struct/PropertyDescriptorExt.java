/*
 * Copies every field of a base PropertyDescriptor into a new descriptor and adds an extension URI
 * and a read-only flag. A DeprecatedExt view of the inherited deprecated value is built on first
 * request and refreshed from that value on every later request. Setting the view writes its value
 * back, so the inherited field stays the value that counts.
 */
package com.ixretia.tools.ct.struct;

import com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptor;

import org.ixretia.uddi.InvalidParameterException;

public class PropertyDescriptorExt extends PropertyDescriptor implements WithExtensionURI, WithUri {
   private static final long serialVersionUID = 4030745935702565228L;

   protected String extensionURI;
   protected boolean readOnly;

   public PropertyDescriptorExt(PropertyDescriptor propertyDescriptor, String extensionURI, boolean readOnly) throws InvalidParameterException {
      super(propertyDescriptor.getUri(), propertyDescriptor.getLabel(), propertyDescriptor.getDescription(), propertyDescriptor.getXmlSchema(), propertyDescriptor.getAnnotationArrayList(), propertyDescriptor.getRange(), propertyDescriptor.getRelationship(), propertyDescriptor.getDefaultValue(), propertyDescriptor.getMultiple(), propertyDescriptor.getDeprecated(), propertyDescriptor.getSystem());
      this.extensionURI = extensionURI;
      this.readOnly = readOnly;
   }

   public PropertyDescriptorExt(PropertyDescriptor propertyDescriptor, String extensionURI) throws InvalidParameterException {
      // Descriptors built this way are editable, with readOnly false.
      this(propertyDescriptor, extensionURI,false);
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


   protected DeprecatedExt deprecatedExt = null;

   public DeprecatedExt getDeprecatedExt() {
      if (deprecatedExt == null) {
         deprecatedExt = new DeprecatedExt(deprecated, extensionURI);
      }
      deprecatedExt.setDeprecated(deprecated);
      return deprecatedExt;
   }

   public void setDeprecatedExt(DeprecatedExt deprecatedExt) {
      this.deprecatedExt = deprecatedExt;
      if(deprecatedExt != null){
         deprecated = deprecatedExt.getDeprecated();
      }else{
         // Passing null also clears the inherited deprecated value.
         deprecated = null;
      }
   }

   public Object clone() throws CloneNotSupportedException {
      PropertyDescriptorExt theClone = (PropertyDescriptorExt) super.clone();
      if (deprecatedExt != null) {
         // The view is cloned so that setDeprecated on the clone's view does not act on the
         // original's object.
         theClone.deprecatedExt = (DeprecatedExt) deprecatedExt.clone();
      }
      return theClone;
   }
}
