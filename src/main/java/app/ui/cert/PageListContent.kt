/*
 * The constructor's argument order picks the role: (filtersState, owner) gives mode 0, which adds
 * one CertItemContent per entry of filtersState; (owner, filtersState) gives mode 1, which passes
 * a clicked ImageKey's list index to scrollToPage.
 */
package app.ui.cert

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.items
import app.drawing.ImageKey

class PageListContent private constructor(
    private val mode: Int,
    private val filtersState: MutableState<List<ImageKey>>,
    private val owner: CertProcState
) : (Any?) -> Unit {

    constructor(filtersState: MutableState<List<ImageKey>>, owner: CertProcState) : this(0, filtersState, owner)

    constructor(owner: CertProcState, filtersState: MutableState<List<ImageKey>>) : this(1, filtersState, owner)

    override fun invoke(receiver0: Any?) {
        when (mode) {
            0 -> {
                val thisLazyListScope = receiver0 as LazyListScope
                thisLazyListScope.items(filtersState.value.size) { index ->
                    CertItemContent(owner, filtersState, index)
                }
            }
            else -> {
                val image = receiver0 as ImageKey
                // indexOf gives -1 for a key not in the list, and that -1 goes to scrollToPage
                // unchanged.
                owner.scrollToPage(filtersState.value.indexOf(image))
            }
        }
    }
}
