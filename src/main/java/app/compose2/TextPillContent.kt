/*
 * Restart lambda for ButtonKt.primaryTextButton that captures every argument plus two changed-flag
 * words and the default flags, because the button takes its change flags as two separate Int
 * arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight

// Restarts ButtonKt.primaryTextButton with the captured arguments on recomposition.
internal class TextPillContent(
    private val text: String,
    private val modifier: Modifier,
    private val textColor: Long,
    private val fontWeight: FontWeight,
    private val shape: Shape,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val checked: Boolean,
    private val elevation: Float,
    private val borderWidth: Float,
    private val onClick: Function0<Unit>,
    private val changedFlags: Int,
    private val changedFlags1: Int,
    private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Only the first word gets the low force bit. The second is normalized without it,
     * defaultFlags is passed as is, and the incoming changed value is never used.
     */
    override fun invoke(composer: Composer, changed: Int) {
        ButtonKt.primaryTextButton(
            text, modifier, textColor, fontWeight, shape, enabled, selected, checked, elevation, borderWidth,
            onClick, composer, updateChangedFlags(changedFlags or 1), updateChangedFlags(changedFlags1), defaultFlags
        )
    }
}
