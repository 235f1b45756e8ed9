package app.doc

import app.becomeVip
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.backend.StubServer
import app.cache.AuthCache
import app.closeStartVip
import app.finish
import app.firstRun
import app.launch
import app.mainScreen
import app.waitFor
import app.convert3.UserSession
import app.convert3.FileRepository
import app.data.dao.FileNode
import app.export.FragmentTransitionManager
import app.helper.scan.ScanDocument
import app.helper.scan.ScanPageInfo
import app.ui.doc.DocFragment
import app.ui.helper.AppHelper
import app.widget.doodle.DoodleSteps
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The steps the document tests share: the app started by its launcher intent, pages drawn and
 * flushed as the scan flushes them, documents made of them through the file repository,
 * the document screen opened from AppHelper.newDocFragment, and waits that poll with a deadline.
 */
class DocApp {
    var controller: ActivityController<FragmentActivity>? = null

    fun idle(ms: Long = 100) = app.idle(ms)

    /** Destroys the activity (a live one takes the navigator's requests), lets queued work finish and drops the session. */
    fun finish() {
        controller?.pause()?.stop()?.destroy()
        // A VIP test leaves the device's guest account paid on the stub server for the JVM's later tests.
        AuthCache.getToken()?.let { StubServer.setPaid(it, false) }
        app.finish(null)
    }

    fun <T> onIo(block: suspend () -> T): T = app.onIo(block)

    fun waitUntil(what: String = "", seconds: Int = 30, check: () -> Boolean) { waitFor(what, seconds, 100, check) }

    fun <T : Fragment> find(fm: FragmentManager, type: Class<T>): T? {
        for (f: Fragment in fm.fragments) {
            if (type.isInstance(f) && f.view != null) return type.cast(f)
            find(f.childFragmentManager, type)?.let { return it }
        }
        return null
    }

    /**
     * The app from its launcher intent against the stub backend: the privacy terms agreed, the main
     * screen with its guest session; with [vip] the session turns VIP (the reward gates let VIPs
     * pass), else the start-up VIP page is waited for and closed.
     */
    fun start(vip: Boolean = false): FragmentActivity {
        // FileProvider keeps the folders of the JVM's first test for good; each test has folders of its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        firstRun()
        controller = launch()
        val activity = controller!!.get()
        activity.mainScreen()
        waitUntil("the guest session starts", 60) { UserSession.userLiveData.value?.getOrNull() != null }
        if (vip) becomeVip() else activity.closeStartVip()
        return activity
    }

