/*
 * Drives the app from launch through ScanStart's helpers. Clicking the capture view must leave
 * exactly one resumed camera screen, in mode 0, with no images selected yet.
 */
package app.scan

import android.graphics.Color
import android.view.View
import app.ui.scan.CameraFragment
import com.norvetor.scanner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** From the app's start: the main screen's capture button opens the scan camera in document mode. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanCameraFlowTest : ScanStart() {

    @Test
    fun theCaptureButtonOpensTheDocumentCamera() {
        // A small 20 by 20 gray picture is enough here, since only the camera screen's state is
        // checked, never the image.
        val main = startApp(picture(20, 20) { _, _ -> Color.GRAY })
        main.requireView().findViewById<View>(R.id.imageCapture).performClick()
        val (camera, state) = camera()
        assertTrue(camera.isResumed)
        assertEquals(0, state.currentMode)
        assertTrue(state.selectedImages.isEmpty())
        // Exactly one CameraFragment, so the click does not stack a second camera.
        assertTrue(fragments.fragments.filterIsInstance<CameraFragment>().size == 1)
    }
}
