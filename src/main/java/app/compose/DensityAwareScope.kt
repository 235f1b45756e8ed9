package app.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A Density with dp/px conversions callable as plain functions. Two scopes over equal densities
 * are equal, so a scope can key remember.
 */
data class DensityAwareScope(val base: Density) : Density by base {
    fun toDp(px: Number): Dp = (px.toFloat() / density).dp

    @JvmName("toPxOf")
    fun toPx(dp: Dp): Float = dp.value * density

    fun toArgb(color: Color): Int = color.toArgb()

    companion object {
        @JvmStatic
        fun dpToPx(density: Density, dp: Number): Float = dp.toFloat() * density.density

        @JvmStatic
        fun pxToDp(density: Density, px: Number): Float = px.toFloat() / density.density

        @JvmStatic
        fun toDp(density: Density, px: Number): Float = pxToDp(density, px)

        @JvmStatic
        fun toPx(density: Density, dp: Number): Float = dpToPx(density, dp)

        @JvmStatic
        fun widthToDp(density: Density, widthPx: Number): Dp = pxToDp(density, widthPx).dp
    }
}
