/*
 * Re-runs bottomMenuBar with a fixed set of captured arguments each time it is called with a
 * Composer, so one stored instance can repeat the same call. The second argument is ignored, and
 * the first must be a Composer or the cast throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class ArrangedRowLambda(
    val modifier: Modifier,
    val horizontalSpacing: Float,
    val verticalSpacing: Float,
    val duration: Long,
    val enabled: Boolean,
    val reversed: Boolean,
    val arrangement: Arrangement.Horizontal,
    val content: Function3<Any?, Any?, Any?, Any?>,
    val changedFlags: Int,
    val defaultFlags: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override operator fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer

        // Bit 0 of the stored changed mask is set before updateChangedFlags, so Compose treats
        // this call as forced; defaultFlags is passed through unchanged.
        bottomMenuBar(
            modifier,
            horizontalSpacing,
            verticalSpacing,
            duration,
            enabled,
            reversed,
            arrangement,
            content,
            composer,
            updateChangedFlags(changedFlags or 1),
            defaultFlags
        )

        return Unit
    }
}
