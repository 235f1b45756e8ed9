/*
 * Suspends while the OCR language settings page is shown with the current language preselected,
 * then writes the chosen language back into host.title.
 */
package callbacks

import android.os.Bundle
import app.ui.setting.SettingOcrLangFragment
import app.export.Outcome
import kotlinx.coroutines.CoroutineScope
import app.sdk.OcrLang
import app.util5.CommonUtils

/** Opens the language settings page, awaits the new selection and applies it. */
class OcrLangSyncCoroutine(private val host: OcrPageState) {
    suspend fun run(scope: CoroutineScope) {
        val current = host.title.value.value
        val fragment = SettingOcrLangFragment()
        val bundle = Bundle()
        bundle.putInt(SettingOcrLangFragment.ARG_TYPE, 0)
        bundle.putString(SettingOcrLangFragment.ARG_LANG, current)
        fragment.arguments = bundle
        val result = CommonUtils.getDefault().awaitShowFragment(fragment, 2) as Outcome
        // A result of Outcome.NONE becomes null, so the title is left unchanged when no language
        // comes back.
        val lang = (if (result != Outcome.NONE) result.value else null) as OcrLang?
        if (lang != null) {
            host.title.value = OcrLang(lang.value)
        }
    }
}
