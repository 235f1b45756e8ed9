package app.convert

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.cache.ConvertConfigStore
import app.closeStartVip
import app.finish
import app.firstRun
import app.launch
import app.convert3.UserSession
import java.io.File
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment

/** The phone's media store, answering FileScanner's query with the PDFs put in [files]. */
class PhoneMedia : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf("_id", "mime_type", "_size", "date_modified", "_data")).apply {
            files.forEachIndexed { i, f -> addRow(arrayOf<Any>(i + 1, "application/pdf", f.length(), f.lastModified() / 1000, f.path)) }
        }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        val files = ArrayList<File>()
    }
}

/**
 * What the conversion screen tests share: the app started by its launcher intent with the phone's
 * PDFs in [PhoneMedia], the privacy terms agreed and the guest session there (the records show for
 * a session only); polling waits; the shown fragment and list rows.
 */
abstract class ConvertApp {
    var controller: ActivityController<FragmentActivity>? = null
    val application get() = RuntimeEnvironment.getApplication()

    /** The start-up VIP page (three seconds after the main screen shows, on the first tab, for a user without VIP) is waited for and closed. */
    open val closeStartVip = true

    @Before
    fun start() {
        firstRun()
        ConvertConfigStore.store.clearAll()
        ConvertFileCache.phoneDatas.clear()
        ConvertFileCache.phoneLoaded = false
        ConvertFileCache.wechatDatas.clear()
        ConvertFileCache.wechatLoaded = false
        PhoneMedia.files.clear()
        Robolectric.setupContentProvider(PhoneMedia::class.java, "media")
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        ShadowEnvironment.addExternalDir(File(application.filesDir, "sdcard").path)
        controller = launch()
        idle()
        waitFor("a guest session", 60) { UserSession.hasLoggedInUser() }
        if (closeStartVip) controller!!.get().closeStartVip()
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        ConvertManager.activeTasks.toList().forEach { it.timer.cancel() }
        ConvertManager.activeTasks.clear()
        finish(null)
    }

    fun idle() = app.idle()

    fun waitFor(what: String, seconds: Int = 20, done: () -> Boolean) { app.waitFor(what, seconds, 300, done) }

    inline fun <reified T : Fragment> shown(): T? =
        controller!!.get().supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isResumed }

    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** A text PDF, one page a text, locked with [password] when given. */
    fun twoPagePdf(dir: File, name: String, password: String? = null, texts: List<String> = listOf("First page hello", "Second page world")): File {
        dir.mkdirs()
        val file = File(dir, name)
        PDDocument().use { doc ->
            for (text in texts) {
                val page = PDPage()
                doc.addPage(page)
                PDPageContentStream(doc, page).use {
                    it.beginText(); it.setFont(PDType1Font.HELVETICA, 18f); it.newLineAtOffset(72f, 700f); it.showText(text); it.endText()
                }
            }
            if (password != null) doc.protect(StandardProtectionPolicy("owner-$password", password, AccessPermission()).apply { encryptionKeyLength = 128 })
            doc.save(file)
        }
        return file
    }
}
