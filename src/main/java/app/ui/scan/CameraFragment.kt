/*
 * Hosts the scanning camera as a Compose screen, plus a paper-erase prompt card. onCreate turns
 * the "st" and "f" arguments and stored settings into one ScanPageState. CameraScreen renders that
 * state, and the back, hide and destroy handlers all read it. The state's selected images are
 * trimmed whenever the view model's page list changes, and a back press asks for confirmation only
 * while such selections remain. On destroy the shared view model is reset unless the flags hold 1,
 * and the sensor listener is released if the screen is still in mode 5. PaperEraseDialog draws a
 * card whose button passes its checkbox state to the caller.
 */
package app.ui.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.who
import app.ui.BaseComposeFragment
import app.dialog.BottomSheetAlertDialog
import l1.m_2
import com.norvetor.scanner.R
import app.cache.UiConfig.store as root
import app.cache.UserSettings.settings
import app.ui.scan2.ScanPageState
import app.ui.scan2.ScanComposables.CameraScreen
import app.export.FragmentTransitionManager
import app.util5.CommonUtils.findTransitionManager
import app.util5.CommonUtils.sanitizeType
import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.CheckBoxes.checkBox
import app.compose2.roundedBackground
import app.util3.clickableItem
import app.util3.ClickableKt2
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder

/**
 * The view model is scoped to the activity, so pages captured here stay visible to other screens
 * sharing it until onDestroy resets it.
 */
class CameraFragment : BaseComposeFragment() {
    private val viewModel by activityViewModels<ScanViewModel>()
    /**
     * Built in onCreate. The back handler, onDestroy and onHiddenChanged all read it, so none of
     * them may run before onCreate.
     */
    private lateinit var state: ScanPageState
    override val isBackEnabled: Boolean = true

