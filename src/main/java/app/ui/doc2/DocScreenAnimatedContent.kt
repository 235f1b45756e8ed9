/*
 * Chooses the bottom menu bar by the type of the current page's file node. Type 14 gets a 44 dp
 * bar filled by CaptureProgressDrawer, type 13 gets a 17 dp bar with BarDrawBehind, and every
 * other type gets a 17 dp bar with BarRecomposeScope. All three branches pass the same handler,
 * show buttons and hide the divider.
 */
package app.ui.doc2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.compose2.bottomMenuBar

internal class DocScreenAnimatedContent(private val state: DocActionHandler) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val vm = state.docViewModel
        // A missing view model, page info or file node falls back to type 0, which takes the
        // default branch.
        val fileType = vm?.pageInfo?.value?.getFileNode()?.type ?: 0
        when (fileType) {
            14 -> bottomMenuBar(
                heightDp = 44.dp,
                showButtons = true,
                showDivider = false,
                content = { CaptureProgressDrawer(state)(this) }
            )
            13 -> bottomMenuBar(
                heightDp = 17.dp,
                showButtons = true,
                showDivider = false,
                content = { BarDrawBehind(state)(this) }
            )
            else -> bottomMenuBar(
                heightDp = 17.dp,
                showButtons = true,
                showDivider = false,
                content = { BarRecomposeScope(state)(this) }
            )
        }
    }
}
