package settings

import app.cache.UserSettings
import app.crop.model.ImgFilter
import app.kotlin.PushUtils
import app.ui.setting.SettingsFragment
import com.norvetor.scanner.R
import app.core.Result
import app.util.stringRes

// mode 0 shows the new folder name, mode 2 the default image filter, any other mode the OCR language
class SettingsFragmentUpdater(
    val fragment: SettingsFragment, val mode: Int
) : (Result<*>?) -> Unit {
    /**
     * Mode 0 requires a non-null result and shows the unnamed text for a failure or an empty name.
     * Mode 1 ignores r and reads the language from settings.
     */
    override fun invoke(r: Result<*>?) {
        when (mode) {
            0 -> {
                val name = (if (Result.isSuccess(r!!.value)) r.value else null) as String?
                if (name.isNullOrEmpty()){
                    fragment.extraSummary?.text = stringRes(R.string.unnamed)
                }else{
                    fragment.extraSummary?.text = name
                }
            }
            2 -> {
                val filter = r?.value as? ImgFilter
                fragment.openCameraSummary.text = when (filter?.value) {
                    1 -> stringRes(R.string.filterBrighten)
                    2 -> stringRes(R.string.filterEnhanceSharpen)
                    3 -> stringRes(R.string.filterGrayScale)
                    4 -> stringRes(R.string.filterBlackWhite)
                    5 -> stringRes(R.string.filterSaveInk)
                    6 -> stringRes(R.string.filterNoShadow)
                    else -> stringRes(R.string.filterRaw)
                }
            }
            else -> fragment.autoParagraphSummary?.text = stringRes(PushUtils.getOcrLangStringRes(UserSettings.defaultOcrLang.orEmpty()))
        }
    }
}
