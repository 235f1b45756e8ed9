package app.data

import android.graphics.Color
import app.cache.UiConfig
import app.cache.UserSettings
import app.convert3.FileRepository
import app.convert3.SearchRepository
import app.convert3.TagRepository
import app.data.dao.AppDatabaseHolder
import app.data.dao.AppDbFactory
import app.data.dao.FileNode
import app.data.dao.Tag
import app.doc.DocApp
import app.helper.scan.loadDocument
import app.importer.AdRule
import app.importer.DocPageIndexer
import app.importer.DocParams
import app.importer.FileNodeResult
import app.importer.PageParams
import app.update.OcrServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A document's life through the repositories the screens call, from the running app: made from two
 * scanned images as the scan screen saves them, listed under its folder, renamed, tagged, found by
 * search, then the app "restarts" (database closed, its holder rebuilt, settings files read anew)
 * and all of it reads back; at last it is deleted.
 */
/** The app's database closed and its holder made to build it anew on next use, as a new process would. */
internal fun reopenDatabase() {
    AppDatabaseHolder.getDb().close()
    val holder = AppDatabaseHolder::class.java.getDeclaredField("db\$delegate").apply { isAccessible = true }.get(null)
    holder.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(holder, AppDbFactory)
    holder.javaClass.getDeclaredField("_value").apply { isAccessible = true }
        .set(holder, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
}

@RunWith(RobolectricTestRunner::class)
class DataRestartTest {
    private val app = DocApp()

    @After
    fun finish() = app.finish()

    /** What a new process would find: the database reopened through a new holder, the settings reread from their files. */
    private fun restart() {
        app.finish()
        app.controller = null
        reopenDatabase()
        Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun aTwoPageDocumentIsStoredListedRenamedTaggedFoundAndDeletedAndSurvivesARestart() {
        app.start()
        val root = FileNode.ROOT_DIR.id
        val tree = OcrServiceLocator.INSTANCE.cache
        val files = FileRepository()
        val tags = TagRepository()
        val first = app.page("restart1", Color.RED)
        val second = app.page("restart2", Color.BLUE)

        // Stored as ScanViewModel.convertDocument stores a scan: the first page makes the document, the second is added.
        val folder = app.onIo { files.createFile(root, "Contracts") as Long }
        val doc = app.onIo {
            val made = AdRule(files, tags).createDocument(PageParams(loadDocument(first)!!, "Lease", 10, folder)) as FileNodeResult
            DocPageIndexer(files).indexDocument(DocParams(made.fileNode, made.dir, 10, listOf(loadDocument(second)!!)))
            made.fileNode
        }
        fun listed(): List<String> = app.onIo { tree.loadFolder(folder); tree.currentFolder.children.map { it.name } }
        assertEquals(listOf("Lease"), listed())
        assertEquals(listOf(1, 2), app.onIo { FileRepository.fetchFileById(doc.id).map { it.pageNumber }.sorted() })

        app.onIo {
            files.renameFile("Lease 2026", files.getPageById(doc.id)!!)
            tags.linkTagToFile(doc.id, (tags.insertTag("Housing") as Tag).id)
        }
        assertEquals(listOf("Lease 2026"), listed())
        fun found(query: String) = app.onIo { SearchRepository().search(query) }
        assertEquals(listOf(doc.id), found("2026").map { it.node.id })
        val byTag = found("Housing").single()
        assertEquals(doc.id, byTag.node.id)
        assertEquals(2, byTag.pages.size)

        // Settings as the Files tab's sort menu and the OCR language list write them.
        UiConfig.store.l(-3, "fileSortBy")
        UserSettings.settings.p("defaultOcrLang", "ENG")

        restart()

        assertEquals(-3, UiConfig.getFileSortBy())
        assertEquals("ENG", UserSettings.defaultOcrLang)
        assertEquals(listOf("Lease 2026"), listed())
        assertEquals(listOf("Housing"), app.onIo { (tags.getTagsForFile(doc.id) as List<*>).map { (it as Tag).text } })
        val again = found("Housing").single()
        assertEquals(doc.id, again.node.id)
        assertEquals(2, again.pages.size)

        app.onIo { files.deleteFileNodes(arrayOf(files.getPageById(doc.id)!!)) }
        assertTrue(listed().isEmpty())
        assertTrue(found("2026").isEmpty())
        assertTrue(app.onIo { FileRepository.fetchFileById(doc.id) }.isEmpty())
    }
}
