/*
 * Feeds each new pair read from getItemCountOrToggle() into updatePages. It suspends until the
 * collecting coroutine is cancelled.
 */
package app.ui.doc2

import androidx.compose.runtime.snapshotFlow

suspend fun observePagesCoroutine(viewModel: DocActionState) {
    snapshotFlow { viewModel.getItemCountOrToggle() }
        .collect { (page, updatedPages) ->
            viewModel.updatePages(page, updatedPages)
        }
}
