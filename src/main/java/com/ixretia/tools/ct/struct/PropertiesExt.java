/*
 * Wraps the base properties so that each included property group carries extension data, keeping a
 * list of IncludePropertyGroupExt entries alongside the inherited uriArrayList of group URIs. The
 * two lists must hold the same URIs in the same order. The setter rebuilds uriArrayList from the
 * extended list, add and remove edit both lists, and the getter checks the pairing before
 * returning and throws on a mismatch.
 */
package com.ixretia.tools.ct.struct;

import com.ixretia.tools.ct.sdm.client.struct.Properties;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.StringArrayList;

/**
 * Extended Properties class which offers includePropertyGroupExt
 * instead of includePropertyGroups.
 */
public class PropertiesExt extends Properties {
   private static final long serialVersionUID = 5907228763742231912L;

   protected IncludePropertyGroupExtArrayList includePropertyGroupExtArrayList;

   public PropertiesExt(Properties properties,
                        IncludePropertyGroupExtArrayList includePropertyGroupExtArrayList) throws InvalidParameterException {
      // Only the URI and property lists of the given object go to the base constructor; the
      // extended list is stored as given.
      super(properties.getUriArrayList(), properties.getPropertyArrayList());
      this.includePropertyGroupExtArrayList = includePropertyGroupExtArrayList;
   }

   public IncludePropertyGroupExtArrayList getIncludePropertyGroupExtArrayList(){
      // Any direct edit to uriArrayList that breaks the pairing shows up here as a
      // RuntimeException.
      if(!isConsistent(includePropertyGroupExtArrayList)){
         throw new RuntimeException("Inconsistences found among PropertyGroups and PropertyGroupsExt lists!");
      }
      return includePropertyGroupExtArrayList;
   }

   public void setIncludePropertyGroupExtArrayList(IncludePropertyGroupExtArrayList includePropertyGroupExtArrayList){
      // uriArrayList is emptied and refilled in the extended list's order, so isConsistent passes
      // right after this call.
      if(uriArrayList == null) uriArrayList = new StringArrayList();
      uriArrayList.clear();
      for (int i = 0; i < includePropertyGroupExtArrayList.size(); i++) {
         IncludePropertyGroupExt propertyGroupExt = includePropertyGroupExtArrayList.get(i);
         uriArrayList.add(propertyGroupExt.getUri());
      }
      this.includePropertyGroupExtArrayList = includePropertyGroupExtArrayList;
   }

   public void addIncludePropertyGroupExt(IncludePropertyGroupExt includePropertyGroupExt){
      uriArrayList.add(includePropertyGroupExt.getUri());
      includePropertyGroupExtArrayList.add(includePropertyGroupExt);
   }

   public void removeIncludePropertyGroupExt(String uri){
      uriArrayList.remove(uri);
      // Entries are removed through the iterator rather than the list so the walk stays valid, and
      // every entry whose URI equals uri is removed.
      for(IncludePropertyGroupExtArrayListIterator i = includePropertyGroupExtArrayList.includePropertyGroupExtArrayListIterator(); i.hasNext();){
         IncludePropertyGroupExt group = i.next();
         if(group.getUri().equals(uri)) i.remove();
      }
   }



   public Object clone() throws CloneNotSupportedException {
      PropertiesExt theClone = (PropertiesExt) super.clone();
      if (includePropertyGroupExtArrayList != null) {
         // Replaces the reference that super.clone copied, so the clone and the original do not
         // hold the same list object.
         theClone.includePropertyGroupExtArrayList = (IncludePropertyGroupExtArrayList) includePropertyGroupExtArrayList.clone();
      }
      return theClone;
   }

   // The extended list must match uriArrayList in size and in the order of its URIs.
   private boolean isConsistent(IncludePropertyGroupExtArrayList extendedArrayList){
      boolean inconsistent = false;
      // A null or empty extended list is consistent only when uriArrayList is null or empty; for
      // example, an empty extended list against URIs [a] fails on size, 0 against 1.
      if((extendedArrayList == null) || extendedArrayList.isEmpty()){
         if((uriArrayList != null) && (!uriArrayList.isEmpty())){
            inconsistent = ((extendedArrayList == null) || extendedArrayList.size() != uriArrayList.size());
         }
      }else {
         inconsistent = ((uriArrayList == null) || extendedArrayList.size() != uriArrayList.size());
      }

      if(!inconsistent && extendedArrayList != null && !extendedArrayList.isEmpty()){
         for (int i = 0; i < extendedArrayList.size(); i++) {
            // URIs are compared by position: extended URIs [b, a] against [a, b] fail at index 0
            // even though the sizes match.
            inconsistent = inconsistent || !extendedArrayList.get(i).getUri().equals(uriArrayList.get(i));
         }
      }

      return !inconsistent;
   }


}
