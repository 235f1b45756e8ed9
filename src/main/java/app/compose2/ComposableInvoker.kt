/*
 * Holds every argument for an ActionBarWithMenu call and forwards them unchanged whenever it is
 * invoked as a composable lambda, so callers can pass a prepared action bar as plain content. No
 * field is read or changed between construction and the call, so each invocation emits the same
 * bar, and new values need a new instance.
 */
package app.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class ComposableInvoker(
    private val modifier: Modifier,
    private val label: String,
    private val horizontalAlignment: Alignment.Horizontal,
    private val maxLines: Int,
    private val startColor: Long,
    private val endColor: Long,
    private val startRadius: Float,
    private val endRadius: Float,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val checked: Boolean,
    private val elevation: Float,
    private val iconSize: Int,
    private val tint: Color?,
    private val backgroundColor: Long,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val visible: Boolean,
    private val expanded: Boolean,
    private val leadingContent: (() -> Unit)?,
    private val trailingContent: (() -> Unit)?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Named arguments keep each value tied to its parameter even if the callee reorders them.
        // The colors are passed as Long rather than Color, tint may be null, and both content
        // slots are plain nullable lambdas, not composables.
        ActionBarWithMenu(
            modifier = modifier,
            label = label,
            horizontalAlignment = horizontalAlignment,
            maxLines = maxLines,
            startColor = startColor,
            endColor = endColor,
            startRadius = startRadius,
            endRadius = endRadius,
            enabled = enabled,
            selected = selected,
            checked = checked,
            elevation = elevation,
            iconSize = iconSize,
            tint = tint,
            backgroundColor = backgroundColor,
            onClick = onClick,
            onLongClick = onLongClick,
            visible = visible,
            expanded = expanded,
            leadingContent = leadingContent,
            trailingContent = trailingContent
        )
    }
}
