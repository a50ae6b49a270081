/*
 * Pairs a PropertyGroupExt with an ordered list of PropertyDescriptorWrapper entries keyed by
 * property URI. The list stays null until a descriptor is set or added. Readers get an array copy,
 * so the group's descriptors change only through the add, remove and set methods.
 */
package com.ixretia.tools.ct.struct;

import java.util.ArrayList;
import java.util.List;

public class PropertyGroupWrapper implements Cloneable {
   private PropertyGroupExt propertyGroupExt;
   private List propertyDescriptors;


   public PropertyGroupWrapper(PropertyGroupExt propertyGroupExt) {
      this.propertyGroupExt = propertyGroupExt;
   }

   public String getUri() {
      if(propertyGroupExt != null) return propertyGroupExt.getUri();
      else return null;
   }

   public PropertyGroupExt getPropertyGroupExt() {
      return propertyGroupExt;
   }

   public void setPropertyGroupExt(PropertyGroupExt propertyGroupExt) {
      this.propertyGroupExt = propertyGroupExt;
   }

   public PropertyDescriptorWrapper[] getPropertyDescriptors() {
      // Never returns null: a wrapper with no list yet gives an empty array.
      if (propertyDescriptors == null) return new PropertyDescriptorWrapper[0];
      else {
         return (PropertyDescriptorWrapper[]) propertyDescriptors.toArray(new PropertyDescriptorWrapper[propertyDescriptors.size()]);
      }
   }

   public void setPropertyDescriptors(PropertyDescriptorWrapper[] propertyDescriptorWrappers) {
      // Replaces the whole list in the given order, and a null array leaves an empty list.
      // Duplicate URIs are not filtered here, unlike in addPropertyDescriptor.
      propertyDescriptors = new ArrayList();
      if (propertyDescriptorWrappers != null) {
         for (int i = 0; i < propertyDescriptorWrappers.length; i++) {
            propertyDescriptors.add(propertyDescriptorWrappers[i]);
         }
      }
   }

   public void addPropertyDescriptor(PropertyDescriptorWrapper propertyDescriptor) {
      if (propertyDescriptors == null) propertyDescriptors = new ArrayList();
      String propertyUri = propertyDescriptor.getPropertyDescriptorExt().getUri();
      for (int i = 0; i < propertyDescriptors.size(); i++) {
         PropertyDescriptorWrapper wrapper = (PropertyDescriptorWrapper) propertyDescriptors.get(i);
         // The first wrapper with a given URI is kept: adding a second one with URI u while u is
         // already present leaves the list unchanged.
         if (propertyUri.equals(wrapper.getPropertyDescriptorExt().getUri())) {
            return;
         }
      }
      propertyDescriptors.add(propertyDescriptor);
   }

   public void removePropertyDescriptor(String propertyUri) {
      if (propertyDescriptors == null || propertyUri == null) return;
      for (int i = 0; i < propertyDescriptors.size(); i++) {
         PropertyDescriptorWrapper wrapper = (PropertyDescriptorWrapper) propertyDescriptors.get(i);
         if (propertyUri.equals(wrapper.getPropertyDescriptorExt().getUri())) {
            // Stops after the first match; more than one match can exist only if it was supplied
            // through setPropertyDescriptors.
            propertyDescriptors.remove(i);
            return;
         }
      }
      return;
   }

   public void removeAllPropertyDescriptors() {
      if (propertyDescriptors != null) {
         propertyDescriptors.clear();
      }
   }

   public Object clone() throws CloneNotSupportedException {
      PropertyGroupWrapper theClone = (PropertyGroupWrapper) super.clone();
      if (propertyGroupExt != null) {
         theClone.propertyGroupExt = (PropertyGroupExt) propertyGroupExt.clone();
      }
      if (propertyDescriptors != null) {
         // Each wrapper is cloned, which also clones its descriptor, so editing a descriptor in
         // the clone does not touch the original group.
         theClone.propertyDescriptors = new ArrayList(propertyDescriptors.size());
         for (int i = 0; i < propertyDescriptors.size(); i++) {
            PropertyDescriptorWrapper propertyDescriptorWrapper = (PropertyDescriptorWrapper) propertyDescriptors.get(i);
            theClone.propertyDescriptors.add(propertyDescriptorWrapper.clone());
         }
      }
      return theClone;
   }
}
