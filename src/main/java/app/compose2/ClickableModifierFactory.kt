/*
 * Composable factory for a click modifier. invoke opens a replaceable composer group and an
 * optional trace section, remembers an interaction source, and returns Modifier.clickable with the
 * stored indication, enabled flag, label and role. When indicationEnabled is true, onClick is
 * passed straight through. Otherwise a remembered LongRef timestamp is also kept, and onClick is
 * wrapped in an ActionLambda of kind 0. Every group started in a branch is ended in that same
 * branch, as the composer requires.
 */
package app.compose2

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ClickableModifierFactory(
    val indicationEnabled: Boolean,
    val indication: Indication?,
    val enabled: Boolean,
    val onClickLabel: String?,
    val role: Role?,
    val onClick: () -> Unit,
    val interactionSource: MutableInteractionSource?,
) : Lambda<Modifier>(3), (Modifier, Composer, Int) -> Modifier {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        // Starts as the constructor's interaction source but is replaced by the remembered one on
        // later compositions, so once a source is stored, a different source passed later is
        // ignored.
        var composableParams: Any?
        val clickable: Modifier
        composer.startReplaceableGroup(-398030264)
        if (isTraceInProgress()) {
            traceEventStart(
                -398030264,
                changed,
                -1,
                "app.compose.click.<anonymous> (Modifier.kt:45)",
            )
        }
        composableParams = interactionSource
        if (indicationEnabled) {
            composer.startReplaceableGroup(-1940619819)
            composer.startReplaceableGroup(-492369756)
            // The first composition stores the source and later ones read it back, so the same
            // source is used across recompositions.
            val remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                composer.updateRememberedValue(composableParams)
            } else {
                composableParams = remembered
            }
            composer.endReplaceableGroup()
            clickable = Modifier.clickable(
                composableParams as MutableInteractionSource,
                indication,
                enabled,
                onClickLabel,
                role,
                onClick,
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-1940619540)
            // control is remembered across compositions, so the debounce timestamp survives
            // recomposition.
            val storedControl = composer.rememberedValue()
            val control = if (storedControl == Composer.Empty) {
                Ref.LongRef().also { composer.updateRememberedValue(it) }
            } else {
                storedControl as Ref.LongRef
            }
            // This nested group gives the interaction source its own slot, separate from the
            // LongRef stored just before.
            composer.startReplaceableGroup(-492369756)
            val remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                composer.updateRememberedValue(composableParams)
            } else {
                composableParams = remembered
            }
            composer.endReplaceableGroup()
            // Clicks that follow within the double-tap timeout are ignored.
            clickable = Modifier.clickable(
                composableParams as MutableInteractionSource,
                indication,
                enabled,
                onClickLabel,
                role,
                ActionLambda(0, control, onClick) as () -> Unit,
            )
            composer.endReplaceableGroup()
        }
        // The trace is ended only if tracing is still in progress here, matching the conditional
        // start.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // Closes the outer group opened at the start of invoke.
        composer.endReplaceableGroup()
        return clickable
    }
}
