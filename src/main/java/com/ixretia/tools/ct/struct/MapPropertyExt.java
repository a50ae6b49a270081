/*
 * Copies a MapProperty's keyed reference, name, type, multiple setting and direction into a new
 * instance and attaches the extension URI.
 */
package com.ixretia.tools.ct.struct;

import com.ixretia.tools.ct.registryconf.client.struct.MapProperty;

import org.ixretia.uddi.InvalidParameterException;

public class MapPropertyExt extends MapProperty implements WithExtensionURI {
  private static final long serialVersionUID = -5678381769213702514L;
  protected String extensionURI;

  public MapPropertyExt(MapProperty mapProperty, String extensionURI) throws InvalidParameterException {
    // A null mapProperty throws NullPointerException before the superclass constructor runs.
    super(mapProperty.getKeyedReference(), mapProperty.getName(), mapProperty.getType(),
            mapProperty.getMultiple(), mapProperty.getDirection());
    this.extensionURI = extensionURI;
  }

  public String getExtensionURI() {
    return extensionURI;
  }

  public void setExtensionURI(String extensionURI) {
    this.extensionURI = extensionURI;
  }
}
