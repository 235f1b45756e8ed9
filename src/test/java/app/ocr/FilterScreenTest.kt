package app.ocr

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.backend.StubServer
import app.cache.AuthCache
import app.cache.DefaultStore
import app.convert3.FileRepository
import app.convert3.UserSession
import app.data.dao.FileNode
import app.export.FragmentTransitionManager
import app.helper.scan.ScanDocument
import app.home.shownNodes
import app.home.tap
import app.ui.MainFragment
import app.ui.doc.DocFragment
import app.ui.doc.page.DocPageFragment
import app.ui.helper.AppHelper
import app.ui.scan.filter.FilterFragment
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
 * The filter screen in the running app: the page viewer's Filter item opens it over the page shown,
 * its strip holds the seven presets, and Grayscale then OK turns the saved page's image grey.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FilterScreenTest {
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
        for (i in 0 until 600) {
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

    private fun <T : Fragment> find(fm: FragmentManager, type: Class<T>): T? {
        for (f: Fragment in fm.fragments) {
            if (type.isInstance(f) && f.view != null) return type.cast(f)
            find(f.childFragmentManager, type)?.let { return it }
        }
        return null
    }

    private fun screenshot(activity: FragmentActivity): Bitmap {
        val decor = activity.window.decorView
        return Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
    }

    /** Counts of the snapshot's pixels that are green (green well over red) and grey (channels alike). */
    private fun greenAndGrey(page: String): Pair<Int, Int>? {
        val image = BitmapFactory.decodeFile(File(page, "snapshot").path) ?: return null
        var green = 0
        var grey = 0
        for (y in 0 until image.height step 3) for (x in 0 until image.width step 3) {
            val p = image.getPixel(x, y)
            if (Color.green(p) - Color.red(p) > 100) green++
            if (Math.abs(Color.green(p) - Color.red(p)) < 20 && Math.abs(Color.green(p) - Color.blue(p)) < 20) grey++
        }
        return green to grey
    }

    @Test
    fun grayscaleFromThePageViewerGreysTheSavedPage() {
        // The app started, privacy agreed, a VIP session (no start-up VIP page).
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

        // A one-page document of a green photo, made as the scan makes pages.
        val photo = File(app.cacheDir, "green.png")
        photo.outputStream().use {
            Bitmap.createBitmap(400, 150, Bitmap.Config.ARGB_8888).apply { Canvas(this).drawColor(Color.GREEN) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val page = File(app.filesDir, "doc-green").apply { mkdirs() }.path
        val docId = onIo {
            ScanDocument(page, Uri.fromFile(photo)).flush()
            ((FileRepository().createDocument("Leaf", FileNode.ROOT_DIR.id, 10, page) as Pair<*, *>).first as FileNode).id
        }
        val (greenBefore, _) = greenAndGrey(page)!!
        assertTrue(greenBefore > 1000)

        // The document screen, a tap on its page: the page viewer.
        FragmentTransitionManager.getDefault().start(AppHelper.newDocFragment(docId), 2, emptyList<String>())
        waitFor("the document screen shows its page") { find(activity.supportFragmentManager, DocFragment::class.java)?.state?.selectedItems?.isNotEmpty() == true }
        var at: Pair<Int, Int>? = null
        waitFor("the page shows") {
            val shot = screenshot(activity)
            at = null
            loop@ for (y in 0 until shot.height step 4) for (x in 0 until shot.width step 4) {
                if (shot.getPixel(x, y).let { Color.green(it) > 200 && Color.red(it) < 60 && Color.blue(it) < 60 }) { at = x to y; break@loop }
            }
            at != null
        }
        val time = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at!!.first + 8f, at!!.second + 8f, 0))
        idle()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at!!.first + 8f, at!!.second + 8f, 0))
        var viewer: DocPageFragment? = null
        waitFor("the page viewer shows") { viewer = find(activity.supportFragmentManager, DocPageFragment::class.java); viewer?.state?.items?.isNotEmpty() == true }

        // Its bottom menu's Filter opens the filter screen, whose strip fills with the seven presets.
        tap(viewer!!.requireView(), activity.getString(R.string.imageFilter))
        var filter: FilterFragment? = null
        waitFor("the filter strip shows seven presets") {
            filter = find(activity.supportFragmentManager, FilterFragment::class.java)
            screenshot(activity)
            filter?.state?.thumbnails?.size == 7
        }
        val screen = filter!!.requireView()
        // Grayscale is the fifth preset: the strip is scrolled to it.
        shownNodes(screen).filter { SemanticsActions.ScrollBy in it.config }.maxBy { it.boundsInRoot.top }.config[SemanticsActions.ScrollBy].action!!.invoke(screen.width.toFloat(), 0f)
        waitFor("grayscale shows") { shownNodes(screen).any { activity.getString(R.string.filterGrayScale) in it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { t -> t.text } } }
        tap(screen, activity.getString(R.string.filterGrayScale))
        waitFor("grayscale is chosen") { idle(); filter!!.state.selectedThumb.value?.size == 3 }
        // OK: the action bar's last icon (no text) at the top of the screen.
        val ok = shownNodes(screen).filter { SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config }
            .filter { it.boundsInRoot.top < screen.height / 5 }.maxByOrNull { it.boundsInRoot.left }!!
        ok.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("the filter screen closes") { find(activity.supportFragmentManager, FilterFragment::class.java) == null }
        waitFor("the saved page is grey") { val (green, grey) = greenAndGrey(page)!!; green == 0 && grey > greenBefore / 2 }
        assertEquals(3, viewer!!.state.items[0].scanPage.scanState.filter?.value)
    }
}
