/*
 * Exercises the Room database AppDB and its file and tag DAOs. The first three classes build AppDB
 * themselves over the file "app.db", insert folders, documents, pages, OCR text and tags, and read
 * them back. The last two use the app's shared instance from AppDatabaseHolder and go through the
 * classes above it: UniqueNameResolver, TagRepository and the folder tree. The tests use type 1
 * for folders and 10 for documents. Inserts are expected to write the generated id back into the
 * object passed in, and later steps rely on this.
 */
package app.data

import androidx.room.Room
import app.data.dao.DocPage
import app.data.dao.FileNode
import app.data.dao.Tag
import app.data.dao.TagXFile
import app.data.db.AppDB
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** The document store: Room's generated AppDB_Impl and DAOs over the file "app.db", as AppDbFactory opens it. */
@RunWith(RobolectricTestRunner::class)
class DataDaoTest {
    /**
     * Each call builds a new instance over the same file, so a close followed by a new open shows
     * what was written to disk.
     */
    private fun open(): AppDB =
        Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDB::class.java, "app.db").build()

    private fun node(name: String, type: Int, parentId: Long) =
        FileNode(0, name, type, parentId, "", Date(), Date())

    private fun page(fileId: Long, n: Int) =
        DocPage(0, fileId, n, "", "origin$n.jpg", null, Date(), Date())

    @Test
    fun documentWithPagesIsStoredListedUnderItsFolderAndSurvivesReopen() = runBlocking {
        var db = open()
        val folder = node("Folder", 1, 0)
        db.fileDao().insertFile(folder)
        // folder.id already holds its generated id here, written back by insertFile.
        val doc = node("Doc", 10, folder.id)
        db.fileDao().insertFile(doc)
        // The stored path chains the ids from the root down: "/" plus the folder id, then "/" plus
        // the document id.
        assertEquals("/${folder.id}/${doc.id}", doc.path)
        db.fileDao().upsert(page(doc.id, 0))
        db.fileDao().upsert(page(doc.id, 1))
        db.close()

        // The rows are read through a fresh instance, so they must have been written to the file
        // and not only held in memory.
        db = open()
        assertEquals(listOf("Doc"), db.fileDao().findChildFiles(folder.id).map { it.name })
        assertEquals(listOf(0, 1), db.fileDao().findPagesByFileId(doc.id).map { it.pageNumber }.sorted())
        // Only the folder's descendants come back, not the folder itself.
        assertEquals(listOf(doc.id), db.fileDao().findIdsUnderPath(folder.path))
        db.close()
    }

    @Test
    fun insertAllFilesDeletesTheNodesTheirSubtreeAndPages() = runBlocking {
        val db = open()
        val folder = node("Folder", 1, 0)
        db.fileDao().insertFile(folder)
        val doc = node("Doc", 10, folder.id)
        db.fileDao().insertFile(doc)
        db.fileDao().upsert(page(doc.id, 0))
        val other = node("Other", 10, 0)
        db.fileDao().insertFile(other)

        // Passing just the folder removes the folder, the document under it and that document's
        // pages, while "Other" at the root is untouched.
        db.fileDao().insertAllFiles(arrayOf(folder))

        assertTrue(db.fileDao().findFilesByIds(longArrayOf(folder.id, doc.id)).isEmpty())
        assertTrue(db.fileDao().findPagesByFileId(doc.id).isEmpty())
        assertEquals(listOf("Other"), db.fileDao().findFilesByIds(longArrayOf(other.id)).map { it.name })
        db.close()
    }

    @Test
    fun tagsAreLinkedToFilesFoundByTextAndReordered() = runBlocking {
        val db = open()
        val doc = node("Doc", 10, 0)
        db.fileDao().insertFile(doc)
        val tags = db.tagDao()
        val work = Tag(0, tags.maxSeq() + 1, "work")
        tags.insert(work)
        val home = Tag(0, tags.maxSeq() + 1, "home")
        tags.insert(home)
        assertNotEquals(0L, work.id)
        assertEquals(2L, tags.maxSeq())

        tags.linkTagToFile(TagXFile(tagId = work.id, fileId = doc.id))
        assertEquals(listOf("work"), tags.tagsByFileId(doc.id).map { it.text })
        assertEquals(listOf(doc.id), tags.fileIdsByTagId(work.id).toList())
        // Text search matches substrings: "om" finds "home" but not "work".
        assertEquals(listOf("home"), tags.findTagsByText("om").map { it.text })
        assertEquals(home.id, tags.findByText("home")?.id)

        // Raising work's seq to 3 puts it after home (seq 2), so getAll is expected to order tags
        // by seq.
        work.seq = 3
        tags.handleTags(work)
        assertEquals(listOf("home", "work"), tags.getAll().map { it.text })

        tags.unlinkTagFromFile(TagXFile(tagId = work.id, fileId = doc.id))
        assertTrue(tags.tagsByFileId(doc.id).isEmpty())
        db.close()
    }
}

/** What SearchRepository asks the store: files by name, pages by OCR text, files by tag. */
@RunWith(RobolectricTestRunner::class)
class DataSearchTest {
    @Test
    fun filesAreFoundByNameOcrTextAndTag() = runBlocking {
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDB::class.java, "app.db").build()
        val files = db.fileDao()
        val invoice = FileNode(0, "Invoice March", 10, 0, "", Date(), Date()).also { files.insertFile(it) }
        val letter = FileNode(0, "Letter", 10, 0, "", Date(), Date()).also { files.insertFile(it) }
        val receipt = FileNode(0, "Receipt", 10, 0, "", Date(), Date()).also { files.insertFile(it) }
        val page = DocPage(0, letter.id, 0, "", "origin.jpg", null, Date(), Date())
        files.upsert(page)
        // The extras row carries the page's OCR text, and searchMatches reads that text. The
        // values in its result are file ids, which is why letter's id comes back.
        files.replaceExtras(app.data.dao.DocPageExtra(page.id, 0, 0, 0, 0, 0, "total due 42"))
        val tax = Tag(0, 1, "tax").also { db.tagDao().insert(it) }
        db.tagDao().linkTagToFile(TagXFile(tagId = tax.id, fileId = receipt.id))