    /** A scanned page of one colour (with a line of black print, or marks), flushed into its folder "doc-[name]". */
    fun page(name: String, color: Int, width: Int = 300, height: Int = 400, line: String? = null, marks: DoodleSteps? = null): String {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "$name.png")
        photo.outputStream().use {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                val canvas = Canvas(this)
                canvas.drawColor(color)
                if (line != null) canvas.drawText(line, 60f, height * 0.6f, Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = Color.BLACK; textSize = 72f })
            }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val dir = File(app.filesDir, "doc-$name").apply { mkdirs() }
        val page = ScanDocument(dir.path, Uri.fromFile(photo))
        if (marks != null) page.scanState = ScanPageInfo(doodle = marks)
        onIo { page.flush() }
        return dir.path
    }

    /** One-page documents made and, for several pages, merged into one. */
    fun document(name: String, vararg pages: String): Long = onIo {
        val repo = FileRepository()
        val parts = pages.mapIndexed { i, p ->
            (repo.createDocument("$name$i", FileNode.ROOT_DIR.id, 10, p) as Pair<*, *>).first as FileNode
        }
        if (parts.size == 1) parts[0].id else repo.createNode(ArrayList(parts), name, FileNode.ROOT_DIR.id, true) as Long
    }

    /** The document screen from AppHelper.newDocFragment, once its pages show. */
    fun open(activity: FragmentActivity, docId: Long): DocFragment {
        FragmentTransitionManager.getDefault().start(AppHelper.newDocFragment(docId), 2, emptyList<String>())
        var screen: DocFragment? = null
        waitUntil("the document screen shows its pages") {
            screen = find(activity.supportFragmentManager, DocFragment::class.java)
            screen?.state?.selectedItems?.isNotEmpty() == true
        }
        return screen!!
    }

    /** The document's pages as stored, in page-number order (named by their folders). */
    fun stored(docId: Long): List<String> = onIo {
        FileRepository.fetchFileById(docId).sortedBy { it.pageNumber }.map { it.localPath.substringAfterLast("doc-") }
    }

    /** How many pixels of [page]'s stored image pass [test]; null while the image is not written. */
    fun snapshotPixels(page: String, test: (Int) -> Boolean): Int? {
        val image = android.graphics.BitmapFactory.decodeFile(File(page, "snapshot").path) ?: return null
        return (0 until image.height).sumOf { y -> (0 until image.width).count { x -> test(image.getPixel(x, y)) } }
    }

    /** The document screen [doc]'s Mark: the mark screen, once its page's image is shown. */
    fun openMark(activity: FragmentActivity, doc: Fragment): app.ui.doc.mark.MarkFragment {
        app.home.tap(doc.requireView(), activity.getString(com.norvetor.scanner.R.string.remark2))
        var mark: app.ui.doc.mark.MarkFragment? = null
        waitUntil { mark = find(activity.supportFragmentManager, app.ui.doc.mark.MarkFragment::class.java); mark?.isResumed == true }
        waitUntil { screenshot(activity); mark!!.state.pageManager.getPage(0).view?.imageView?.isReady == true }
        return mark!!
    }

    /** The mark screen's Signature through its gate (a VIP passes) to its sheet, and a tap on the first kept signature, which puts it on the page. */
    fun sign(mark: app.ui.doc.mark.MarkFragment) {
        app.home.tap(mark.requireView(), mark.getString(com.norvetor.scanner.R.string.signature))
        waitUntil("the gate offers VIP or an ad") { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<android.view.View>(com.norvetor.scanner.R.id.linearJoinVip) != null } == true }
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(com.norvetor.scanner.R.id.linearJoinVip).performClick()
        var list: SemanticsNode? = null
        waitUntil("the signature sheet lists the signature") {
            list = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog -> app.home.shownNodes(dialog.window!!.decorView).firstOrNull { SemanticsActions.ScrollBy in it.config } }
            list?.children?.isNotEmpty() == true
        }
        list!!.children.first().config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    fun screenshot(activity: FragmentActivity): Bitmap {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        return bitmap
    }

    fun near(p: Int, color: Int) = Math.abs(Color.red(p) - Color.red(color)) < 40 &&
        Math.abs(Color.green(p) - Color.green(color)) < 40 && Math.abs(Color.blue(p) - Color.blue(color)) < 40

    /** Whether [color] shows somewhere on the screen. */
    fun shows(activity: FragmentActivity, color: Int): Boolean {
        val shot = screenshot(activity)
        for (y in 0 until shot.height step 4) for (x in 0 until shot.width step 4) if (near(shot.getPixel(x, y), color)) return true
        return false
    }

    /** Where [color] first shows on the screen (its top left, scanning rows from the top). */
    fun where(activity: FragmentActivity, color: Int): Pair<Int, Int> {
        var at: Pair<Int, Int>? = null
        waitUntil("$color shows") {
            val shot = screenshot(activity)
            at = null
            loop@ for (y in 0 until shot.height step 4) for (x in 0 until shot.width step 4) {
                if (near(shot.getPixel(x, y), color)) { at = x to y; break@loop }
            }
            at != null
        }
        return at!!
    }

    /** A long press where [from] shows, a drag in steps to a little past where [to] shows, and the release there. */
    fun longPressDrag(activity: FragmentActivity, from: Int, to: Int) {
        val (x0, y0) = where(activity, from)
        val (x1, y1) = where(activity, to)
        val decor = activity.window.decorView
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, y: Float) = decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + 8f, y + 8f, 0))
        send(MotionEvent.ACTION_DOWN, x0.toFloat(), y0.toFloat())
        // The long-press timeout runs on the coroutines' clock, which is real time.
        val pressed = System.currentTimeMillis() + android.view.ViewConfiguration.getLongPressTimeout() + 300
        while (System.currentTimeMillis() < pressed) { idle(50); Thread.sleep(20) }
        // A little past the target's corner, so the dragged tile's middle passes the target's.
        for (i in 1..12) {
            send(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10f, y0 + (y1 - y0) * i / 10f)
            idle()
        }
        send(MotionEvent.ACTION_UP, x0 + (x1 - x0) * 1.2f, y0 + (y1 - y0) * 1.2f)
        idle()
    }

    /** A tap (down and up) on the screen where [color] first shows. */
    fun touch(activity: FragmentActivity, color: Int) {
        val (x, y) = where(activity, color)
        val time = SystemClock.uptimeMillis()
        val decor = activity.window.decorView
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x + 8f, y + 8f, 0))
        idle()
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x + 8f, y + 8f, 0))
        idle()
    }
}
