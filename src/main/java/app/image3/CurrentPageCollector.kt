/*
 * Starts a coroutine that passes each change of the pager's current page, seen through
 * snapshotFlow, to EmitAdapter.
 */
package app.image3

import androidx.compose.runtime.snapshotFlow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.collectCurrentPages(viewModel: ThumbnailLoader) = launch {
    snapshotFlow(PageIndexProvider(1, viewModel)).collect(EmitAdapter(viewModel, 1))
}
