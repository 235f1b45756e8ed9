/*
 * Captures a tool type, a modifier, two colors and a content callback, and forwards them unchanged
 * and in the same order to ToolItemById when composed.
 */
package app.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ParamForwardLambda(
    private val type: Int,
    private val modifier: Modifier,
    private val primaryColor: Long,
    private val secondaryColor: Long,
    private val content: (Any?) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = app.compose2.ToolItemById(
        type,
        modifier,
        primaryColor,
        secondaryColor,
        content,
    )
}
