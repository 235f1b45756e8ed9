/*
 * A single callable whose behaviour depends on kind. Kind 0 returns the mode selector's index,
 * kinds 1 to 5 change ScanPageState through runAction, and any other kind returns a Boolean from
 * canAct, so callers must cast the Any result to suit the kind.
 */
package app.ui.scan2

import com.norvetor.scanner.R
import app.cache.UserSettings

internal class ImgProcAction(
    val viewModel: ScanPageState,
    val kind: Int
) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> viewModel.modeSelector.selectedIndex().toInt()
        // These kinds return Unit, so they are called only for their side effects.
        1, 2, 3, 4, 5 -> runAction()
        6 -> canAct()
        else -> canAct()
    }

    /**
     * Kind 6 checks whether the screen was opened from home, and every other kind is enabled once
     * a result URI exists.
     */
    fun canAct(): Boolean = when (kind) {
        6 -> viewModel.isFromHome
        else -> viewModel.resultUri.value != null
    }

    fun runAction() {
        when (kind) {
            1 -> {
                viewModel.autoSave.value = false
                viewModel.setLoading(false)
                // Only zoomConfig values 1 to 6 map to a label. Any other value throws, after
                // autoSave and loading have already been cleared.
                val label = when (viewModel.zoomConfig.value.value) {
                    1 -> R.string.count_tablet
                    2 -> R.string.count_tube
                    3 -> R.string.count_wood
                    4 -> R.string.count_coin
                    5 -> R.string.count_box
                    6 -> R.string.count_round
                    else -> throw IllegalStateException("Unreached")
                }
                viewModel.label.value = l1.m_2.s(label)
            }
            2 -> {
                viewModel.autoSave.value = true
                viewModel.label.value = ""
                viewModel.setLoading(true)
            }
            3 -> {
                val labels = ScanPageState.labelByMode
                viewModel.updateZoomLevel(false)
                viewModel.clearSelection()
            }
            4 -> {
                viewModel.setMeasureDone(true)
                viewModel.setLoading(false)
            }
            else -> {
                // Runs for kind 5, and for any kind outside 1 to 4 when runAction is called
                // directly. It flips the guides flag and stores the new value under
                // showCameraGuides.
                val newValue = !viewModel.guidesVisible.value
                viewModel.guidesVisible.value = newValue
                UserSettings.settings.putBoolean(
                    "showCameraGuides",
                    newValue
                )
            }
        }
    }
}