    /**
     * True when this camera must leave the view model's data in place on destroy. It is set once,
     * in onCreate, from the flags.
     */
    private var resumed = false
    override fun handleBackPress() {
        // Leaving with captured work pending asks for confirmation first
        val confirmExit = when (state.currentMode) {
            // In modes 3 and 1, selections count only while crop mode is on. For example, mode 3
            // with two selected images but crop mode off closes straight away.
            3, 1 -> state.isCropMode && state.selectedImages.toList().isNotEmpty()

            // Modes 0 and 6 confirm whenever any image is selected. Every other mode, such as 5,
            // closes without asking.
            0, 6 -> state.selectedImages.toList().isNotEmpty()

            else -> false
        }

        if (confirmExit) {
            val dialog = BottomSheetAlertDialog(requireContext())
            dialog.setAdSlot("1002-2-16")
            dialog.setTitle(m_2.s(R.string.exitScan))
            // The dialog gets no message text. Its confirm button closes the screen, so the
            // screen closes only through the dialog.
            dialog.setMessage(null)
            dialog.setPositiveButton(m_2.s(R.string.alert_ensure_exit_scan)) { close() }
            dialog.show()
        } else {
            // With no confirmation needed, the fragment is closed through the transition manager
            // found for it. If none is found, the back press does nothing.
            findTransitionManager(who)?.let { FragmentTransitionManager.closeFragment(it, this) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The start mode goes through sanitizeType before use. A missing "st" argument gives
        // DEFAULT_MODE, which is 0.
        val mode = sanitizeType(intArgument(DEFAULT_MODE, "st"))
        // A missing "f" argument means no flags.
        val flags = intArgument(0, "f")

        // Only a camera whose flags hold 1 (it hands its shots back, e.g. a retake's 7) sets this.
        // onDestroy then keeps the view model's data instead of resetting it.
        resumed = ClickableKt2.hasFlag(flags, 1)

        state = ScanPageState(
            flags = flags,
            viewModel = viewModel,
            startMode = mode,
            maxCount = settings.d(0, "flashMode"),
            sizeCode = when (settings.d(4, "hdLevel")) {
                1 -> 1
                2 -> 2
                3 -> 3
                else -> 4
            },
            multiSelect = settings.b("showCameraGuides", false),
            autoDetect = root.b("cameraAutoCapture", true),
        )
        // Observed with the fragment as lifecycle owner. Each new page list removes from the
        // selection any image no longer in it, so selections never point at removed pages. The
        // list is made a set once for the membership checks.
        viewModel.pagesLive.observe(this) {
            state.selectedImages.retainAll(it.toSet())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Black behind the Compose content, so any area the camera screen leaves uncovered stays
        // black.
        view.setBackgroundColor(android.graphics.Color.BLACK)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()

        // Only cameras started without flag 1 clear the shared scan data here.
        if (resumed.not()) {
            viewModel.reset()
        }

        // The listener is released only if the screen is still in mode 5 when destroyed. The
        // listening check keeps it from being unregistered twice. Clearing the fields and angle
        // leaves the tracker idle with a zero angle.
        if (state.currentMode == 5) {
            val sensor = state.distanceMeasure.tracker
            if (sensor.listening) {
                sensor.sensorManager?.unregisterListener(sensor)
                sensor.sensorManager = null
                sensor.accelerometer = null
                sensor.magnetometer = null
                sensor.measurement.angle = 0.0
                sensor.listening = false
            }
        }
    }

    @Composable
    override fun ComposeContent() {
        CameraScreen(state)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the fragment in a transaction flips this state, so the camera screen can react to
        // being covered while the fragment stays alive.
        state.cameraConfig.visible.value = !hidden
    }

    companion object {
        const val DEFAULT_MODE = 0

        /** The camera opening on [mode] (0 document … 6 paper erase); [flags] is its "f" argument. */
        @JvmStatic
        fun newInstance(mode: Int, flags: Int = 0): CameraFragment = CameraFragment().apply {
            arguments = Bundle().apply {
                putInt("st", mode)
                putInt("f", flags)
            }
        }
    }
}

/**
 * Paper-erase dialog: an illustration, a tip, a checkbox row and a confirm button
 * that reports the checkbox state to [onToggle].
 */
@Composable
fun PaperEraseDialog(
    modifier: Modifier = Modifier,
    onToggle: (Boolean) -> Unit = { }
){
    val context = LocalContext.current
    // Remembered across recompositions and starts unchecked each time the dialog enters
    // composition. Both the row and the checkbox write it; the button only reads it.
    val continue_anytime = remember { mutableStateOf(false) }
    // Image loader able to decode animated drawables on every API level
    val imageLoader = remember {
        // Remembered so one loader is built per composition instead of on every recomposition.
        // ImageDecoder exists from API 28, so older devices fall back to Coil's GIF decoder.
        ImageLoader.Builder(context)
            .components {
                if (Build.VERSION.SDK_INT >= 28) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
    }

    Column(
        modifier = modifier.wrapContentHeight().roundedBackground(24.dp, color = Color.White).clip(RoundedCornerShape(24.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AsyncImage(
            model = R.drawable.img_paper_erase,
            contentDescription = null,
            imageLoader = imageLoader,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(15.dp))
        Text(
            text = stringResource(R.string.paper_erase_dialog_tips),
            color = Color(0xFF1A1A1A),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(22.dp))
        // Tapping anywhere on the row toggles the value. The checkbox itself sets the value to
        // whatever it reports.
        Row(
            modifier = Modifier.clickableItem { continue_anytime.value = !continue_anytime.value },
            verticalAlignment = Alignment.CenterVertically
        ) {
            checkBox(continue_anytime.value) {
                continue_anytime.value = it
            }
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = stringResource(R.string.paper_erase_dialog_checkbox_label),
                color = Color(0xFF666666),
                fontSize = 14.sp
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        // The button hands the current checkbox value to onToggle. Whether the dialog then closes
        // is up to the caller.
        Box(
            modifier = Modifier
                .padding(horizontal = 26.dp)
                .fillMaxWidth()
                .height(44.dp)
                .roundedBackground(8.dp, color = colorResource(R.color.primary))
                .clip(RoundedCornerShape(8.dp))
                .clickable { onToggle(continue_anytime.value) },
            contentAlignment = Alignment.Center
        ){
            Text(
                text = stringResource(R.string.paper_erase_dialog_ok),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Spacer(modifier = Modifier.height(26.dp))
    }
}
