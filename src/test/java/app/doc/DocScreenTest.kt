package app.doc

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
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
}
