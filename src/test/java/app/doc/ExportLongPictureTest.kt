package app.doc

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import app.utils.BitmapLoader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The long picture stitches a document's pages into one JPEG through BitmapLoader.exportFiles, as the export jobs call it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExportLongPictureTest {
    private fun pageImage(dir: File, name: String, w: Int, h: Int, color: Int): Uri {
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        val file = File(dir, "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun pagesAreStackedAtTheWidestPageWidth() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val pages = arrayListOf(
            pageImage(dir, "red", 200, 100, Color.RED),
            // A narrower page is scaled up to the widest width: 100x100 becomes 200x200.
            pageImage(dir, "blue", 100, 100, Color.BLUE),
            // A page that can't be read adds nothing.
            Uri.fromFile(File(dir, "missing.png")),
        )
        val file = runBlocking { BitmapLoader.exportFiles(pages, "Doc", null) } as File?
        assertNotNull(file)
        assertTrue(file!!.name.endsWith(".jpg"))
        val bytes = file.readBytes()
        val out = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(200, out.width)
        assertEquals(300, out.height)
        // The first page's colour on top, the second's below it (JPEG keeps colours near).
        val top = out.getPixel(100, 50)
        val bottom = out.getPixel(100, 200)
        assertTrue(Color.red(top) > 200 && Color.blue(top) < 60)
        assertTrue(Color.blue(bottom) > 200 && Color.red(bottom) < 60)
    }
}
