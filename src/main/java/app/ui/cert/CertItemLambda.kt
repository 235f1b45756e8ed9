package app.ui.cert

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.drawing.ImageKey

@Composable
fun CertItemLambda(
    data: List<ImageKey>,
    mode: Int,
    modifier: Modifier,
    scale: Float,
    label: String?,
    showBadge: Boolean,
    onClick: ((Int) -> Unit)?
) {
    // Passes every argument straight through to CertPaper, in the same order.
    CertPaper(data, mode, modifier, scale, label, showBadge, onClick)
}
