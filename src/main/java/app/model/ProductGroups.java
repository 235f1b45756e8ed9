package app.model;

import java.util.ArrayList;

import app.compose2.ToolItemId;

/**
 * Fixed tool item ids in three groups (filters, sizes and formats), plus a callback slot for the
 * chosen item.
 */
public final class ProductGroups {
    public final ArrayList filterItems;
    public final ArrayList formatItems;
    public final ArrayList sizeItems;
    /**
     * The constructor never sets this, so it stays null until a caller assigns it.
     */
    public kotlin.jvm.functions.Function1<Object, kotlin.Unit> selected;

    public ProductGroups() {
        // The lists are built in this order: filter ids 101 to 107, size ids 301 to 304, then the
        // single format id 201.
        this.filterItems = app.util.CoroutineUtils.toArrayList(new ToolItemId[]{new ToolItemId(101), new ToolItemId(102), new ToolItemId(103), new ToolItemId(104), new ToolItemId(105), new ToolItemId(106), new ToolItemId(107)});
        this.sizeItems = app.util.CoroutineUtils.toArrayList(new ToolItemId[]{new ToolItemId(301), new ToolItemId(302), new ToolItemId(303), new ToolItemId(304)});
        this.formatItems = app.util.CoroutineUtils.toArrayList(new ToolItemId[]{new ToolItemId(201)});
    }

}
