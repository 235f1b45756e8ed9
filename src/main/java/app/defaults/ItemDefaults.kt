package app.defaults

import app.update.OcrItem
import app.update.OcrTaskSource

/** What every file-tree item (OcrItem) reads from its node: id, name, and for a folder the count of its children. */
object ItemDefaults {
    @JvmStatic
    fun idOf(item: OcrItem): Long = item.node.id

    @JvmStatic
    fun nameOf(item: OcrItem): String = item.node.name

    @JvmStatic
    fun sizeOf(item: OcrItem): Long = if (item is OcrTaskSource) item.children.size.toLong() else 0L
}
