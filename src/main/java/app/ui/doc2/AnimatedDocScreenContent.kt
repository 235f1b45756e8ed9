/*
 * The scope argument is not used. The title is read from the handler's state, so a title change
 * recomposes the bar.
 */
package app.ui.doc2

import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.compose2.ActionBarWithMenu

/** The document screen's action bar: back, the document's name and the more sheet (ActionBarWithMenu's more icon). */
internal class AnimatedDocScreenContent(
    private val state: DocActionHandler,
    private val backDispatcher: OnBackPressedDispatcherOwner?,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The more-click handler is remembered per handler, so recompositions reuse it. Back
        // reaches the system dispatcher only when no fragment is set or detachFromHost yields
        // null.
        ActionBarWithMenu(
            title = state.titleState.value,
            backActions = { state.findFragment()?.detachFromHost() ?: backDispatcher?.onBackPressedDispatcher?.onBackPressed() },
            showMenu = true,
            onMoreClick = remember(state) { ActionBarMenuUpdater(state, 3) },
        )
    }
}
