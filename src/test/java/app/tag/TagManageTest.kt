/*
 * Checks on a Room database built on the test application that deleting a tag removes it from the
 * stored tags and drops its file links from both sides, while the other tag stays.
 */
package app.tag

import androidx.room.Room
import app.data.dao.FileNode
import app.data.dao.Tag
import app.data.dao.TagXFile
import app.data.db.AppDB
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** A deleted tag leaves the store with its file links. */
@RunWith(RobolectricTestRunner::class)
class TagManageTest {

    @Test
    fun aDeletedTagLeavesTheStoreWithItsFileLinks() = runBlocking {
        // The database is built under a file name rather than in memory, and it is closed at the
        // end.
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDB::class.java, "app.db").build()
        val doc = FileNode(0, "Doc", 10, 0, "", Date(), Date())
        db.fileDao().insertFile(doc)
        val tags = db.tagDao()
        val work = Tag(0, 1, "work")
        tags.insert(work)
        tags.insert(Tag(0, 2, "home"))
        // The link is made from the ids the objects hold after insertion, and the checks below
        // read it back from each side.
        tags.linkTagToFile(TagXFile(tagId = work.id, fileId = doc.id))

        tags.delete(work)

        assertEquals(listOf("home"), tags.getAll().map { it.text })
        // Both directions of the link are checked: the document has no tags left, and the deleted
        // tag's id has no files.
        assertTrue(tags.tagsByFileId(doc.id).isEmpty())
        assertTrue(tags.fileIdsByTagId(work.id).isEmpty())
        db.close()
    }
}
