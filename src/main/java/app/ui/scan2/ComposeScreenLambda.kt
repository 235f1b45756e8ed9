/*
 * Renders one of three composable bodies chosen by kind, from two untyped captured values that
 * each branch casts to what it needs. Kind 0 shows the camera value picker from a ScanPageState
 * and a MutableState. Kind 1 shows a row of two count-edit menu items, and any other kind shows
 * the markup brush panel from a DoodleState and a MutableState. Callbacks are kept in remembered
 * groups, so the same callback objects survive recomposition and are rebuilt only when the state
 * they capture changes. Trace events bracket each body only while a trace is in progress.
 */
package app.ui.scan2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import app.common.MenuItems
import app.common.PairAction
import app.common.StateAction
import app.count.CountEditAction
import app.count.CountEditState
import app.ui.viewmodel.DoodleAction
import app.scan.doodle.DoodleState
import app.ui.viewmodel.MarkupControls
import com.norvetor.scanner.R

/**
 * first and second are cast per kind, so passing the wrong types for a kind fails with
 * ClassCastException on invoke.
 */
class ComposeScreenLambda(val kind: Int, val first: Any, val second: Any) : (Any, Composer, Int) -> Unit {

    /**
     * Called by the generic invoke for kind 0 and for every kind other than 1, so its else branch
     * draws the markup panel.
     */
    fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        when (this.kind) {
            0 -> {
                if (isTraceInProgress()) {
                    traceEventStart(-109689799, changed, -1,
                        "app.ui.scan.CameraScreen.<anonymous>.<anonymous>.<anonymous> (CameraFragment.kt:1800)")
                }
                val scanPageState = this.first as ScanPageState
                val value = scanPageState.cameraConfig()
                // The remembered callback is reused until composer.changed reports a different
                // scanPageState. A new state rebuilds the ScanPageAction, so the callback never
                // holds a stale state.
                composer.startReplaceableGroup(1157296644)
                val stateChanged = composer.changed(scanPageState)
                var onChange = composer.rememberedValue()
                if (stateChanged || onChange == Composer.Empty) {
                    onChange = ScanPageAction(scanPageState, 1)
                    composer.updateRememberedValue(onChange)
                }
                composer.endReplaceableGroup()
                val state = this.second as MutableState<*>
                composer.startReplaceableGroup(511388516)
                // The non-short-circuit or makes both changed calls run on every pass, which keeps
                // the composer's recorded slots in the same order each time.
                val anyChanged = composer.changed(scanPageState) or composer.changed(state)
                var onConfirm = composer.rememberedValue()
                if (anyChanged || onConfirm == Composer.Empty) {
                    onConfirm = PairAction(8, scanPageState, state)
                    composer.updateRememberedValue(onConfirm)
                }
                composer.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                CameraControls.valuePicker(null, value, onChange as (Int) -> Unit, onConfirm as () -> Unit, composer, 0, 1)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }

            else -> {
                if (isTraceInProgress()) {
                    traceEventStart(-1900463527, changed, -1,
                        "app.ui.scan.doodle.MarkupScreen.<anonymous>.<anonymous>.<anonymous> (MarkupFragment.kt:174)")
                }
                val doodleState = this.first as DoodleState
                val colorPresets = doodleState.colorPresets
                val brushSize = doodleState.brushSize.floatValue
                // Color.value is a packed ULong, and toLong keeps the same bits as a Long for the
                // panel.
                val color = (doodleState.pathColor.value as Color).value.toLong()
                // There are four separate remembered groups, one per callback. The two
                // DoodleActions are rebuilt when doodleState changes, and the two StateActions
                // when state changes.
                composer.startReplaceableGroup(1157296644)
                val changed0 = composer.changed(doodleState)
                var doodleAction0 = composer.rememberedValue()
                if (changed0 || doodleAction0 == Composer.Empty) {
                    doodleAction0 = DoodleAction(doodleState, 0)
                    composer.updateRememberedValue(doodleAction0)
                }
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(1157296644)
                val changed1 = composer.changed(doodleState)
                var doodleAction1 = composer.rememberedValue()
                if (changed1 || doodleAction1 == Composer.Empty) {
                    doodleAction1 = DoodleAction(doodleState, 1)
                    composer.updateRememberedValue(doodleAction1)
                }
                composer.endReplaceableGroup()
                val state = this.second as MutableState<*>
                composer.startReplaceableGroup(1157296644)
                val changed2 = composer.changed(state)
                var stateAction10 = composer.rememberedValue()
                if (changed2 || stateAction10 == Composer.Empty) {
                    stateAction10 = StateAction(state, 10)
                    composer.updateRememberedValue(stateAction10)
                }
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(1157296644)
                val changed3 = composer.changed(state)
                var stateAction11 = composer.rememberedValue()
                if (changed3 || stateAction11 == Composer.Empty) {
                    stateAction11 = StateAction(state, 11)
                    composer.updateRememberedValue(stateAction11)
                }
                composer.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                MarkupControls.brushPanel(brushSize, colorPresets, null, color, 0f, 0f,
                    doodleAction0 as (Float) -> Unit, doodleAction1 as (Color) -> Unit,
                    stateAction10 as () -> Unit, stateAction11 as () -> Unit, composer, 64, 52)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }

    /**
     * Entry point with an untyped scope. Kind 1 expects a RowScope and every other kind an
     * AnimatedVisibilityScope; a scope of any other type throws on the cast.
     */
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        when (this.kind) {
            0 -> invoke(scope as AnimatedVisibilityScope, composer, changed)

            1 -> {
                scope as RowScope
                // Skips the whole body when the changed bits and composer.skipping show nothing
                // needs redrawing; otherwise it emits both items.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(1619014789, changed, -1,
                            "app.ui.scan.count.CountEditScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CountEditFragment.kt:436)")
                    }
                    // The first item acts on first and the second on second, each wrapped in a
                    // CountEditAction with a different action kind, 2 and 3. Both actions are
                    // built anew on every run rather than remembered.
                    MenuItems.menuItem(R.drawable.ic_remark, R.string.remark, null, 140, false, false, 0L, 0L, 0L,
                        CountEditAction(this.first as CountEditState, 2), composer, 3072, 500)
                    MenuItems.menuItem(R.drawable.ic_count, R.string.recount, null, 150, false, false, 0L, 0L, 0L,
                        CountEditAction(this.second as CountEditState, 3), composer, 3072, 500)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }

            else -> invoke(scope as AnimatedVisibilityScope, composer, changed)
        }
    }
}
