/*
 * Renders a generated two-page PDF to JPEG images through ConvertTask with native graphics and
 * checks the files written. render() sets up a type-2 task, opens the document on the IO
 * dispatcher and, when the task reports 103, asks it to combine pages 0 and 1 with its own
 * imageMerger. It then polls the main looper until code 300 or any negative code arrives. The test
 * clears the output folder UploadConfig.fileType first, so what it lists afterwards comes only
 * from these two renders.
 */
package app.convert

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.cache.DefaultStore
import app.callback.ConvertCallback
import app.files.UploadConfig
import com.norvetor.convert.data.FileItemData
import com.norvetor.scanner.R
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * PDF to images from the app's start: ConvertTask opens a two-page PDF and renders the chosen
 * pages into the image folder MainActivity sets, one image per page (format 1) or one stitched
 * long image.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConvertImagesTest {
    /**
     * Kept so that stop() can destroy the launched activity.
     */
    private var controller: ActivityController<FragmentActivity>? = null

    @Before
    fun start() {
        DefaultStore.store.clearAll()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        controller = Robolectric.buildActivity(activityClass, intent).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Accepting the privacy dialog lets start-up go on, and the one-second idle after it lets
        // that work run.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<TextView>(R.id.textAgree).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun twoPagePdf(): File {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "pages.pdf")
        PDDocument().use { doc ->
            for (text in listOf("First page", "Second page")) {
                val page = PDPage()
                doc.addPage(page)
                PDPageContentStream(doc, page).use {
                    it.beginText(); it.setFont(PDType1Font.HELVETICA, 24f); it.newLineAtOffset(72f, 700f); it.showText(text); it.endText()
                }
            }
            doc.save(file)
        }
        return file
    }

    /** Opens [pdf] for images in [format] and renders both pages; returns the codes heard. */
    private fun render(pdf: File, format: Int): List<Int> {
        // Thread-safe, because callbacks come from IO threads while the polling loop reads the
        // list.
        val codes = CopyOnWriteArrayList<Int>()
        val task = ConvertTask()
        task.type = 2
        task.item = FileItemData().apply { name = pdf.name; path = pdf.path; size = pdf.length() }
        task.callback = object : ConvertCallback {
            override fun onCallback(code: Int, msg: String, task: ConvertTask) {
                codes.add(code)
                // 103 is where the app lets the user pick the pages (ConvertSelectImageFragment).
                if (code == 103) GlobalScope.launch(Dispatchers.IO) { task.combineImages(arrayListOf(0, 1), task.imageMerger) }
            }
        }
        GlobalScope.launch(Dispatchers.IO) { task.openDocument(format) }
        val deadline = System.currentTimeMillis() + 60_000
        // The loop stops at 300, at any negative code, or after 60 seconds; the caller then
        // asserts that the last code heard is 300.
        while (System.currentTimeMillis() < deadline && codes.none { it == 300 || it < 0 }) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        // A final idle runs anything posted to the main thread after the code that ended the loop.
        shadowOf(Looper.getMainLooper()).idle()
        return codes
    }

    @Test
    fun pagesBecomeOneImageEachOrOneLongImage() {
        val pdf = twoPagePdf()
        // Clearing the folder first means the later listing holds only files written by this test.
        File(UploadConfig.fileType).deleteRecursively()

        val perPage = render(pdf, 1)
        assertEquals(perPage.toString(), 300, perPage.last())
        val folder = File(UploadConfig.fileType, "pages")
        // Format 1 writes one file per page into a folder named after the PDF, numbered from 1.
        assertEquals(listOf("pages1.jpg", "pages2.jpg"), folder.list()!!.sorted())

        val stitched = render(pdf, 2)
        assertEquals(stitched.toString(), 300, stitched.last())
        val long = File(UploadConfig.fileType, "pages.jpg")
        val whole = ImageIO.read(long)
        val page = ImageIO.read(File(folder, "pages1.jpg"))
        // A two-pixel tolerance on height: with pages 1100 pixels tall, a stitched image of 2198
        // or more passes; the width must match exactly.
        assertTrue("${whole.width}x${whole.height} vs ${page.width}x${page.height}", whole.height >= 2 * page.height - 2 && whole.width == page.width)
    }
}
