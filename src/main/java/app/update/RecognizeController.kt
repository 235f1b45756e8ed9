/*
 * Entry points for OCR. Each one wraps its input, either a stored file's pages or scan images,
 * into a page flow. It builds OcrParams using the autoParagraph setting, which defaults to true,
 * and hands both to runOcrFlow. runOcrFlow picks a pipeline, collects the recognised pages into a
 * list and returns either that list or a Failure, showing a toast for most failures.
 */
package app.update

import androidx.core.util.TypedValueCompat.dpToPx
import androidx.fragment.app.FragmentActivity
import app.cache.UserSettings.settings
import app.compose.widget.VisibilityOrToastLambda
import app.compose2.DependencyFactory
import app.compose2.StateFlowCollector
import app.core.Failure
import app.core.Result
import app.export.RoundProgressDialogHolder
import app.helper.scan.ScanDocument
import app.system.DisplayInfoProvider
import app.ui.common.DelegatingPopupConfig
import app.ui.dispatch.LambdaDispatcher
import app.ui.helper.ToastHelper
import app.util3.FlowUtils
import com.norvetor.scanner.R
import l1.m_2
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object RecognizeController {
    val ocrDispatcher = FlowUtils.lazyOf(DependencyFactory.pendingConfigFactory)

    suspend fun recognizeFile(
        activity: FragmentActivity,
        fileId: Long,
        language: String?,
        highPrecision: Boolean,
    ): Result<*> {
        // A zero id is rejected with code 0 before any flow is built.
        if (fileId == 0L) {
            return Result<Any?>(Failure(0, "invalid fileId"))
        }
        val pages = flow(PageListEmitter(fileId, language))
        val autoParagraph = settings.getBoolean("autoParagraph", true)
        val params = OcrParams(activity, null, language, autoParagraph, highPrecision, false)
        return runOcrFlow(pages, params)
    }

    suspend fun recognizeFirstImage(
        activity: FragmentActivity,
        image: ScanDocument,
        language: String?,
        highPrecision: Boolean,
    ): Result<*> {
        val images = listOf(image)
        val pages = flow(ListItemEmitter(language, images))
        val autoParagraph = settings.getBoolean("autoParagraph", true)
        // The last OcrParams flag is true only here, which sets this call apart from
        // recognizeImages given a one-item list.
        val params = OcrParams(activity, null, language, autoParagraph, highPrecision, true)
        val result = runOcrFlow(pages, params)
        if (result.isSuccess) {
            // Unwraps the single page. An empty result list becomes a Failure with code 0.
            val page = (result.value as List<*>).getOrNull(0) as OcrPageRequest?
            return if (page == null) Result<Any?>(Failure(0, "")) else Result<Any?>(page)
        }
        return result
    }

    suspend fun recognizeImages(
        activity: FragmentActivity,
        flowSources: List<Any>,
        language: String?,
        highPrecision: Boolean,
    ): Result<*> {
        val pages = flow(ListItemEmitter(language, flowSources as List<ScanDocument>))
        val autoParagraph = settings.getBoolean("autoParagraph", true)
        val params = OcrParams(activity, null, language, autoParagraph, highPrecision, false)
        return runOcrFlow(pages, params)
    }

    suspend fun runOcrFlow(
        input: Flow<Any?>,
        params: OcrParams,
    ): Result<*> {
        val results = ArrayList<OcrPageRequest>()
        val failure = Ref.ObjectRef<Any?>()
        // With simpleProgress, no dialog is shown. Otherwise a round progress dialog is created
        // and passed both to the event flow, through LambdaDispatcher, and to OcrResultCollector.
        val source = if (params.simpleProgress) {
            val events = flow(AdEventCollector(params, null, input))
            flow(OcrRecognizeTask(params.activity, events))
        } else {
            val progress = RoundProgressDialogHolder(params.activity)
            progress.setLabelText(m_2.s(R.string.recognizing) + ": ")
            val events = flow(AdEventCollector(params, LambdaDispatcher(progress, 1), input))
            flow(OcrResultCollector(progress, events))
        }
        // The collector keeps each recognised page in `results` and sets `failure` when a quota or
        // gate failure (codes 10 to 13) stops the flow with no page holding text. A stop after pages
        // holding text cancels the run, which ends here. Otherwise the result wraps `results`.
        source.collect(StateFlowCollector(1, results, failure))
        // When no failure was recorded, this still throws if the coroutine was cancelled, so a
        // cancelled run never returns its partial results.
        if (failure.element == null) coroutineContext.ensureActive()
        // A recorded failure takes precedence over any pages collected.
        val result = Result<Any?>(failure.element ?: results)

        // Code 13 is not reported as an OCR failure
        val value = result.value
        if (value is Failure && value.code != 13) {
            val tips = m_2.s(R.string.ocr) + m_2.s(R.string.failed)
            // The failure toast uses the same 130dp vertical offset as the quota warning in
            // QuotaChecker.
            ToastHelper.setStyle(
                DelegatingPopupConfig(ToastHelper.currentStyle,
                    VisibilityOrToastLambda(false, 2)
                )
            )
            ToastHelper.setYOffset(dpToPx(130f, DisplayInfoProvider.instance.displayMetrics()).toInt())
            ToastHelper.show(tips)
        }

        return result
    }
}
