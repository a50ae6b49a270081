/*
 * Pairs a deprecated flag with an extension URI and a read-only marker. The flag is a Boolean, so
 * null is a third state alongside true and false.
 */
package com.ixretia.tools.ct.struct;

public class DeprecatedExt implements WithExtensionURI, Cloneable {
  protected String extensionURI;
  protected boolean readOnly;
  protected Boolean deprecated;

  public DeprecatedExt(Boolean deprecated, String extensionURI, boolean readOnly) {
    this.extensionURI = extensionURI;
    this.deprecated = deprecated;
    this.readOnly = readOnly;
  }


  public DeprecatedExt(Boolean deprecated, String extensionURI) {
    // Defaults readOnly to false.
    this(deprecated, extensionURI, false);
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

  public Boolean getDeprecated() {
    return deprecated;
  }

  public void setDeprecated(Boolean deprecated) {
    this.deprecated = deprecated;
  }

  public Object clone() throws CloneNotSupportedException {
    DeprecatedExt theClone = (DeprecatedExt) super.clone();
    // super.clone already copies extensionURI and readOnly, while the Boolean is rebuilt from its
    // value and a null flag stays null.
    if (deprecated != null) {
      theClone.deprecated = new Boolean(deprecated.booleanValue());
    }
    return theClone;
  }

}
