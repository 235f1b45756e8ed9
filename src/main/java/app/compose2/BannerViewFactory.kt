/*
 * Creates the BannerView for an AndroidView with a null attribute set, converts cornerRadius to
 * pixels with the given density and sets the slot id.
 */
package app.compose2

import android.content.Context
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import app.compose.DensityAwareScope
import appx.ad.BannerView

internal class BannerViewFactory(
    private val density: Density,
    private val cornerRadius: Dp,
    private val slotId: String,
    private val dataRef: Ref<BannerView>
) : Function1<Context,BannerView> {
    override fun invoke(contextRef: Context): BannerView {
        val contextParam = contextRef
        val view = BannerView(contextParam, null)
        view.setCornerRadius(DensityAwareScope(density).toPx(cornerRadius))
        view.slotId = slotId
        // Stored before returning, so dataRef holds the view as soon as the factory has run.
        dataRef.value = view
        return view
    }
}
