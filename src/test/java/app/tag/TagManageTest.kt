package app.tag

import android.widget.FrameLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.data.dao.FileNode
import app.data.dao.Tag
import app.data.dao.TagXFile
import app.data.db.AppDB
import app.ui.doc.tag.DeleteTagAction
import app.ui.doc.tag.TagsAdapter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** The tag manager: its list reorders by drag and asks to delete on swipe; a deleted tag leaves the store. */
@RunWith(RobolectricTestRunner::class)
class TagManageTest {

    @Test
    fun dragReordersTheTagsAndHandsTheNewOrderOnSwipeAsksToDelete() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = TagsAdapter()
        val sorted = ArrayList<List<String>>()
        val actions = ArrayList<Any?>()
        adapter.listener = { actions.add(it) }
        val list = TagsListViewFactory(adapter) { tags -> sorted.add(tags.map { it.text }) }.invoke(context)
        FrameLayout(context).addView(list)
        adapter.submitList(listOf(Tag(1, 1, "a"), Tag(2, 2, "b"), Tag(3, 3, "c")), null)
        list.measure(1000, 1000)
        list.layout(0, 0, 1000, 1000)

        val field = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
        val touch = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = field.get(touch) as ItemTouchHelper.Callback
        val rows = (0 until 3).map { list.findViewHolderForAdapterPosition(it) as RecyclerView.ViewHolder }

        callback.onMove(list, rows[0], rows[2])
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE)
        assertEquals(listOf(listOf("b", "c", "a")), sorted)

        callback.onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.RIGHT)
        assertEquals("b", (actions.single() as DeleteTagAction).tag.text)
    }

    @Test
    fun aDeletedTagLeavesTheStoreWithItsFileLinks() = runBlocking {
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDB::class.java, "app.db").build()
        val doc = FileNode(0, "Doc", 10, 0, "", Date(), Date())
        db.fileDao().insertFile(doc)
        val tags = db.tagDao()
        val work = Tag(0, 1, "work")
        tags.insert(work)
        tags.insert(Tag(0, 2, "home"))
        tags.linkTagToFile(TagXFile(tagId = work.id, fileId = doc.id))

        tags.delete(work)

        assertEquals(listOf("home"), tags.getAll().map { it.text })
        assertTrue(tags.tagsByFileId(doc.id).isEmpty())
        assertTrue(tags.fileIdsByTagId(work.id).isEmpty())
        db.close()
    }
}
