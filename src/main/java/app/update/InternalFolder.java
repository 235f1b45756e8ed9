/*
 * Wraps a FileNode as a folder entry that never reports itself as a leaf, with a replaceable
 * children list starting as u8.z_2.a. Id, name and timestamp come from AppUtils, the timestamp
 * from getDataSize.
 */
package app.update;

import app.data.dao.FileNode;
import app.util.AppUtils;

import java.util.List;

public final class InternalFolder implements DocPageCountOwner {
  public FileNode raw;
  public List children;

  @Override
  public boolean equals(Object other) {
    // Equality and hashCode both depend on raw alone, compared through m3.a_2.o; a null raw makes
    // hashCode throw.
    if (this == other) return true;
    if (!(other instanceof InternalFolder)) return false;
    InternalFolder that = (InternalFolder) other;
    if (!m3.a_2.o(this.raw, that.raw)) return false;
    return true;
  }

  public InternalFolder(FileNode raw) {
    this.raw = raw;
    this.children = u8.z_2.a;
  }

  @Override
  public int hashCode() {
    return raw.hashCode();
  }

  @Override
  public boolean isLeaf() {
    return false;
  }

  @Override
  public List getChildren() {
    return children;
  }

  @Override
  public FileNode getRaw() {
    return raw;
  }

  @Override
  public long getId() {
    return AppUtils.getIdValue(this);
  }

  @Override
  public String getName() {
    return AppUtils.getDataName(this);
  }

  @Override
  public long getTimestamp() {
    return AppUtils.getDataSize(this);
  }

  @Override
  public String toString() {
    return "InternalFolder(raw=" + this.raw + ")";
  }
}
