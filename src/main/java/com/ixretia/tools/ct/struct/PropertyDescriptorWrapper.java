/*
 * Holds a PropertyDescriptorExt together with editing data the descriptor itself lacks: its kind,
 * the name and label of an inverse relation, and four URI lists for the source and target
 * properties and property groups of a relation. The kind is worked out from the descriptor on
 * first request unless it is set explicitly. The wrapper's URI is read through to the wrapped
 * descriptor.
 */
package com.ixretia.tools.ct.struct;

import org.ixretia.uddi.client.base.StringArrayList;

public class PropertyDescriptorWrapper implements Cloneable {
   private PropertyDescriptorExt propertyDescriptorExt;
   private PropertyDescriptorBaseType propertyDescriptorBaseType;
   private String inverseRelationName;
   private String inverseRelationLabel;

   private StringArrayList relationFromUri;
   private StringArrayList relationToUri;

   private StringArrayList relationFromPropertyGroupUri;
   private StringArrayList relationToPropertyGroupUri;

   public PropertyDescriptorWrapper(PropertyDescriptorExt propertyDescriptorExt) {
      this.propertyDescriptorExt = propertyDescriptorExt;
      propertyDescriptorExt.getExtensionURI();
      // All four URI lists start empty, so their getters return non-null lists unless a setter is
      // given null.
      relationFromUri = new StringArrayList();
      relationFromPropertyGroupUri = new StringArrayList();
      relationToUri = new StringArrayList();
      relationToPropertyGroupUri = new StringArrayList();
   }

   public PropertyDescriptorExt getPropertyDescriptorExt() {
      return propertyDescriptorExt;
   }

   public void setPropertyDescriptorExt(PropertyDescriptorExt propertyDescriptorExt) {
      this.propertyDescriptorExt = propertyDescriptorExt;
   }

   public PropertyDescriptorBaseType getPropertyDescriptorBaseType() {
      // The kind is cached after the first call and is derived again only while the field is null,
      // so replacing the descriptor keeps the earlier kind. With no descriptor and no kind set,
      // the method returns null.
      if (propertyDescriptorBaseType == null && propertyDescriptorExt != null) {
         // Relationship is checked before range, so a descriptor that has both is classed as
         // relationship, and one with neither is simple.
         if (propertyDescriptorExt.getRelationship() != null) {
            propertyDescriptorBaseType = PropertyDescriptorBaseType.relationship;
         } else if (propertyDescriptorExt.getRange() != null) {
            propertyDescriptorBaseType = PropertyDescriptorBaseType.taxonomy;
         } else {
            propertyDescriptorBaseType = PropertyDescriptorBaseType.simple;
         }
      }
      return propertyDescriptorBaseType;
   }

   public String getUri() {
      // Null when no descriptor is wrapped.
      if(propertyDescriptorExt != null) return propertyDescriptorExt.getUri();
      else return null;
   }

   public void setPropertyDescriptorBaseType(PropertyDescriptorBaseType propertyDescriptorBaseType) {
      this.propertyDescriptorBaseType = propertyDescriptorBaseType;
   }

   public StringArrayList getRelationFromUri() {
      return relationFromUri;
   }

   public void setRelationFromUri(StringArrayList relationFromUri) {
      this.relationFromUri = relationFromUri;
   }

   public StringArrayList getRelationFromPropertyGroupUri() {
      return relationFromPropertyGroupUri;
   }

   public void setRelationFromPropertyGroupUri(StringArrayList relationFromPropertyGroupUri) {
      this.relationFromPropertyGroupUri = relationFromPropertyGroupUri;
   }

   public StringArrayList getRelationToPropertyGroupUri() {
      return relationToPropertyGroupUri;
   }

   public void setRelationToPropertyGroupUri(StringArrayList relationToPropertyGroupUri) {
      this.relationToPropertyGroupUri = relationToPropertyGroupUri;
   }

   public StringArrayList getRelationToUri() {
      return relationToUri;
   }

   public void setRelationToUri(StringArrayList relationToUri) {
      this.relationToUri = relationToUri;
   }

   public String getInverseRelationName() {
      return inverseRelationName;
   }

   public void setInverseRelationName(String inverseRelationName) {
      this.inverseRelationName = inverseRelationName;
   }

   public String getInverseRelationLabel() {
      return inverseRelationLabel;
   }

   public void setInverseRelationLabel(String inverseRelationLabel) {
      this.inverseRelationLabel = inverseRelationLabel;
   }

   public Object clone() throws CloneNotSupportedException {
      PropertyDescriptorWrapper theClone = (PropertyDescriptorWrapper) super.clone();
      if (propertyDescriptorExt != null) {
         // super.clone copies fields by reference, and only the descriptor is replaced by its own
         // clone, so the four URI lists stay shared between the clone and the original.
         theClone.propertyDescriptorExt = (PropertyDescriptorExt) propertyDescriptorExt.clone();
      }
      return theClone;
   }
}
