package app.scan

import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.lifecycleScope
import app.home.tap
import app.crop.model.CertType
import app.ui.scan.CameraFragment
import com.norvetor.scanner.R
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * From the app's start (Home's Scan document → the camera): a mode tab shows its mode's dialog and a choice in it
 * sets the mode's type; turning the multi-page switch off with shots taken asks first, and so does leaving.
 */
@RunWith(RobolectricTestRunner::class)
class CameraDialogsTest : ScanStart() {

    @Test
    fun theCountAndCertificateTabsShowTheirDialogsAndAChoiceSetsTheType() {
        val (camera, state) = openScanCamera()
        val root = camera.requireView()
        val s = { id: Int -> camera.getString(id) }

        // the count tab: its dialog; the coin sets the count type, OK closes it and the tip names the coin
        tab(root, s(R.string.count_number))
        waitFor("the count dialog", step = 50) { texts(root).takeIf { s(R.string.count_dialog_title) in it } }
        tap(root, s(R.string.count_coin))
        waitFor("the coin chosen", step = 50) { state.zoomConfig.value.takeIf { it == CountType(4) } }
        tap(root, s(R.string.ok))
        waitFor("the count tip", step = 50) { texts(root).takeIf { s(R.string.count_dialog_title) !in it && s(R.string.count_coin) in it } }
        assertEquals(s(R.string.count_coin), state.countTip.value)

        // the certificate tab: its dialog; the passport sets the certificate type, "make it now" shows its outline
        tab(root, s(R.string.cert_scan))
        waitFor("the certificate dialog", step = 50) { texts(root).takeIf { s(R.string.cert_dialog_title) in it } }
        tap(root, s(R.string.cert_passport))
        waitFor("the passport chosen", step = 50) { state.limitState.value.takeIf { it == CertType(3) } }
        tap(root, s(R.string.make_it_now))
        waitFor("the passport's outline", step = 50) { texts(root).takeIf { s(R.string.cert_dialog_title) !in it && s(R.string.cert_passport) in it } }
        assertTrue(state.certMode.value)
        assertEquals(3, state.certPage)
    }

    @Test
    fun turningMultiPageOffWithAShotAsksFirst() {
        val (camera, state) = openScanCamera()
        val root = camera.requireView()

        // the OCR tab offers the single/multi-page switch; multi-page, then a shot
        tab(root, camera.getString(R.string.ocr))
        waitFor("the page switch", step = 50) { texts(root).takeIf { camera.getString(R.string.imageCaptureMulti) in it } }
        tap(root, camera.getString(R.string.imageCaptureMulti))
        waitFor("multi-page", step = 50) { state.isCropMode.takeIf { it } }
        camera.lifecycleScope.launch { state.acquireImage() }
        waitFor("the shot", step = 50) { state.selectedImages.singleOrNull() }

        // single page asks first; cancelling keeps multi-page and the shot
        tap(root, camera.getString(R.string.imageCaptureSingle))
        var alert = waitFor("the leave alert", step = 50) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals(camera.getString(R.string.alert_camera_leave_continual), alert.findViewById<TextView>(R.id.btnOk).text.toString())
        alert.findViewById<View>(R.id.btnCancel).performClick()
        waitFor("multi-page kept", step = 50) { state.isCropMode.takeIf { it && !alert.isShowing } }
        assertEquals(1, state.selectedImages.size)

        // asked again, its OK drops the shot and goes to single page
        tap(root, camera.getString(R.string.imageCaptureSingle))
        alert = waitFor("the leave alert again", step = 50) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !== alert } }
        alert.findViewById<View>(R.id.btnOk).performClick()
        waitFor("the shot dropped", step = 50) { state.selectedImages.isEmpty().takeIf { it } }
        assertTrue(!state.isCropMode)
    }

    @Test
    fun backWithAShotAsksFirstAndLeavingClosesTheCamera() {
        val (camera, state) = openScanCamera()
        camera.lifecycleScope.launch { state.acquireImage() }
        waitFor("the shot", step = 50) { state.selectedImages.singleOrNull() }

        // the top bar's back icon asks; staying keeps the camera and its shot
        topBarIcons(camera.requireView()).first().config[SemanticsActions.OnClick].action!!.invoke()
        var sheet = waitFor("the leave sheet", step = 50) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals(camera.getString(R.string.alert_ensure_exit_scan), sheet.findViewById<TextView>(R.id.btnOk).text.toString())
        sheet.findViewById<View>(R.id.btnCancel).performClick()
        waitFor("the sheet closed", step = 50) { (!sheet.isShowing).takeIf { it } }
        assertTrue(camera.isResumed)
        assertEquals(1, state.selectedImages.size)

        // the system back asks again; leaving closes the camera
        activity.onBackPressedDispatcher.onBackPressed()
        sheet = waitFor("the leave sheet again", step = 50) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !== sheet } }
        sheet.findViewById<View>(R.id.btnOk).performClick()
        waitFor("the camera closed", step = 50) { fragments.fragments.none { it is CameraFragment }.takeIf { it } }
    }

    @Test
    fun aTabDragAppliesTheModeItSettlesOn() {
        val (camera, state) = openScanCamera()
        val root = camera.requireView()
        // the row's drag settles on the count tab as TabDragCollector does: the index with the high word's flag
        val count = state.modes.indexOf(app.crop.model.ScanType(4))
        state.modeSelector.state.longValue = count.toLong() or (1L shl 32)
        waitFor("the count mode's dialog", step = 50) { texts(root).takeIf { camera.getString(R.string.count_dialog_title) in it } }
        assertEquals(4, state.currentMode)
        assertEquals(count, state.selectedModeIndex.intValue)
    }
}
