/*
 * Drives the PDF picker from the app's start under Robolectric. Each test puts PDFs where the
 * picker reads them (PhoneMedia, or the WechatFolder provider's shared list), starts the picker
 * through the navigator, waits with waitFor until its rows show, and taps one. It then polls
 * ConvertRepositoryImpl by the picker's convertTask.taskId until the record reaches status 600,
 * and reads the resulting .docx with Apache POI. The started field carries an intent caught inside
 * a waitFor lambda out to the asserts after it. WechatFolder's list lives in a companion object,
 * so clearWechat empties it before every test.
 */
package app.convert

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.app.Activity
import android.view.View
import android.widget.TextView
import app.convert3.ConvertRepositoryImpl
import app.files.UploadConfig
import app.ui.convert.ConvertFileFragment
import app.ui.convert.SelectFileFragment
import app.ui.helper.AppHelper
import app.util5.CommonUtils
import com.norvetor.scanner.R
import java.io.File
import kotlinx.coroutines.runBlocking
import app.files.BindingDialog
import app.scan.databinding.ConvertPdfPsdDialogBinding
import app.scan.databinding.ConvertFolderAuthDialogBinding
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The conversion screens from the app's start: the PDF picker (SelectFileFragment, as Home's PDF to
 * Word tool opens it) lists the phone's PDF, a tap converts it at the stub server behind the
 * progress sheet, whose open button shows the record in the conversion records, from where it is
 * handed to a viewer by intent.
 */
