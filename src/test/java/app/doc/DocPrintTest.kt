package app.doc

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintJob
import android.print.PrintManager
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
import app.ui.doc2.ActionBarMenuUpdater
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog

/** The system print manager here has no print service: this one keeps the adapter it is handed. */
@Implements(PrintManager::class)
class DocPrintManagerShadow {
    @Implementation
    fun print(printJobName: String, documentAdapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
        adapter = documentAdapter
        name = printJobName
        return null
    }

    companion object {
        var adapter: PrintDocumentAdapter? = null
        var name: String? = null
    }
}

/** The more menu's Print hands the print manager a document laid out with a page per document page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DocPrintManagerShadow::class])
class DocPrintTest {

    private var started: ActivityController<FragmentActivity>? = null

    @After
    fun finish() {
        DocPrintManagerShadow.adapter = null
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

    private fun page(name: String, color: Int): String {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "print-$name.png")
        photo.outputStream().use {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val dir = File(app.filesDir, "doc-print-$name").apply { mkdirs() }
        onIo { ScanDocument(dir.path, Uri.fromFile(photo)).flush() }
        return dir.path
    }

    @Test
    fun printFromTheMoreMenuLaysOutAPagePerDocumentPage() {
        val activity = startApp()
        val pages = listOf(page("red", Color.RED), page("blue", Color.BLUE))
        val docId = onIo {
            val repo = FileRepository()
            val parts = pages.mapIndexed { i, p ->
                (repo.createDocument("Bills$i", FileNode.ROOT_DIR.id, 10, p) as Pair<*, *>).first as FileNode
            }
            repo.createNode(ArrayList(parts), "Bills", FileNode.ROOT_DIR.id, true) as Long
        }
        FragmentTransitionManager.getDefault().start(AppHelper.newDocFragment(docId), 2, emptyList<String>())
        var doc: DocFragment? = null
        waitUntil { doc = find(activity.supportFragmentManager, DocFragment::class.java); doc?.state?.selectedItems?.size == 2 }

        // The action bar's more button opens the sheet; its Print row starts the print job.
        ActionBarMenuUpdater(doc!!.state, 3)()
        idle()
        tap(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.doc_item_print))
        waitUntil { DocPrintManagerShadow.adapter != null }
        assertEquals("Bills", DocPrintManagerShadow.name)
        val adapter = DocPrintManagerShadow.adapter!!

        // The framework's layout: a document of two pages named after the document.
        val attributes = PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .setResolution(PrintAttributes.Resolution("r", "r", 300, 300))
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            .build()
        var info: PrintDocumentInfo? = null
        adapter.onLayout(null, attributes, CancellationSignal(), object : PrintDocumentAdapter.LayoutResultCallback() {
            override fun onLayoutFinished(docInfo: PrintDocumentInfo, changed: Boolean) {
                info = docInfo
            }
        }, Bundle())
        assertEquals(2, info!!.pageCount)
        // The write draws through android.graphics.pdf.PdfDocument, whose native part Robolectric
        // does not have, so the written file is not checked here.
        adapter.onFinish()
    }
}
