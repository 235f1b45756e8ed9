package app.doc

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.backend.StubServer
import app.cache.DefaultStore
import app.convert3.FileRepository
import app.convert3.UserSession
import app.data.dao.FileNode
import app.cache.AuthCache
import app.export.FragmentTransitionManager
import app.export.activityDialogs
import app.helper.scan.ScanDocument
import app.home.tap
import app.ui.MainFragment
import app.ui.doc.DocFragment
import app.ui.doc.page.DocPageFragment
import app.ui.helper.AppHelper
import app.widget.dialog.Dialog
import com.norvetor.scanner.R
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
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
 * The page viewer over the running app: a tap on a page of the document screen opens it at that
 * page (title n/N); its bottom menu deletes the page shown, and its more sheet puts a watermark
 * into the page's image.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocPageViewerTest {
    private var controller: ActivityController<FragmentActivity>? = null

    @Before
    fun firstRun() {
        DefaultStore.store.clearAll()
        AuthCache.store.clearAll()
        @Suppress("UNCHECKED_CAST")
        UserSession.userLiveData.value = app.core.Result.EMPTY as app.core.Result<app.convert3.User>
        StubServer.start()
    }

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        @Suppress("UNCHECKED_CAST")
        UserSession.userLiveData.value = app.core.Result.EMPTY as app.core.Result<app.convert3.User>
        AuthCache.store.clearAll()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun waitFor(what: String, done: () -> Boolean) {
        for (i in 0 until 400) {
            idle()
            if (done()) return
            Thread.sleep(50)
        }
        assertTrue(what, done())
    }

    private fun <T> onIo(block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        while (!job.isCompleted) {
            idle()
            Thread.sleep(5)
        }
        return runBlocking { job.await() }
    }

    /** The app started, privacy agreed, on the main screen, with a VIP session (the watermark's reward gate lets VIPs pass). */
    private fun startAsVip(): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup()
        val activity = controller!!.get()
        idle()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.textAgree).performClick()
        waitFor("the main screen shows") { activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) != null }
        waitFor("the guest session starts") { UserSession.userLiveData.value?.getOrNull() != null }
        StubServer.setPaid(AuthCache.getToken(), true)
        runBlocking { UserSession.loadActiveUser() }
        return activity
    }

    /** A scanned page of one colour, made as the scan makes pages: a photo flushed into its page folder. */
    private fun page(name: String, color: Int): String {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "$name.png")
        photo.outputStream().use {
            Bitmap.createBitmap(400, 150, Bitmap.Config.ARGB_8888).apply { Canvas(this).drawColor(color) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val dir = File(app.filesDir, "doc-$name").apply { mkdirs() }
        onIo { ScanDocument(dir.path, Uri.fromFile(photo)).flush() }
        return dir.path
    }

    /** One-page documents made and merged into one, through the files part's repository. */
    private fun document(name: String, vararg pages: String): Long = onIo {
        val repo = FileRepository()
        val parts = pages.mapIndexed { i, p -> (repo.createDocument("$name$i", FileNode.ROOT_DIR.id, 10, p) as Pair<*, *>).first as FileNode }
        repo.createNode(ArrayList(parts), name, FileNode.ROOT_DIR.id, true) as Long
    }

    private fun <T : Fragment> find(fm: FragmentManager, type: Class<T>): T? {
        for (f: Fragment in fm.fragments) {
            if (type.isInstance(f) && f.view != null) return type.cast(f)
            find(f.childFragmentManager, type)?.let { return it }
        }
        return null
    }

    private fun screenshot(activity: FragmentActivity): Bitmap {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        return bitmap
    }

    private fun near(p: Int, color: Int) = Math.abs(Color.red(p) - Color.red(color)) < 40 &&
        Math.abs(Color.green(p) - Color.green(color)) < 40 && Math.abs(Color.blue(p) - Color.blue(color)) < 40

    /** A tap (down and up) on the screen where [color] first shows. */
    private fun touch(activity: FragmentActivity, color: Int) {
        var at: Pair<Int, Int>? = null
        waitFor("the page shows") {
            val shot = screenshot(activity)
            at = null
            loop@ for (y in 0 until shot.height step 4) for (x in 0 until shot.width step 4) {
                if (near(shot.getPixel(x, y), color)) { at = x to y; break@loop }
            }
            at != null
        }
        val (x, y) = at!!
        val time = android.os.SystemClock.uptimeMillis()
        val decor = activity.window.decorView
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x + 8f, y + 8f, 0))
        idle()
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x + 8f, y + 8f, 0))
        idle()
    }

    /** The document screen opened on [docId], then a tap on the page drawn in [color]: the page viewer. */
    private fun openViewer(activity: FragmentActivity, docId: Long, color: Int): DocPageFragment {
        FragmentTransitionManager.getDefault().start(AppHelper.newDocFragment(docId), 2, emptyList<String>())
        waitFor("the document screen shows its pages") { find(activity.supportFragmentManager, DocFragment::class.java)?.state?.selectedItems?.isNotEmpty() == true }
        touch(activity, color)
        var viewer: DocPageFragment? = null
        waitFor("the page viewer shows its pages") {
            viewer = find(activity.supportFragmentManager, DocPageFragment::class.java)
            viewer?.state?.items?.isNotEmpty() == true
        }
        return viewer!!
    }

    private fun stored(docId: Long): List<String> = onIo {
        FileRepository.fetchFileById(docId).sortedBy { it.pageNumber }.map { it.localPath.substringAfterLast("doc-") }
    }

    @Test
    fun aTapOnAPageOpensTheViewerAtThatPage() {
        val activity = startAsVip()
        val docId = document("Trip", page("red", Color.RED), page("green", Color.GREEN), page("blue", Color.BLUE))
        val viewer = openViewer(activity, docId, Color.GREEN)
        waitFor("the viewer is on the second page") { screenshot(activity); viewer.state.pager.currentPage == 1 && viewer.state.title.value == "2/3" }
        assertEquals(listOf("red", "green", "blue"), viewer.state.items.map { it.scanPage.path.substringAfterLast("doc-") })
        // Paging on shows the next page's number.
        viewer.state.selectPage(2)
        waitFor("the title follows the page") { screenshot(activity); viewer.state.title.value == "3/3" && viewer.state.pager.currentPage == 2 }
    }

    @Test
    fun deleteInTheViewerDeletesThePageShown() {
        val activity = startAsVip()
        val docId = document("Trip", page("red", Color.RED), page("green", Color.GREEN), page("blue", Color.BLUE))
        val viewer = openViewer(activity, docId, Color.GREEN)
        waitFor("the viewer is on the second page") { screenshot(activity); viewer.state.pager.currentPage == 1 }
        // Delete sits in the bottom menu of type-16 documents (crop, erase, delete); its item hands id 20 on.
        viewer.state.onDeleteClick(app.compose2.BottomMenuId(20))
        idle()
        // Delete asks first; confirming deletes the page shown (not a save of it).
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        waitFor("the page is deleted") { stored(docId) == listOf("red", "blue") }
        waitFor("the viewer shows the two pages left") { screenshot(activity); viewer.state.items.size == 2 && viewer.state.title.value.endsWith("/2") }
    }

    @Test
    fun aWatermarkFromTheMoreSheetIsDrawnIntoThePage() {
        val activity = startAsVip()
        val docId = document("Trip", page("green", Color.GREEN), page("blue", Color.BLUE))
        val viewer = openViewer(activity, docId, Color.GREEN)
        waitFor("the viewer is on the first page") { screenshot(activity); viewer.state.pager.currentPage == 0 && viewer.state.title.value == "1/2" }
        val pagePath = viewer.state.items[0].scanPage.path
        tap(viewer.requireView(), activity.getString(R.string.more))
        idle()
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.watermark_add), sheet.findViewById<android.widget.TextView>(R.id.itemWatermark).text.toString())
        sheet.findViewById<View>(R.id.itemWatermarkWrap).performClick()
        waitFor("the watermark text is asked for") { (activityDialogs[activity] as Dialog?)?.isShowing == true }
        val dialog = activityDialogs[activity] as Dialog
        dialog.window!!.decorView.findViewById<EditText>(R.id.editText).setText("COPY\nONLY")
        dialog.buttonContainer.getChildAt(1).performClick()
        // The page keeps the watermark (one line) and its image now has the text over the green.
        waitFor("the page holds the watermark") { viewer.state.items[0].scanPage.scanState.watermark?.text == "COPY ONLY" }
        // The watermark's faint dark text darkens the green where it runs.
        waitFor("the page's image holds the watermark") {
            val image = BitmapFactory.decodeFile(File(pagePath, "snapshot").path) ?: return@waitFor false
            var marked = 0
            for (y in 0 until image.height) for (x in 0 until image.width) if (Color.green(image.getPixel(x, y)) < 235) marked++
            marked > 50
        }
    }

    @Test
    fun theMoreSheetsMarkOpensTheMarkScreenOverThePageShown() {
        val activity = startAsVip()
        val docId = document("Trip", page("green", Color.GREEN), page("blue", Color.BLUE))
        val viewer = openViewer(activity, docId, Color.BLUE)
        waitFor("the viewer is on the second page") { screenshot(activity); viewer.state.pager.currentPage == 1 }
        tap(viewer.requireView(), activity.getString(R.string.more))
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.itemMark).performClick()
        var mark: app.ui.doc.mark.MarkFragment? = null
        waitFor("the mark screen shows") { mark = find(activity.supportFragmentManager, app.ui.doc.mark.MarkFragment::class.java); mark?.isResumed == true }
        assertEquals(listOf("blue"), mark!!.state.pages.map { (it as app.helper.scan.ScanDocument).path.substringAfterLast("doc-") })
    }
}
