/*
 * Provides one shared folder entry with no children whose node is FileNode.ROOT_DIR; size, id and
 * name are read through ItemDefaults, applied to this instance.
 */
package app.update;

import app.data.dao.FileNode;
import app.defaults.ItemDefaults;

import java.util.List;

// Shared folder-type task source with no children.
public final class DefaultPlaylist implements OcrTaskSource {
    public static final DefaultPlaylist INSTANCE_LIST = new DefaultPlaylist();
    /**
     * Static and not final, so every reader sees the same list, and a reassignment anywhere
     * changes what getChildren returns.
     */
    public static List children = kotlin.collections.CollectionsKt.emptyList();
    public static final boolean ENABLED = true;
    public static final FileNode ROOT = FileNode.ROOT_DIR;

    @Override
    public final List getChildren() {
        return this.children;
    }

    @Override
    public final long getSize() {
        return ItemDefaults.sizeOf(this);
    }

    @Override
    public final boolean isFolder() {
        return this.ENABLED;
    }

    @Override
    public final FileNode getNode() {
        return this.ROOT;
    }

    @Override
    public final long getId() {
        return ItemDefaults.idOf(this);
    }

    @Override
    public final String getName() {
        return ItemDefaults.nameOf(this);
    }
}