@RunWith(RobolectricTestRunner::class)
class ConvertScreensTest : ConvertApp() {
    /**
     * The phone's shared storage as the system's documents provider answers for a granted folder:
     * WeChat's download folder holding the PDFs put in [files] (the WeChat app itself is absent).
     */
    class WechatFolder : ContentProvider() {
        /**
         * Returning true reports the provider as loaded, so Robolectric's setupContentProvider can
         * attach it.
         */
        override fun onCreate() = true
        /**
         * Answers both document-tree queries the picker makes: a URI ending in children lists
         * every file in files as a child, and any other URI yields a single row for the document
         * it names.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            // With no projection the cursor carries only the document id column, so every row
            // still has a key.
            val columns = projection ?: arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID)
            val cursor = MatrixCursor(columns)
            // A null file describes the folder itself: name Download, the directory MIME type, and
            // 0 for size and time. A file gets its own name, application/pdf, its length and its
            // modified time, and any other requested column gets 0.
            fun row(id: String, file: File?) = cursor.addRow(columns.map { c ->
                when (c) {
                    DocumentsContract.Document.COLUMN_DOCUMENT_ID -> id
                    DocumentsContract.Document.COLUMN_DISPLAY_NAME -> file?.name ?: "Download"
                    DocumentsContract.Document.COLUMN_MIME_TYPE -> if (file == null) DocumentsContract.Document.MIME_TYPE_DIR else "application/pdf"
                    DocumentsContract.Document.COLUMN_SIZE -> file?.length() ?: 0L
                    DocumentsContract.Document.COLUMN_LAST_MODIFIED -> file?.lastModified() ?: 0L
                    else -> 0
                }
            }.toTypedArray())
            // Child ids are the parent id, a slash and the file name (for a parent id X and
            // chat.pdf, X/chat.pdf). The single-document branch and openFile find a file by that
            // /name suffix.
            val id = DocumentsContract.getDocumentId(uri)
            // When no file's /name ends the id, firstOrNull gives null and the row describes the
            // folder.
            if (uri.pathSegments.last() == "children") files.forEach { row("$id/${it.name}", it) }
            else row(id, files.firstOrNull { id.endsWith("/${it.name}") })
            return cursor
        }
        /**
         * Opens the matching file read-only whatever mode is asked. first throws
         * NoSuchElementException when no file's /name ends the document id.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files.first { DocumentsContract.getDocumentId(uri).endsWith("/${it.name}") }, ParcelFileDescriptor.MODE_READ_ONLY)
        /**
         * The provider only serves reads: a type lookup gives null, and insert, delete and update
         * change nothing.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            /**
             * A companion list lets a test fill it before Robolectric creates the provider. It
             * outlives each test instance, which is why clearWechat runs before every test.
             */
            val files = ArrayList<File>()
        }
    }

    /**
     * Runs before each test so PDFs added by an earlier test never reach this test's provider.
     */
    @Before
    fun clearWechat() = WechatFolder.files.clear()

    /** Opens the picker as Home's PDF to Word tool does and taps its one row, the phone's [pdf]. */
    private fun pickToWord(pdf: File): SelectFileFragment {
        // The PDF must be in PhoneMedia before the picker starts, since the wait below expects it
        // among the first rows.
        PhoneMedia.files.add(pdf)
        CommonUtils.navigator().start(AppHelper.newSelectFileFragment(1, 1), 3, emptyList<String>())
        // Waits for exactly one row so the single() call after it finds the picked PDF.
        waitFor("the picker lists the phone's PDF", 60) { shown<SelectFileFragment>()?.let { rows(it.binding.k).size == 1 } == true }
        val picker = shown<SelectFileFragment>()!!
        // Returns right after the tap; callers wait for the conversion's outcome themselves.
        rows(picker.binding.k).single().performClick()
        return picker
    }

    /**
     * Polling helper for waitFor. It gives null while the task id is still empty or the stored
     * record is missing or has any status but 600, and gives the record once it is 600.
     */
    private fun finished(picker: SelectFileFragment): app.data.dao.ConvertFile? {
        // The id is read on every call, since the task only gets one after the tap starts a
        // conversion.
        val id = picker.convertTask.taskId
        return if (id.isEmpty()) null else runBlocking { ConvertRepositoryImpl().findByKey(id) }?.takeIf { it.status == 600 }
    }

    /**
     * Joins the paragraph texts of the record's downloaded .docx with newlines, so a test can look
     * for each page's text.
     */
    private fun wordText(record: app.data.dao.ConvertFile) =
        XWPFDocument(File(record.downFilePath).inputStream()).use { d -> d.paragraphs.joinToString("\n") { it.text } }

    @Test
    fun aPickedPdfConvertsToWordAndItsRecordOpens() {
        // Each PDF from twoPagePdf is expected to hold the texts First page hello and Second page
        // world, which the asserts below look for.
        val pdf = twoPagePdf(File(application.filesDir, "Download"), "report.pdf")
        PhoneMedia.files.add(pdf)
        // What Home's PDF to Word tool opens (HomeFragmentHandler 302: wordConvert).
        CommonUtils.navigator().start(AppHelper.newSelectFileFragment(1, 1), 3, emptyList<String>())
        // The row count has to be exactly one, so single() below picks the phone's PDF.
        waitFor("the picker lists the phone's PDF", 60) { shown<SelectFileFragment>()?.let { rows(it.binding.k).size == 1 } == true }
        val picker = shown<SelectFileFragment>()!!
        val row = rows(picker.binding.k).single()
        assertEquals("report.pdf", row.findViewById<TextView>(R.id.title).text.toString())

        row.performClick()
        // Passes only once the tap has set a task id and its stored record has reached status 600.
        waitFor("the conversion finishes", 90) {
            val id = picker.convertTask.taskId
            id.isNotEmpty() && runBlocking { ConvertRepositoryImpl().findByKey(id) }?.status == 600
        }
        // The !! holds because the wait above only ended once this record existed.
        val record = runBlocking { ConvertRepositoryImpl().findByKey(picker.convertTask.taskId) }!!
        val word = XWPFDocument(File(record.downFilePath).inputStream()).use { d -> d.paragraphs.joinToString("\n") { it.text } }
        // The extracted text is the failure message, so a mismatch shows what the .docx held.
        assertTrue(word, word.contains("First page hello") && word.contains("Second page world"))

        // The progress sheet's open button shows the conversion records.
        waitFor("the progress sheet shows") { picker.offceBinding?.openButton != null && picker.bottomSheet?.isShowing == true }
        // The sheet is waited for first so the open button exists and its click reaches a showing
        // sheet.
        picker.offceBinding!!.openButton.performClick()
        // The record is listed under the PDF's base name with a .docx extension (report.pdf gives
        // report.docx).
        waitFor("the records list the result") {
            shown<ConvertFileFragment>()?.let { f -> rows(f.binding3.recyclerView).any { it.findViewById<TextView>(R.id.name).text.toString() == "report.docx" } } == true
        }
        val records = shown<ConvertFileFragment>()!!
        val recordRow = rows(records.binding3.recyclerView).first { it.findViewById<TextView>(R.id.name).text.toString() == "report.docx" }
        recordRow.performClick()
        // nextStartedActivity removes the intent from the queue, so the lambda keeps it in started
        // before the check returns true.
        waitFor("the result is handed to a viewer by intent") { shadowOf(application).nextStartedActivity?.let { started = it; true } == true }
        // A chooser wraps the real intent in EXTRA_INTENT; without one, the started intent is
        // itself the one sent.
        val sent = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: started!!
        assertTrue(sent.toString(), sent.action == Intent.ACTION_SEND || sent.action == Intent.ACTION_VIEW)
    }

    /**
     * Holds the intent the last waitFor took from the application's started-activities queue.
     */
    private var started: Intent? = null

    @Test
    fun aWechatPdfIsPickedFromItsGrantedFolderAndConverts() {
        // The file goes into the list before the provider is registered, so the first query
        // already sees it.
        WechatFolder.files.add(twoPagePdf(File(application.filesDir, "wechat"), "chat.pdf"))
        // Registers WechatFolder under the external storage documents authority, so the tree URI
        // below resolves to it.
        Robolectric.setupContentProvider(WechatFolder::class.java, "com.android.externalstorage.documents")
        CommonUtils.navigator().start(AppHelper.newSelectFileFragment(1, 1), 3, emptyList<String>())
        waitFor("the picker shows") { shown<SelectFileFragment>() != null }
        val picker = shown<SelectFileFragment>()!!
        // The WeChat tab asks for its folder, and its confirm opens the system's folder picker.
        picker.binding.p.performClick()
        // callbackHolder is the dialog the tab opens; the cast on the next line expects a
        // BindingDialog with the folder access layout.
        waitFor("the folder access dialog shows") { picker.callbackHolder?.isShowing == true }
        ((picker.callbackHolder as BindingDialog).binding as ConvertFolderAuthDialogBinding).confirm.performClick()
        // The activity's shadow records startActivityForResult calls, which the folder picker
        // launch goes through.
        val activity = shadowOf(controller!!.get())
        var request: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitFor("the folder picker opens") { activity.nextStartedActivityForResult?.also { request = it } != null }
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request!!.intent.action)
        // The tree URI uses the same authority that WechatFolder was registered under.
        val tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2Fcom.tencent.mm%2FMicroMsg%2FDownload")
        // Hands back RESULT_OK with read and write grant flags on the request's own intent, so the
        // picker's result callback takes the tree.
        activity.receiveResult(request!!.intent, Activity.RESULT_OK,
            Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION))
        // The one row comes from WechatFolder's children query.
        waitFor("the WeChat tab lists the folder's PDF") { rows(picker.binding.k).size == 1 }
        val row = rows(picker.binding.k).single()
        assertEquals("chat.pdf", row.findViewById<TextView>(R.id.title).text.toString())
        // A tap copies it into the app's WeChat folder and converts the copy.
        row.performClick()
        waitFor("the conversion finishes", 90) { finished(picker) != null }
        val record = finished(picker)!!
        // The record's local path lies under UploadConfig.fileUrl, so the copy is converted and
        // not the provider's file.
        assertTrue(record.localFilePath, record.localFilePath.startsWith(UploadConfig.fileUrl))
        assertTrue(wordText(record).contains("First page hello"))
    }

    @Test
    fun withoutAllFilesAccessThePickerAsksForItAndListsThePdfOnceGranted() {
        PhoneMedia.files.add(twoPagePdf(File(application.filesDir, "Download"), "report.pdf"))
        // Setting the all-files access op to MODE_ERRORED makes the check report it as not
        // granted.
        val appOps = shadowOf(application.getSystemService(android.app.AppOpsManager::class.java))
        appOps.setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, application.applicationInfo.uid, application.packageName, android.app.AppOpsManager.MODE_ERRORED)
        CommonUtils.navigator().start(AppHelper.newSelectFileFragment(1, 1), 3, emptyList<String>())
        waitFor("the picker shows") { shown<SelectFileFragment>() != null }
        val picker = shown<SelectFileFragment>()!!
        // The dialog shows without any tap, right from the picker's start.
        waitFor("the all-files access dialog shows") { picker.callbackHolder?.isShowing == true }
        ((picker.callbackHolder as BindingDialog).binding as ConvertFolderAuthDialogBinding).f.performClick()
        var settings: Intent? = null
        // The settings page opens for a result, so it appears in the activity's for-result queue
        // and not in the plain started queue.
        waitFor("the settings page opens") { shadowOf(controller!!.get()).nextStartedActivityForResult?.also { settings = it.intent } != null }
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings!!.action)
        // Granted there; back in the app the picker lists the phone's PDF.
        appOps.setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, application.applicationInfo.uid, application.packageName, android.app.AppOpsManager.MODE_ALLOWED)
        // Pausing and resuming runs onResume again, where the picker rechecks access after the
        // grant.
        controller!!.pause().resume()
        waitFor("the picker lists the phone's PDF", 60) { rows(picker.binding.k).size == 1 }
    }

    @Test
    fun aConversionCancelledFromItsProgressSheetLeavesNoResult() {
        val picker = pickToWord(twoPagePdf(File(application.filesDir, "Download"), "cancel.pdf"))
        val repository = ConvertRepositoryImpl()
        waitFor("the progress sheet shows with its record") {
            // Cancelling before the record is stored would leave nothing to check, so the wait
            // also requires the record.
            picker.bottomSheet?.isShowing == true && picker.convertTask.taskId.isNotEmpty() && runBlocking { repository.findByKey(picker.convertTask.taskId) } != null
        }
        val key = picker.convertTask.taskId
        picker.offceBinding!!.cancelButton.performClick()
        waitFor("the record is back at its start") { runBlocking { repository.findByKey(key) }?.status == 0 }
        // Past the task's next poll, nothing finishes it.
        repeat(8) { idle(); Thread.sleep(500) }
        val record = runBlocking { repository.findByKey(key) }!!
        assertEquals(0, record.status)
        // An empty downFilePath with status 0 shows that no result was written.
        assertEquals("", record.downFilePath)
        assertTrue(!picker.bottomSheet!!.isShowing)
    }

    @Test
    fun aLockedPdfAsksItsPasswordRefusesAWrongOneAndConvertsWithItsOwnersPassword() {
        // The third argument is the PDF's password; the test later expects owner-secret to be its
        // owner password.
        val picker = pickToWord(twoPagePdf(File(application.filesDir, "Download"), "locked.pdf", "secret"))
        waitFor("the password dialog shows") { picker.dialog?.isShowing == true }
        val dialog = picker.dialog!!
        val psd = (dialog as BindingDialog).binding as ConvertPdfPsdDialogBinding
        // The click's work is posted, so idle runs it before the dialog is checked.
        fun confirm(password: String) {
            psd.input.setText(password)
            psd.g.performClick()
            idle()
        }
        confirm("wrong")
        // A wrong password shows the error tip and keeps the dialog open.
        assertEquals(View.VISIBLE, psd.errorTip.visibility)
        assertTrue(dialog.isShowing)
        // The user's password opens the PDF but an office conversion asks for the owner's.
        confirm("secret")
        // The right user password swaps the text to the owner-password prompt and clears the field
        // for the next try.
        assertEquals(application.getString(R.string.cvtd_psd_content2), psd.content.text.toString())
        assertEquals("", psd.input.text.toString())
        assertTrue(dialog.isShowing)
        confirm("owner-secret")
        // Only after the owner password does the dialog close and the conversion start.
        assertTrue(!dialog.isShowing)
        waitFor("the conversion finishes", 90) { finished(picker) != null }
        val word = wordText(finished(picker)!!)
        assertTrue(word, word.contains("First page hello") && word.contains("Second page world"))
    }

    @Test
    fun aPdfConvertedBeforeAsksFirstAndConvertsAgainOnConfirm() {
        val picker = pickToWord(twoPagePdf(File(application.filesDir, "Download"), "again.pdf"))
        waitFor("the first conversion finishes", 90) { finished(picker) != null }
        // The first result is marked, so a new one is told from it.
        val firstResult = File(finished(picker)!!.downFilePath)
        // A modified time of 0 marks the first result, so a later file with a nonzero time must be
        // a new write.
        firstResult.setLastModified(0L)
        waitFor("the progress sheet shows") { picker.bottomSheet?.isShowing == true }
        // The progress sheet is closed so the second tap reaches the picker's row.
        picker.offceBinding!!.closeButton.performClick()
        idle()
        rows(picker.binding.k).single().performClick()
        // The notice is told apart from other dialogs by being shown and holding a confirmButton.
        waitFor("the converted-before notice shows") { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.confirmButton) != null } == true }
        val notice = ShadowDialog.getLatestDialog()
        notice.findViewById<View>(R.id.confirmButton).performClick()
        idle()
        assertTrue(!notice.isShowing)
        // The record starts again (its result is deleted) and converts once more.
        waitFor("the record converts again", 90) { finished(picker)?.let { File(it.downFilePath).run { exists() && lastModified() != 0L } } == true }
        assertTrue(wordText(finished(picker)!!).contains("Second page world"))
    }
}
