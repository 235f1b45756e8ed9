/*
 * A thin composable wrapper that forwards all its arguments to CertPaper, unchanged and in the
 * same order, so callers have one named entry point.
 */
package app.ui.cert

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.drawing.ImageKey
import app.ui.cert.CertProcComposables.CertPaper

@Composable
fun CertItemLambda(
    data: List<ImageKey>,
    mode: Int,
    modifier: Modifier,
    scale: Dp,
    label: String?,
    showBadge: Boolean,
    onClick: ((Any?) -> Unit)?
) {
    CertPaper(data, mode, modifier, scale, label, showBadge, onClick)
}
