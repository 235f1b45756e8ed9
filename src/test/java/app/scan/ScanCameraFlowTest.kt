package app.scan

import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.home.tap
import app.ui.doc.DocFragment
import app.ui.home.HomeFragment
import app.ui.scan.CameraFragment
import app.ui.scan.ImgProcFragment
import com.norvetor.scanner.R
import kotlinx.coroutines.launch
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
        val main = startApp(picture(20, 20) { _, _ -> Color.GRAY })
        main.requireView().findViewById<View>(R.id.imageCapture).performClick()
        val (camera, state) = camera()
        assertTrue(camera.isResumed)
        assertEquals(0, state.currentMode)
        assertTrue(state.selectedImages.isEmpty())
        assertTrue(fragments.fragments.filterIsInstance<CameraFragment>().size == 1)
    }

    /** A one-page scan saved from the page screen's Complete tells the folder tree, so Home's recent list shows it. */
    @Test
    fun aSavedOnePageScanShowsAmongHomesRecentFiles() {
        // a VIP sees no reward ad before a scan is saved
        val main = startApp(sheet())
        becomeVip(main)
        val home = main.tabFragments[0] as HomeFragment
        main.requireView().findViewById<View>(R.id.imageCapture).performClick()
        val (camera, state) = camera()
        waitFor("the preview's camera", step = 50) { state.cameraConfig.boundControllerValue }
        camera.lifecycleScope.launch { state.acquireImage() }
        waitFor("the shot", step = 50) { state.selectedImages.takeIf { it.size == 1 } }
        tap(camera.requireView(), "1")
        val screen = waitFor("the page screen", step = 50) { fragments.fragments.filterIsInstance<ImgProcFragment>().singleOrNull() }
        waitFor("the page", step = 50) { screen.state.pages.takeIf { it.size == 1 } }
        screen.state.fragmentRef.value = screen
        tap(screen.requireView(), screen.getString(R.string.complete))
        val docId = waitFor("the document screen") { fragments.fragments.filterIsInstance<DocFragment>().singleOrNull() }.requireArguments().getLong("fi")
        waitFor("the new document among Home's recent files") { home.state.files.takeIf { files -> files.any { it.id == docId } } }
    }
}
