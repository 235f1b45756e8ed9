/*
 * Composable that passes all five arguments, unchanged and in the same order, to
 * ScanComposables.CaptureProgress.
 */
package app.ui.scan2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ScanContentSlot(
    progress: Float,
    modifier: Modifier,
    strokeWidth: Float,
    size: Float,
    color: Long,
) {
    ScanComposables.CaptureProgress(progress, modifier, strokeWidth, size, color)
}
