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
 * the page as a document, which opens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ModesPaperEraseTest {
    private val app = ModesStart()

    @Before
    fun reset() = app.reset()

    @After
    fun close() = app.close()

    @Test
    fun aShotPageComesBackWithoutItsHandwriting() {
        val main = app.startAsVip()
        val camera = app.openCamera(main, R.string.more, R.string.tool_scan_paper_erase)
        assertEquals(6, camera.currentMode)

        val page = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            val canvas = Canvas(this)
            canvas.drawRect(20f, 20f, 180f, 60f, Paint().apply { color = Color.BLACK })
            canvas.drawRect(20f, 120f, 180f, 160f, Paint().apply { color = Color.BLUE })
        }
        app.cameraSees(page)
        val activity = main.requireActivity()
        activity.lifecycleScope.launch { camera.acquireImage() }
        app.waitFor("the page is taken") { camera.selectedImages.size == 1 }
        // the shot's thumbnail opens the mode's screen
        ClickActionLambda(camera, 0)()
        app.waitFor("the erase screen shows") { activity.shown<PaperEraseFragment>() != null }
        val erase = activity.shown<PaperEraseFragment>()!!
        app.waitFor("the page is erased") { erase.state.pages.size == 1 && File(erase.state.pages[0].path, "crop").exists() }

        val erased = BitmapFactory.decodeFile(File(erase.state.pages[0].path, "crop").path)
        fun at(y: Int) = erased.getPixel(erased.width / 2, erased.height * y / 200)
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
        assertEquals(1, pages.size)
    }
}
