package app.ui.doc2

import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.compose2.ActionBarContent

/** The document screen's action bar: back and the document's name. */
internal class AnimatedDocScreenContent(
    private val state: DocActionHandler,
    private val backDispatcher: OnBackPressedDispatcherOwner?,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        ActionBarContent(
            title = state.titleState.value,
            backActions = { state.findFragment()?.detachFromHost() ?: backDispatcher?.onBackPressedDispatcher?.onBackPressed() },
        )
    }
}
