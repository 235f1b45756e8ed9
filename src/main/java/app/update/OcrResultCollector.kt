package app.update

import androidx.core.util.TypedValueCompat

import app.export.BaseFragmentHolder
import app.flow.OcrItemCollector
import app.ui.helper.ToastHelper
import app.ui.toast.ToastDecorator
import app.ui.toast.ToastLayout
import app.util.ScreenUtils

import com.norvetor.scanner.R

import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OcrResultCollector(
    private val progressMessage: BaseFragmentHolder,
    private val translatedText: Flow<Any?>
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // Cancelling the progress dialog cancels the coroutine running this collection.
        progressMessage.onCancel = ActionAdapter(coroutineContext, 0)
        val successCount = Ref.IntRef()
        val total = Ref.IntRef()
        val hasText = Ref.BooleanRef()
        // successCount starts at -1, so the completion test fails unless the item collector
        // changes it.
        successCount.element = -1
        total.element = 0
        translatedText.collect(OcrItemCollector(successCount, hasText, total, progressMessage, collector, 2))
        // If nothing was collected or some item failed, the dialog is cancelled. runCatching keeps
        // any error from that cancel from escaping.
        if (total.element == 0 || successCount.element != total.element) {
            runCatching { progressMessage.dialog.cancel() }
        } else {
            // The no-text toast appears only when every item succeeded. It is raised 130 dp from
            // its default position.
            if (!hasText.element) {
                val message: String = kotlin.jvm.internal.m_2.s(R.string.ocr_no_text)
                ToastHelper.setStyle(ToastDecorator(ToastHelper.style, ToastLayout(false, 2)))
                ToastHelper.setOffsetY(TypedValueCompat.dpToPx(130f, ScreenUtils.displayMetrics()).toInt())
                ToastHelper.show(message)
            }
        }
    }
}
