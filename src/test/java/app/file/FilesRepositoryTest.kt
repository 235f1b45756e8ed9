/*
 * Drives FileRepository, looked up through DispatchFunction.DeviceServiceLookup, against the app
 * database's file DAO and the folder tree cached in OcrServiceLocator.INSTANCE. Each test body
 * runs through onMainLooper, as a coroutine on the IO dispatcher while the test thread keeps
 * pumping the main looper. Repository calls answer with a value (a new id, a FileNode) or with a
 * Failure, told apart by casts and is-checks. The tree's current-folder listing is read after
 * loadFolder or refreshFolder, so it reflects what the repository changed.
 */
package app.file

import android.os.Looper
import app.convert3.FileRepository
import app.core.Failure
import app.data.dao.AppDatabaseHolder
import app.data.dao.DocPage
import app.data.dao.FileNode
import app.tag.DispatchFunction
import app.update.OcrServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Files tab's store as its view model gets it (DispatchFunction's FileRepository lookup), over the app's database and folder tree. */
@RunWith(RobolectricTestRunner::class)
class FilesRepositoryTest {

    /**
     * Getters, so every access does the lookup again rather than holding one instance for the
     * whole class.
     */
    private val repo get() = DispatchFunction.DeviceServiceLookup.invoke() as FileRepository
    private val root get() = FileNode.ROOT_DIR.id
    private val tree get() = OcrServiceLocator.INSTANCE.cache

    @Test
    fun aNewFolderIsListedRenamedAndDeletedWithTheDocumentsUnderIt() = onMainLooper {
        tree.loadFolder(root)
        // The root is loaded first, so currentFolder is the root when the new folder's row is
        // looked for; createFile answers with the new node's id.
        val id = repo.createFile(root, "Bills") as Long
        assertTrue(tree.currentFolder.children.any { it.id == id && it.name == "Bills" })
        // the same name again gets a suffix; an invalid one is refused
        assertEquals("Bills(1)", (repo.getPageById(repo.createFile(root, "Bills") as Long))!!.name)
        // An empty name yields a Failure instead of an id.
        assertTrue(repo.createFile(root, "") is Failure)

        val folder = repo.getPageById(id)!!
        // renameFile returns the renamed node, and the stored name changes to match.
        val renamed = repo.renameFile("Receipts", folder) as FileNode
        assertEquals("Receipts", repo.getPageById(id)!!.name)
        // Renaming to the name the node already has is refused with a Failure.
        assertTrue(repo.renameFile("Receipts", renamed) is Failure)

        val files = AppDatabaseHolder.getDb().fileDao()
        // A type-10 node inside the new folder, given one page row, so the delete below has a
        // child and a page to remove.
        val doc = FileNode("Scan", 10, id).also { files.insertFile(it) }
        files.upsert(DocPage(doc.id, 1, "p1"))
        // Deleting the folder also removes the node inside it and that node's page rows;
        // refreshFolder reloads the root so the listing drops the folder.
        repo.deleteFileNodes(arrayOf(repo.getPageById(id)!!))
        tree.refreshFolder(root)
        assertFalse(tree.currentFolder.children.any { it.id == id })
        assertEquals(null, repo.getPageById(doc.id))
        assertTrue(files.findPagesByFileId(doc.id).isEmpty())
    }

    @Test
    fun mergingMovesThePagesInSelectionOrderAndDropsTheSources() = onMainLooper {
        val files = AppDatabaseHolder.getDb().fileDao()
        // Pages of A go in with page 2 before page 1, so the merged order cannot come from
        // insertion order.
        val a = FileNode("A", 10, root).also { files.insertFile(it) }
        val b = FileNode("B", 10, root).also { files.insertFile(it) }
        files.upsert(DocPage(a.id, 2, "a2"))
        files.upsert(DocPage(a.id, 1, "a1"))
        files.upsert(DocPage(b.id, 1, "b1"))
        // one document alone is no merge
        assertTrue(repo.createNode(arrayListOf(a), "AB", root, true) is Failure)

        // Selection order B, A decides the result: B's page, then A's pages by page number,
        // renumbered 1 to 3, so b1→1, a1→2, a2→3; both sources are removed.
        val merged = repo.createNode(arrayListOf(b, a), "AB", root, true) as Long
        val pages = files.findPagesByFileId(merged).sortedBy { it.pageNumber }
        assertEquals(listOf("b1", "a1", "a2"), pages.map { it.localPath })
        assertEquals(listOf(1, 2, 3), pages.map { it.pageNumber })
        assertEquals(null, repo.getPageById(a.id))
        assertEquals(null, repo.getPageById(b.id))
    }

    /** The folder tree works on the main thread: the body runs off it while the test pumps the main looper. */
    private fun onMainLooper(body: suspend () -> Unit) {
        // The main looper is idled every 5 ms until the job completes; await then rethrows
        // anything the body threw, so a failed assertion fails the test.
        val job = GlobalScope.async(Dispatchers.IO) { body() }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        runBlocking { job.await() }
    }
}
