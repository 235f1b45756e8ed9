/*
 * Does one of two jobs chosen by mode: mode 0 turns an item index into that thumbnail's filter
 * type, used as a list key (index 1 gives 6); any other mode adds one lazy item per thumbnail.
 */
package app.ui.cert

import androidx.compose.foundation.lazy.LazyListScope

class FilterThumbnailRow(private val owner: CertProcState, private val mode: Int) : (Any?) -> Any {

    override fun invoke(receiver0: Any?): Any {
        when (mode) {
            0 -> {
                // Item key: the filter type of the thumbnail at this index
                val index = (receiver0 as Number).toInt()
                return owner.filters[index].size
            }
            else -> {
                val scope = receiver0 as LazyListScope
                scope.items(owner.filters.size, { FilterThumbnailRow(owner, 0)(it) }) { index ->
                    with(FilterThumbnailItem(owner)) { Content(index) }
                }
                return Unit
            }
        }
    }
}
