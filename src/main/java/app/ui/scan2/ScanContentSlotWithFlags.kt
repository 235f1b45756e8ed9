/*
 * Composable that passes its seven arguments, unchanged and in the same order, to
 * ScanComposables.HDItem and adds no state or layout of its own.
 */
package app.ui.scan2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ScanContentSlotWithFlags(
    modifier: Modifier,
    iconRes: Int,
    text: String,
    textColor: Long,
    selected: Boolean,
    backgroundColor: Long,
    fontSize: Float,
) {
    ScanComposables.HDItem(modifier, iconRes, text, textColor, selected, backgroundColor, fontSize)
}
