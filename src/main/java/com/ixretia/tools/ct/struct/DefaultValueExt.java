/*
 * Extends DefaultValue with an extension URI and a read-only flag, copying the content of an
 * existing DefaultValue into the new object.
 */
package com.ixretia.tools.ct.struct;

import com.ixretia.tools.ct.sdm.client.struct.DefaultValue;

import org.ixretia.uddi.InvalidParameterException;

public class DefaultValueExt extends DefaultValue implements WithExtensionURI {
  private static final long serialVersionUID = -6796797143205651537L;
  protected String extensionURI;
  protected boolean readOnly;

  public DefaultValueExt(DefaultValue defaultValue, String extensionURI, boolean readOnly) throws InvalidParameterException {
    // Only getAny is taken from the source value, and a null defaultValue throws
    // NullPointerException here.
    super(defaultValue.getAny());
    this.extensionURI = extensionURI;
    this.readOnly = readOnly;
  }


  public DefaultValueExt(DefaultValue defaultValue, String extensionURI) throws InvalidParameterException {
    // Values built through this constructor start with readOnly set to false.
    this(defaultValue, extensionURI, false);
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
