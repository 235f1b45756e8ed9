/*
 * Exposes read-only user settings from one MMKV store named UserSettings; each property reads the
 * store again on every access and passes the stored value through an AppHelper check or a fallback
 * string.
 */
package app.cache

import com.norvetor.scanner.R
import com.tencent.mmkv.MMKV
import app.ui.helper.AppHelper
import l1.m_2

object UserSettings {

    val settings: MMKV = MMKV.s("UserSettings")

    val defaultImageFilterType: Int
        get() = AppHelper.mapTypeCode(settings.d(0, "defaultImageFilterType"))

    val defaultOcrLang: String?
        get() = AppHelper.checkLanguage(settings.i("defaultOcrLang"))

    val defaultFolderName: String
        get() = settings.decodeString("newFolderDefaultName", m_2.s(R.string.folderDefaultName))
}
