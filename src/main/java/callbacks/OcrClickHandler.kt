package callbacks

import androidx.lifecycle.lifecycleScope
import app.crop.model.FilterOptionNone
import app.ui.BaseComposeFragment
import app.ui.helper.AppHelper
import app.update.RecognizeController
import app.util5.CommonUtils
import kotlinx.coroutines.launch

/**
 * The OCR page screen's taps, each on the shared page state: kind 0 is Next (the pages are
 * recognised in the chosen language and the result screen opens over them), kind 1 the crop bar's
 * confirm (back to the plain view, mode 2), any other kind the language row (pick the language).
 * Nothing runs while the state has no fragment.
 */
class OcrClickHandler(
    private val state: OcrPageState,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val fragment = state.fragment.value ?: return
        when (kind) {
            0 -> fragment.lifecycleScope.launch { recognize(fragment) }
            1 -> state.modeState.value = FilterOptionNone(mode = 2)
            else -> fragment.lifecycleScope.launch { OcrLangSyncCoroutine(state).run(this) }
        }
    }

    private suspend fun recognize(fragment: BaseComposeFragment) {
        val pages = state.pages.toList()
        if (pages.isEmpty()) return
        val result = RecognizeController.recognizeImages(fragment.requireActivity(), pages, state.title.value.value, false)
        // On failure RecognizeController has shown its toast and the screen stays.
        if (result.isSuccess) {
            CommonUtils.getDefault().start(AppHelper.newOcrResultFragment(pages, 0), 2, emptyList<String>())
        }
    }
}
