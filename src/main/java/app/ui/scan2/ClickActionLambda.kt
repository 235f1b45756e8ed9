/*
 * Dispatches a no-argument click callback on an integer kind, casting the stored receiver to the
 * state type that kind expects. Kinds 0 to 2 drive the image thumbs and the height-measuring flow
 * on a ScanPageState, and every other kind acts on a PageEditorState. A receiver of the wrong type
 * for its kind makes the cast throw ClassCastException. Most branches check a phase, mode or null
 * reference first and do nothing when that check fails. Branches that need suspend work launch it
 * in the fragment's lifecycle scope, so that work is cancelled along with the fragment.
 */
package app.ui.scan2

import android.hardware.SensorManager
import androidx.lifecycle.lifecycleScope
import app.cache.UserSettings
import app.crop.model.CropAction
import app.crop.model.FilterOption
import app.helper.scan.HeightSensorTracker
import app.ui.BaseComposeFragment
import com.norvetor.scanner.R
import l1.m_2
import kotlinx.coroutines.launch

/**
 * kind picks the branch in invoke, and any value outside 0 to 6 takes the else branch.
 */
class ClickActionLambda(private val receiver: Any, val kind: Int) : (() -> Unit) {

    override fun invoke(): Unit = when (this.kind) {
        // ScanPageState.performImageThumbsClick
        0 -> {
            val scanPageState = this.receiver as ScanPageState
            // With no selected images the click does nothing.
            if (scanPageState.selectedImages.isNotEmpty()) {
                scanPageState.launchModeFragment()
            }
            Unit
        }

        // ScanPageState.onModifyHeightOkClick
        1 -> {
            val scanPageState2 = this.receiver as ScanPageState
            // Acts only during capture phase 2; in any other phase the click changes nothing.
            if (scanPageState2.capturePhase.intValue == 2) {
                scanPageState2.setMeasureDone(false)
                scanPageState2.distanceReady.value = true
            }
            Unit
        }

        // ScanPageState.onDistCourseOkClick
        2 -> {
            val scanPageState3 = this.receiver as ScanPageState
            // Phase 3 means measuring is already running, so only the done and loading flags are
            // cleared. From any other phase measuring starts, and the phase moves to 3.
            if (scanPageState3.capturePhase.intValue != 3) {
                val fragment = scanPageState3.fragment
                val context = fragment?.context
                // Without a context, because the fragment is null or detached, nothing changes,
                // not even the phase.
                if (context != null) {
                    scanPageState3.distanceMeasure.tracker.measurement.mode = 1
                    // A height that was never saved reads as 0.0f.
                    scanPageState3.distanceMeasure.tracker.measurement.height = UserSettings.settings.getFloat("usrHeight", 0.0f)
                    val tracker: HeightSensorTracker = scanPageState3.distanceMeasure.tracker
                    // The listening flag guards registration, so repeated clicks don't register
                    // the tracker twice on the same sensors.
                    if (!tracker.listening) {
                        tracker.listening = true
                        val sensorManager = context.getSystemService("sensor") as SensorManager
                        tracker.sensorManager = sensorManager
                        tracker.accelerometer = sensorManager.getDefaultSensor(1)
                        tracker.magnetometer = sensorManager.getDefaultSensor(2)
                        sensorManager.registerListener(tracker, tracker.accelerometer, 2)
                        sensorManager.registerListener(tracker, tracker.magnetometer, 2)
                    }
                    // These flags are set only after the tracker is registered, and capturePhase
                    // is set last, so the phase check above sees 3 on the next click.
                    scanPageState3.setMeasureDone(false)
                    scanPageState3.setLoading(false)
                    scanPageState3.measurePending.value = true
                    val measureOperation1 = m_2.s(R.string.measureOperation1)
                    scanPageState3.label.value = measureOperation1
                    scanPageState3.countPending.value = true
                    scanPageState3.capturePhase.intValue = 3
                }
            } else {
                scanPageState3.setMeasureDone(false)
                scanPageState3.setLoading(false)
            }
            Unit
        }

        // PageEditorState.onNextClick (the Excel pages' Next)
        3 -> {
            val bottomMenuPrimaryHandler = this.receiver as PageEditorState
            val scanViewModel = bottomMenuPrimaryHandler.viewModel
            if (scanViewModel != null) {
                val scanDocument = scanViewModel.document
                // Goes on only for a document of camera mode 3 (Excel) and a non-null name.
                // Otherwise the click is ignored.
                if (scanDocument != null && scanDocument.second == 3) {
                    val value = scanViewModel.documentName.value as String?
                    if (value != null) {
                        val baseComposeFragment = bottomMenuPrimaryHandler.fragmentRef.value as BaseComposeFragment?
                        if (baseComposeFragment != null) {
                            // The document name read above is passed to the export as its title.
                            baseComposeFragment.lifecycleScope.launch { ExcelExportAction(baseComposeFragment, bottomMenuPrimaryHandler, value).invoke() }
                        }
                    }
                }
            }
            Unit
        }

        // PageEditorState.onCropOkClick (the Excel pages' crop OK)
        4 -> {
            val bottomMenuPrimaryHandler2 = this.receiver as PageEditorState
            // Only mode 1 is switched back to mode 2. Any other mode ignores the click.
            if (bottomMenuPrimaryHandler2.mode() == 1) {
                bottomMenuPrimaryHandler2.modeState.value = FilterOption(2)
            }
            Unit
        }

        // PageEditorState.onTitleClick
        5 -> {
            val pageEditorState = this.receiver as PageEditorState
            val baseComposeFragment2 = pageEditorState.fragmentRef.value as BaseComposeFragment?
            if (baseComposeFragment2 != null) {
                // Rename runs as a coroutine in the fragment's scope; with no fragment the click
                // is dropped.
                baseComposeFragment2.lifecycleScope.launch { RenameFileCoroutine(pageEditorState, baseComposeFragment2)() }
            }
            Unit
        }

        // PageEditorState.onCompleteClick
        6 -> {
            val pageEditorState2 = this.receiver as PageEditorState
            val scanViewModel2 = pageEditorState2.viewModel
            if (scanViewModel2 != null) {
                val scanDocument2 = scanViewModel2.document
                // Needs both a view model and a loaded document, and needs a fragment below; if
                // any of them is missing the click is skipped.
                if (scanDocument2 != null) {
                    val baseComposeFragment3 = pageEditorState2.fragmentRef.value as BaseComposeFragment?
                    if (baseComposeFragment3 != null) {
                        baseComposeFragment3.lifecycleScope.launch { startScan(baseComposeFragment3, scanDocument2, pageEditorState2) }
                    }
                }
            }
            Unit
        }

        // PageEditorState.onCropOkClick
        else -> {
            val pageEditorState3 = this.receiver as PageEditorState
            // Works the same as kind 4: mode 1 goes back to mode 2, and other modes are left
            // alone.
            if (pageEditorState3.mode() == 1) {
                pageEditorState3.modeState.value = FilterOption(2)
            }
            Unit
        }
    }
}
