/*
 * Copies a base Property's URI, cardinality and deprecated value and adds an extension URI, a
 * read-only flag and a DeprecatedExt view of the deprecated value. The view is built either when
 * the source has a deprecated value or on first request, and it carries the read-only flag. It is
 * refreshed from the inherited field on every get and writes its value back when set.
 */
package com.ixretia.tools.ct.struct;

import com.ixretia.tools.ct.sdm.client.struct.Property;

import org.ixretia.uddi.InvalidParameterException;

public class PropertyExt extends Property implements WithExtensionURI, WithUri, Cloneable {
   private static final long serialVersionUID = -1590556172880214805L;

   protected String extensionURI;
   protected boolean readOnly;

   /**
    * Leaves the extension URI null, readOnly false and no view; getDeprecatedExt creates the view
    * on demand.
    */
   public PropertyExt() {
   }


   public PropertyExt(Property property, String extensionURI, boolean readOnly) throws InvalidParameterException {
      super(property.getUri(), property.getCardinality());
      this.extensionURI = extensionURI;
      this.readOnly = readOnly;
      this.deprecated = property.getDeprecated();

      if(property.getDeprecated() != null){
         deprecatedExt = new DeprecatedExt(property.getDeprecated(), extensionURI, readOnly);
      }
   }

   public PropertyExt(Property property, String extensionURI) throws InvalidParameterException {
      this(property, extensionURI, false);
   }

   protected DeprecatedExt deprecatedExt = null;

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

   public DeprecatedExt getDeprecatedExt() {
      if (deprecatedExt == null) {
         deprecatedExt = new DeprecatedExt(deprecated, extensionURI, readOnly);
      }
      deprecatedExt.setDeprecated(deprecated);
      return deprecatedExt;
   }

   public void setDeprecatedExt(DeprecatedExt deprecatedExt) {
      this.deprecatedExt = deprecatedExt;
      deprecated = deprecatedExt.getDeprecated();
   }


   public Object clone() throws CloneNotSupportedException {
      PropertyExt theClone = (PropertyExt) super.clone();
      if (deprecatedExt != null) {
         // Gives the clone its own view object, so changes to one view do not act on the other.
         theClone.deprecatedExt = (DeprecatedExt) deprecatedExt.clone();
      }
      return theClone;
   }
}
