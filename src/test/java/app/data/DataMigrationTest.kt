/*
 * Seeds one document page with an OCR row that has no image size, then checks that a normal open
 * leaves the page without a folder. It then stores a different "migrateRoomHash" value in
 * DbConfigStore and reopens the database through reopenDatabase. After that it polls until the
 * page has a folder holding "info" and a non-empty "origin" file. Finally it loads that folder to
 * check that the OCR got the image's size and language, and that the stored hash was rewritten.
 */
package app.data

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import app.cache.DbConfigStore
import app.data.dao.AppDatabaseHolder
import app.data.dao.DocPage
import app.data.dao.DocPageExtra
import app.data.dao.FileNode
import app.doc.DocApp
import app.helper.scan.Ocr
import app.helper.scan.loadDocument
import java.io.File
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * MigrationCallback, as AppDbFactory registers it: an open that finds another stored hash gives the
 * stored pages their page folders, with the OCR the rows hold.
 */
@RunWith(RobolectricTestRunner::class)
class DataMigrationTest {
    private val app = DocApp()

    @Test
    fun anOpenWithAnotherStoredHashGivesTheStoredPagesTheirPageFolders() {
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "old-page.png")
        image.outputStream().use { Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val doc = FileNode("Old scan", 11, FileNode.ROOT_DIR.id)
        // The page starts with an empty localPath, and fileId is set only once the document's id
        // exists.
        val page = DocPage(0, 0, 1, "", image.path, null, Date(), Date())
        app.onIo {
            val files = AppDatabaseHolder.getDb().fileDao()
            files.insertFile(doc)
            page.fileId = doc.id
            files.upsert(page)
            // an OCR row without the image's size, as older rows have
            val ocr = AppDatabaseHolder.getDb().openHelper.writableDatabase.insert("doc_page_ocr", SQLiteDatabase.CONFLICT_NONE,
                ContentValues().apply { put("lang", "ENG"); put("text", "old text"); put("json", "[]"); put("auto_paragraph", 1) })
            files.replaceExtras(DocPageExtra(page.id, 0, ocr, 0, 0, 0, "old text"))
        }
        // A fresh database stored the current hash: its open found it and left the page alone.
        assertEquals("", app.onIo { AppDatabaseHolder.getDb().fileDao().findPagesByFileId(doc.id) }.single().localPath)

        // Any value other than the current hash makes the next open migrate.
        DbConfigStore.store.p("migrateRoomHash", "an older schema")
        reopenDatabase()

        var folder = ""
        // The migration completes after the reopen returns, so the result is polled for, not read
        // once.
        app.waitUntil("the page gets its folder") {
            folder = app.onIo { AppDatabaseHolder.getDb().fileDao().findPagesByFileId(doc.id) }.single().localPath
            folder.isNotEmpty() && File(folder, "info").exists() && File(folder, "origin").length() > 0
        }
        val restored = app.onIo { loadDocument(folder) }!!
        val ocr = restored.scanState.ocr as Ocr
        assertEquals(listOf(20, 30, 1), listOf(ocr.imgWidth, ocr.imgHeight, restored.scanState.scanType))
        assertEquals("ENG", ocr.lang)
        // After the migration the stored value is expected to be rewritten to the hash the current
        // schema uses.
        assertEquals("96518cc4dc3698ec94c8a21e2dccf573", DbConfigStore.store.i("migrateRoomHash"))
    }
}
