package app.util3

import android.graphics.PointF
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import kotlin.math.roundToInt as roundToIntOf

/**
 * The helpers that callers reach as ClickableKt2.x. The rest of this file's first version copies
 * library code (ClickableKt2LibraryCopies.kt) or waits for the dialogs part (ClickableKt2.2.kt).
 */
object ClickableKt2 {

@JvmStatic
fun PointF.getPointX(): Float {
    return x
}

@JvmStatic
fun xOf(point: PointF): Float = point.getPointX()

@JvmStatic
fun getX(point: PointF): Float = point.getPointX()

/**
 * True if any bit of flag is set in value. For example, (6, 2) is true and a zero flag is always
 * false.
 */
@JvmStatic
fun hasFlag(value: Int, flag: Int): Boolean {
    return (value and flag) != 0
}

/** Equality of two wrapped int values (a scan type against a constant). */
@JvmStatic
fun matches(value: Int, other: Int): Boolean = value == other

@JvmStatic
fun roundToInt(value: Double): Int = value.roundToIntOf()

@JvmStatic
fun roundToInt(value: Float): Int = value.roundToIntOf()

/**
 * Compose's clickable with the arguments as the decompiled callers pass them: bit 1 of [mask]
 * (the enabled flag left at its default) means enabled; [selected] is not part of the click.
 */
@JvmStatic
fun clickable(
    modifier: Modifier,
    selected: Boolean = false,
    enabled: Boolean = true,
    indication: Indication? = null,
    interactionSource: MutableInteractionSource? = null,
    onClick: () -> Unit,
    mask: Int = 0,
): Modifier = modifier.clickable(
    interactionSource ?: MutableInteractionSource(),
    indication,
    enabled || (mask and 2) != 0,
    onClick = onClick,
)
}
