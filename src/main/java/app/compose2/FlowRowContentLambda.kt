/*
 * Keeps every argument of one SpacingColumn call so that invoke can repeat that call with the same
 * values and the Composer it is handed. The file-level and class-level suppressions allow the call
 * to updateChangedFlags, which Compose marks internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

// Recompose callback that calls SpacingColumn again with the captured arguments.
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class FlowRowContentLambda(
    @JvmField val modifier: Modifier,
    @JvmField val horizontalSpacing: Float,
    @JvmField val verticalSpacing: Float,
    @JvmField val maxSize: Long,
    @JvmField val overflowEnabled: Boolean,
    @JvmField val reversed: Boolean,
    @JvmField val horizontalArrangement: Arrangement.Horizontal,
    @JvmField val content: Function3<*, *, *, *>,
    @JvmField val changed: Int,
    @JvmField val defaults: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    /**
     * The flags passed on are the stored changed value with its lowest bit set, run through
     * updateChangedFlags, and defaults is passed through unchanged.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        SpacingColumn(
            modifier,
            horizontalSpacing,
            verticalSpacing,
            maxSize,
            overflowEnabled,
            reversed,
            horizontalArrangement,
            content,
            composer,
            updateChangedFlags(changed or 1),
            defaults
        )
    }
}
