package settings

import app.ui.setting.SettingsFragment
import cache.getDefaultOcrLang
import com.norvetor.scanner.R
import app.core.Result
import kotlin.jvm.internal.s
import util.getOcrLangStringRes

// mode 0 shows the new folder name, any other mode the OCR language
class SettingsFragmentUpdater(
    val fragment: SettingsFragment, val mode: Int
) : (Result?) -> Unit {
    /**
     * Mode 0 requires a non-null result and shows the unnamed text for a failure or an empty name.
     * Other modes ignore r and read the language from settings.
     */
    override fun invoke(r: Result?) {
        when (mode) {
            0 -> {
                val name = (if (r!!.isSuccess) r.value else null) as String?
                if (name.isNullOrEmpty()){
                    fragment.extraSummary?.text = R.string.unnamed.s()
                }else{
                    fragment.extraSummary?.text = name
                }
            }
            else -> fragment.autoParagraphSummary?.text = getDefaultOcrLang().getOcrLangStringRes().s()
        }
    }
}
