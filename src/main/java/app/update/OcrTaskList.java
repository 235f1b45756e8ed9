/*
 * Builds a non-folder task entry whose children are pageCount references to the shared EmptyPage
 * and whose node is a FileNode made from the given id and name. Size, id and name are read through
 * ItemDefaults.
 */
package app.update;

import app.data.dao.FileNode;
import app.defaults.ItemDefaults;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

// Non-folder task source holding a fixed number of empty pages.
public final class OcrTaskList implements OcrTaskSource {
    public final ArrayList items;
    public final FileNode info;

    public OcrTaskList(long id, String name, int pageCount) {
        DefaultPlaylist.INSTANCE_LIST.getClass();
        Intrinsics.checkNotNullParameter(name, "name");
        // The list is sized to pageCount up front; a negative count makes the ArrayList
        // constructor throw IllegalArgumentException, and 0 leaves the list empty. Example:
        // pageCount 3 gives three entries that are all the same EmptyPage object.
        this.items = new ArrayList(pageCount);
        for (int i = 0; i < pageCount; i++) {
            this.items.add(EmptyPage.INSTANCE);
        }
        this.info = new FileNode(id, name, 1, 0L, null, 120);
    }

    @Override
    public final List getChildren() {
        return this.items;
    }

    @Override
    public final long getSize() {
        return ItemDefaults.sizeOf(this);
    }

    @Override
    public final FileNode getNode() {
        return this.info;
    }

    @Override
    public final boolean isFolder() {
        return false;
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