        // Names match by substring: "voice" is found inside "Invoice March".
        assertEquals(listOf(invoice.id), files.findFilesByName("voice").map { it.id })
        assertEquals(listOf(letter.id), files.searchMatches("due").values.toList())
        // Tags are searched in two steps: tags whose text holds "ta", then the file ids linked to
        // each of them.
        val tagged = db.tagDao().findTagsByText("ta").flatMap { db.tagDao().fileIdsByTagId(it.id).asList() }
        assertEquals(listOf(receipt.id), tagged)
        db.close()
    }
}

/** The app's one database (AppDatabaseHolder over AppDbFactory) as the New folder dialogs and FileRepository use it. */
@RunWith(RobolectricTestRunner::class)
class DataHolderTest {
    @Test
    fun newNamesGetASuffixOnlyAgainstTheSameTypeAndDeletedPagesGo() = runBlocking {
        // The shared instance is not closed here, unlike the databases the tests above build
        // themselves.
        val files = app.data.dao.AppDatabaseHolder.getDb().fileDao()
        files.insertFile(FileNode("Scan", 1, FileNode.ROOT_DIR.id))
        files.insertFile(FileNode("Scan(1)", 1, FileNode.ROOT_DIR.id))
        val doc = FileNode("Scan", 10, FileNode.ROOT_DIR.id).also { files.insertFile(it) }
        val resolver = app.update.UniqueNameResolver()
        // Folders "Scan" and "Scan(1)" exist, so the next folder takes "(2)". For type 10 only the
        // document "Scan" clashes, so it gets "(1)": names of other types are not counted.
        assertEquals("Scan(2)", resolver.uniqueFileName(1, FileNode.ROOT_DIR.id, "Scan"))
        assertEquals("Scan(1)", resolver.uniqueFileName(10, FileNode.ROOT_DIR.id, "Scan"))
        // a parent that is a document, not a folder, gives no name
        assertEquals("", resolver.uniqueFileName(10, doc.id, "Scan"))

        val kept = DocPage(doc.id, 1, "p1").also { files.upsert(it) }
        val gone = DocPage(doc.id, 2, "p2").also { files.upsert(it) }
        // Only the page passed in is removed, and its sibling stays.
        files.deleteByExtra(arrayOf(gone))
        assertEquals(listOf(kept.id), files.findPagesByFileId(doc.id).map { it.id })
    }
}

/** Tags through TagRepository, and the file tree the Files screen shows (OcrServiceLocator), over the app's database. */
@RunWith(RobolectricTestRunner::class)
class DataTagRepositoryTest {
    @Test
    fun tagsGetUniqueNamesLinkToADocumentAndTheOpenFolderIsReread() = onMainLooper {
        val files = app.data.dao.AppDatabaseHolder.getDb().fileDao()
        val root = FileNode.ROOT_DIR.id
        val doc = FileNode("Tagged doc", 10, root).also { files.insertFile(it) }
        val tree = app.update.OcrServiceLocator.INSTANCE.cache
        tree.loadFolder(root)
        assertEquals(root, tree.currentFolder.id)
        assertTrue(tree.currentFolder.children.any { it.id == doc.id })

        val repo = app.convert3.TagRepository()
        // The repository returns untyped results. The second insert of the same text is renamed
        // "Receipts(1)" and does not fail.
        val work = repo.insertTagWithUniqueName("Receipts") as Tag
        val second = repo.insertTagWithUniqueName("Receipts") as Tag
        assertEquals("Receipts(1)", second.text)
        repo.linkTagToFile(doc.id, work.id)
        assertEquals(listOf("Receipts"), (repo.getTagsForFile(doc.id) as List<*>).map { (it as Tag).text })
        assertEquals(listOf(doc.id), (repo.getRelatedTags(work) as List<*>).map { (it as FileNode).id })
        // A file id of 0 gives a Failure object, not an empty list.
        assertTrue(repo.getTagsForFile(0L) is app.core.Failure)
        repo.unlinkTagFromFile(doc.id, work.id)
        assertTrue((repo.getTagsForFile(doc.id) as List<*>).isEmpty())

        // a node added under the open folder shows once the folder is refreshed
        val folder = FileNode("New folder", 1, root).also { files.insertFile(it) }
        // The tree keeps its last read of the folder, so the new node shows only after this
        // refresh.
        tree.refreshFolder(root)
        assertTrue(tree.currentFolder.children.any { it.id == folder.id })
    }

    /** The tree's work runs on the main thread: the body runs off it while the test pumps the main looper. */
    private fun onMainLooper(body: suspend () -> Unit) {
        // The body runs in GlobalScope on the IO dispatcher, while this thread pumps the main
        // looper every 5 ms until the job finishes.
        val job = kotlinx.coroutines.GlobalScope.async(kotlinx.coroutines.Dispatchers.IO) { body() }
        while (!job.isCompleted) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // await rethrows any exception from the body, so a failed assertion inside it fails the
        // test.
        runBlocking { job.await() }
    }
}
