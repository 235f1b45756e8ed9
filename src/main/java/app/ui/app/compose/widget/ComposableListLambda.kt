/*
 * Wraps a color pane call as a zero-argument composable. Kind 0 renders the colorPane in
 * app.compose.widget, and any other kind renders the one in app.scan.doodle with identical
 * arguments.
 */
package app.compose.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ComposableListLambda(
    private val items: List<*>,
    private val modifier: Modifier,
    private val packedValue: Long,
    private val content: (Any?) -> Unit,
    private val kind: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            0 -> colorPane(items, modifier, packedValue, content)
            else -> app.scan.doodle.colorPane(items, modifier, packedValue, content)
        }
    }
}
