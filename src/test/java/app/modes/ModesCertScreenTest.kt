package app.modes

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import app.helper.scan.ScanDocument
import app.helper.scan.ScanPageInfo
import java.io.File
import android.view.View
import android.view.ViewGroup
import app.data.dao.AppDatabaseHolder
import app.home.tap
import app.home.shownNodes
import androidx.compose.ui.semantics.SemanticsProperties
import app.ui.doc.DocFragment
import app.ui.scan.cert.CertProcFragment
import app.widget.CertPaperView
import app.widget.crop.CropImageView
import app.scan.Quad
import app.scan.tiltedSheet
import androidx.camera.core.CameraFrames
import app.crop.model.CropAction
import app.ui.cert.CertActionRef
import com.norvetor.scanner.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The certificate mode from the app's start: Home's "Scan ID card" opens the camera in mode 2, two
 * shots (a red front, a blue back) open the certificate screen, whose page lays both sides on an A4
 * page, and Complete (for a VIP) saves them as a document that opens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ModesCertScreenTest {
    private val app = ModesStart()

    @Before
    fun firstRun() = app.reset()

    @After
    fun close() = app.close()

    private fun idle() = app.idle()

    private fun waitFor(what: String, done: () -> Boolean) = app.waitFor(what, done = done)

    private fun <T> onIo(block: suspend () -> T): T {
        // coil and the camera stand-in finish on the main thread: keep the main looper running meanwhile.
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return runBlocking { job.await() }
    }

    private fun cameraSees(color: Int) =
        app.cameraSees(Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(color) })

    private fun paperOf(view: View): CertPaperView? = when (view) {
        is CertPaperView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { paperOf(view.getChildAt(it)) }
        else -> null
    }

    /** From the start: Home's "Scan ID card", a [front] (red unless given) and a blue back: the certificate screen. */
    private fun openCert(front: File? = null): CertProcFragment {
        // a VIP user: Complete's splash-ad slot "1002-3-2" is off for VIP
        val main = app.startAsVip()
        val activity = main.requireActivity()
        // Home's "Scan ID card" opens the camera in the certificate mode, an ID card's two sides
        val state = app.openCamera(main, R.string.tool_scan_cert)
        assertEquals(2, state.currentMode)

        // the front, then the back: the second shot opens the certificate screen
        // (as the shutter runs it: in the screen's scope on the main thread)
        if (front != null) System.setProperty(CameraFrames.IMAGE_PROPERTY, front.path) else cameraSees(Color.RED)
        activity.lifecycleScope.launch { state.acquireImage() }
        waitFor("the front is taken") { state.selectedImages.size == 1 }
        cameraSees(Color.BLUE)
        activity.lifecycleScope.launch { state.acquireImage() }
        waitFor("the certificate screen shows") { activity.shown<CertProcFragment>() != null }
        val cert = activity.shown<CertProcFragment>()!!
        assertEquals(2, cert.state.pages.size)
        return cert
    }

    @Test
    fun twoShotsOfAnIdCardLieOnAnA4PageAndCompleteOpensTheDocument() {
        val cert = openCert()
        val activity = cert.requireActivity()

        // its page holds both sides, laid out on an A4 page: the front above the back
        waitFor("the page gets both sides") { paperOf(cert.requireView())?.images?.size == 2 }
        val paper = paperOf(cert.requireView())!!
        val bitmap = Bitmap.createBitmap(paper.width, paper.height, Bitmap.Config.ARGB_8888)
        waitFor("both layers are drawn") {
            paper.draw(Canvas(bitmap))
            paper.pageLayout.state == 2 && paper.renderer!!.state == 2
        }
        bitmap.eraseColor(Color.TRANSPARENT)
        paper.draw(Canvas(bitmap))
        val page = paper.pageLayout.bounds
        assertEquals(210f / 297f, page.width().toFloat() / page.height(), 0.01f)
        fun share(y: IntRange, test: (Int) -> Boolean) =
            y.count { row -> test(bitmap.getPixel(page.centerX(), row)) }
        val upper = page.top until page.centerY()
        val lower = page.centerY() until page.bottom
        val reddish = { c: Int -> Color.red(c) > 180 && Color.blue(c) < 120 }
        val bluish = { c: Int -> Color.blue(c) > 180 && Color.red(c) < 120 }
        assertTrue("the front in the upper half", share(upper, reddish) > 20 && share(upper, bluish) == 0)
        assertTrue("the back in the lower half", share(lower, bluish) > 20 && share(lower, reddish) == 0)

        // the bottom menu's filter enters the filter mode: pages without a filter get the preselected one (the user's default)
        tap(cert.requireView(), cert.getString(R.string.imageFilter))
        idle()
        assertEquals(2, cert.state.getMode())
        val chosen = cert.state.selectedFilter.value!!.size
        assertEquals(listOf(chosen, chosen), cert.state.pages.map { it.scanState.filter?.value })

        // Complete saves the certificate as a document and opens it
        tap(cert.requireView(), cert.getString(R.string.complete))
        waitFor("the document opens") { activity.shown<DocFragment>() != null }
        val docId = activity.shown<DocFragment>()!!.requireArguments().getLong("fi")
        val pages = onIo { AppDatabaseHolder.getDb().fileDao().findPagesByFileId(docId) }
        assertTrue("the document holds the certificate's pages: ${pages.size}", pages.isNotEmpty())
    }

    @OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
    @Test
    fun theCropModesAllAndAutoSetThePagesCrop() {
        // the front: a tilted light sheet on a dark desk
        val corners = floatArrayOf(180f, 80f, 460f, 110f, 430f, 400f, 150f, 370f)
        val cert = openCert(tiltedSheet(corners))
        val screen = cert.requireView()

        // Crop: the crop mode, with All, Auto and Rotate below
        tap(screen, cert.getString(R.string.crop))
        assertEquals(1, cert.state.getMode())
        waitFor("the crop row shows") { shownNodes(screen).any { cert.getString(R.string.auto) in it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { t -> t.text } } }
        val page = cert.state.getCurrentPage()!!

        // Auto detects the page's edges, All takes the whole picture
        tap(screen, cert.getString(R.string.auto))
        idle()
        assertEquals(CropAction.AUTO, page.scanState.crop)
        // the front's crop view gets the sheet's corners (in its image's scale); its image gets ready when
        // drawn, and no frame draws under Robolectric: the crop views are drawn as a frame would
        var quad: Quad? = null
        waitFor("the sheet's corners") {
            quad = views(screen).filterIsInstance<CropImageView>().filter { it.width > 0 }.firstNotNullOfOrNull {
                it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)))
                it.cropArea?.takeIf { q -> q.points[0].x > 1f }
            }
            quad != null
        }
        assertArrayEquals(corners, quad!!.toFloatArray().map { it * 640f / quad!!.width }.toFloatArray(), 8f)
        tap(screen, cert.getString(R.string.all))
        idle()
        assertEquals(CropAction.FULL, page.scanState.crop)

        // the bar's OK keeps the changed crop and leaves the crop mode
        tap(screen, cert.getString(R.string.auto))
        idle()
        CertActionRef(cert.state, 2)()
        idle()
        assertEquals(0, cert.state.getMode())
        assertEquals(CropAction.AUTO, page.scanState.crop)

        // the crop overlay's pager is laid out in its own slot: it has a size
        tap(screen, cert.getString(R.string.crop))
        idle()
        // (under Robolectric the screen's Compose layout after the mode switch waits for a frame that
        // doesn't come: run it as a frame would)
        val root = views(screen).filterIsInstance<ViewRootForTest>().first()
        waitFor("the crop pager is laid out") {
            root.measureAndLayoutForTest()
            shownNodes(screen).any { it.config.contains(SemanticsProperties.HorizontalScrollAxisRange) && it.layoutInfo.isPlaced && it.size.width > 0 && it.size.height > 0 }
        }

        // All, then OK and Complete: the saved page keeps the whole picture as its crop
        val activity = cert.requireActivity()
        tap(screen, cert.getString(R.string.all))
        idle()
        CertActionRef(cert.state, 2)()
        idle()
        tap(screen, cert.getString(R.string.complete))
        waitFor("the document opens") { activity.shown<DocFragment>() != null }
        val docId = activity.shown<DocFragment>()!!.requireArguments().getLong("fi")
        val saved = onIo { AppDatabaseHolder.getDb().fileDao().findPagesByFileId(docId) }
            .map { ScanDocument.json.decodeFromString(ScanPageInfo.serializer(), File(it.localPath, "info").readText()).crop }
        assertTrue("a saved page keeps the whole picture as its crop: $saved", CropAction.FULL in saved)
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
