/*
 * Exercises TagsViewModel and DocTagsViewModel against the app's shared database. Tags are
 * inserted and deleted through the manager's model. A document's tag sheet is toggled through
 * DocTagsState and TagToggleAction. The models' values arrive asynchronously, so every check goes
 * through await. Links are also made and read straight through the tag DAO, to confirm what
 * actually got stored.
 */
package app.tag

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.data.dao.AppDatabaseHolder
import app.data.dao.FileNode
import app.data.dao.Tag
import app.data.dao.TagXFile
import app.ui.doc.tag.DocTagsViewModel
import app.ui.doc.tag.TagsViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Tags through the screens' view models: the tag manager adds and deletes, a document's tag sheet toggles. */
@RunWith(RobolectricTestRunner::class)
class TagViewModelTest {

    /**
     * Tries up to 3000 times: it runs the main looper's queued work, then reads, and sleeps 10 ms
     * after each null. That is about 30 s of sleeping at most. The first non-null read is
     * returned; if none comes, the test fails.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("nothing arrived")
    }

    private fun texts(value: Any?) = (value as List<*>).map { (it as Tag).text }

    @Test
    fun newTagsGetUniqueNamesAndADeletedTagLeavesListAndDocument() {
        val vm = TagsViewModel()
        // Both inserts run in one coroutine, so the second starts after the first; the same name
        // twice must be stored as receipts, then receipts(1).
        vm.viewModelScope.launch { vm.insertTag("receipts"); vm.insertTag("receipts") }
        // Only the last two texts are compared, so earlier entries in the shared database do not
        // matter; the wait holds until receipts(1) is among them.
        assertEquals(listOf("receipts", "receipts(1)"), await { vm.result.value?.getOrNull()?.let(::texts)?.takeLast(2)?.takeIf { "receipts(1)" in it } })

        val doc = FileNode("Doc", 10, FileNode.ROOT_DIR.id)
        // The stored receipts tag is picked from the result, so the link uses its database id.
        val work = (vm.result.value!!.getOrNull() as List<*>).map { it as Tag }.single { it.text == "receipts" }
        runBlocking {
            AppDatabaseHolder.getDb().fileDao().insertFile(doc)
            AppDatabaseHolder.getDb().tagDao().linkTagToFile(TagXFile(tagId = work.id, fileId = doc.id))
        }
        vm.deleteTag(work)
        // Only texts starting with receipts are compared, and the wait ends once a single one is
        // left.
        assertEquals(listOf("receipts(1)"), await { vm.result.value?.getOrNull()?.let(::texts)?.filter { it.startsWith("receipts") }?.takeIf { it.size == 1 } })
        assertEquals(emptyList<Tag>(), runBlocking { AppDatabaseHolder.getDb().tagDao().tagsByFileId(doc.id) })
    }

    @Test
    fun togglingATagOnADocumentLinksItAndTogglingAgainUnlinksIt() {
        val tagDao = AppDatabaseHolder.getDb().tagDao()
        val doc = FileNode("Doc", 10, FileNode.ROOT_DIR.id)
        val home = Tag(0, 1, "home")
        runBlocking {
            AppDatabaseHolder.getDb().fileDao().insertFile(doc)
            tagDao.insert(home)
        }
        val vm = DocTagsViewModel()
        // poorLoad starts reading the tag lists for the document's id; both lists arrive later.
        vm.poorLoad(doc.id)
        assertTrue("home" in await { vm.allTagsData.value?.let(::texts) })
        // The document's own tags are read next; the sheet is tapped once they show.
        await { vm.fileTagsData.value }
        val state = DocTagsState(vm)

        // With false the tag gets linked, and with true it gets unlinked, as the waits below
        // check.
        TagToggleAction(false, state, home).invoke()
        assertEquals(listOf("home"), await { vm.fileTagsData.value?.let(::texts)?.takeIf { it.isNotEmpty() } })

        TagToggleAction(true, state, home).invoke()
        assertEquals(emptyList<String>(), await { vm.fileTagsData.value?.let(::texts)?.takeIf { it.isEmpty() } })
        // The DAO shows the link is gone from the database, not just from the model's list.
        assertEquals(emptyList<Tag>(), runBlocking { tagDao.tagsByFileId(doc.id) })
    }
}
