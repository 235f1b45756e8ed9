package app.scan

import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.lifecycleScope
import app.home.shownNodes
import app.home.tap
import app.crop.model.CertType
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
 * sets the mode's type; turning the multi-page switch off with shots taken asks first.
 */
@RunWith(RobolectricTestRunner::class)
class CameraDialogsTest : ScanStart() {

    private fun texts(root: View) = shownNodes(root).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun tab(root: View, label: String) = shownNodes(root)
        .single { SemanticsActions.OnClick in it.config && label in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        .config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun theCountAndCertificateTabsShowTheirDialogsAndAChoiceSetsTheType() {
        val main = startApp(sheet(), closeStartVip = true)
        tap(main.requireView(), main.getString(R.string.scanDoc))
        val (camera, state) = camera()
        val root = camera.requireView()
        val s = { id: Int -> main.getString(id) }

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
        val main = startApp(sheet(), closeStartVip = true)
        tap(main.requireView(), main.getString(R.string.scanDoc))
        val (camera, state) = camera()
        waitFor("the preview's camera", step = 50) { state.cameraConfig.boundControllerValue }
        val root = camera.requireView()

        // the OCR tab offers the single/multi-page switch; multi-page, then a shot
        tab(root, main.getString(R.string.ocr))
        waitFor("the page switch", step = 50) { texts(root).takeIf { main.getString(R.string.imageCaptureMulti) in it } }
        tap(root, main.getString(R.string.imageCaptureMulti))
        waitFor("multi-page", step = 50) { state.isCropMode.takeIf { it } }
        camera.lifecycleScope.launch { state.acquireImage() }
        waitFor("the shot", step = 50) { state.selectedImages.singleOrNull() }

        // single page asks first; cancelling keeps multi-page and the shot
        tap(root, main.getString(R.string.imageCaptureSingle))
        var alert = waitFor("the leave alert", step = 50) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals(main.getString(R.string.alert_camera_leave_continual), alert.findViewById<TextView>(R.id.btnOk).text.toString())
        alert.findViewById<View>(R.id.btnCancel).performClick()
        waitFor("multi-page kept", step = 50) { state.isCropMode.takeIf { it && !alert.isShowing } }
        assertEquals(1, state.selectedImages.size)

        // asked again, its OK drops the shot and goes to single page
        tap(root, main.getString(R.string.imageCaptureSingle))
        alert = waitFor("the leave alert again", step = 50) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !== alert } }
        alert.findViewById<View>(R.id.btnOk).performClick()
        waitFor("the shot dropped", step = 50) { state.selectedImages.isEmpty().takeIf { it } }
        assertTrue(!state.isCropMode)
    }

    @Test
    fun aTabDragAppliesTheModeItSettlesOn() {
        val main = startApp(sheet(), closeStartVip = true)
        tap(main.requireView(), main.getString(R.string.scanDoc))
        val (camera, state) = camera()
        val root = camera.requireView()
        // the row's drag settles on the count tab as TabDragCollector does: the index with the high word's flag
        val count = state.modes.indexOf(app.crop.model.ScanType(4))
        state.modeSelector.state.longValue = count.toLong() or (1L shl 32)
        waitFor("the count mode's dialog", step = 50) { texts(root).takeIf { main.getString(R.string.count_dialog_title) in it } }
        assertEquals(4, state.currentMode)
        assertEquals(count, state.selectedModeIndex.intValue)
    }
}
