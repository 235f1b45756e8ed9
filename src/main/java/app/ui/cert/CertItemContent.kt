/*
 * Renders one lazy-list page thumbnail through the certificate paper composable.
 */
package app.ui.cert

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.drawing.ImageKey
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.CertItemContent(
    stateHolder: CertProcState,
    pageItems: MutableState<List<ImageKey>>,
    index: Int
) {
    // index must lie within the current list, and the label shows it one-based, so index 0
    // displays "1". The click handler is remembered per state holder and list state, not per
    // index.
    val imageUrl = pageItems.value[index]
        CertItemLambda(
            data = listOf(imageUrl),
            mode = stateHolder.certType,
            modifier = Modifier.fillMaxSize(),
            scale = 0.dp,
            label = (index + 1).toString(),
            showBadge = false,
            onClick = remember(stateHolder, pageItems) { PageListContent(stateHolder, pageItems) }
        )
}
