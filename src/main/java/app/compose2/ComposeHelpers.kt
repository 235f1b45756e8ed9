package app.compose2

import app.convert3.SortComparator
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.HorizontalAnchorable

object ComposeHelpers {

    /**
     * Indices 1 to 6 map to fixed action strings. Any other index throws NullPointerException.
     */
    fun actionUrl(index: Int): String {
        return when (index) {
            1 -> "none"
            2 -> "js://wappay"
            3 -> "js://update"
            4 -> "loc:openweb"
            5 -> "loc:setResult"
            6 -> "loc:exit"
            else -> throw NullPointerException()
        }
    }

    /**
     * cornerRadius is taken in dp.
     */
    fun roundedBackground(cornerRadius: Float, modifier: Modifier, colorArgb: Long): Modifier =
        modifier.background(Color(colorArgb), RoundedCornerShape(cornerRadius.dp))

    /** The same with the colour as a Color (its callers in the camera screen pass one). */
    fun roundedBackground(radius: Float, modifier: Modifier, color: Color): Modifier =
        roundedBackground(radius, modifier, color.value.toLong())

    /**
     * Sets the width to match the parent as a side effect, then returns the top anchor for the
     * caller to link.
     */
    fun anchorTopMatchParent(dimension: Dimension.Companion, constrainScope: ConstrainScope): HorizontalAnchorable {
        constrainScope.width = dimension.matchParent
        return constrainScope.top
    }

    // Opens two replaceable groups and returns the value remembered at the current slot
    fun tweenRemembered(
        durationMillis: Int,
        delayMillis: Int,
        easing: Easing,
        key: Int,
        default: Any?,
        composer: Composer,
        outerGroupKey: Int,
        innerGroupKey: Int
    ): Any? {
        tween<Float>(durationMillis, delayMillis, easing)
        // The caller must end both groups, inner first, or the group structure stays unbalanced.
        composer.startReplaceableGroup(outerGroupKey)
        composer.startReplaceableGroup(innerGroupKey)
        // Yields Composer.Empty when nothing has been remembered at this slot yet.
        return composer.rememberedValue()
    }

    /**
     * Returns a new sorted list and leaves items unchanged. The order comes from SortComparator
     * for this index.
     */
    fun sortByIndex(index: Int, items: Iterable<Any?>): List<Any?> {
        return items.sortedWith(SortComparator(index))
    }
}
