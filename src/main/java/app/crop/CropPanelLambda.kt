/*
 * Composable function object that captures the pager's ten arguments. When invoked, it passes them
 * unchanged and in the same order to CropImagePager, including the selection callback and the
 * composable action slot.
 */
package app.crop

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class CropPanelLambda(
    private val items: List<Any?>,
    private val modifier: Modifier,
    private val controller: PagerController,
    private val index: Int,
    private val enabled: Boolean,
    private val padStart: Float,
    private val padTop: Float,
    private val padEnd: Float,
    private val onSelect: (Any?) -> Unit,
    private val onAction: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        CropImagePager(items, modifier, controller, index, enabled, padStart, padTop, padEnd, onSelect, onAction)
    }
}
