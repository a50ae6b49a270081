/*
 * Copies a KeyedReference's tModel key, tModelKeyV2, key name and key value into a new instance
 * and attaches the extension URI.
 */
package com.ixretia.tools.ct.struct;

import com.ixretia.tools.ct.registryconf.client.struct.KeyedReference;

import org.ixretia.uddi.InvalidParameterException;

public class KeyedReferenceExt extends KeyedReference implements WithExtensionURI {
  private static final long serialVersionUID = 3536584134576597988L;
  protected String extensionURI;

  public KeyedReferenceExt(KeyedReference keyedReference, String extensionURI) throws InvalidParameterException {
    // A null keyedReference throws NullPointerException, and the superclass constructor may throw
    // InvalidParameterException.
    super(keyedReference.getTModelKey(), keyedReference.getTModelKeyV2(),
            keyedReference.getKeyName(), keyedReference.getKeyValue());
    this.extensionURI = extensionURI;
  }

  public String getExtensionURI() {
    return extensionURI;
  }

  public void setExtensionURI(String extensionURI) {
    this.extensionURI = extensionURI;
  }
}
