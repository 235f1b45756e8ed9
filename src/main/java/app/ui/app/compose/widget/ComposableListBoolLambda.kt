/*
 * Holds the arguments of a textColorPane call so it can be passed around as a zero-argument
 * composable. invoke forwards every field to that call unchanged.
 */
package app.compose.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ComposableListBoolLambda(
    private val items: List<*>,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val packedValue: Long,
    private val threshold: Float,
    private val onChange: (Any?) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        textColorPane(items, modifier, enabled, packedValue, threshold, onChange)
    }
}
