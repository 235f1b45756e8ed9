/*
 * Lets the user pick a new OCR language for the selected page, then recognizes that page again
 * with it. run takes the page at the view model's selectedCount (0 when unset) and opens the
 * language setting screen seeded with the page's current language. It suspends until that screen
 * closes, stores the chosen language and reruns recognizeFirstImage; on success it resets the
 * count and shows a raised toast.
 */
package callbacks

import android.os.Bundle
import androidx.core.util.TypedValueCompat
import app.ui.scan.ocr.OcrResultFragment
import app.ui.setting.SettingOcrLangFragment
import com.norvetor.scanner.R
import app.util5.CommonUtils
import app.system.DisplayInfoProvider
import app.sdk.OcrLang
import app.export.Outcome
import app.update.RecognizeController
import app.compose.widget.VisibilityOrToastLambda
import app.ui.common.DelegatingPopupConfig
import app.ui.helper.ToastHelper

/**
 * OcrResultFragment 页面语言处理。
 */
class OcrPageLanguageJob(
    private val fragment: OcrResultFragment,
) {
    suspend fun run() {
        val viewModel = fragment.viewModel
        val pages = viewModel.pages
        val index = viewModel.selectedCount.value
        // Stops quietly when the index is past the page list or the page has no OCR data.
        val page = pages.getOrNull(index ?: 0) ?: return
        val ocr = page.scanState.ocr ?: return
        val lang = ocr.lang

        val settingFragment = SettingOcrLangFragment()
        val args = Bundle()
        args.putInt(SettingOcrLangFragment.ARG_TYPE, 2)
        args.putString(SettingOcrLangFragment.ARG_LANG, lang)
        settingFragment.setArguments(args)

        val outcome = CommonUtils.getDefault().awaitShowFragment(settingFragment, 2) as Outcome
        val newLang = (if (outcome != Outcome.NONE) {
            outcome.value
        } else {
            null
        } as OcrLang?) ?: return

        // The language is stored before recognition runs, so it stays changed even when
        // recognition fails.
        ocr.lang = newLang.value
        val activity = fragment.requireActivity()
        val result = RecognizeController.recognizeFirstImage(activity, page, newLang.value, false)
        if (result.isSuccess) {
            fragment.viewModel.resetCount()
            val message = l1.m_2.s(R.string.ocr_retry_complete)
            ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
            ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
            ToastHelper.show(message)
        }
    }
}
