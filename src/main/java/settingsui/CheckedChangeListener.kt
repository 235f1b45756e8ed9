package settingsui

import android.widget.CompoundButton
import app.cache.UserSettings.settings

/** Keeps a settings switch: kind 0 "open the camera on launch", any other kind "auto paragraph". */
class CheckedChangeListener(private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> settings.encode("openCameraOnLaunch", isChecked)
            else -> settings.encode("autoParagraph", isChecked)
        }
    }
}
