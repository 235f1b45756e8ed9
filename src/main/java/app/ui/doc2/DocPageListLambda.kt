package app.ui.doc2

import androidx.compose.foundation.lazy.LazyListScope
import app.compose2.ToolItemId
import app.doc.export.DocPagePair
import app.helper.scan.ScanDocument
import app.image3.Thumbnail

/**
 * Shared lambda for list keys and LazyColumn content; [kind] picks the element type
 * and what is derived from it. Kind 2 builds the LazyColumn content, the others map an index to a key.
 */
@Suppress("UNCHECKED_CAST")
class DocPageListLambda(val items: List<Any?>, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        2 -> {
            // The key lambda uses kind 1, so an index past the end gives 0L instead of throwing.
            val item = DocPageItem(items as List<DocPagePair>)
            (p1 as LazyListScope).items(
                items.size,
                key = DocPageListLambda(items, 1) as (Int) -> Any,
            ) { index -> item(this, index) }
            Unit
        }
        else -> invoke((p1 as Number).toInt())
    }

    /**
     * Kinds 0, 5, 6, 10 and the default cast items[it] directly and throw on a bad index. The
     * other kinds use getOrNull and fall back to 0L, "" or 0.
     */
    operator fun invoke(it: Int): Any? = when (kind) {
        0 -> (items[it] as DocPagePair).docPage.id
        1 -> (items.getOrNull(it) as DocPagePair?)?.docPage?.id ?: 0L
        3, 7, 9, 11 -> (items.getOrNull(it) as ScanDocument?)?.path ?: ""
        4 -> (items.getOrNull(it) as DocPagePair?)?.hashCode() ?: 0
        5 -> (items[it] as DocPagePair).scanPage.path
        6 -> (items[it] as ToolItemId).value
        8 -> (items.getOrNull(it) as ScanDocument?)?.hashCode() ?: 0
        10 -> (items[it] as Thumbnail).size
        else -> (items[it] as ToolItemId).value
    }
}
