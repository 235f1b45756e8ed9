package app.doc

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.cache.DefaultStore
import app.convert3.FileRepository
import app.data.dao.FileNode
import app.export.FragmentTransitionManager
import app.helper.scan.ScanDocument
import app.home.tap
import app.ui.MainFragment
import app.ui.doc.DocFragment
import app.ui.doc.mark.MarkFragment
import app.ui.helper.AppHelper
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/** The mark screen from the document's Mark button: a pen stroke drawn on a page is saved into the page's image. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocMarkTest {

    private var started: ActivityController<FragmentActivity>? = null

    @After
    fun finish() {
        started?.pause()?.stop()?.destroy()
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

    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (check()) return
            Thread.sleep(10)
        }
        assertTrue(check())
    }

    private fun <T : Fragment> find(fm: FragmentManager, type: Class<T>): T? {
        for (f: Fragment in fm.fragments) {
            if (type.isInstance(f)) return type.cast(f)
            find(f.childFragmentManager, type)?.let { return it }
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

    /** A one-page document whose page is a white image, made as the scan makes pages. */
    private fun whiteDocument(): Pair<Long, File> {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "mark-white.png")
        photo.outputStream().use {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val dir = File(app.filesDir, "doc-mark-white").apply { mkdirs() }
        onIo { ScanDocument(dir.path, Uri.fromFile(photo)).flush() }
        val id = onIo { (FileRepository().createDocument("Marked", FileNode.ROOT_DIR.id, 10, dir.path) as Pair<*, *>).first as FileNode }.id
        return id to dir
    }

    private fun draw(activity: FragmentActivity) {
        val decor = activity.window.decorView
        decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun aPenStrokeOnTheMarkScreenIsSavedIntoThePageImage() {
        val activity = startApp()
        val (docId, dir) = whiteDocument()
        FragmentTransitionManager.getDefault().start(AppHelper.newDocFragment(docId), 2, emptyList<String>())
        var doc: DocFragment? = null
        waitUntil { doc = find(activity.supportFragmentManager, DocFragment::class.java); doc?.state?.selectedItems?.isNotEmpty() == true }

        // The document's Mark opens the mark screen over its page.
        tap(doc!!.requireView(), activity.getString(R.string.remark2))
        var mark: MarkFragment? = null
        waitUntil { mark = find(activity.supportFragmentManager, MarkFragment::class.java); mark?.isResumed == true }
        val state = mark!!.state
        waitUntil { draw(activity); state.pageManager.getPage(0).view?.imageView?.isReady == true }

        // The brush tool, then a stroke across the middle of the page in the pen's red.
        tap(mark!!.requireView(), activity.getString(R.string.brush))
        idle()
        assertEquals(171, state.mode)
        val view = state.pageManager.getPage(0).view!!
        val cx = view.width / 2f
        val cy = view.height / 2f
        val t = SystemClock.uptimeMillis()
        fun ev(action: Int, x: Float, dt: Long) = MotionEvent.obtain(t, t + dt, action, x, cy, 0)
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, cx - 80f, 0))
        for (i in 1..8) view.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, cx - 80f + i * 20f, i * 16L))
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, cx + 80f, 150))
        idle()
        assertEquals(1, view.steps.size)

        // Done saves the page with its mark and closes the mark screen.
        tap(mark!!.requireView(), activity.getString(R.string.complete))
        waitUntil { !mark!!.isAdded }
        val snapshot = File(dir, "snapshot")
        waitUntil { snapshot.isFile }
        val image = BitmapFactory.decodeFile(snapshot.path)
        var red = 0
        for (x in 0 until image.width) {
            val p = image.getPixel(x, image.height / 2)
            if (Color.red(p) > 180 && Color.green(p) < 100 && Color.blue(p) < 100) red++
        }
        assertTrue("red pixels across the middle: $red", red > image.width / 4)
        // Above the stroke the page stays white.
        assertEquals(Color.WHITE, image.getPixel(image.width / 2, image.height / 4))
    }
}
