/*
 * Holds a click action, modifier, flag and size so CaptureButton can be composed later; invoking
 * it forwards all of them, with the flag passed as isFocused.
 */
package app.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ActionToggleLambda(
    private val action: () -> Unit,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val width: Float,
    private val height: Float,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = CaptureButton(
        onClick = action,
        modifier = modifier,
        isFocused = enabled,
        width = width,
        height = height,
    )
}
