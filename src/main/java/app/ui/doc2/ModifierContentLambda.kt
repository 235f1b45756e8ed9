/*
 * Wraps DocActionComposables.IconButton as a callable composable, forwarding its stored index,
 * modifier, elevation, enabled flag and content unchanged.
 */
package app.ui.doc2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ModifierContentLambda(
    private val index: Int,
    private val modifier: Modifier,
    private val elevation: Float,
    private val enabled: Boolean,
    private val content: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        DocActionComposables.IconButton(index, modifier, elevation, enabled, content)
    }
}
