/*
 * Drives the running app under Robolectric. It renders two one-line text images into page folders,
 * groups them into one document through FileRepository, and opens the document screen. It then
 * taps OCR and checks the result screen's page counter and text while paging forward and back.
 * Suspend work runs on the activity's lifecycleScope and is polled by run, so startAsVip must set
 * controller before any page or run call.
 */
package app.ocr

import app.becomeVip
import app.finish
import app.launch
import app.mainScreen
import app.waitFor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.convert3.FileRepository
import app.data.dao.FileNode
import app.export.FragmentTransitionManager
import app.helper.scan.ScanDocument
import app.home.tap
import app.ui.doc.DocFragment
import app.ui.helper.AppHelper
import app.ui.scan.ocr.OcrResultFragment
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/**
 * In the running app (start, privacy agreed, a VIP session against the stub backend), the document
 * screen's OCR button recognises every page of a two-page document and opens the result screen on
 * the first page; its next-page button shows the second page's words.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OcrDocumentPagesTest {
    private var controller: ActivityController<FragmentActivity>? = null

    @Before
    fun firstRun() = app.firstRun()

    @After
    fun close() = finish(controller)

    /**
     * Bridges suspend code into the blocking test by launching block on the activity's
     * lifecycleScope and polling until done is set, for up to 300 seconds. The cast hands back
     * whatever block returned.
     */
    private fun <T> run(what: String, block: suspend () -> T): T {
        var result: Any? = Unit
        var done = false
        controller!!.get().lifecycleScope.launch { result = block(); done = true }
        waitFor(what, seconds = 300) { done }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private fun startAsVip(): FragmentActivity {
        controller = launch()
        return controller!!.get().also { it.mainScreen(); becomeVip() }
    }

    /** A page folder whose photo holds one line of black print, flushed as the scan flushes pages. */
    private fun page(name: String, line: String): String {
        val app = RuntimeEnvironment.getApplication()
        // A 900×230 white bitmap with 72 px black text at baseline 140 holds exactly one line. It
        // is saved as PNG in cacheDir, while the page folder goes under filesDir.
        val bitmap = Bitmap.createBitmap(900, 230, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawText(line, 60f, 140f, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 72f })
        }
        val photo = File(app.cacheDir, "$name.png")
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val dir = File(app.filesDir, name).apply { mkdirs() }
        val page = ScanDocument(dir.path, Uri.fromFile(photo))
        // flush is suspend, so it goes through run. The folder path is returned because
        // createDocument takes the path, not the ScanDocument.
        run(name) { page.flush() }
        return dir.path
    }

    /**
     * Searches depth first through each fragment's child managers, so a nested fragment is found
     * too. It returns the first match, or null when none is found.
     */
    private fun <T : Fragment> find(fm: FragmentManager, type: Class<T>): T? {
        for (f in fm.fragments) {
            if (type.isInstance(f)) return type.cast(f)
            find(f.childFragmentManager, type)?.let { return it }
        }
        return null
    }

    @Test
    fun theDocumentsOcrButtonRecognisesEveryPageAndTheResultPagesThroughThem() {
        val activity = startAsVip()
        val first = page("ocr-doc-1", "Hello World")
        val second = page("ocr-doc-2", "Scanner Test")
        val docId = run("the document") {
            val repo = FileRepository()
            // Each folder first becomes its own document, Letter0 and Letter1, and the first of
            // each returned Pair is its FileNode. createNode then merges both under "Letter" in
            // the root, and its Long result is the id that is opened.
            val parts = listOf(first, second).mapIndexed { i, p ->
                (repo.createDocument("Letter$i", FileNode.ROOT_DIR.id, 10, p) as Pair<*, *>).first as FileNode
            }
            repo.createNode(ArrayList(parts), "Letter", FileNode.ROOT_DIR.id, true) as Long
        }
        FragmentTransitionManager.getDefault().start(AppHelper.newDocFragment(docId), 2, emptyList<String>())
        lateinit var doc: DocFragment
        // The fragment is kept as soon as it is found, but the wait passes only once selectedItems
        // holds both pages, so OCR covers two.
        waitFor("the document screen shows its pages") {
            val shown = find(activity.supportFragmentManager, DocFragment::class.java)
            if (shown != null) doc = shown
            shown != null && shown.state.selectedItems.size == 2
        }

        tap(doc.requireView(), doc.getString(R.string.ocr))
        lateinit var result: OcrResultFragment
        // Recognising two pages can be slow, hence 300 seconds. A non-null view means binding can
        // be read.
        waitFor("the result screen shows", seconds = 300) {
            val shown = activity.supportFragmentManager.fragments.filterIsInstance<OcrResultFragment>().firstOrNull()
            if (shown != null) result = shown
            shown?.view != null
        }
        assertEquals("1/2", result.binding.textPage.text.toString())
        val text1 = result.binding.editText.text.toString()
        assertTrue(text1, text1.contains("Hello World"))

        result.binding.imagePageNext.performClick()
        waitFor("the second page shows") { result.binding.textPage.text.toString() == "2/2" }
        val text2 = result.binding.editText.text.toString()
        // Lacking "Hello" shows that the editor's text is replaced on paging, not appended.
        assertTrue(text2, text2.contains("Scanner Test") && !text2.contains("Hello"))

        result.binding.imagePagePrev.performClick()
        waitFor("the first page shows again") { result.binding.textPage.text.toString() == "1/2" }
        assertTrue(result.binding.editText.text.toString().contains("Hello World"))
    }
}
