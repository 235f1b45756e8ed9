/*
 * Makes small single-colour JPEG page images in the app's cache directory, hands their paths to
 * PdfPageLoader and runs the loader as a suspend block on Dispatchers.IO under runBlocking. The
 * Boolean the block returns reports success; on success the written file is reopened with PdfBox's
 * PDDocument to check the page count and each page's media box. The failing case only checks the
 * result and that no file exists.
 */
package app.doc

import android.graphics.Bitmap
import android.graphics.Color
import app.utils.PdfPageLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The PDF export writes one page per page image through PdfPageLoader, as the export jobs run it on the IO dispatcher. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExportPdfTest {
    /**
     * The fill's red part is 30 × n (90 for page 3) while green and blue stay fixed; the image is
     * saved as page_n.jpg at JPEG quality 90 and its absolute path is returned.
     */
    private fun pageImage(dir: File, n: Int, w: Int, h: Int): String {
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(30 * n, 100, 200))
        val file = File(dir, "page_$n.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.absolutePath
    }

    @Suppress("UNCHECKED_CAST")
    private fun export(out: String, paths: List<String>, a4: Boolean): Any? = runBlocking {
        // The loader is cast, unchecked, to a suspend block on CoroutineScope returning Any?, and
        // withContext runs it on the IO dispatcher; the third argument is passed as null.
        val job = PdfPageLoader(out, paths, null, a4) as suspend CoroutineScope.() -> Any?
        withContext(Dispatchers.IO, job)
    }

    @Test
    fun documentPagesBecomeOnePdfPageEach() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val paths = listOf(pageImage(dir, 1, 300, 400), pageImage(dir, 2, 400, 300), pageImage(dir, 3, 200, 200))
        val out = File(dir, "Doc.pdf")
        // true means the PDF was written; page 0 comes from the 300×400 image, so its width is
        // 300, and page 1 from the 400×300 image, so its height is 300.
        assertEquals(true, export(out.absolutePath, paths, false))
        PDDocument.load(out).use { pdf ->
            assertEquals(3, pdf.numberOfPages)
            // Without A4 mode each page has its image's size.
            assertEquals(300f, pdf.getPage(0).mediaBox.width, 0.01f)
            assertEquals(300f, pdf.getPage(1).mediaBox.height, 0.01f)
        }
        // In A4 mode a square page image gets a page of A4 proportions.
        val a4 = File(dir, "DocA4.pdf")
        // subList(2, 3) is the 200×200 image alone.
        assertEquals(true, export(a4.absolutePath, paths.subList(2, 3), true))
        PDDocument.load(a4).use { pdf ->
            val box = pdf.getPage(0).mediaBox
            // A4 is 210 by 297, so width over height must be about 0.707, within 0.001.
            assertEquals(210f / 297f, box.width / box.height, 0.001f)
        }
    }

    @Test
    fun unreadablePageFailsWithoutWritingThePdf() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val out = File(dir, "Missing.pdf")
        // none.jpg is never created, so the loader returns false and out is left absent.
        assertEquals(false, export(out.absolutePath, listOf(File(dir, "none.jpg").absolutePath), false))
        assertTrue(!out.exists())
    }
}
