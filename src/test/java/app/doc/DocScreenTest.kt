package app.doc

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.content.Intent
import android.net.Uri
import android.view.View
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.cache.DefaultStore
import app.convert3.FileRepository
import app.data.dao.FileNode
import app.export.FragmentTransitionManager
import app.helper.scan.ScanDocument
import app.helper.scan.ScanPageInfo
import app.widget.doodle.DoodleSteps
import app.ui.MainFragment
import app.ui.doc.DocFragment
import app.ui.helper.AppHelper
import app.home.shownNodes
import app.home.tap
import app.ui.doc.DocActionFragment
import app.ui.doc2.ActionBarMenuUpdater
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.norvetor.scanner.R
import com.tom_roush.pdfbox.pdmodel.PDDocument
import org.robolectric.shadows.ShadowDialog
import appx.base.FlowBus
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/** The document screen over the running app: a document made of drawn pages opens from AppHelper.newDocFragment and shows its pages. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocScreenTest {

    private var started: ActivityController<FragmentActivity>? = null

    @After
    fun finish() {
        started?.pause()?.stop()?.destroy()
        // Compose work the destroyed screen left queued would leave Compose's dispatcher stuck for the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun <T> onIo(block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        while (!job.isCompleted) {
            idle()
            Thread.sleep(5)
        }
        return runBlocking { job.await() }
    }

    private fun find(fm: FragmentManager): DocFragment? {
        for (f: Fragment in fm.fragments) {
            if (f is DocFragment) return f
            find(f.childFragmentManager)?.let { return it }
        }
        return null
    }

    private fun startApp(): FragmentActivity {
        DefaultStore.store.encode("agreePrivacy", true)
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup()
        started = controller
        val activity = controller.get()
        for (i in 0 until 100) {
            idle()
            if (activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) != null) break
        }
        return activity
    }

    /** A scanned page of one colour, made as the scan makes pages: a photo flushed into its page folder, with its marks. */
    private fun page(name: String, color: Int, marks: DoodleSteps? = null): String {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "$name.png")
        photo.outputStream().use {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply {
                Canvas(this).drawColor(color)
            }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val dir = File(app.filesDir, "doc-$name").apply { mkdirs() }
        val page = ScanDocument(dir.path, Uri.fromFile(photo))
        if (marks != null) page.scanState = ScanPageInfo(doodle = marks)
        onIo { page.flush() }
        return dir.path
    }

    /** One-page documents made and merged into one, through the files part's repository. */
    private fun document(name: String, vararg pages: String): Long = onIo {
        val repo = FileRepository()
        val parts = pages.mapIndexed { i, p ->
            (repo.createDocument("$name$i", FileNode.ROOT_DIR.id, 10, p) as Pair<*, *>).first as FileNode
        }
        if (parts.size == 1) parts[0].id else repo.createNode(ArrayList(parts), name, FileNode.ROOT_DIR.id, true) as Long
    }

    private fun open(activity: FragmentActivity, docId: Long): DocFragment {
        FragmentTransitionManager.getDefault().start(AppHelper.newDocFragment(docId), 2, emptyList<String>())
        var screen: DocFragment? = null
        for (i in 0 until 200) {
            idle()
            screen = screen ?: find(activity.supportFragmentManager)
            if (screen != null && screen.state.selectedItems.isNotEmpty()) break
            Thread.sleep(5)
        }
        return screen!!
    }

    private fun screenshot(activity: FragmentActivity): Bitmap {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        return bitmap
    }

    private fun Bitmap.has(color: Int): Boolean {
        for (y in 0 until height step 4) for (x in 0 until width step 4) {
            val p = getPixel(x, y)
            if (Math.abs(Color.red(p) - Color.red(color)) < 40 && Math.abs(Color.green(p) - Color.green(color)) < 40 &&
                Math.abs(Color.blue(p) - Color.blue(color)) < 40) return true
        }
        return false
    }

    @Test
    fun aDocumentOfDrawnPagesOpensWithItsNameAndPages() {
        val activity = startApp()
        val docId = document("Receipts", page("red", Color.rgb(220, 30, 30)), page("blue", Color.rgb(30, 30, 220)))
        val screen = open(activity, docId)

        assertEquals("Receipts", screen.state.getTitle())
        assertEquals(2, screen.state.selectedItems.size)
        // The pages show their images in page order: the red page first, then the blue one.
        var shot = screenshot(activity)
        for (i in 0 until 500) {
            if (shot.has(Color.rgb(220, 30, 30))) break
            idle()
            Thread.sleep(20)
            shot = screenshot(activity)
        }
        assertTrue(shot.has(Color.rgb(220, 30, 30)))
        assertEquals(listOf(1, 2), screen.state.selectedItems.map { it.docPage.pageNumber })
        assertTrue(screen.state.selectedItems[0].scanPage.path.endsWith("doc-red"))
    }

    @Test
    fun theScreenClosesWhenItsDocumentIsDeleted() {
        val activity = startApp()
        val docId = document("Old", page("grey", Color.GRAY))
        val screen = open(activity, docId)
        val other = docId + 1000
        FlowBus.mutex.flowOf("DocDeleted").post(other)
        for (i in 0 until 10) idle()
        assertTrue(screen.isAdded)
        FlowBus.mutex.flowOf("DocDeleted").post(docId)
        for (i in 0 until 20) idle()
        assertTrue(!screen.isAdded)
    }

    @Test
    fun exportFromTheBottomBarSharesAPdfWithAPagePerDocumentPage() {
        val activity = startApp()
        val docId = document("Receipts", page("red", Color.rgb(220, 30, 30)), page("blue", Color.rgb(30, 30, 220)))
        val screen = open(activity, docId)
        tap(screen.requireView(), "Export")
        for (i in 0 until 10) idle()
        // The export sheet offers PDF; its item starts the PDF export and the chooser shares the file.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.itemExportPdf).performClick()
        var chooser: Intent? = null
        for (i in 0 until 500) {
            idle()
            chooser = shadowOf(activity).nextStartedActivityForResult?.intent
            if (chooser != null) break
            Thread.sleep(10)
        }
        @Suppress("DEPRECATION")
        val shared = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", shared.type)
        // The shared file (named by its content URI under the external files folder) is the document's PDF.
        @Suppress("DEPRECATION")
        val uri = shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val pdf = File(activity.getExternalFilesDir(null), uri.path!!.substringAfter("/external_files/"))
        // Named by the document (a second document of the same name gets a number).
        assertTrue(pdf.name.startsWith("Receipts") && pdf.name.endsWith(".pdf"))
        PDDocument.load(pdf).use { assertEquals(2, it.numberOfPages) }
    }

    private fun <T : Fragment> find(fm: FragmentManager, type: Class<T>): T? {
        for (f: Fragment in fm.fragments) {
            if (type.isInstance(f)) return type.cast(f)
            find(f.childFragmentManager, type)?.let { return it }
        }
        return null
    }

    private fun waitUntil(check: () -> Boolean) {
        for (i in 0 until 500) {
            idle()
            if (check()) return
            Thread.sleep(10)
        }
        assertTrue(check())
    }

    @Test
    fun pagesPickedFromTheActionBarAreReorderedAndDeleted() {
        val activity = startApp()
        val docId = document("Trip", page("red", Color.RED), page("green", Color.GREEN), page("blue", Color.BLUE))
        val screen = open(activity, docId)
        // The bottom bar's Modify opens the page-selection screen.
        tap(screen.requireView(), activity.getString(R.string.modify))
        var picker: DocActionFragment? = null
        waitUntil { picker = find(activity.supportFragmentManager, DocActionFragment::class.java); picker?.state?.selectedPageList?.size == 3 }
        val state = picker!!.state

        // The first page dragged to the end: the grid moves it, and the drop saves the new page numbers.
        app.ui.doc2.DocSwapReference(state, 0)(0, 2)
        app.ui.doc2.DocSwapReference(state, 1)(0, 2)
        assertEquals(listOf("green", "blue", "red"), state.selectedPageList.map { it.scanPage.path.substringAfterLast("doc-") })
        waitUntil { stored(docId) == listOf("green", "blue", "red") }
        // The document screen below follows the new order.
        waitUntil { screen.state.selectedItems.map { it.scanPage.path.substringAfterLast("doc-") } == listOf("green", "blue", "red") }

        // A tap on a page's tile (where the blue page shows) selects it; delete asks first, then the
        // document keeps the other two pages.
        touch(activity, Color.BLUE)
        assertEquals(listOf("blue"), state.selectedPages.map { it.scanPage.path.substringAfterLast("doc-") })
        ActionBarMenuUpdater(state, 1)()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        waitUntil { stored(docId) == listOf("green", "red") }
    }

    /** A tap (down and up) on the screen where [color] first shows. */
    private fun touch(activity: FragmentActivity, color: Int) {
        var at: Pair<Int, Int>? = null
        waitUntil {
            val shot = screenshot(activity)
            at = null
            loop@ for (y in 0 until shot.height step 4) for (x in 0 until shot.width step 4) {
                val p = shot.getPixel(x, y)
                if (Math.abs(Color.red(p) - Color.red(color)) < 40 && Math.abs(Color.green(p) - Color.green(color)) < 40 &&
                    Math.abs(Color.blue(p) - Color.blue(color)) < 40) { at = x to y; break@loop }
            }
            at != null
        }
        val (x, y) = at!!
        val time = android.os.SystemClock.uptimeMillis()
        val decor = activity.window.decorView
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x + 8f, y + 8f, 0))
        idle()
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x + 8f, y + 8f, 0))
        idle()
    }

    /** The document's pages as stored, in page-number order (named by their drawn colour). */
    private fun stored(docId: Long): List<String> = onIo {
        FileRepository.fetchFileById(docId).sortedBy { it.pageNumber }.map { it.localPath.substringAfterLast("doc-") }
    }
}
