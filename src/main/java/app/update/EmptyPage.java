/*
 * Supplies one shared page source with no pages, a page count of 0 and a null token; size, id and
 * name come from ItemDefaults.
 */
package app.update;

import app.data.dao.FileNode;
import app.defaults.ItemDefaults;

import java.util.List;

public final class EmptyPage implements OcrPageSource {
    public static final EmptyPage INSTANCE = new EmptyPage();
    /**
     * Created once at class load and returned by every getNode call, so all callers share this one
     * node, which has id 0 and an empty name.
     */
    public static final FileNode EMPTY_NODE = new FileNode(0L, "", 0, 0L, null, 125);

    @Override
    public final List getPages() {
        return kotlin.collections.CollectionsKt.emptyList();
    }

    @Override
    public final long getSize() {
        return ItemDefaults.sizeOf(this);
    }

    @Override
    public final FileNode getNode() {
        return EMPTY_NODE;
    }

    @Override
    public final int getPageCount() {
        return 0;
    }

    @Override
    public final String getToken() {
        return null;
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
