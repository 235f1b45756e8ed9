package app.scan

import androidx.lifecycle.lifecycleScope
import app.ui.view.SelectionOutlineView
import com.norvetor.scanner.R
import kotlinx.coroutines.launch
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * From the app's start: on the camera, once a page is taken, the camera's frames go to the edge detection,
 * which finds the corners of the tilted sheet the camera sees, and its overlay shows them; the auto-capture
 * rule asks to hold still, and the same corners on the next frame take the shot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanEdgeTest : ScanStart() {

    @Test
    fun aFramesSheetCornersShowAndHeldStillTakeTheNextShot() {
        val corners = floatArrayOf(180f, 80f, 460f, 110f, 430f, 400f, 150f, 370f)
        val (camera, state) = openScanCamera(tiltedSheet(corners))
        camera.lifecycleScope.launch { state.acquireImage() }
        waitFor("the shot", step = 50) { state.selectedImages.singleOrNull() }

        // the next frames go to the corner detector: it finds the sheet's corners, shown over the overlay
        val quad = waitFor("a frame's quad", step = 50) { state.edgeDetectResult }
        assertArrayEquals(corners, quad.toFloatArray(), 6f)
        waitFor("the hold-still tip", step = 50) { texts(camera.requireView()).singleOrNull { it == camera.getString(R.string.imageEdgeDetectNotMove) } }
        val overlay = views(camera.requireView()).filterIsInstance<SelectionOutlineView>().single()
        val shown = overlay.shape.toFloatArray().mapIndexed { i, v -> v * if (i % 2 == 0) 640f / overlay.width else 480f / overlay.height }
        assertArrayEquals(corners, shown.toFloatArray(), 6f)

        // the same corners on the next frame: the shot is taken
        waitFor("the auto shot", seconds = 180, step = 50) { state.selectedImages.takeIf { it.size >= 2 } }
    }
}
