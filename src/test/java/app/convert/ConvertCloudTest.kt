/*
 * Runs cloud conversions of generated PDFs against StubServer and checks the text of the
 * downloaded Office files. start() clears the default store, starts the server, launches the app
 * through its launcher intent and accepts the privacy dialog. convert() builds a ConvertTask field
 * by field, submits it on the IO dispatcher and polls the record saved under its taskId until its
 * status reaches 600. The callback collects every code, saves the record on 102 and hands the task
 * to onPassword on 101. stop() cancels the timers of the tasks in ConvertManager so none fire into
 * the next test.
 */
package app.convert

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.backend.StubServer
import app.cache.DefaultStore
import app.callback.ConvertCallback
import app.convert3.ConvertRepositoryImpl
import app.data.dao.ConvertFile
import app.files.UploadConfig
import com.norvetor.convert.data.FileItemData
import com.norvetor.scanner.R
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.junit.Assert.assertNotEquals
import org.apache.poi.xslf.usermodel.XMLSlideShow
import org.apache.poi.xslf.usermodel.XSLFTextShape
import org.apache.poi.xssf.usermodel.XSSFWorkbook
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

/**
 * Cloud conversion from the app's start: MainActivity sets the conversion folders, a two-page text
 * PDF goes through ConvertTask (checked, zipped, uploaded, resumed) to the stub conversion server,
 * the followed task (app.convert2) polls, downloads and unzips the result into its record.
 */
@RunWith(RobolectricTestRunner::class)
class ConvertCloudTest {
    /**
     * Kept so that stop() can pause, stop and destroy the launched activity.
     */
    private var controller: ActivityController<FragmentActivity>? = null

    @Before
    fun start() {
        DefaultStore.store.clearAll()
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        controller = Robolectric.buildActivity(activityClass, intent).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Accepting the privacy dialog lets the app finish starting up, and the one-second idle
        // after it lets that start-up run.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<TextView>(R.id.textAgree).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        // A copy of the list is iterated so that cancelling cannot change the list being walked;
        // clearing it afterwards leaves no task behind.
        ConvertManager.activeTasks.toList().forEach { it.timer.cancel() }
        ConvertManager.activeTasks.clear()
    }

    private fun twoPagePdf(password: String? = null): File {
        // The unlocked file is named report.pdf, which the docx check relies on for the output
        // name report.docx.
        val file = File(RuntimeEnvironment.getApplication().filesDir, if (password == null) "report.pdf" else "locked.pdf")
        PDDocument().use { doc ->
            for (text in listOf("First page hello", "Second page world")) {
                val page = PDPage()
                doc.addPage(page)
                PDPageContentStream(doc, page).use {
                    it.beginText(); it.setFont(PDType1Font.HELVETICA, 18f); it.newLineAtOffset(72f, 700f); it.showText(text); it.endText()
                }
            }
            // The user password is password and the owner password is "owner-" plus it, with a
            // 128-bit key, so the pages can be read only after authenticating.
            if (password != null) doc.protect(StandardProtectionPolicy("owner-$password", password, AccessPermission()).apply { encryptionKeyLength = 128 })
            doc.save(file)
        }
        return file
    }

