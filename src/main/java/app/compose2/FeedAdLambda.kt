/*
 * Packs several callbacks into one function object and picks the behaviour by mode: 0 builds a
 * FeedView from a Context, 1 turns LayoutCoordinates into a centred click position, 2 turns a Dp
 * height into two offset states, and any other mode handles ad events. The Float and the two Any?
 * fields change meaning with the mode, so the constructor used must match the mode or the casts in
 * invoke throw ClassCastException.
 */
package app.compose2

import app.ads.AdEvent
import app.ads.SplashClickEvent
import app.ads.SplashShowEvent
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.DensityAwareScope
import appx.ad.FeedView
import kotlin.jvm.internal.Lambda

class FeedAdLambda : Lambda<Any>, (Any?) -> Any {
    /**
     * Values other than 0, 1 and 2 all reach the ad-event branch.
     */
    val mode: Int
    /**
     * Used as the FeedView corner radius in mode 0, a square size in dp in mode 1, a dp limit in
     * mode 2 and a view scale in the ad-event mode.
     */
    val cornerRadius: Float
    val primary: Any?
    val secondary: Any?

    constructor(cornerRadius: Float, primary: Any?, secondary: Any?, mode: Int) : super(1) {
        this.mode = mode
        this.cornerRadius = cornerRadius
        this.primary = primary
        this.secondary = secondary
    }

    constructor(density: Density, centerBtnWidth: Float, clickOffset: ((Offset) -> Unit)?) : super(1) {
        mode = 1
        this.primary = density
        this.cornerRadius = centerBtnWidth
        this.secondary = clickOffset
    }

    constructor(slotId: String, view: FeedView, scale: Float) : super(1) {
        mode = 3
        this.primary = slotId
        this.secondary = view
        this.cornerRadius = scale
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
        return when(mode){
            0 -> {
                // Besides returning the view, mode 0 stores it in the Ref so holders of that Ref
                // can reach it later.
                val feedView = FeedView(p1 as Context, null)
                val slotId = primary as String
                val view = secondary as Ref<FeedView>
                feedView.cornerRadius = cornerRadius
                feedView.slotId = slotId
                view.value = feedView
                feedView
            }
            1 -> {
                val coordinates = p1 as LayoutCoordinates
                val centerOffset = coordinates.positionInParent()
                val othWidth = coordinates.size.width
                val density = primary as Density
                val imageWidth = with(DensityAwareScope(density)){cornerRadius.dp.toPx()}
                // Centres a square of cornerRadius dp inside the element: at density 2 with
                // cornerRadius 40 the square is 80px, so a 300px-wide element at x 10 gives
                // offsetX 110 and a reported x of 120.
                val offsetX = (othWidth - imageWidth) / 2f
                val othHeight = coordinates.size.height
                val imageHeight = with(DensityAwareScope(density)){cornerRadius.dp.toPx()}
                val offsetY = (othHeight - imageHeight) / 2f
                val clickOffset = secondary as ((Offset) -> Unit)?
                clickOffset?.invoke(Offset(centerOffset.x + offsetX, centerOffset.y + offsetY))
                Unit
            }
            2 -> {
                val height = (p1 as Dp).value
                val originOffset = primary as MutableState<Dp>
                // For height 60 and cornerRadius 100 the first state becomes -30dp and the second
                // 40dp; a height of 120 would give -20, clamped to 0dp.
                originOffset.value = (-height).dp / 2
                val splashShowOffset = secondary as MutableState<Dp>
                splashShowOffset.value = (cornerRadius - height).dp.coerceAtLeast(0.dp)
                Unit
            }
            else ->{
                // A non-AdEvent argument throws here; AdEvent subtypes other than show and click
                // return Unit without tracking.
                p1 as AdEvent
                when(p1){
                    is SplashShowEvent -> {
                        val slotId = primary as String
                        Analytics.track(slotId, "imp", AnalyticsEvent(
                            p1.sdkName, p1.ecpm, p1.type))
                        val adView: View = secondary as FeedView
                        // With the pivot at the bottom centre, the scale grows or shrinks the ad
                        // toward its bottom edge and keeps it horizontally centred.
                        adView.pivotX = adView.width / 2f
                        adView.pivotY = adView.height.toFloat()
                        adView.scaleX = cornerRadius
                        adView.scaleY = cornerRadius
                    }
                    is SplashClickEvent -> {
                        val slotId = primary as String
                        Analytics.track(slotId, "click", AnalyticsEvent(
                            p1.sdkName, p1.ecpm, p1.type))
                    }
                }
                Unit
            }
        }
    }
}
