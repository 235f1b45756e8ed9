/*
 * Composable function object that stores the eight CropImage arguments, from the bitmap wrapper to
 * the back and result callbacks. It forwards them in order each time it is invoked.
 */
package app.crop

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.image.BitmapWrapper

private class CropScreenLambda(
    private val cropResult: BitmapWrapper,
    private val modifier: Modifier,
    private val item: Any?,
    private val actions: OffsetState,
    private val mode: Int,
    private val enabled: Boolean,
    private val onBack: () -> Unit,
    private val onResult: (Any?) -> Unit,
) {
    @Composable
    operator fun invoke() {
        CropImage(cropResult, modifier, item, actions, mode, enabled, onBack, onResult)
    }
}
