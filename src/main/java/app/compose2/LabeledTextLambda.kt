/*
 * Calls ActionBarLayouts.ActionBarLayout again with the full set of captured arguments and the
 * Composer it receives, so a stored instance can repeat the same call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

class LabeledTextLambda(
    val modifier: Modifier,
    val text: String,
    val horizontalAlignment: Alignment.Horizontal,
    val style: Int,
    val fontSize: Long,
    val lineHeight: Long,
    val letterSpacing: Float,
    val lineSpacing: Float,
    val singleLine: Boolean,
    val enabled: Boolean,
    val readOnly: Boolean,
    val alpha: Float,
    val maxLines: Int,
    val textColor: Color?,
    val background: Long,
    val onClick: Function0<Any?>,
    val onLongClick: Function0<Any?>,
    val leadingContent: Function3<Any?, Any?, Any?, Any?>,
    val trailingContent: Function3<Any?, Any?, Any?, Any?>,
    val changedFlagsA: Int,
    val changedFlagsB: Int,
    val extraFlags: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * Only the first argument is used, and it must be a Composer. changedFlagsA gets bit 0 set
     * before updateChangedFlags, which marks the call as forced. changedFlagsB only passes through
     * updateChangedFlags, and extraFlags goes through untouched. The argument order must match
     * ActionBarLayout's parameters exactly, because neighbouring parameters share types (two
     * Longs, two Floats, three Booleans), so a swap would still compile.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        ActionBarLayouts.ActionBarLayout(
            modifier,
            text,
            horizontalAlignment,
            style,
            fontSize,
            lineHeight,
            letterSpacing,
            lineSpacing,
            singleLine,
            enabled,
            readOnly,
            alpha,
            maxLines,
            textColor,
            background,
            onClick,
            onLongClick,
            leadingContent,
            trailingContent,
            composer,
            updateChangedFlags(changedFlagsA or 1),
            updateChangedFlags(changedFlagsB),
            extraFlags,
        )
        return Unit
    }
}
