/*
 * Wraps a ListIterator over a list's backing storage and casts each element it returns to
 * ArtifactOrPropertyGroupUriExt. Every method forwards to the wrapped iterator, so its cursor
 * rules apply unchanged.
 */
package com.ixretia.tools.ct.struct;

import java.io.Serializable;
import java.util.ListIterator;

/**
 * Typed list iterator over <code>ArtifactOrPropertyGroupUriExt</code> elements.
 */
public class ArtifactOrPropertyGroupUriExtArrayListIterator implements Serializable {
   private static final long serialVersionUID = 1904059457540100260L;

  private ListIterator listIterator;

  /**
   * Protected, so instances come from classes in this package, such as the array list's iterator
   * methods, or from subclasses.
   */
  protected ArtifactOrPropertyGroupUriExtArrayListIterator(ListIterator listIterator) {
    this.listIterator = listIterator;
  }

  public boolean hasNext() {
    return listIterator.hasNext();
  }

  public ArtifactOrPropertyGroupUriExt next() {
    return (ArtifactOrPropertyGroupUriExt) listIterator.next();
  }

  public boolean hasPrevious() {
    return listIterator.hasPrevious();
  }

  public ArtifactOrPropertyGroupUriExt previous() {
    return (ArtifactOrPropertyGroupUriExt) listIterator.previous();
  }

  public int nextIndex() {
    return listIterator.nextIndex();
  }

  public int previousIndex() {
    return listIterator.previousIndex();
  }

  public void remove() {
    listIterator.remove();
  }

  public void set(ArtifactOrPropertyGroupUriExt artifactUriExt) {
    // As with ListIterator.set, this replaces the element last returned by next or previous, and
    // it fails if add or remove came after that call.
    listIterator.set(artifactUriExt);
  }

  public void add(ArtifactOrPropertyGroupUriExt artifactUriExt) {
    listIterator.add(artifactUriExt);
  }

}
