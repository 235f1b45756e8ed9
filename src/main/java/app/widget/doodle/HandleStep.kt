/*
 * Hit-tests a rectangular selectable step that has a handle on two of its corners. Subclasses give
 * the four edges, and minX, maxX, minY and maxY sort them, so the box stays correct even when left
 * lies right of right or top below bottom. hitTest accepts a touch inside the box or inside either
 * handle's square. Each square is icon-sized, centred on its corner and divided by viewScale, so
 * it keeps its on-screen size when the view is zoomed.
 */
package app.widget.doodle

import android.graphics.drawable.Drawable
import app.kotlin.PushUtils
import com.norvetor.scanner.R
import kotlinx.serialization.Transient

/**
 * A selectable step with a rectangular body, a close handle on its top-left corner and a zoom
 * handle on its bottom-right corner.
 * (Kotlin form of HandleStep.java: a Java class may not extend the sealed SelectableStep.)
 */
sealed class HandleStep : SelectableStep() {
    /**
     * Kept out of serialization; while it is unset, viewScale is 1. When set, it must answer a
     * Number.
     */
    @Transient
    @JvmField
    var scaleProvider: (() -> Any?)? = null

    companion object {
        @JvmField
        val closeIcon: Drawable = PushUtils.getDrawableCompat(R.drawable.ic_close4).apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

        @JvmField
        val zoomIcon: Drawable = PushUtils.getDrawableCompat(R.drawable.ic_zoom).apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    val viewScale: Float
        get() {
            val provider = scaleProvider
            return if (provider != null) (provider() as Number).toFloat() else 1f
        }

    abstract fun getLeftEdge(): Float
    abstract fun getTopEdge(): Float
    abstract fun getRightEdge(): Float
    abstract fun getBottomEdge(): Float

    val minX: Float get() = Math.min(getLeftEdge(), getRightEdge())
    val maxX: Float get() = Math.max(getLeftEdge(), getRightEdge())
    val minY: Float get() = Math.min(getTopEdge(), getBottomEdge())
    val maxY: Float get() = Math.max(getTopEdge(), getBottomEdge())

    /**
     * A touch is taken if it is inside the box or on either handle, so a handle that sticks out
     * past the box still selects the step.
     */
    override fun hitTest(x: Float, y: Float): Boolean {
        if (minX <= x && x <= maxX && minY <= y && y <= maxY) {
            return true
        }
        return hitsCloseHandle(x, y) || hitsZoomHandle(x, y)
    }

    fun hitsCloseHandle(touchX: Float, touchY: Float): Boolean {
        // For example, with an icon 48 wide, viewScale 2 and minX 100: x = 100 - 12 = 88, so
        // touches from 88 to 112 pass this test.
        val x = minX - (closeIcon.intrinsicWidth / 2f / viewScale)
        if (!(touchX <= x + (closeIcon.intrinsicWidth / viewScale) && x <= touchX)) {
            return false
        }
        val y = minY - (closeIcon.intrinsicHeight / 2f / viewScale)
        return touchY <= y + (closeIcon.intrinsicHeight / viewScale) && y <= touchY
    }

    /**
     * Uses the same centred square as hitsCloseHandle, but placed on the maxX, maxY corner.
     */
    fun hitsZoomHandle(touchX: Float, touchY: Float): Boolean {
        val x = maxX - (zoomIcon.intrinsicWidth / 2f / viewScale)
        if (!(touchX <= x + (zoomIcon.intrinsicWidth / viewScale) && x <= touchX)) {
            return false
        }
        val y = maxY - (zoomIcon.intrinsicHeight / 2f / viewScale)
        return touchY <= y + (zoomIcon.intrinsicHeight / viewScale) && y <= touchY
    }
}
