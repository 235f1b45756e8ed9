/*
 * Wraps a TitleMenu call in an invocable object. The four captured values are forwarded unchanged
 * each time invoke runs inside a composition.
 */
package app.export2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Calls TitleMenu with the captured arguments.
 */
class ComposableModifierLambda(
    private val modifier: Modifier,
    private val titleResId: Int,
    private val iconResId: Int,
    private val onClick: ((Any?) -> Unit)?
) {
    @Composable
    operator fun invoke() {
        TitleMenu(
            modifier = modifier,
            titleResId = titleResId,
            iconResId = iconResId,
            onClick = onClick
        )
    }
}
