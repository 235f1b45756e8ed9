/*
 * Smooth scroller for horizontal tab lists that moves the target tab to the center of the list and
 * scrolls more slowly than the default.
 */
package appx.widget

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class TabsViewSmoothScroller protected constructor(context: Context) : LinearSmoothScroller(context) {

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Milliseconds per pixel, giving 100 ms per inch of travel; at 400 dpi that is 0.25 ms per
        // pixel.
        return 100f / displayMetrics.densityDpi
    }

    override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
        val layoutManager = this.layoutManager ?: return 0
        // Layouts that cannot scroll horizontally get no horizontal movement.
        if (!layoutManager.canScrollHorizontally()) return 0
        val lp = view.layoutParams as RecyclerView.LayoutParams
        val childLeft = layoutManager.getDecoratedLeft(view) - lp.leftMargin
        val childRight = layoutManager.getDecoratedRight(view) + lp.rightMargin
        // The target window is centered: with a width of 1080 and a view width of 200, it spans
        // 440 to 640.
        val containerLeft = (layoutManager.width - view.measuredWidth) / 2
        val containerRight = (layoutManager.width + view.measuredWidth) / 2
        return calculateDtToFit(childLeft, childRight, containerLeft, containerRight, snapPreference)
    }
}
