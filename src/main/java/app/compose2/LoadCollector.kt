/*
 * Collects one of two flows, chosen by kind. Kinds 0 and 1 take ad events: they update the view
 * ref and visibility state and invalidate the recompose scope, or forward show and click
 * analytics. Every other kind takes Result-wrapped OCR page updates: it advances the counters,
 * drives the progress dialog and passes each result on downstream.
 */
package app.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScope
import androidx.compose.ui.node.Ref
import app.ads.AdEvent
import app.ads.SplashClickEvent
import app.ads.SplashFailEvent
import app.ads.SplashShowEvent
import app.ads.SplashViewEvent
import app.analytics.AnalyticsEvent
import app.update.OcrPageRequest
import app.helper.scan.Ocr
import app.export.RoundProgressDialogHolder
import app.core.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.IntRef

/**
 * Collector shared by several call sites; [kind] selects the behaviour.
 *
 * For kinds 0 and 1 the fields hold the view [Ref], the [RecomposeScope], the two event callbacks
 * and the visibility [MutableState].
 * For any other kind they hold the current page counter, the "has words" flag, the page total,
 * the progress dialog and the downstream collector, in that order.
 */
class LoadCollector(
    @JvmField val ref: Any?,
    @JvmField val scope: Any?,
    @JvmField val onEvent: Any?,
    @JvmField val onResult: Any?,
    @JvmField val state: Any?,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {

    /**
     * A view event stores the view, sets visibility to true and invalidates the scope so the
     * composable redraws, while a fail event clears both. Show events go to onEvent and click
     * events to onResult, each as an AnalyticsEvent built from the same three fields. Any other
     * AdEvent subtype is ignored.
     */
    @Suppress("UNCHECKED_CAST")
    fun handleAction(action: AdEvent) {
        if (action is SplashViewEvent) {
            (ref as Ref<Any?>).value = action.view
            (state as MutableState<Boolean>).value = true
            (scope as RecomposeScope).invalidate()
        } else if (action is SplashFailEvent) {
            (ref as Ref<Any?>).value = null
            (state as MutableState<Boolean>).value = false
            (scope as RecomposeScope).invalidate()
        } else if (action is SplashShowEvent) {
            (onEvent as (AnalyticsEvent) -> Unit)(AnalyticsEvent(action.sdkName, action.ecpm, action.type))
        } else if (action is SplashClickEvent) {
            (onResult as (AnalyticsEvent) -> Unit)(AnalyticsEvent(action.sdkName, action.ecpm, action.type))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Kinds 0 and 1 behave identically.
            0 -> handleAction(value as AdEvent)
            1 -> handleAction(value as AdEvent)
            else -> {
                // Whichever branch runs, the unwrapped value is re-wrapped and emitted to the
                // downstream collector after the dialog work.
                val result = (value as Result<*>).value
                val success = Result.isSuccess(result)
                if (success) {
                    // The counter is set to page.width plus one, so a width of 2 stores 3.
                    val page = result as OcrPageRequest
                    (ref as IntRef).element = page.width + 1
                    val ocr: Ocr? = page.page.scanState.ocr
                    // The flag is only ever set here and never cleared, so once any page has a
                    // non-empty word collection it stays true.
                    var hasWords = false
                    if (ocr != null) {
                        val words: Collection<*>? = ocr.words
                        if (words != null && !words.isEmpty()) {
                            hasWords = true
                        }
                    }
                    if (hasWords) {
                        (scope as BooleanRef).element = true
                    }
                    // A zero or negative total skips the progress update, which avoids dividing by
                    // zero. For example, width 2 and height 5 give current 3, progress 0.6 and the
                    // text "3/5". show() runs in both cases.
                    val total = page.height
                    if (total > 0) {
                        (onEvent as IntRef).element = total
                        val current = page.width + 1
                        (onResult as RoundProgressDialogHolder).update(current.toFloat() / total, "$current/$total")
                    }
                    (onResult as RoundProgressDialogHolder).show()
                } else {
                    // On failure the dialog is dismissed instead of updated.
                    val holder = onResult as RoundProgressDialogHolder
                    // A failing dismiss is ignored.
                    runCatching { holder.dialog.dismiss() }
                }
                (state as FlowCollector<Any?>).emit(Result<Any?>(result))
            }
        }
    }
}
