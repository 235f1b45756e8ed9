/*
 * Wraps a TagsPane call in an invocable object. The five values are captured once and passed
 * through unchanged on every invoke.
 */
package app.export2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Calls TagsPane with the captured arguments.
 */
class ComposableCallLambda(
    private val items: List<Any?>,
    private val modifier: Modifier,
    private val selectedId: Any?,
    private val onTagSelected: ((Any?) -> Unit)?,
    private val onAddTag: (() -> Unit)?
) {
    @Composable
    operator fun invoke() {
        TagsPane(
            items = items,
            modifier = modifier,
            selectedId = selectedId,
            onTagSelected = onTagSelected,
            onAddTag = onAddTag
        )
    }
}
