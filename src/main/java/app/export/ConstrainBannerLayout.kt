/*
 * Lays out a banner below another reference in ConstraintLayout Compose, filling the width between
 * fixed side margins, with height following a fixed aspect ratio.
 */
package app.export

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainBannerLayout(
    private val bannerRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        constrain.width = Dimension.fillToConstraints
        // Height is width × 300/668, so a width of 668dp gives 300dp.
        constrain.height = Dimension.ratio("668:300")
        constrain.top.linkTo(bannerRef.bottom)
        constrain.start.linkTo(constrain.parent.start, 58.dp)
        constrain.end.linkTo(constrain.parent.end, 86.dp)
    }
}
