/*
 * Wraps a FileNode as an OcrPageSource with mutable state, display name and children, the children
 * starting as u8.z_2.a. Id, name and timestamp come from AppUtils helpers, the timestamp from
 * getDataSize.
 */
package app.update;

import app.data.dao.FileNode;
import app.util.AppUtils;

import java.util.List;

public final class InternalDocument implements OcrPageSource {
    public int state;
    public String displayName;
    public FileNode raw;
    public List children;

    @Override
    public boolean equals(Object other) {
        // Equality looks only at raw, compared via m3.a_2.o, so two wrappers of one node are equal
        // whatever their state, name or children. hashCode also uses raw alone.
        if (this == other) return true;
        if (!(other instanceof InternalDocument)) return false;
        InternalDocument that = (InternalDocument) other;
        if (!m3.a_2.o(raw, that.raw)) return false;
        return true;
    }

    public InternalDocument(FileNode raw) {
        this.raw = raw;
        this.children = u8.z_2.a;
    }

    @Override
    public int hashCode() {
        // raw must not be null here, or hashCode throws NullPointerException.
        return raw.hashCode();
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
    public int getState() {
        return state;
    }

    @Override
    public String getDisplayName() {
        return displayName;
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
        return "InternalDoc(raw=" + raw + ")";
    }
}
