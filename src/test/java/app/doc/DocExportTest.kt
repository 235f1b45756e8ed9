/*
 * Drives the document screen's export actions end to end under Robolectric. A DocApp helper starts
 * the app, builds documents from page folders, opens them and waits for conditions, and each test
 * taps one row of the export sheet. Sharing formats go through a chooser that wraps the real
 * intent with a content URI. The shared helper maps that URI back to a file under the external
 * files folder so the test can read its bytes. The gallery test registers a fake MediaStore
 * provider, and the Excel tests write an xlsx into each page folder before exporting.
 */
package app.doc

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.home.tap
import app.ui.doc.DocFragment
import com.norvetor.scanner.R
import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.File
import java.util.zip.ZipFile
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The export sheet of the document screen over the running app: each format writes a file whose
 * content is read back (PDF pages, the pages' pixels, the stitched height, gallery entries, xlsx cells).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocExportTest {

    /**
     * JUnit creates a new instance for each test, so every test gets its own DocApp. finish runs
     * after each test, whether it passed or failed.
     */
    private val steps = DocApp()
    /**
     * Two saturated colours far apart from each other, so the tolerant near() comparison can still
     * tell red pages from blue ones in decoded images.
     */
    private val red = Color.rgb(220, 30, 30)
    private val blue = Color.rgb(30, 30, 220)

    @After
    fun finish() = steps.finish()

    /** The document opened, its Export sheet's [item] tapped. */
    private fun export(activity: FragmentActivity, docId: Long, item: Int) {
        // The sheet appears some time after the tap, so the item is clicked only once its view in
        // the latest dialog is shown. Clicking earlier would find a missing or hidden view.
        val screen = steps.open(activity, docId)
        tap(screen.requireView(), "Export")
        steps.waitUntil("the export sheet shows") { ShadowDialog.getLatestDialog()?.findViewById<View>(item)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(item).performClick()
    }

    /** The file the chooser shares (its content URI under the external files folder), with the shared type. */
    private fun shared(activity: FragmentActivity): Pair<String, File> {
        var chooser: Intent? = null
        // nextStartedActivityForResult takes the intent off Robolectric's queue. A later call
        // therefore sees the next export's chooser, not this one again.
        steps.waitUntil("the chooser starts") { chooser = shadowOf(activity).nextStartedActivityForResult?.intent; chooser != null }
        @Suppress("DEPRECATION")
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The text after /external_files/ is the path relative to getExternalFilesDir. For
        // example, a URI path /external_files/x/Receipts.pdf gives File(externalFilesDir,
        // "x/Receipts.pdf").
        return send.type!! to File(activity.getExternalFilesDir(null), uri.path!!.substringAfter("/external_files/"))
    }

    /**
     * Decodes the image and reads its middle pixel. For a 300x400 image that is (150, 200), well
     * away from the edges.
     */
    private fun centre(bytes: ByteArray): Int = BitmapFactory.decodeByteArray(bytes, 0, bytes.size).let { it.getPixel(it.width / 2, it.height / 2) }

    @Test
    fun pdfHasAPagePerDocumentPage() {
        val activity = steps.start()
        // steps.page returns a page folder path and steps.document builds a document named
        // Receipts from those folders, returning its id for export.
        val docId = steps.document("Receipts", steps.page("red", red), steps.page("blue", blue))
        export(activity, docId, R.id.itemExportPdf)
        val (type, pdf) = shared(activity)
        assertEquals("application/pdf", type)
        // Named by the document (a second document of the same name gets a number).
        assertTrue(pdf.name.startsWith("Receipts") && pdf.name.endsWith(".pdf"))
        // PDFBox loads the shared file; one PDF page per document page gives 2.
        PDDocument.load(pdf).use { assertEquals(2, it.numberOfPages) }
    }

    @Test
    fun theSheetsCloseButtonClosesIt() {
        val activity = steps.start()
        val docId = steps.document("Receipts", steps.page("red", red))
        // The close button's id is passed as the item, so the same helper opens the sheet and taps
        // its close button. The check then waits for that same latest dialog to stop showing.
        export(activity, docId, R.id.ivClose)
        steps.waitUntil("the export sheet closes") { !ShadowDialog.getLatestDialog().isShowing }
    }

    @Test
    fun openAsPdfFromTheMoreSheetHandsTheDocumentsPdfToAViewer() {
        val activity = steps.start()
        val doc = steps.open(activity, steps.document("Receipts", steps.page("red", red), steps.page("blue", blue)))
        // The action bar's more button opens the sheet; its Open as PDF row.
        app.ui.doc2.ActionBarMenuUpdater(doc.state, 3)()
        steps.idle()
        tap(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.doc_item_open_pdf))
        var chooser: Intent? = null
        // This action goes through startActivity rather than for-result, so nextStartedActivity is
        // read. The wrapped intent must be a VIEW of the PDF that grants read permission on its
        // content URI.
        steps.waitUntil("the chooser starts") { chooser = shadowOf(activity).nextStartedActivity; chooser != null }
        @Suppress("DEPRECATION")
        val view = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Same URI-to-file mapping as in shared, here applied to the intent's data.
        val pdf = File(activity.getExternalFilesDir(null), view.data!!.path!!.substringAfter("/external_files/"))
        assertTrue(pdf.name.startsWith("Receipts"))
        PDDocument.load(pdf).use { assertEquals(2, it.numberOfPages) }
    }

    @Test
    fun imagesAreSharedAsAZipOfThePagesPictures() {
        val activity = steps.start()
        val docId = steps.document("Receipts", steps.page("red", red), steps.page("blue", blue))
        export(activity, docId, R.id.itemExportImage)
        val (type, zip) = shared(activity)
        assertEquals("application/zip", type)
        ZipFile(zip).use { file ->
            val pictures = file.entries().toList().filter { !it.isDirectory }.associate { it.name.substringAfterLast('/') to file.getInputStream(it).readBytes() }
            // One picture per page, named by its page number, in the document's folder.
            assertEquals(setOf("page_1.jpg", "page_2.jpg"), pictures.keys)
            // Entries are keyed by the text after the last slash, so the folder inside the zip is
            // not compared, and directory entries are skipped.
            assertTrue(steps.near(centre(pictures["page_1.jpg"]!!), red))
            assertTrue(steps.near(centre(pictures["page_2.jpg"]!!), blue))
        }
    }

    @Test
    fun theLongPictureStacksThePagesInOrder() {
        val activity = steps.start()
        // The two pages are given different sizes. Their stored snapshots are measured below
        // instead of relying on these numbers.
        val pages = arrayOf(steps.page("red", red, 300, 400), steps.page("blue", blue, 300, 200))
        val docId = steps.document("Trip", *pages)
        export(activity, docId, R.id.itemExportLongPic)
        val (type, picture) = shared(activity)
        assertEquals("image/*", type)
        assertTrue(picture.name.startsWith("Trip"))
        // The page images as stored, each scaled to the widest one: the strip is as high as they are together.
        val sizes = pages.map { BitmapFactory.Options().apply { inJustDecodeBounds = true; BitmapFactory.decodeFile(File(it, "snapshot").path, this) } }
        val width = sizes.maxOf { it.outWidth }
        val long = BitmapFactory.decodeFile(picture.path)
        assertEquals(width, long.width)
        // Each page's height is scaled to the common width with integer arithmetic. For example,
        // snapshots of 300x400 and 300x200 at width 300 give 400 + 200 = 600.
        assertEquals(sizes.sumOf { it.outHeight * width / it.outWidth }, long.height)
        // The red page on top, the blue one below it.
        assertTrue(steps.near(long.getPixel(width / 2, sizes[0].outHeight / 2), red))
        // The first sample is half the first page's height down and the second is half the second
        // page's height up from the bottom. With the example sizes these are y = 200 and y = 600 −
        // 100 = 500.
        assertTrue(steps.near(long.getPixel(width / 2, long.height - sizes[1].outHeight / 2), blue))
    }

    /** The device gallery for this test: entries inserted into MediaStore are written to files. */
    class Gallery : ContentProvider() {
        /**
         * Insertion-ordered, so the values come back in the order of insertion, which the test
         * compares with page_1 then page_2.
         */
        val entries = LinkedHashMap<Uri, Pair<ContentValues, File>>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // The id is the current size + 1. The file name's size is read before the new entry is
            // stored, so the first insert gets id 1 and file gallery-0.
            val entry = ContentUris.withAppendedId(uri, entries.size + 1L)
            // A copy of the inserted values is kept, alongside the file that openFile will hand
            // out for this URI.
            entries[entry] = ContentValues(values) to File(context!!.cacheDir, "gallery-${entries.size}")
            return entry
        }
        /**
         * Opens the file paired with the URI in the requested mode, so the app's image bytes land
         * in that cache file. An unknown URI fails the non-null assertion.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(entries[uri]!!.second, ParcelFileDescriptor.parseMode(mode))
        /**
         * Queries give null and updates or deletes report 0 rows; the test reads only the recorded
         * inserts and the written files.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun saveToGalleryWritesEachPageIntoTheDocumentsAlbum() {
        // Registered under MediaStore.AUTHORITY before the app starts, so the app's MediaStore
        // inserts reach this fake.
        val gallery = Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        val activity = steps.start()
        val docId = steps.document("Album", steps.page("red", red), steps.page("blue", blue))
        // The row tapped here is itemExportWord; its outcome is the gallery save checked below.
        export(activity, docId, R.id.itemExportWord)
        val done = RuntimeEnvironment.getApplication().getString(R.string.save_to_gallery_success)
        steps.waitUntil("the gallery save ends") {
            // The text comes from the toast's message TextView when it has a custom view,
            // otherwise from the plain toast text.
            val toast = ShadowToast.getLatestToast()
            (toast?.view?.findViewById<TextView>(android.R.id.message)?.text ?: ShadowToast.getTextOfLatestToast())?.toString() == done
        }
        val saved = gallery.entries.values.toList()
        assertEquals(listOf("page_1", "page_2"), saved.map { it.first.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) })
        // RELATIVE_PATH places the pictures in Pictures followed by the document's name.
        assertEquals("Pictures/Album", saved[0].first.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertTrue(steps.near(centre(saved[0].second.readBytes()), red))
        assertTrue(steps.near(centre(saved[1].second.readBytes()), blue))
    }

    /** A page whose table the Excel scan left beside it (excel.xlsx in its folder). */
    private fun tablePage(name: String, rows: List<List<String>>): String {
        // A white page whose folder also gets excel.xlsx, with the given rows written as strings
        // from column 0.
        val dir = steps.page(name, Color.WHITE)
        XSSFWorkbook().use { book ->
            val sheet = book.createSheet("Sheet1")
            rows.forEachIndexed { r, row -> sheet.createRow(r).let { cells -> row.forEachIndexed { c, text -> cells.createCell(c).setCellValue(text) } } }
            File(dir, "excel.xlsx").outputStream().use { book.write(it) }
        }
        return dir
    }

    @Test
    fun excelSharesTheTablesOfThePagesAsAZip() {
        // Started with vip set, as in every Excel export test here.
        val activity = steps.start(vip = true)
        val docId = steps.document("Stock", tablePage("t1", listOf(listOf("Name", "Qty"), listOf("Apple", "3"))), tablePage("t2", listOf(listOf("Pear", "12"))))
        export(activity, docId, R.id.itemExportExcel)
        val (type, zip) = shared(activity)
        assertEquals("application/zip", type)
        ZipFile(zip).use { file ->
            val cells = file.entries().toList().filter { !it.isDirectory }.associate { entry ->
                entry.name.substringAfterLast('/') to XSSFWorkbook(file.getInputStream(entry)).use { book ->
                    book.getSheetAt(0).flatMap { row -> row.map { it.stringCellValue } }
                }
            }
            assertEquals(mapOf("page_1.xlsx" to listOf("Name", "Qty", "Apple", "3"), "page_2.xlsx" to listOf("Pear", "12")), cells)
        }
    }

    @Test
    fun aSecondExcelExportZipsOnlyItsOwnTables() {
        val activity = steps.start(vip = true)
        // The first document has three tables; it is exported, its sheet closed and its screen
        // left. A second document with two tables is then exported, and its zip must hold only
        // page_1 and page_2, with no third file from the first export.
        val first = steps.document("Stock", tablePage("s1", listOf(listOf("A"))), tablePage("s2", listOf(listOf("B"))), tablePage("s3", listOf(listOf("C"))))
        export(activity, first, R.id.itemExportExcel)
        // Consumes the first chooser so the later call to shared reads the second export's
        // chooser.
        shared(activity)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ivClose).performClick()
        steps.waitUntil("the export sheet closes") { !ShadowDialog.getLatestDialog().isShowing }
        activity.onBackPressedDispatcher.onBackPressed()
        // Waiting until no DocFragment is found makes the second document open in a new
        // DocFragment.
        steps.waitUntil("the document screen closes") { steps.find(activity.supportFragmentManager, DocFragment::class.java) == null }
        val second = steps.document("Sales", tablePage("p1", listOf(listOf("D"))), tablePage("p2", listOf(listOf("E"))))
        export(activity, second, R.id.itemExportExcel)
        val (_, zip) = shared(activity)
        ZipFile(zip).use { file ->
            assertEquals(setOf("page_1.xlsx", "page_2.xlsx"), file.entries().toList().filter { !it.isDirectory }.map { it.name.substringAfterLast('/') }.toSet())
        }
    }
}
