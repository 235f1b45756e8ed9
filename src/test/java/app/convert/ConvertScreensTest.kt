package app.convert

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.backend.StubServer
import app.cache.ConvertConfigStore
import app.cache.AuthCache
import app.cache.DefaultStore
import app.convert3.ConvertRepositoryImpl
import app.convert3.UserSession
import app.files.UploadConfig
import app.ui.convert.ConvertFileFragment
import app.ui.convert.OpenOffceFragment
import app.ui.convert.SelectFileFragment
import app.ui.helper.AppHelper
import app.util5.CommonUtils
import com.norvetor.scanner.R
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.poi.xwpf.usermodel.XWPFDocument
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/**
 * The conversion screens from the app's start: the PDF picker (SelectFileFragment, as Home's PDF to
 * Word tool opens it) lists the phone's PDF, a tap converts it at the stub server behind the
 * progress sheet, whose open button shows the record in the conversion records, from where it is
 * handed to a viewer by intent.
 */
@RunWith(RobolectricTestRunner::class)
class ConvertScreensTest {
    private var controller: ActivityController<FragmentActivity>? = null
    private val application get() = RuntimeEnvironment.getApplication()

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

    @Before
    fun start() {
        DefaultStore.store.clearAll()
        AuthCache.store.clearAll()
        ConvertConfigStore.store.clearAll()
        ConvertFileCache.phoneDatas.clear()
        ConvertFileCache.phoneLoaded = false
        PhoneMedia.files.clear()
        StubServer.start()
        Robolectric.setupContentProvider(PhoneMedia::class.java, "media")
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        ShadowEnvironment.addExternalDir(File(application.filesDir, "sdcard").path)
        val intent = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        @Suppress("UNCHECKED_CAST")
        controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup()
        idle()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<TextView>(R.id.textAgree).performClick()
        idle()
        // The guest session the app starts with (the records show for a session only).
        waitFor("a guest session") { UserSession.hasLoggedInUser() }
        // The start-up VIP page (three seconds after the main screen shows, on the first tab, for a
        // user without VIP) is waited for and closed before the picker opens.
        waitFor("the start-up VIP page") { shown<app.ui.mine.JoinVipFragment>() != null }
        shown<app.ui.mine.JoinVipFragment>()!!.close()
        idle()
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        ConvertManager.activeTasks.toList().forEach { it.timer.cancel() }
        ConvertManager.activeTasks.clear()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        @Suppress("UNCHECKED_CAST")
        UserSession.userLiveData.value = app.core.Result.EMPTY as app.core.Result<app.convert3.User>
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun waitFor(what: String, seconds: Int = 20, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            if (done()) return
            Thread.sleep(100)
        }
        assertTrue(what, done())
    }

    private inline fun <reified T : Fragment> shown(): T? =
        controller!!.get().supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isResumed }

    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun twoPagePdf(dir: File, name: String): File {
        dir.mkdirs()
        val file = File(dir, name)
        PDDocument().use { doc ->
            for (text in listOf("First page hello", "Second page world")) {
                val page = PDPage()
                doc.addPage(page)
                PDPageContentStream(doc, page).use {
                    it.beginText(); it.setFont(PDType1Font.HELVETICA, 18f); it.newLineAtOffset(72f, 700f); it.showText(text); it.endText()
                }
            }
            doc.save(file)
        }
        return file
    }

    @Test
    fun aPickedPdfConvertsToWordAndItsRecordOpens() {
        val pdf = twoPagePdf(File(application.filesDir, "Download"), "report.pdf")
        PhoneMedia.files.add(pdf)
        // What Home's PDF to Word tool opens (HomeFragmentHandler 302: wordConvert).
        CommonUtils.navigator().start(AppHelper.newSelectFileFragment(1, 1), 3, emptyList<String>())
        waitFor("the picker lists the phone's PDF", 60) { shown<SelectFileFragment>()?.let { rows(it.binding.k).size == 1 } == true }
        val picker = shown<SelectFileFragment>()!!
        val row = rows(picker.binding.k).single()
        assertEquals("report.pdf", row.findViewById<TextView>(R.id.title).text.toString())

        row.performClick()
        waitFor("the conversion finishes", 90) {
            val id = picker.convertTask.taskId
            id.isNotEmpty() && runBlocking { ConvertRepositoryImpl().findByKey(id) }?.status == 600
        }
        val record = runBlocking { ConvertRepositoryImpl().findByKey(picker.convertTask.taskId) }!!
        val word = XWPFDocument(File(record.downFilePath).inputStream()).use { d -> d.paragraphs.joinToString("\n") { it.text } }
        assertTrue(word, word.contains("First page hello") && word.contains("Second page world"))

        // The progress sheet's open button shows the conversion records.
        waitFor("the progress sheet shows") { picker.offceBinding?.openButton != null && picker.bottomSheet?.isShowing == true }
        picker.offceBinding!!.openButton.performClick()
        waitFor("the records list the result") {
            shown<ConvertFileFragment>()?.let { f -> rows(f.binding3.recyclerView).any { it.findViewById<TextView>(R.id.name).text.toString() == "report.docx" } } == true
        }
        val records = shown<ConvertFileFragment>()!!
        val recordRow = rows(records.binding3.recyclerView).first { it.findViewById<TextView>(R.id.name).text.toString() == "report.docx" }
        recordRow.performClick()
        waitFor("the result is handed to a viewer by intent") { shadowOf(application).nextStartedActivity?.let { started = it; true } == true }
        val sent = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: started!!
        assertTrue(sent.toString(), sent.action == Intent.ACTION_SEND || sent.action == Intent.ACTION_VIEW)
    }

    private var started: Intent? = null
}
