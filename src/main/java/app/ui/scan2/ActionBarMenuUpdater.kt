package app.ui.scan2

import app.cache.UserSettings

/** The camera's top-bar taps on its state: 4 opens the measure course, 5 switches the guides (kept in the settings). */
internal class ActionBarMenuUpdater(private val state: ScanPageState, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            4 -> state.distCourseState.value = true
            5 -> {
                state.guidesVisible.value = !state.guidesVisible.value
                UserSettings.settings.q("showCameraGuides", state.guidesVisible.value)
            }
        }
    }
}
