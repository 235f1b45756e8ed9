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
 * The conversion records from the app's start: a PDF to images result in the image folder shows in
 * the records, opens in its own screen (OpenOffceFragment) and is renamed there, keeping its
 * extension. (A class of its own: FileProvider keeps the first test's folders for the JVM.)
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class ConvertRecordsTest {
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
        waitFor("a guest session", 60) { UserSession.hasLoggedInUser() }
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
    fun anImageResultOpensFromTheRecordsAndIsRenamed() {
        // A PDF to images result in the image folder MainActivity sets (what ConvertTask.combineImages writes).
        val image = File(UploadConfig.fileType, "pages.jpg")
        image.parentFile!!.mkdirs()
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", image)
        CommonUtils.navigator().start(AppHelper.newConvertFragment(1), 3, emptyList<String>())
        waitFor("the records list the image") {
            shown<ConvertFileFragment>()?.let { f -> rows(f.binding3.recyclerView).any { it.findViewById<TextView>(R.id.name).text.toString() == "pages.jpg" } } == true
        }
        val records = shown<ConvertFileFragment>()!!
        rows(records.binding3.recyclerView).first { it.findViewById<TextView>(R.id.name).text.toString() == "pages.jpg" }.performClick()
        waitFor("the result's screen shows") { shown<OpenOffceFragment>() != null }
        val result = shown<OpenOffceFragment>()!!
        assertEquals("pages.jpg", result.binding.nameText.text.toString())

        result.binding.editName.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val input = dialog.findViewById<EditText>(R.id.nameInput)
        assertEquals("pages", input.text.toString())
        input.setText("holiday")
        dialog.findViewById<View>(R.id.confirm).performClick()
        idle()
        assertTrue(File(UploadConfig.fileType, "holiday.jpg").exists())
        assertTrue(!image.exists())
        assertEquals("holiday.jpg", result.binding.nameText.text.toString())

        // Open hands the renamed file to another app by intent, and so does share.
        val app = shadowOf(application)
        while (app.nextStartedActivity != null) Unit
        for (button in listOf(result.binding.open, result.binding.share)) {
            idle()
            button.performClick()
            var started: Intent? = null
            waitFor("the file is handed on by intent") { app.nextStartedActivity?.also { started = it } != null }
            val sent = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: started!!
            val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: sent.data
            assertTrue(sent.toString(), uri.toString().endsWith("holiday.jpg"))
        }
    }
}
