/*
 * Picks one of two composables by kind: kinds 0 and 1 draw the page list, any other kind draws a
 * single page item. The generic fields are cast to that target's parameters, so kind and values
 * must match.
 */
package app.ui.doc2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.doc.export.DocPagePair

class ComposableCallLambda(
    val kind: Int,
    val data: Any?,
    val modifier: Modifier,
    val flag: Boolean,
    val extra: Any?
) {
    @Composable
    operator fun invoke() {
        // For example, kind 2 needs data to be a DocPagePair and extra a (DocPagePair) -> Unit
        // callback.
        if (kind != 0 && kind != 1) {
            DocActionComposables.DocPageItem(
                item = data as DocPagePair,
                modifier = modifier,
                selected = flag,
                onItemAction = extra as (DocPagePair) -> Unit
            )
        } else {
            pageList(
                items = data as List<DocPagePair>,
                itemDecor = modifier,
                isDirty = flag,
                lazyState = extra as LazyListState
            )
        }
    }
}
