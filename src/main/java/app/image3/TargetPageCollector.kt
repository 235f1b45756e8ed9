/*
 * Starts a coroutine that passes each change of the pager's target page, seen through
 * snapshotFlow, to EmitAdapter.
 */
package app.image3

import androidx.compose.runtime.snapshotFlow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.collectTargetPages(viewModel: ThumbnailLoader) = launch {
    snapshotFlow(PageIndexProvider(0, viewModel)).collect(EmitAdapter(viewModel, 0))
}
