/*
 * Covers the search and selection screens reached from the picker and from the conversion records.
 * Helpers write JPEGs into UploadConfig.fileType so the records list them, and open the records
 * and wait for given names. pageChoice runs the PDF to images picker up to its page grid. Tests
 * tap rows found by their text, wait for state changes with waitFor, and check stored records,
 * files on disk, intents or toasts. Conversions are waited on by polling ConvertRepositoryImpl for
 * status 600 under the screen's own convertTask.taskId.
 */
package app.convert

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.convert3.ConvertRepositoryImpl
import app.files.UploadConfig
import app.ui.convert.ConvertFileFragment
import app.ui.convert.ConvertSelectImageFragment
import app.ui.convert.OpenOffceFragment
import app.ui.convert.SearchConvertFragment
import app.ui.convert.SearchPdfFragment
import app.ui.convert.SelectConvertFragment
import app.ui.convert.SelectFileFragment
import app.ui.helper.AppHelper
import app.util5.CommonUtils
import com.norvetor.scanner.R
import java.io.File
import kotlinx.coroutines.runBlocking
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The conversion's search and selection screens from the app's start: the picker's search finds a
 * PDF by name and converts it; the records' search finds a result by name and opens it; the
 * records' multi-select shares one result by intent and deletes the chosen ones; PDF to images
 * renders only the pages chosen on its page choice (a grid of the pages' thumbnails), which takes
 * at most 35, and its progress sheet ends on the result with an Open to the records; a failed record
 * converts again from its retry button.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class ConvertSearchSelectTest : ConvertApp() {
    /**
     * Collects the text of the view with the given id from every row, in row order.
     */
    private fun names(list: RecyclerView, id: Int) = rows(list).map { it.findViewById<TextView>(id).text.toString() }

    /**
     * Writes an 8 by 8 RGB JPEG into UploadConfig.fileType, creating the folder, so the records
     * find it as a result.
     */
    private fun image(name: String): File {
        val file = File(UploadConfig.fileType, name)
        file.parentFile!!.mkdirs()
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file)
        return file
    }

    /**
     * containsAll lets other results be listed too; the wait only needs each expected name to be
     * present.
     */
    private fun openRecords(vararg expected: String): ConvertFileFragment {
        CommonUtils.navigator().start(AppHelper.newConvertFragment(1), 3, emptyList<String>())
        waitFor("the records list ${expected.toList()}") {
            shown<ConvertFileFragment>()?.let { names(it.binding3.recyclerView, R.id.name).containsAll(expected.toList()) } == true
        }
        return shown<ConvertFileFragment>()!!
    }

    @Test
    fun thePickersSearchFindsAPdfByNameAndConvertsIt() {
        val download = File(application.filesDir, "Download")
        PhoneMedia.files.add(twoPagePdf(download, "report.pdf"))
        PhoneMedia.files.add(twoPagePdf(download, "notes.pdf"))
        CommonUtils.navigator().start(AppHelper.newSelectFileFragment(1, 1), 3, emptyList<String>())
        waitFor("the picker lists both PDFs", 60) { shown<SelectFileFragment>()?.let { rows(it.binding.k).size == 2 } == true }
        shown<SelectFileFragment>()!!.binding.l.performClick()
        waitFor("the search screen shows") { shown<SearchPdfFragment>() != null }
        val search = shown<SearchPdfFragment>()!!

        // The query rep should match report.pdf and not notes.pdf, so the wait needs the list to
        // equal exactly that one name.
        search.binding.input.setText("rep")
        search.binding.search.performClick()
        waitFor("one result") { names(search.binding.recyclerView, R.id.title) == listOf("report.pdf") }

        rows(search.binding.recyclerView).single().performClick()
        waitFor("the conversion finishes", 90) {
            // The search screen runs its own convertTask, so its task id is the one polled.
            val id = search.convertTask.taskId
            id.isNotEmpty() && runBlocking { ConvertRepositoryImpl().findByKey(id) }?.status == 600
        }
        val record = runBlocking { ConvertRepositoryImpl().findByKey(search.convertTask.taskId) }!!
        val word = XWPFDocument(File(record.downFilePath).inputStream()).use { d -> d.paragraphs.joinToString("\n") { it.text } }
        assertTrue(word, word.contains("First page hello") && word.contains("Second page world"))
    }

    @Test
    fun aSearchWithoutAMatchShowsTheEmptyView() {
        PhoneMedia.files.add(twoPagePdf(File(application.filesDir, "Download"), "report.pdf"))
        CommonUtils.navigator().start(AppHelper.newSelectFileFragment(1, 1), 3, emptyList<String>())
        waitFor("the picker lists the PDF", 60) { shown<SelectFileFragment>()?.let { rows(it.binding.k).size == 1 } == true }
        shown<SelectFileFragment>()!!.binding.l.performClick()
        waitFor("the search screen shows") { shown<SearchPdfFragment>() != null }
        val search = shown<SearchPdfFragment>()!!
        search.binding.input.setText("invoice")
        search.binding.search.performClick()
        // The visible loadingText and the hidden list, checked next, together make up the empty
        // state.
        waitFor("the empty view shows") { search.binding.loadingText.visibility == View.VISIBLE }
        assertEquals(View.GONE, search.binding.recyclerView.visibility)
    }

    @Test
    fun theRecordsSearchFindsAResultByNameAndOpensIt() {
        image("holiday.jpg")
        image("receipt.jpg")
        val records = openRecords("holiday.jpg", "receipt.jpg")
        // addButton is the control that opens the records' search.
        records.binding3.addButton.performClick()
        waitFor("the records' search shows") { shown<SearchConvertFragment>() != null }
        val search = shown<SearchConvertFragment>()!!
        // holi should match holiday.jpg only, not receipt.jpg.
        search.binding.input.setText("holi")
        search.binding.search.performClick()
        waitFor("one result") { names(search.binding.recyclerView, R.id.name) == listOf("holiday.jpg") }

        rows(search.binding.recyclerView).single().performClick()
        waitFor("the result's screen shows") { shown<OpenOffceFragment>() != null }
        assertEquals("holiday.jpg", shown<OpenOffceFragment>()!!.binding.nameText.text.toString())
    }

    @Test
    fun theMultiSelectSharesOneResultAndDeletesTheChosenOnes() {
        val holiday = image("holiday.jpg")
        val receipt = image("receipt.jpg")
        val records = openRecords("holiday.jpg", "receipt.jpg")
        // moreButton opens the multi-select over the same records.
        records.binding3.moreButton.performClick()
        waitFor("the multi-select shows") { shown<SelectConvertFragment>() != null }
        val select = shown<SelectConvertFragment>()!!
        // The export icon is dimmed at 0.5 with nothing chosen and turns fully opaque at 1 once a
        // row is chosen.
        assertEquals(0.5f, select.binding.exportIcon.alpha)

        rows(select.binding.recyclerView).first { it.findViewById<TextView>(R.id.title).text.toString() == "holiday.jpg" }.performClick()
        idle()
        assertEquals(1, select.adapter.selectedItems.size)
        assertEquals(1f, select.binding.exportIcon.alpha)
        select.binding.exportGroup.performClick()
        // nextStartedActivity removes the intent from the queue, so the lambda stores it in
        // started.
        waitFor("the result is shared by intent") { shadowOf(application).nextStartedActivity?.let { started = it; true } == true }
        val sent = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: started!!
        assertEquals(Intent.ACTION_SEND, sent.action)

        select.binding.deleteGroup.performClick()
        waitFor("the delete sheet shows") { select.bottomSheet?.isShowing == true }
        // The confirm button lives in the bottom sheet, so it is found there and not in the
        // fragment.
        select.bottomSheet!!.findViewById<View>(R.id.confirmButton)!!.performClick()
        // Only the chosen row may go; receipt.jpg stays listed.
        waitFor("the row leaves the multi-select") { names(select.binding.recyclerView, R.id.title).let { "holiday.jpg" !in it && "receipt.jpg" in it } }
        waitFor("the file is deleted") { !holiday.exists() }
        assertTrue(receipt.exists())
        // The records screen behind the multi-select drops the deleted row as well.
        assertFalse(names(records.binding3.recyclerView, R.id.name).contains("holiday.jpg"))
    }

    @Test
    fun aFailedRecordConvertsAgainFromItsRetryButton() {
        PhoneMedia.files.add(twoPagePdf(File(application.filesDir, "Download"), "report.pdf"))
        CommonUtils.navigator().start(AppHelper.newSelectFileFragment(1, 1), 3, emptyList<String>())
        waitFor("the picker lists the PDF", 60) { shown<SelectFileFragment>()?.let { rows(it.binding.k).size == 1 } == true }
        val picker = shown<SelectFileFragment>()!!
        rows(picker.binding.k).single().performClick()
        val repository = ConvertRepositoryImpl()
        waitFor("the conversion finishes", 90) {
            val id = picker.convertTask.taskId
            id.isNotEmpty() && runBlocking { repository.findByKey(id) }?.status == 600
        }
        val key = picker.convertTask.taskId
        // The record fails: its result is gone and its status is back to 0 (what a cancel leaves).
        runBlocking { picker.convertTask.markFinished() }
        assertEquals(0, runBlocking { repository.findByKey(key) }!!.status)
        // bottomSheet may be null here, hence the safe call.
        picker.bottomSheet?.dismiss()

        val records = openRecords("report.docx")
        val row = rows(records.binding3.recyclerView).first { it.findViewById<TextView>(R.id.name).text.toString() == "report.docx" }
        // A record at status 0 shows its retry group in the records row.
        val retry = row.findViewById<View>(R.id.retryGroup)
        assertEquals(View.VISIBLE, retry.visibility)
        retry.performClick()
        // Retry reuses the same key, so the original record is polled back to 600.
        waitFor("the record converts again", 90) { runBlocking { repository.findByKey(key) }?.status == 600 }
        val record = runBlocking { repository.findByKey(key) }!!
        val word = XWPFDocument(File(record.downFilePath).inputStream()).use { d -> d.paragraphs.joinToString("\n") { it.text } }
        assertTrue(word, word.contains("First page hello") && word.contains("Second page world"))
    }

    @Test
    fun aConversionStoppedBeforeItsDownloadContinuesFromTheRecords() {
        PhoneMedia.files.add(twoPagePdf(File(application.filesDir, "Download"), "report.pdf"))
        CommonUtils.navigator().start(AppHelper.newSelectFileFragment(1, 1), 3, emptyList<String>())
        waitFor("the picker lists the PDF", 60) { shown<SelectFileFragment>()?.let { rows(it.binding.k).size == 1 } == true }
        val picker = shown<SelectFileFragment>()!!
        rows(picker.binding.k).single().performClick()
        val repository = ConvertRepositoryImpl()
        waitFor("the conversion finishes", 90) {
            val id = picker.convertTask.taskId
            id.isNotEmpty() && runBlocking { repository.findByKey(id) }?.status == 600
        }
        val key = picker.convertTask.taskId
        picker.bottomSheet?.dismiss()
        // The app stopped once the server had converted it (status 3) and before the download:
        // no task follows it and there is no result.
        ConvertManager.activeTasks.toList().forEach { it.timer.cancel() }
        ConvertManager.activeTasks.clear()
        // The result file is deleted and its path emptied before status 3 is stored, so the
        // records row has no result to show.
        runBlocking {
            val record = repository.findByKey(key)!!
            File(record.downFilePath).delete()
            record.downFilePath = ""
            record.status = 3
            repository.update(record)
        }

        val records = openRecords("report.docx")
        val row = rows(records.binding3.recyclerView).first { it.findViewById<TextView>(R.id.name).text.toString() == "report.docx" }
        // A status 3 record shows the go-on group in place of retry.
        val goOn = row.findViewById<View>(R.id.goOnGroup)
        assertEquals(View.VISIBLE, goOn.visibility)
        goOn.performClick()
        // Going on converts the record under its existing key until it reaches 600 again.
        waitFor("the record finishes", 90) { runBlocking { repository.findByKey(key) }?.status == 600 }
        val record = runBlocking { repository.findByKey(key) }!!
        val word = XWPFDocument(File(record.downFilePath).inputStream()).use { d -> d.paragraphs.joinToString("\n") { it.text } }
        assertTrue(word, word.contains("First page hello") && word.contains("Second page world"))
    }

    /** Picks [pdf] in the PDF to images picker, one image a page, and returns the page choice. */
    private fun pageChoice(pdf: File): ConvertSelectImageFragment {
        PhoneMedia.files.add(pdf)
        // What Home's PDF to images tool opens (ImageConvertCoroutine: type 2, state 1).
        CommonUtils.navigator().start(AppHelper.newSelectFileFragment(2, 1), 3, emptyList<String>())
        waitFor("the picker lists the PDF", 60) { shown<SelectFileFragment>()?.let { rows(it.binding.k).size == 1 } == true }
        rows(shown<SelectFileFragment>()!!.binding.k).single().performClick()
        idle()
        // The sheet opened by the tap is looked up in app.export.activityDialogs by the current
        // activity.
        val sheet = app.export.activityDialogs[controller!!.get()]!!
        // The eachPage option leads to the page choice and not straight to a conversion.
        sheet.findViewById<View>(R.id.eachPage)!!.performClick()
        waitFor("the page choice shows") { shown<ConvertSelectImageFragment>() != null }
        return shown<ConvertSelectImageFragment>()!!
    }

    @Test
    fun onlyTheChosenPagesBecomeImages() {
        // The folder is emptied first so the count of written images below only sees this run's
        // files.
        File(UploadConfig.fileType).deleteRecursively()
        val choice = pageChoice(twoPagePdf(File(application.filesDir, "Download"), "pages.pdf"))
        val grid = choice.binding.recyclerView
        waitFor("both pages show") { rows(grid).size == 2 }
        // Each thumbnail counts once its ImageView holds a BitmapDrawable with a bitmap.
        waitFor("both pages' thumbnails draw", 60) { rows(grid).all { (it.findViewById<android.widget.ImageView>(R.id.img).drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap != null } }
        // Labels count from 1 while the adapter's ids count from 0, so the second row, labelled 2,
        // has id 1.
        assertEquals(listOf("1", "2"), rows(grid).map { it.findViewById<TextView>(R.id.number).text.toString() })
        // Start stays dimmed at 0.5 until a page is chosen.
        assertEquals(0.5f, choice.binding.start.alpha)

        // Tapping the second row's image chooses only that page.
        rows(grid)[1].findViewById<View>(R.id.img).performClick()
        idle()
        assertEquals(listOf(1), choice.adapter.selectedItems.map { it.id })
        choice.binding.start.performClick()
        // Images go into a folder named after the PDF's base name (pages.pdf gives pages).
        waitFor("the chosen page is written as an image", 60) { File(UploadConfig.fileType, "pages").list()?.size == 1 }
        assertEquals(listOf("pages1.jpg"), File(UploadConfig.fileType, "pages").list()!!.toList())
        val page = javax.imageio.ImageIO.read(File(UploadConfig.fileType, "pages/pages1.jpg"))
        // A portrait page renders taller than wide, which shows a real page image was written.
        assertTrue(page.width > 0 && page.height > page.width)
    }

    @Test
    fun theProgressSheetShowsTheResultAndOpensTheRecords() {
        val choice = pageChoice(twoPagePdf(File(application.filesDir, "Download"), "sheet.pdf"))
        waitFor("both pages show") { rows(choice.binding.recyclerView).size == 2 }
        // Choosing the first page enables start.
        rows(choice.binding.recyclerView)[0].findViewById<View>(R.id.img).performClick()
        choice.binding.start.performClick()
        // The progress sheet is the dialog that activityDialogs holds for the activity after
        // start.
        val sheet = app.export.activityDialogs[controller!!.get()]!!
        val open = sheet.findViewById<TextView>(R.id.openButton)!!
        // The open button shows only once the result is in, and the progress tips are hidden then.
        waitFor("the sheet shows the result", 60) { open.isShown }
        assertEquals(application.getString(R.string.cvtd_open), open.text.toString())
        assertFalse(sheet.findViewById<View>(R.id.progressTips)!!.isShown)
        open.performClick()
        waitFor("the records show") { shown<ConvertFileFragment>() != null }
        // Opening the records also dismisses the sheet.
        assertFalse(sheet.isShowing)
    }

    @Test
    fun selectAllIsRefusedOverThirtyFivePages() {
        // 36 pages is one past the 35-page limit for select all.
        val choice = pageChoice(twoPagePdf(File(application.filesDir, "Download"), "long.pdf", texts = (1..36).map { "Page $it" }))
        waitFor("the pages show") { choice.adapter.currentList.size == 36 }
        choice.binding.allSelect.performClick()
        idle()
        // Select all over the limit chooses no page at all.
        assertTrue(choice.adapter.selectedItems.isEmpty())
        val toast = org.robolectric.shadows.ShadowToast.getLatestToast()!!
        @Suppress("DEPRECATION")
        val shown = toast.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
        assertEquals(application.getString(R.string.cvt_image_max), shown)
    }

    /**
     * Holds the intent the multi-select's share started, taken inside the waitFor lambda.
     */
    private var started: Intent? = null
}
