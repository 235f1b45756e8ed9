/*
 * Holds a restart lambda that calls ButtonKt.primaryIconButton again with the arguments captured
 * at the first call. The file-level suppression lets the code call the runtime's
 * updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

// Restarts ButtonKt.primaryIconButton with the captured arguments on recomposition.
internal class PrimaryIconButtonContent(
    private val icon: Int,
    private val modifier: Modifier,
    private val iconSize: Float,
    private val shape: Shape,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val checked: Boolean,
    private val elevation: Float,
    private val borderWidth: Float,
    private val onClick: Function0<Unit>,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming changed value is not used. Bit 1 is set on changedFlags, which marks the call
     * as forced, before updateChangedFlags normalizes it, and defaultFlags is passed unchanged.
     */
    override fun invoke(composer: Composer, changed: Int) {
        ButtonKt.primaryIconButton(
            icon,
            modifier,
            iconSize,
            shape,
            enabled,
            selected,
            checked,
            elevation,
            borderWidth,
            onClick,
            composer,
            updateChangedFlags(changedFlags or 1),
            defaultFlags
        )
    }
}
