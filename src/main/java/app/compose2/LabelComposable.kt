/*
 * Stores every argument of one ActionBarContent call, and when invoked with a Composer it calls
 * ActionBarContent again with those same values; the changed argument passed to invoke is not
 * used.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

/**
 * Fields are passed on by position in declaration order, so adding or reordering one needs the
 * same change in the call below.
 */
class LabelComposable(
    val modifier: Modifier,
    val text: String,
    val horizontalAlignment: Alignment.Horizontal,
    val maxLines: Int,
    val lineHeight: Long,
    val letterSpacing: Long,
    val elevation: Float,
    val borderWidth: Float,
    val enabled: Boolean,
    val selected: Boolean,
    val checked: Boolean,
    val cornerRadius: Float,
    val fontWeight: Int,
    val contentColor: Color?,
    val backgroundColor: Long,
    val onClick: (() -> Any?)?,
    val onLongClick: (() -> Any?)?,
    val content: Function3<Any?, Any?, Any?, Any?>?,
    val changedFlags: Int,
    val changedFlags2: Int,
    val defaultFlags: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Bit 1 is ORed into changedFlags before updateChangedFlags, so 6 becomes 7; changedFlags2
        // goes through updateChangedFlags without it, and defaultFlags is passed as it is.
        ActionBarContent(
            modifier, text, horizontalAlignment, maxLines, lineHeight, letterSpacing, elevation, borderWidth,
            enabled, selected, checked, cornerRadius, fontWeight, contentColor, backgroundColor, onClick,
            onLongClick, content, composer, updateChangedFlags(changedFlags or 1),
            updateChangedFlags(changedFlags2), defaultFlags
        )
    }
}
