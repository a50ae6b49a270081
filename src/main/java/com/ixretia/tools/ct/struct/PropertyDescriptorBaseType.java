/*
 * Fixed set of three descriptor kinds; the private constructor allows no other instances, so
 * values can be compared by identity, and toString gives the name.
 */
package com.ixretia.tools.ct.struct;

public class PropertyDescriptorBaseType {
   public static final PropertyDescriptorBaseType simple = new PropertyDescriptorBaseType("simple");
   public static final PropertyDescriptorBaseType taxonomy = new PropertyDescriptorBaseType("taxonomy");
   public static final PropertyDescriptorBaseType relationship = new PropertyDescriptorBaseType("relationship");

   private final String myName;


   private PropertyDescriptorBaseType(String name) {
      myName = name;
   }

   public String toString() {
      return myName;
   }

}
