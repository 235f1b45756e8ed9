package app.scan

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.scan2.UpdateEdgeDetectStatus
import app.ui.view.SelectionOutlineView
import com.norvetor.scanner.R
import kotlinx.coroutines.launch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * From the app's start: on the camera, once a page is taken, the camera's frames go to the edge detection
 * and its overlay shows the quad found; the result runs the auto-capture rule: a detected quad asks to
 * hold still, and the same quad twice in a row takes the shot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanEdgeTest : ScanStart() {

    @Test
    fun aFrameShowsItsQuadAndAQuadHeldStillTakesTheNextShot() {
        val (camera, state) = openScanCamera()
        camera.lifecycleScope.launch { state.acquireImage() }
        waitFor("the shot", step = 50) { state.selectedImages.singleOrNull() }

        // the next frames go to the corner detector: its stand-in model finds no lines, so the quad is the
        // whole frame (no sheet), shown over the whole overlay, with the tip that it is still detecting
        val quad = waitFor("a frame's quad", step = 50) { state.edgeDetectResult }
        assertEquals(Quad.defaultQuad(200, 160), quad)
        waitFor("the detecting tip", step = 50) { texts(camera.requireView()).singleOrNull { it == camera.getString(R.string.imageEdgeDetecting) } }
        val overlay = views(camera.requireView()).filterIsInstance<SelectionOutlineView>().single()
        assertTrue(overlay.width > 0 && overlay.height > 0)
        assertArrayEquals(Quad.defaultQuad(overlay.width, overlay.height).toFloatArray(), overlay.shape.toFloatArray(), 0.01f)
        assertEquals(1, state.selectedImages.size)

        // the frames' analysis stops (the results below stand in for a model that finds a sheet)
        state.cameraConfig.boundControllerValue!!.clearImageAnalysisAnalyzer()
        Thread.sleep(200)
        waitFor("the last frame's detection", step = 50) { state.processingJob == null }
        fun sheetQuad() = Quad(200, 160).apply { setPoints(floatArrayOf(42f, 31f, 158f, 33f, 157f, 128f, 41f, 129f)) }

        // a detected sheet asks to hold still; one detection alone takes no shot
        camera.lifecycleScope.launch { UpdateEdgeDetectStatus(state, sheetQuad(), state)(this) }
        waitFor("the hold-still tip", step = 50) { texts(camera.requireView()).singleOrNull { it == camera.getString(R.string.imageEdgeDetectNotMove) } }
        assertFalse(state.torchOn.value)
        idle(2000)
        assertEquals(1, state.selectedImages.size)

        // the same quad again (the overlay drew the first at its own size): the ring runs and the shot is taken
        camera.lifecycleScope.launch { UpdateEdgeDetectStatus(state, sheetQuad(), state)(this) }
        waitFor("the auto shot", step = 50) { state.selectedImages.takeIf { it.size == 2 } }
        assertFalse(state.torchOn.value)
    }
}
