/*
 * Rebuilds an Entity from another one's type, keyed references, map properties, cache content,
 * direction and label, then records the extension URI alongside it.
 */
package com.ixretia.tools.ct.struct;

import com.ixretia.tools.ct.registryconf.client.struct.Entity;

import org.ixretia.uddi.InvalidParameterException;

public class EntityExt extends Entity implements WithExtensionURI {
  private static final long serialVersionUID = 1817143521171145663L;
  protected String extensionURI;

  public EntityExt(Entity entity, String extensionURI) throws InvalidParameterException {
    // The getter results go straight to the superclass constructor, which may throw
    // InvalidParameterException, and a null entity throws NullPointerException.
    super(entity.getType(), entity.getKeyedReferenceArrayList(), entity.getMapPropertyArrayList(),
            entity.getCacheContent(), entity.getDirection(), entity.getLabel());
    this.extensionURI = extensionURI;
  }

  public String getExtensionURI() {
    return extensionURI;
  }

  public void setExtensionURI(String extensionURI) {
    this.extensionURI = extensionURI;
  }
}