    /** Runs a conversion of [pdf] to [ext] as SelectFileFragment sets it up; returns the finished record and the codes heard. */
    private fun convert(pdf: File, ext: String, state: Int, onPassword: (ConvertTask) -> Unit = {}): Pair<ConvertFile, List<Int>> {
        // A thread-safe list, because callbacks arrive on background threads while the test thread
        // reads the codes.
        val codes = CopyOnWriteArrayList<Int>()
        val task = ConvertTask()
        // The fields are copied as SelectFileFragment sets them; the values are used as they
        // stand.
        task.userId = UploadConfig.lastError
        task.deviceId = UploadConfig.accessKey
        task.type = 1
        task.format = state
        task.token = "cp2o"
        task.appSecret = UploadConfig.securityToken
        task.fileExt = ext
        task.pageCount = 19
        task.productCode = UploadConfig.projectName
        task.appVersion = UploadConfig.endpoint
        task.cloudRegion = "{\"lang\":19,\"note\":1,\"image\":1,\"ocr\":1}"
        task.callback = object : ConvertCallback {
            override fun onCallback(code: Int, msg: String, task: ConvertTask) {
                codes.add(code)
                // 102 is where the app's progress sheet saves the record (ConvertSaveCoroutine).
                if (code == 102) GlobalScope.launch(Dispatchers.IO) { task.saveRecord() }
                // 101 is where the app asks for the PDF's password (ConvertPdfPsdDialog).
                if (code == 101) onPassword(task)
            }
        }
        val item = FileItemData().apply { name = pdf.name; path = pdf.path; size = pdf.length() }
        // Submitted off the main thread while the test thread keeps the main looper running, so
        // work the task posts to the main thread still runs.
        GlobalScope.launch(Dispatchers.IO) { task.submit(item) }
        val deadline = System.currentTimeMillis() + 60_000
        var record: ConvertFile? = null
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(100)
            // taskId stays empty until the task has one; until then there is nothing to look up,
            // so record stays null.
            record = if (task.taskId.isEmpty()) null else runBlocking { ConvertRepositoryImpl().findByKey(task.taskId) }
            if (record?.status == 600) break
        }
        // If 60 seconds pass without status 600, the failure message lists every code heard.
        assertEquals("codes heard: $codes", 600, record?.status)
        return record!! to codes
    }

    @Test
    fun twoPagePdfConvertsToWordExcelAndPowerPoint() {
        val pdf = twoPagePdf()
        // The format argument is 1 for docx here, 2 for xlsx and 3 for pptx below.
        val (docx, codes) = convert(pdf, "docx", 1)
        assertTrue(codes.toString(), codes.containsAll(listOf(1, 102, 5)))
        // The result must sit under UploadConfig.uploadPath and be named from the source's base
        // name, report.pdf giving report.docx.
        assertTrue(docx.downFilePath, docx.downFilePath.startsWith(UploadConfig.uploadPath) && docx.downFilePath.endsWith("report.docx"))
        val word = XWPFDocument(File(docx.downFilePath).inputStream()).use { d -> d.paragraphs.joinToString("\n") { it.text } }
        assertTrue(word, word.contains("First page hello") && word.contains("Second page world"))

        val xlsx = convert(pdf, "xlsx", 2).first
        // Reads the first cell of every row in the first sheet; one row per page is expected, in
        // page order.
        val rows = XSSFWorkbook(File(xlsx.downFilePath).inputStream()).use { b -> b.getSheetAt(0).map { it.getCell(0).stringCellValue } }
        assertEquals(listOf("First page hello", "Second page world"), rows)

        val pptx = convert(pdf, "pptx", 3).first
        // Joins the text shapes of each slide, so each slide is expected to carry the text of one
        // page.
        val slides = XMLSlideShow(File(pptx.downFilePath).inputStream()).use { s -> s.slides.map { sl -> sl.shapes.filterIsInstance<XSLFTextShape>().joinToString { it.text } } }
        assertEquals(listOf("First page hello", "Second page world"), slides)
    }

    @Test
    fun passwordPdfRefusesAWrongPasswordAndConvertsWithTheRightOne() {
        val pdf = twoPagePdf("secret")
        val refused = ArrayList<Int>()
        val (docx, codes) = convert(pdf, "docx", 1) { task ->
            // What the password dialog checks (DebouncedClickListener 4): the PDF itself answers.
            val document = task.document!!
            // authenticatePasswordType gives 0 for the wrong password, as the assertion below
            // checks, and nonzero for the right one.
            refused.add(document.authenticatePasswordType("wrong"))
            assertNotEquals(0, document.authenticatePasswordType("secret"))
            // The password is set before the latch is counted down, so it is already in place when
            // the latch opens.
            task.password = "secret"
            task.passwordLatch!!.countDown()
        }
        // A single 0 also shows that code 101 came exactly once.
        assertEquals(listOf(0), refused)
        assertTrue(codes.toString(), codes.containsAll(listOf(101, 102, 5)))
        val word = XWPFDocument(File(docx.downFilePath).inputStream()).use { d -> d.paragraphs.joinToString("\n") { it.text } }
        assertTrue(word, word.contains("First page hello") && word.contains("Second page world"))
    }
}
