/*
 * Hosts a BannerView inside Compose and writes the banner's measured height back into heightState
 * as Dp. The Box around the AndroidView carries an onSizeChanged modifier whose SizeToHeightDp
 * callback converts each reported pixel height with the current density. BannerViewFactory builds
 * the view and stores it in bannerRef.
 */
package app.compose2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.layout.onSizeChanged
import app.compose.DensityAwareScope
import appx.ad.BannerView

@Composable
fun AnimatedVisibilityScope.BannerAdContent(
    heightState: MutableState<Dp>,
    cornerRadius: Dp,
    slotId: String,
    bannerRef: Ref<BannerView>
) {
    val density = LocalDensity.current
    val densityScope = DensityAwareScope(density)
    // The callback is remembered with heightState and densityScope as keys, so a new one is made
    // only when a key differs from the previous composition.
    val onSizeChanged = Modifier.onSizeChanged(
        remember(
            heightState,
            densityScope
        ) { SizeToHeightDp(0, density, heightState) }
    )
    Box(onSizeChanged) {
        AndroidView(
            BannerViewFactory(density, cornerRadius, slotId, bannerRef),
            Modifier.fillMaxWidth()
        )
    }
}
