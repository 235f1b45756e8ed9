package app.scan

import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.lifecycleScope
import app.home.shownNodes
import app.home.tap
import app.ui.scan2.UpdateEdgeDetectStatus
import com.norvetor.scanner.R
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * From the app's start: on the camera, once a page is taken, the edge detection's result runs the
 * auto-capture rule: a detected quad asks to hold still, and the same quad twice in a row takes the shot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanEdgeTest : ScanStart() {

    private fun texts(view: View) = shownNodes(view).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun aQuadHeldStillTakesTheNextShot() {
        val main = startApp(sheet(), closeStartVip = true)
        tap(main.requireView(), main.getString(R.string.scanDoc))
        val (camera, state) = camera()
        waitFor("the preview's camera", step = 50) { state.cameraConfig.boundControllerValue }
        camera.lifecycleScope.launch { state.acquireImage() }
        waitFor("the shot", step = 50) { state.selectedImages.singleOrNull() }
        fun sheetQuad() = Quad(200, 160).apply { setPoints(floatArrayOf(42f, 31f, 158f, 33f, 157f, 128f, 41f, 129f)) }

        // a detected sheet asks to hold still; one detection alone takes no shot
        camera.lifecycleScope.launch { UpdateEdgeDetectStatus(state, sheetQuad(), state)(this) }
        waitFor("the hold-still tip", step = 50) { texts(camera.requireView()).singleOrNull { it == main.getString(R.string.imageEdgeDetectNotMove) } }
        assertFalse(state.torchOn.value)
        idle(2000)
        assertEquals(1, state.selectedImages.size)

        // the same quad again: the ring runs and the shot is taken
        camera.lifecycleScope.launch { UpdateEdgeDetectStatus(state, sheetQuad(), state)(this) }
        waitFor("the auto shot", step = 50) { state.selectedImages.takeIf { it.size == 2 } }
        assertFalse(state.torchOn.value)
    }
}
