package app.scan

import android.graphics.Color
import app.crop.CropState
import app.home.shownNodes
import app.home.tap
import android.view.View
import android.graphics.BitmapFactory
import android.os.SystemClock
import android.view.MotionEvent
import app.ui.scan.excel.ExcelFragment
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.widget.crop.CropImageView
import appx.ad.BannerView
import app.ui.scan.crop.ImgCropFragment
import app.crop.model.CropAction
import com.norvetor.scanner.R
import java.io.File
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * From the app's start: the Tools tab's object count opens the camera in mode 4, one shot opens the
 * crop screen on that page with its content (Next, the page's crop view, the banner, the bottom menu), whose
 * items set the page's crop: All the full image, Auto the auto crop by the corners detected on the
 * shot (a tilted sheet), which the crop view takes as its quad, Rotate
 * a quarter turn more, which turns the crop view too.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanCropScreenTest : ScanStart() {

    @Test
    fun theCropMenuSetsThePagesCrop() {
        val corners = floatArrayOf(180f, 80f, 460f, 110f, 430f, 400f, 150f, 370f)
        val main = startApp(tiltedSheet(corners))
        // Home's "More" shows the Tools tab; its object count opens the camera in mode 4
        tap(main.requireView(), main.getString(R.string.more))
        idle()
        tap(main.requireView(), main.getString(R.string.tool_scan_count))
        idle()
        val (camera, cameraState) = boundCamera()
        assertEquals(4, cameraState.currentMode)

        // one shot (the shutter runs it on the screen's main scope): the crop screen opens on that page
        camera.lifecycleScope.launch { cameraState.acquireImage() }
        val crop = waitFor("the screen") { fragments.fragments.filterIsInstance<ImgCropFragment>().singleOrNull() }
        val state = ImgCropFragment::class.java.getDeclaredField("state").apply { isAccessible = true }.get(crop) as CropState
        assertEquals(1, state.pages.size)
        val page = state.currentPage!!

        // the screen's content: the action bar's Next, the page's crop view, the bottom menu
        val screen = crop.requireView()
        waitFor("the screen") { shownNodes(screen).firstOrNull { "Next" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
        waitFor("the screen") { views(screen).filterIsInstance<CropImageView>().singleOrNull() }
        // and, for a guest, the banner over the menu (slot 1002-2-6)
        waitFor("the screen") { views(screen).filterIsInstance<BannerView>().singleOrNull { it.slotId == "1002-2-6" && it.isShown } }

        // All (100) sets the whole image, Auto (110) the auto crop, as the items are named
        tap(screen, "All")
        idle()
        assertEquals(CropAction.FULL, page.scanState.crop)
        tap(screen, "Auto")
        idle()
        assertEquals(CropAction.AUTO, page.scanState.crop)
        // the crop view's quad: the detected corners of the sheet (in the view image's scale)
        val cropView = views(screen).filterIsInstance<CropImageView>().single()
        val quad = waitFor("the sheet's corners") { cropView.cropArea?.takeIf { it.points[0].x > 1f } }
        assertArrayEquals(corners, quad.toFloatArray().map { it * 640f / quad.width }.toFloatArray(), 8f)
        // Rotate (120) twice: the page is turned by 180
        tap(screen, "Rotate")
        idle()
        tap(screen, "Rotate")
        assertEquals(180f, page.scanState.rotate)
    }

    @Test
    fun nextSavesThePageCroppedByTheQuadDraggedOnTheCropScreen() {
        // the shot: left half red, right half blue; the account turns VIP (the Excel step asks for it)
        val main = startApp(picture(80, 60) { x, _ -> if (x < 40) Color.RED else Color.BLUE })
        becomeVip(main)

        // Tools tab, table to Excel: the camera in mode 3; one shot opens the crop screen
        tap(main.requireView(), main.getString(R.string.more))
        idle()
        tap(main.requireView(), main.getString(R.string.tool_scan_excel))
        idle()
        val (camera, cameraState) = boundCamera()
        assertEquals(3, cameraState.currentMode)
        camera.lifecycleScope.launch { cameraState.acquireImage() }
        val crop = waitFor("the screen") { fragments.fragments.filterIsInstance<ImgCropFragment>().singleOrNull() }
        val screen = crop.requireView()
        val page = (ImgCropFragment::class.java.getDeclaredField("state").apply { isAccessible = true }.get(crop) as CropState).currentPage!!

        // the crop view finds the page's corners (the whole shot); its two left corners are dragged to x = 50
        val cropView = waitFor("the screen") { views(screen).filterIsInstance<CropImageView>().singleOrNull()?.takeIf { it.cropArea != null } }
        val quad = cropView.cropArea
        val scale = quad.width / 80f
        drag(cropView, quad.points[0].x, quad.points[0].y, 50 * scale, 0f)
        drag(cropView, quad.points[3].x, quad.points[3].y, 50 * scale, quad.height.toFloat())
        idle()
        assertEquals(quad, page.scanState.crop)

        // Next saves the page and opens the Excel screen; the saved page shows only the quad's inside: blue
        tap(screen, "Next")
        waitFor("the screen") { fragments.fragments.filterIsInstance<ExcelFragment>().singleOrNull() }
        val saved = BitmapFactory.decodeFile(File(page.path, "snapshot").path)
        for (x in listOf(1, saved.width - 2)) {
            val px = saved.getPixel(x, saved.height / 2)
            assertTrue("blue at $x: ${Integer.toHexString(px)}", Color.red(px) < 60 && Color.blue(px) > 190)
        }
    }

    private fun drag(view: CropImageView, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val from = view.coord.toViewPoint(fromX, fromY)
        val to = view.coord.toViewPoint(toX, toY)
        val t = SystemClock.uptimeMillis()
        for ((action, p) in listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, p.x, p.y, 0))
        }
    }
}
