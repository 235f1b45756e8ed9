package app.scan

import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.camera.core.ImageCapture
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.robolectric.shadows.ShadowDialog
import app.home.shownNodes
import app.home.tap
import app.mainScreen
import app.cache.UiConfig
import app.crop.model.HdSize
import app.ui.scan.CameraFragment
import app.ui.scan.ImgProcFragment
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.norvetor.scanner.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * From the app's start: Home's Scan document opens the camera's own screen, whose preview shows
 * the stand-in camera; its shutter takes the shot, its gallery button imports pictures, and the
 * thumbnail's tap opens the page screen on them; its top bar's switches set the camera.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanCameraScreenTest : ScanStart() {

    @Test
    fun theShutterTakesTheShotThatThePageScreenShows() {
        // the camera sees a sheet, left half red and right half blue
        val (camera, state) = openScanCamera(picture(200, 160) { x, _ -> if (x < 100) Color.RED else Color.BLUE })

        // the shutter: the clickable node without text nearest the bottom middle of the screen
        val root = camera.requireView()
        val shutter = shownNodes(root)
            .filter { SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config }
            .filter { it.boundsInRoot.center.y > root.height / 2 }
            .minBy { kotlin.math.abs(it.boundsInRoot.center.x - root.width / 2f) }
        shutter.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("the shot", step = 50) { state.selectedImages.singleOrNull() }

        // the thumbnail (its badge counts one page) opens the page screen on the shot
        tap(root, "1")
        val screen = waitFor("the page screen", step = 50) { fragments.fragments.filterIsInstance<ImgProcFragment>().singleOrNull() }
        val page = waitFor("the page", step = 50) { screen.state.pages.singleOrNull() }
        val shot = BitmapFactory.decodeFile(File(page.originUri.path!!).path)
        assertEquals(200f / 160f, shot.width.toFloat() / shot.height, 0.02f)
        assertTrue(Color.red(shot.getPixel(shot.width / 4, shot.height / 2)) > 200)
        assertTrue(Color.blue(shot.getPixel(shot.width * 3 / 4, shot.height / 2)) > 200)
    }

    @Test
    fun twoPicturesFromTheGalleryButtonReachThePageScreen() {
        val (camera, state) = openScanCamera()
        val root = camera.requireView()

        // the gallery button opens the picker; it gives back two pictures
        tap(root, camera.getString(R.string.galleryImport))
        idle(50)
        assertEquals(PictureSelectorSupporterActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        val photos = listOf(Color.RED, Color.BLUE).map { c -> picture(80, 60) { _, _ -> c } }
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(ArrayList(photos.map { LocalMedia.generateLocalMedia(it.path, "image/png") }))
        waitFor("the two pictures", step = 50) { state.selectedImages.takeIf { it.size == 2 } }

        // the thumbnail (its badge counts two pages) opens the page screen on both, in their order
        tap(root, "2")
        val screen = waitFor("the page screen", step = 50) { fragments.fragments.filterIsInstance<ImgProcFragment>().singleOrNull() }
        waitFor("the pages", step = 50) { screen.state.pages.takeIf { it.size == 2 } }
        val firsts = screen.state.pages.map { BitmapFactory.decodeFile(it.originUri.path!!).getPixel(1, 1) }
        assertTrue(Color.red(firsts[0]) > 200 && Color.blue(firsts[0]) < 60)
        assertTrue(Color.blue(firsts[1]) > 200 && Color.red(firsts[1]) < 60)
    }

    @Test
    fun theModeTabsSwitchTheCameraAndAskBeforeDroppingTheShots() {
        val (camera, state) = openScanCamera()
        val root = camera.requireView()
        fun mode(label: Int) = tab(root, camera.getString(label))

        // with no shot yet the OCR tab switches at once
        mode(R.string.ocr)
        waitFor("the OCR mode", step = 50) { state.currentMode.takeIf { it == 1 } }
        mode(R.string.scanDoc)
        waitFor("the document mode", step = 50) { state.currentMode.takeIf { it == 0 } }

        // with a shot taken, the OCR tab asks first; its OK drops the shot and switches
        camera.lifecycleScope.launch { state.acquireImage() }
        waitFor("the shot", step = 50) { state.selectedImages.singleOrNull() }
        mode(R.string.ocr)
        val ok = waitFor("the switch alert", step = 50) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.btnOk) }
        assertEquals(0, state.currentMode)
        ok.performClick()
        waitFor("the OCR mode", step = 50) { state.currentMode.takeIf { it == 1 } }
        assertTrue(state.selectedImages.isEmpty())
    }

    @Test
    fun theTopBarsSwitchesSetTheCameraAndTheNextCameraKeepsThem() {
        val (camera, state) = openScanCamera()
        val root = camera.requireView()
        val controller = state.cameraConfig.boundControllerValue!!
        val s = { id: Int -> activity.getString(id) }
        fun icon(i: Int) = topBarIcons(root)[i].config[SemanticsActions.OnClick].action!!.invoke()

        // flash: its icon opens the flash menu, whose "on" sets the camera's flash
        icon(1)
        waitFor("the flash menu", step = 50) { texts(root).takeIf { s(R.string.flashOn) in it } }
        tap(root, s(R.string.flashOn))
        waitFor("the flash on", step = 50) { controller.imageCaptureFlashMode.takeIf { it == ImageCapture.FLASH_MODE_ON } }
        // guides: the grid over the preview
        icon(2)
        waitFor("the grid", step = 50) { state.guidesVisible.value.takeIf { it } }
        // HD: its icon opens the levels; the first sets the capture size
        icon(3)
        waitFor("the HD levels", step = 50) { texts(root).takeIf { s(R.string.hd1) in it } }
        tap(root, s(R.string.hd1))
        waitFor("the capture size", step = 50) { controller.imageCaptureTargetSize?.resolution?.takeIf { it == HdSize.SIZE_SMALL } }
        // auto-capture: the chip's menu; manual turns it off
        tap(root, s(R.string.capture_auto))
        waitFor("the capture menu", step = 50) { texts(root).takeIf { s(R.string.capture_manual) in it } }
        tap(root, s(R.string.capture_manual))
        waitFor("manual capture", step = 50) { (!state.autoDetect.value).takeIf { it } }

        // back (no shot) closes the camera; the next one opens with the same switches
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the camera closed", step = 50) { fragments.fragments.none { it is CameraFragment }.takeIf { it } }
        tap(activity.mainScreen().requireView(), s(R.string.scanDoc))
        val (_, next) = camera()
        assertEquals(ImageCapture.FLASH_MODE_ON, next.maxCount.intValue)
        assertTrue(next.guidesVisible.value)
        assertEquals(1, next.outputSizeCode)
        assertFalse(next.autoDetect.value)
        assertFalse(UiConfig.store.getBoolean("cameraAutoCapture", true))
    }
}
