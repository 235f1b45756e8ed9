package app.data

import android.graphics.Bitmap
import android.os.Looper
import app.cache.DbConfigStore
import app.data.dao.AppDatabaseHolder
import app.data.dao.DocPage
import app.data.dao.FileNode
import app.helper.scan.loadDocument
import java.io.File
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** MigrationCallback, as AppDbFactory registers it: an open with another stored hash makes page folders for the stored pages. */
@RunWith(RobolectricTestRunner::class)
class DataMigrationTest {
    @Test
    fun anOpenWithAnotherStoredHashGivesTheStoredPagesTheirPageFolders() {
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "old-page.png")
        image.outputStream().use { Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val files = AppDatabaseHolder.getDb().fileDao()
        val doc = FileNode("Old scan", 10, FileNode.ROOT_DIR.id)
        val page = DocPage(0, 0, 1, "", image.path, null, Date(), Date())
        runBlocking {
            files.insertFile(doc)
            page.fileId = doc.id
            files.upsert(page)
        }
        // A fresh database stored the current hash: the open found it and left the page alone.
        assertEquals("", runBlocking { files.findPagesByFileId(doc.id) }.single().localPath)

        DbConfigStore.store.p("migrateRoomHash", "an older schema")
        reopenDatabase()

        val end = System.currentTimeMillis() + 30_000
        var folder = ""
        while (System.currentTimeMillis() < end) {
            folder = runBlocking { AppDatabaseHolder.getDb().fileDao().findPagesByFileId(doc.id) }.single().localPath
            if (folder.isNotEmpty() && File(folder, "info").exists() && File(folder, "origin").exists()) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue("the page got a folder: '$folder'", folder.isNotEmpty() && runBlocking { loadDocument(folder) } != null)
        assertTrue(File(folder, "origin").length() > 0)
        assertEquals("96518cc4dc3698ec94c8a21e2dccf573", DbConfigStore.store.i("migrateRoomHash"))
    }
}
