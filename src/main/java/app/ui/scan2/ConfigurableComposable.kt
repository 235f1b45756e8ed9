/*
 * Captures every AnimatedCameraControls argument at construction and replays them unchanged
 * whenever the object is invoked, so the control can be passed wherever a composable () -> Unit is
 * expected.
 */
package app.ui.scan2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainScope

internal class ConfigurableComposable(
    private val checked: Boolean,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val selected: Boolean,
    private val constraints: ConstrainScope.() -> Unit,
    private val startPadding: Float,
    private val endPadding: Float,
    private val style: Int,
    private val startColor: Long,
    private val endColor: Long,
) : @Composable (() -> Unit) {
    /**
     * Invocation takes no parameters, so changing any input means building a new instance.
     */
    @Composable
    override fun invoke() {
        AnimatedCameraControls(
            checked = checked,
            enabled = enabled,
            onClick = onClick,
            modifier = modifier,
            selected = selected,
            constraints = constraints,
            startPadding = startPadding,
            endPadding = endPadding,
            style = style,
            startColor = startColor,
            endColor = endColor,
        )
    }
}
