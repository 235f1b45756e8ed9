/*
 * Collects OCR results under a progress dialog, then either closes the dialog or shows a no-text
 * toast. LoadCollector gets three counters, the dialog holder and the downstream collector, and
 * once the flow completes those counters pick the outcome.
 */
package app.update

import androidx.core.util.TypedValueCompat

import app.compose.widget.VisibilityOrToastLambda
import app.compose2.LoadCollector
import app.export.RoundProgressDialogHolder
import app.system.DisplayInfoProvider
import app.ui.common.DelegatingPopupConfig
import app.ui.helper.ToastHelper

import com.norvetor.scanner.R

import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OcrResultCollector(
    private val progressMessage: RoundProgressDialogHolder,
    private val translatedText: Flow<Any?>
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // Dismissing the dialog cancels this coroutine's context, which stops the collection
        // below.
        progressMessage.onDismiss = ActionAdapter(coroutineContext, 0)
        val successCount = Ref.IntRef()
        val total = Ref.IntRef()
        val hasText = Ref.BooleanRef()
        // Starting at -1 keeps successCount different from total until the collector updates it.
        successCount.element = -1
        total.element = 0
        translatedText.collect(LoadCollector(successCount, hasText, total, progressMessage, collector, 2))
        // Example: 2 of 3 successes, or no results at all, cancels the dialog, and any exception
        // thrown by cancel is ignored. 3 of 3 keeps the dialog and goes on to check for text.
        if (total.element == 0 || successCount.element != total.element) {
            runCatching { progressMessage.dialog.cancel() }
        } else {
            if (!hasText.element) {
                val message: String = l1.m_2.s(R.string.ocr_no_text)
                ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
                ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.instance.displayMetrics()).toInt())
                ToastHelper.show(message)
            }
        }
    }
}
