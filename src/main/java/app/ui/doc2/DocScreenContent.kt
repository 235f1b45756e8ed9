/*
 * Lays out the document screen as three children tagged with layoutIds for an enclosing
 * ConstraintLayout: an action bar, the page list and a bottom action bar. Both bars read the same
 * selectionMode state and are visible only while it is false. They enter and leave with matching
 * 120 ms expand-and-fade transitions. The page list is built from the handler's selected items and
 * list state, and it is drawn compact while selection mode is on.
 */
package app.ui.doc2

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.layoutId
import app.compose2.StateClick
import app.util3.clickableItem

internal class DocScreenContent(
    private val state: DocActionHandler,
    private val selectionMode: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // The owner is read during composition and passed into the action bar content, because
        // that lambda only receives it as a value; the owner can be null when none is provided.
        val backDispatcher = LocalOnBackPressedDispatcherOwner.current

        // Selection/action bar — slides in/out based on selection mode
        AnimatedVisibility(
            visible = !selectionMode.value,
            modifier = Modifier.layoutId("actionBar"),
            enter = expandVertically(tween(120)) + fadeIn(tween(120)),
            exit = shrinkVertically(tween(120)) + fadeOut(tween(120)),
            content = { AnimatedDocScreenContent(state, backDispatcher)(this) }
        )

        // Page list
        val items = state.selectedItems.toList()
        // Read once so that the compact flag matches the selection state that triggered this
        // composition.
        val inSelectionMode = selectionMode.value
        val listState = state.listState

        // Tapping the list runs a StateClick bound to selectionMode. The remember call is keyed on
        // that state object, so the same click instance is reused across recompositions until the
        // object changes.
        pageList(
            pages = items,
            modifier = Modifier
                .layoutId("content")
                .clickableItem(onClick = remember(selectionMode) { StateClick(selectionMode, 3) }),
            compact = inSelectionMode,
            state = listState
        )

        // Bottom action bar, shown when not in selection mode
        AnimatedVisibility(
            visible = selectionMode.value.not(),
            modifier = Modifier.layoutId("bottomActions"),
            enter = expandVertically(tween(120), Alignment.Top) + fadeIn(tween(120)),
            exit = shrinkVertically(tween(120), Alignment.Top) + fadeOut(tween(120)),
            content = { DocScreenAnimatedContent(state)(this) }
        )
    }
}
