/*
 * Holds three shared function objects that differ only by index. Indices 0 and 1 are row contents
 * that draw nothing and only take part in skipping and tracing. Index 2 turns a Modifier into one
 * with top padding equal to the status bar height. The untyped invoke routes by index and casts
 * its arguments to the types each path needs, so a wrong argument type throws. The companion
 * builds each instance once, so callers share these instances rather than allocating new ones.
 */
package app.compose2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.system.DisplayInfoProvider
import kotlin.jvm.internal.Lambda
import kotlin.math.ceil

class ComposeLambdaSingletons(val index: Int) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    companion object {
        val lambda1 = ComposeLambdaSingletons(0)
        val lambda2 = ComposeLambdaSingletons(1)
        val statusBarsCompat = ComposeLambdaSingletons(2)
    }

    operator fun invoke(receiver: RowScope, composer: Composer, int: Int) {
        if (index == 0) {
            // When the changed mask ANDed with 0x51 equals 16 and the composer allows skipping,
            // the group is skipped. Otherwise the body, which is empty, is wrapped in trace
            // events.
            if ((int and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Trace events are emitted only while a trace is running.
                if (isTraceInProgress()) {
                    traceEventStart(
                        479457491, int, -1,
                        "app.compose.ComposableSingletons\$BottomMenuBarKt.lambda-1.<anonymous> (BottomMenuBar.kt:89)"
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } else {
            if ((int and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -383053631, int, -1,
                        "app.compose.ComposableSingletons\$BottomMenuBarKt.lambda-2.<anonymous> (BottomMenuBar.kt:136)"
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }

    /**
     * Indices 0 and 1 return Unit after running the row body, and any other index returns the
     * padded Modifier.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (index) {
            0, 1 -> {
                invoke(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
                Unit
            }

            else -> {
                val modifier = p1 as Modifier
                statusBarsPaddingCompat(modifier, p2 as Composer, (p3 as Number).toInt())
            }
        }
    }

    @OptIn(InternalComposeApi::class)
    private fun statusBarsPaddingCompat(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        // Each replaceable group started here, including the inner one, is ended in reverse order.
        // Breaking that pairing leaves the composition in an invalid state.
        composer.startReplaceableGroup(-835362063)
        if (isTraceInProgress()) {
            traceEventStart(-835362063, changed, -1, "app.compose.statusBarsPaddingCompat.<anonymous> (Modifier.kt:76)")
        }
        // In edit mode, such as a layout preview, the inset-based statusBarsPadding is used
        // instead of the device lookup.
        val result = if (composer.consume(LocalView).isInEditMode) {
            modifier.statusBarsPadding()
        } else {
            val density3 = composer.consume(LocalDensity)
            // padding remembered per density
            composer.startReplaceableGroup(1157296644)
            // The padding is recomputed when the density changes or when nothing has been
            // remembered yet; otherwise the remembered value is read back.
            val densityChanged = composer.changed(density3)
            var paddingNumst = composer.rememberedValue()
            if (densityChanged || paddingNumst == Composer.Empty) {
                val value = DisplayInfoProvider.instance.statusBarHeight()
                // The pixel height is divided by density and rounded up. For example, 63 px at
                // density 2.625 gives 24.dp, and 80 px at density 3.0 gives ceil(26.67) = 27.dp. A
                // height of 0 gives 0.dp.
                val padding = if (value == 0) 0f else ceil(value / density3.density)
                paddingNumst = padding.dp
                composer.updateRememberedValue(paddingNumst)
            }
            composer.endReplaceableGroup()
            // The cast holds because the value written into this remembered slot above is a Dp.
            modifier.padding(top = paddingNumst as Dp)
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return result
    }
}
