package app.ui.scan

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.who
import app.ui.BaseComposeFragment
import com.norvetor.scanner.R
import app.dialog.BottomSheetAlertDialog
import kotlin.jvm.internal.m_2
import prefs.root
import prefs.settings
import screen.CameraScreen
import app.ui.scan2.ScanPageState
import utils.findTransitionManager
import utils.sanitizeType

class CameraFragment : BaseComposeFragment() {
    private val viewModel by activityViewModels<ScanViewModel>()
    private lateinit var state: ScanPageState
    override val isBackEnabled: Boolean = true

    private var resumed = false
    override fun onBackPressed() {
        // Leaving with captured work pending asks for confirmation first
        val confirmExit = when (state.currentMode) {
            // In modes 3 and 1 selected images count as pending only while crop mode is on. Modes
            // 0 and 6 count any selected image. Every other mode exits without asking.
            3, 1 -> state.cropMode && state.selectedImages.toList().isNotEmpty()

            0, 6 -> state.selectedImages.toList().isNotEmpty()

            else -> false
        }

        if (confirmExit) {
            val dialog = BottomSheetAlertDialog(requireContext())
            dialog.setAdSlot("1002-2-16")
            dialog.setTitle(m_2.s(R.string.exitScan))
            dialog.setOkButtonText(m_2.s(R.string.alert_ensure_exit_scan))
            // The dialog gets no message text. Its callback runs closeWindow(), so the screen
            // closes only through the dialog.
            dialog.setMessage(null) { closeWindow() }
            dialog.show()
        } else {
            findTransitionManager(who)?.close(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val mode = sanitizeType(getIntArgument(DEFAULT_MODE, "st"))
        val folderId = getIntArgument(0, "f")

        // Only folder argument 1 sets this. onDestroy then keeps the view model's data instead of
        // resetting it.
        resumed = folderId == 1

        state = ScanPageState(
            folderId = folderId,
            viewModel = viewModel,
            initialMode = mode,
            cameraMode = settings.d(0, "flashMode"),
            hdLevel = when (settings.d(4, "hdLevel")) {
                1 -> 1
                2 -> 2
                3 -> 3
                else -> 4
            },
            showGrid = settings.b("showCameraGuides", false),
            autoCapture = root.b("cameraAutoCapture", true),
        )
        // Drops selections whose page no longer exists, so selectedImages stays a subset of the
        // current pages.
        viewModel.pagesLive.observe(this) {
            state.selectedImages.retainAll(it.toSet())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view.setBackgroundColor(Color.BLACK)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()

        if (resumed.not()) {
            viewModel.reset()
        }

        // Only mode 5 uses the measure sensor. Unregistering it and clearing its references stops
        // callbacks into a destroyed screen, and it resets the reading to 0.
        if (state.currentMode == 5) {
            val sensor = state.measureManager
            if (sensor.isRunning) {
                sensor.sensorManager?.unregisterListener(sensor)
                sensor.sensorManager = null
                sensor.accelerometer = null
                sensor.magnetometer = null
                sensor.reading.value = 0.0f
                sensor.isRunning = false
            }
        }
    }

    @Composable
    override fun ComposeContent() {
        CameraScreen(state)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The camera stays active only while this fragment is visible.
        state.cameraConfig.isActive.value = !hidden
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
