package app.modes

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.lifecycle.lifecycleScope
import app.home.tap
import app.data.dao.AppDatabaseHolder
import app.ui.doc.DocFragment
import kotlinx.coroutines.runBlocking
import app.ui.scan2.ClickActionLambda
import app.ui.scan.paper.PaperEraseFragment
import app.ui.scan.paper.PaperEraseManualFragment
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.crop.model.CropAction
import app.home.shownNodes
import com.norvetor.scanner.R
import java.io.File
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The handwriting erase from the app's start: Tools' "Erase handwriting" opens the camera in mode
 * 6; a shot of a page (black print, blue pen), then its thumbnail, open the erase screen, whose page comes back from the
 * erase service without the pen; the raw-image toggle shows the page as shot; Complete saves
 * the page as a document, which opens, its saved page without the pen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ModesPaperEraseTest {
    private val app = ModesStart()

    @Before
    fun reset() = app.reset()

    @After
    fun close() = app.close()

    /** A page of black print over blue pen, the print at row [printAt], the pen at row [penAt] (of 200). */
    private fun page(printAt: Int, penAt: Int) = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        val canvas = Canvas(this)
        canvas.drawRect(20f, printAt - 20f, 180f, printAt + 20f, Paint().apply { color = Color.BLACK })
        canvas.drawRect(20f, penAt - 20f, 180f, penAt + 20f, Paint().apply { color = Color.BLUE })
    }

    /** The pixel of the shown erased page at row [y] of 200. */
    private fun erasedAt(erase: PaperEraseFragment, y: Int): Int {
        val erased = BitmapFactory.decodeFile(File(erase.state.pages[0].path, "crop").path)
        return erased.getPixel(erased.width / 2, erased.height * y / 200)
    }

    /** From the start: Tools' "Erase handwriting", a shot of [shot], its thumbnail: the erase screen, its page erased. */
    private fun openErase(shot: Bitmap): PaperEraseFragment {
        val main = app.startAsVip()
        val camera = app.openCamera(main, R.string.more, R.string.tool_scan_paper_erase)
        assertEquals(6, camera.currentMode)
        app.cameraSees(shot)
        val activity = main.requireActivity()
        activity.lifecycleScope.launch { camera.acquireImage() }
        app.waitFor("the page is taken") { camera.selectedImages.size == 1 }
        // the shot's thumbnail opens the mode's screen
        ClickActionLambda(camera, 0)()
        app.waitFor("the erase screen shows") { activity.shown<PaperEraseFragment>() != null }
        val erase = activity.shown<PaperEraseFragment>()!!
        app.waitFor("the page is erased") { erase.state.pages.size == 1 && File(erase.state.pages[0].path, "crop").exists() }
        return erase
    }

    @Test
    fun aShotPageComesBackWithoutItsHandwriting() {
        val erase = openErase(page(40, 140))
        val activity = erase.requireActivity()

        fun at(y: Int) = erasedAt(erase, y)
        assertEquals("the print stays", Color.BLACK, at(40))
        assertEquals("the pen is gone", Color.WHITE, at(140))

        // the raw-image toggle shows the page as shot, then the erased one again
        tap(erase.requireView(), erase.getString(R.string.paper_erase_show_raw_image))
        app.idle()
        assertTrue(erase.state.isDirty())
        tap(erase.requireView(), erase.getString(R.string.paper_erase_hide_raw_image))
        app.idle()
        assertTrue(!erase.state.isDirty())

        // Complete saves the erased page as a document, which opens
        tap(erase.requireView(), erase.getString(R.string.complete))
        app.waitFor("the document opens") { activity.shown<DocFragment>() != null }
        val docId = activity.shown<DocFragment>()!!.requireArguments().getLong("fi")
        val pages = runBlocking { AppDatabaseHolder.getDb().fileDao().findPagesByFileId(docId) }
        val saved = BitmapFactory.decodeFile(File(pages.single().localPath, "snapshot").path)
        assertTrue("the saved page has no pen", Color.red(saved.getPixel(saved.width / 2, saved.height * 140 / 200)) > 200)
    }

    @Test
    fun theCropRowsAllAndAutoSetThePagesCrop() {
        val erase = openErase(page(60, 140))
        val screen = erase.requireView()
        // Crop (70) enters the crop mode: its row below holds All, Auto and Rotate
        tap(screen, erase.getString(R.string.crop))
        app.waitFor("the crop row shows") { shownNodes(screen).any { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == erase.getString(R.string.auto) } } }
        val page = erase.state.getCurrentPage()!!
        // All (100) takes the whole picture, Auto (110) the page's found edges
        tap(screen, erase.getString(R.string.all))
        app.idle()
        assertEquals(CropAction.FULL, page.scanState.crop)
        tap(screen, erase.getString(R.string.auto))
        app.idle()
        assertEquals(CropAction.AUTO, page.scanState.crop)
    }

    @Test
    fun recaptureReplacesThePageWithANewShotErased() {
        val erase = openErase(page(40, 140))
        val activity = erase.requireActivity()
        val first = erase.state.pages[0]

        // Recapture opens the camera for one shot, whose page takes the old one's place, erased
        app.cameraSees(page(140, 40))
        // (the first camera stays under the erase screen)
        val earlier = activity.supportFragmentManager.fragments.toList()
        tap(erase.requireView(), erase.getString(R.string.recapture))
        val camera = app.cameraShown(activity, earlier)
        activity.lifecycleScope.launch { camera.acquireImage() }
        app.waitFor("the erase screen shows the new page") {
            activity.shown<PaperEraseFragment>() === erase && erase.state.pages.size == 1 &&
                erase.state.pages[0] !== first && File(erase.state.pages[0].path, "crop").exists()
        }
        assertEquals("the new print stays", Color.BLACK, erasedAt(erase, 140))
        assertEquals("the new pen is gone", Color.WHITE, erasedAt(erase, 40))
        assertEquals("the new page is an erase page", 6, erase.state.pages[0].scanState.scanType)
    }

    /** From the erase screen, its Erase item: the manual eraser over the page, drawn once so its image is ready. */
    private fun openManual(erase: PaperEraseFragment): PaperEraseManualFragment {
        val activity = erase.requireActivity()
        tap(erase.requireView(), erase.getString(R.string.erase))
        app.waitFor("the manual eraser shows") { activity.shown<PaperEraseManualFragment>() != null }
        val manual = activity.shown<PaperEraseManualFragment>()!!
        app.waitFor("its page shows") {
            val view = manual.uiState.sliderState.overlayState.value
            view != null && view.width > 0 && view.imageView.isReady.also {
                if (!it) view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
            }
        }
        return manual
    }

    /** A pen stroke on the manual eraser's view across the page's row [y] (of 200). */
    private fun stroke(manual: PaperEraseManualFragment, y: Float) {
        val view = manual.uiState.sliderState.overlayState.value!!
        val from = view.coord.imageToView(20f, y)
        val to = view.coord.imageToView(180f, y)
        val t = SystemClock.uptimeMillis()
        fun ev(action: Int, x: Float, dt: Long) = MotionEvent.obtain(t, t + dt, action, x, from.y, 0)
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, from.x, 0))
        for (i in 1..8) view.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, from.x + (to.x - from.x) * i / 8, i * 16L))
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, to.x, 150))
        app.idle()
    }

    @Test
    fun theManualEraserWhitensWhatItsStrokeCoversAndTheSavedPageKeepsIt() {
        val erase = openErase(page(40, 140))
        val activity = erase.requireActivity()
        val manual = openManual(erase)

        // a stroke across the print, then the confirm text: the stroke comes back as the page's doodle
        stroke(manual, 40f)
        tap(manual.requireView(), "Example Studio")
        app.waitFor("the erase screen is back") { activity.shown<PaperEraseFragment>() === erase }
        assertEquals(1, erase.state.pages[0].scanState.doodle?.size)

        // Complete saves the page with the print whitened under the stroke
        tap(erase.requireView(), erase.getString(R.string.complete))
        app.waitFor("the document opens") { activity.shown<DocFragment>() != null }
        val docId = activity.shown<DocFragment>()!!.requireArguments().getLong("fi")
        val pages = runBlocking { AppDatabaseHolder.getDb().fileDao().findPagesByFileId(docId) }
        val saved = BitmapFactory.decodeFile(File(pages.single().localPath, "snapshot").path)
        fun grey(y: Int) = Color.green(saved.getPixel(saved.width / 2, saved.height * y / 200))
        assertTrue("the stroke whitened the print", grey(40) > 230)
        assertTrue("the print beside it stays", grey(24) < 40)
    }

    @Test
    fun theManualEraserUndoesRedoesAndSizesItsBrush() {
        val manual = openManual(openErase(page(40, 140)))
        val state = manual.uiState
        val view = state.sliderState.overlayState.value!!
        assertTrue("nothing to undo yet", !state.sliderState.undoEnabled)

        stroke(manual, 40f)
        assertEquals(1, view.steps.size)
        tap(manual.requireView(), manual.getString(R.string.undo))
        app.idle()
        assertEquals(0, view.steps.size)
        assertTrue(state.sliderState.redoEnabled)
        tap(manual.requireView(), manual.getString(R.string.redo))
        app.idle()
        assertEquals(1, view.steps.size)

        // the eraser item shows the size row; its slider sets the pen's size
        tap(manual.requireView(), manual.getString(R.string.eraser))
        app.idle()
        val slider = shownNodes(manual.requireView()).single { SemanticsActions.SetProgress in it.config }
        slider.config[SemanticsActions.SetProgress].action!!.invoke(16f)
        app.idle()
        assertEquals(16f, state.brushSize.floatValue)
        assertEquals(30f * view.resources.displayMetrics.density, view.penSize)
    }
}
