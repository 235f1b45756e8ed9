package app.tag

import app.scannedPage
import app.filesList
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.backend.StubServer
import app.cache.DefaultStore
import app.convert3.TagRepository
import app.data.dao.AppDatabaseHolder
import app.data.dao.DocPage
import app.data.dao.FileNode
import app.data.dao.Tag
import app.export.activityDialogs
import app.finish
import app.idle
import app.launch
import app.mainScreen
import app.onIo
import app.ui.doc.DocFragment
import app.ui.doc.tag.TagsAdapter
import app.ui.doc.tag.TagsScreenFragment
import app.ui.file.FileListFragment
import app.waitFor
import app.widget.FlexTagLayout
import app.widget.dialog.Dialog
import com.norvetor.scanner.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/**
 * Managing tags from the app's start: the Files tab's tag chips (a chip lists its tag's documents), whose more icon opens the tag
 * manager; there a tag is added, the list is dragged into a new order and a tag is swiped away,
 * and the tab's chips follow the stored tags.
 */
@RunWith(RobolectricTestRunner::class)
class TagOpenTagsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private var started: ActivityController<FragmentActivity>? = null

    // Compose work still queued when the test ends would leave Compose's UI dispatcher stuck for later tests.
    // The tags a test made go again: the tests share the database, and each counts the stored tags.
    @After
    fun close() {
        finish(started)
        onIo { (TagRepository().getAllTags() as List<*>).forEach { TagRepository().deleteTag(it as Tag) } }
    }

    private fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    private fun stored(): List<String> = runBlocking { (TagRepository().getAllTags() as List<*>).map { (it as Tag).text } }

    private fun names(list: FileListFragment): List<String> = list.state.entries.map { it.name }

    private fun chips(list: FileListFragment): List<String> = list.state.items.map { TagItem.toText(it.value) }

    private fun find(v: View): RecyclerView? =
        if (v is RecyclerView) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    /** The app started and its Files tab shown. */
    private fun filesTab(): FragmentActivity {
        DefaultStore.store.encode("agreePrivacy", true)
        StubServer.start()
        started = launch(agree = false)
        started!!.get().mainScreen().requireView().findViewById<View>(R.id.tabFiles).performClick()
        idle()
        return started!!.get()
    }

    /** The tag manager opened by the more icon (the right-most tappable node level with the [chip]), once it lists [tags]. */
    private fun tagManager(activity: FragmentActivity, chip: String, tags: List<String>): RecyclerView {
        val node = compose.onAllNodesWithText(chip).fetchSemanticsNodes().first()
        var root = node
        while (root.parent != null) root = root.parent!!
        fun tappable(n: SemanticsNode): List<SemanticsNode> = (if (SemanticsActions.OnClick in n.config) listOf(n) else emptyList()) + n.children.flatMap { tappable(it) }
        val row = node.boundsInRoot
        val moreId = tappable(root).filter { it.boundsInRoot.center.y in row.top..row.bottom }.maxBy { it.boundsInRoot.right }.id
        compose.onNode(SemanticsMatcher("the more icon") { it.id == moreId }).performClick()
        return waitFor("the tag manager lists the tags") {
            val screen = all(activity.supportFragmentManager.fragments).filterIsInstance<TagsScreenFragment>().lastOrNull()
            screen?.view?.let { find(it) }?.takeIf { (it.adapter as TagsAdapter?)?.items?.map { t -> t.text } == tags }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun theTabsTagChipsOpenTheTagManagerWhereTagsAreAddedReorderedAndDeleted() {
        val files = AppDatabaseHolder.getDb().fileDao()
        val invoice = FileNode("Invoice", 10, FileNode.ROOT_DIR.id)
        // On the IO dispatcher while the main looper runs (a wait on the main thread can hold up the database).
        onIo {
            files.insertFile(invoice)
            files.insertFile(FileNode("Letter", 10, FileNode.ROOT_DIR.id))
            TagRepository().insertTag("Receipts")
            TagRepository().linkTagToFile(invoice.id, (TagRepository().insertTag("Work") as Tag).id)
        }
        val activity = filesTab()
        val list = activity.filesList()
        val allLabel = l1.m_2.s(R.string.all)
        waitFor("the tab shows a chip per tag after All") { chips(list) == listOf(allLabel, "Receipts", "Work") }

        waitFor("the chips show") { compose.waitForIdle(); compose.onAllNodesWithText("Receipts").fetchSemanticsNodes().isNotEmpty() }
        // A chip lists its tag's documents.
        compose.onNodeWithText("Work").performClick()
        waitFor("only the tagged document is listed") { names(list).contains("Invoice") && !names(list).contains("Letter") }

        val rv: RecyclerView? = tagManager(activity, "Receipts", listOf("Receipts", "Work"))
        val adapter = rv!!.adapter as TagsAdapter

        // New: the name asked for is added at the end.
        compose.onNodeWithText(l1.m_2.s(R.string.new_)).performClick()
        waitFor("the name is asked for") { (activityDialogs[activity] as Dialog?)?.isShowing == true }
        val dialog = activityDialogs[activity] as Dialog
        dialog.window!!.decorView.findViewById<EditText>(R.id.editText).setText("Home")
        dialog.buttonContainer.getChildAt(1).performClick()
        waitFor("the new tag is stored and listed") { stored() == listOf("Receipts", "Work", "Home") && adapter.items.size == 3 }

        // A drag of the first row to the last: the order shown is stored.
        val touch = (0 until rv!!.itemDecorationCount).map { rv!!.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(touch) as ItemTouchHelper.Callback
        fun holder(i: Int): RecyclerView.ViewHolder {
            rv!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rv!!.layout(0, 0, 1080, 1920)
            return rv!!.findViewHolderForAdapterPosition(i)!!
        }
        callback.onMove(rv!!, holder(0), holder(2))
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE)
        waitFor("the new order is stored") { stored() == listOf("Work", "Home", "Receipts") }

        // A swipe deletes the row's tag.
        callback.onSwiped(holder(0), ItemTouchHelper.RIGHT)
        waitFor("the swiped tag is gone") { stored() == listOf("Home", "Receipts") && adapter.items.map { it.text } == listOf("Home", "Receipts") }

        // The Files tab's chips follow; its chosen tag is gone, so All is chosen and every document is listed.
        waitFor("the tab's chips follow the stored tags") { chips(list) == listOf(allLabel, "Home", "Receipts") }
        waitFor("every document is listed again") { names(list).containsAll(listOf("Invoice", "Letter")) }
        assertEquals(listOf("Home", "Receipts"), stored())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aChipsRowsShowEachDocumentsFirstPageAndPageCount() {
        val pages = listOf("ledger-p1", "ledger-p2").map { scannedPage(it, Color.RED) }
        // The tagged document sits in a folder, so its row is first shown under its chip.
        val files = AppDatabaseHolder.getDb().fileDao()
        val folder = FileNode("Shelf", 1, FileNode.ROOT_DIR.id)
        onIo {
            files.insertFile(folder)
            val ledger = FileNode("Ledger", 10, folder.id).also { files.insertFile(it) }
            pages.forEachIndexed { i, p -> files.upsert(DocPage(ledger.id, i + 1, p)) }
            TagRepository().linkTagToFile(ledger.id, (TagRepository().insertTag("Work") as Tag).id)
        }
        val list = filesTab().filesList()
        waitFor("the chips show") { compose.waitForIdle(); compose.onAllNodesWithText("Work").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Work").performClick()
        // Its row shows its page count, its first page (red at its middle, not the grey placeholder) and its tag.
        waitFor("the chip's row shows the document's first page, page count and tag") {
            val rv = find(list.requireView()) ?: return@waitFor null
            val index = names(list).indexOf("Ledger").takeIf { it >= 0 } ?: return@waitFor null
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 1920)
            rv.findViewHolderForAdapterPosition(index)?.itemView?.takeIf { row ->
                val picture = (row.findViewById<ImageView>(R.id.imageIcon).drawable as? BitmapDrawable)?.bitmap
                row.findViewById<FlexTagLayout>(R.id.flexTags).tags == listOf("Work") &&
                    row.findViewById<TextView>(R.id.textCount).text.toString() == "2" && picture?.getPixel(picture.width / 2, picture.height / 2)?.let { Color.red(it) > 200 && Color.green(it) < 50 } == true
            }
        }
    }

    @Test
    fun aChosenChipStillFiltersAfterADocumentOpenedFromItIsClosed() {
        val files = AppDatabaseHolder.getDb().fileDao()
        val bakery = FileNode("Bakery Receipts", 10, FileNode.ROOT_DIR.id)
        val orchard = FileNode("Orchard Ledger", 10, FileNode.ROOT_DIR.id)
        // The opened document has a scanned page: one with none is dropped when opened.
        val page = scannedPage("bakery-p1", Color.RED)
        onIo {
            files.insertFile(bakery)
            files.upsert(DocPage(bakery.id, 1, page))
            files.insertFile(orchard)
            files.insertFile(FileNode("Tide Table", 10, FileNode.ROOT_DIR.id))
            val fruit = (TagRepository().insertTag("Fruit stall") as Tag).id
            TagRepository().linkTagToFile(bakery.id, fruit)
            TagRepository().linkTagToFile(orchard.id, fruit)
            TagRepository().linkTagToFile(bakery.id, (TagRepository().insertTag("Flour") as Tag).id)
        }
        val activity = filesTab()
        val list = activity.filesList()
        // The documents made here that the list shows (the tab lists the conversion records' entry too).
        fun shown() = names(list).filter { it in listOf("Bakery Receipts", "Orchard Ledger", "Tide Table") }.sorted()
        waitFor("the chips show") { compose.waitForIdle(); compose.onAllNodesWithText("Flour").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Flour").performClick()
        waitFor("the chip lists its document") { shown() == listOf("Bakery Receipts") }

        // The document opened from the chip's list, then back.
        val opened = list.state.entries.first { it.name == "Bakery Receipts" }
        val rv = find(list.requireView())!!
        waitFor("the document screen shows") {
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rv.height, View.MeasureSpec.EXACTLY))
            rv.layout(rv.left, rv.top, rv.right, rv.bottom)
            if (!list.isHidden) rv.findViewHolderForAdapterPosition(list.state.entries.indexOf(opened))?.itemView?.performClick()
            all(activity.supportFragmentManager.fragments).any { it is DocFragment && it.isAdded && !it.isHidden }
        }
        activity.onBackPressedDispatcher.onBackPressed()
        // The list shown again is read anew (a new row for the document) and still holds just the chip's document.
        waitFor("the list read anew still lists the chip's document") {
            !list.isHidden && list.state.entries.none { it === opened } && shown() == listOf("Bakery Receipts")
        }

        // One tap on another chip lists its documents.
        compose.onNodeWithText("Fruit stall").performClick()
        waitFor("the other chip lists its documents") { shown() == listOf("Bakery Receipts", "Orchard Ledger") }
    }

    @Test
    fun deletingTheChosenChipsLastTagListsEveryDocumentAsUnderAll() {
        val files = AppDatabaseHolder.getDb().fileDao()
        val jam = FileNode("Jam Jars", 10, FileNode.ROOT_DIR.id)
        onIo {
            files.insertFile(jam)
            files.insertFile(FileNode("Harbour Chart", 10, FileNode.ROOT_DIR.id))
            TagRepository().linkTagToFile(jam.id, (TagRepository().insertTag("Pantry") as Tag).id)
        }
        val activity = filesTab()
        val list = activity.filesList()
        fun shown() = names(list).filter { it in listOf("Jam Jars", "Harbour Chart") }.sorted()
        waitFor("the chips show") { compose.waitForIdle(); compose.onAllNodesWithText("Pantry").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Pantry").performClick()
        waitFor("the chip lists its document") { shown() == listOf("Jam Jars") }

        // The trash icon on the tag's row, then back to the tab.
        val rv = tagManager(activity, "Pantry", listOf("Pantry"))
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imageDelete).performClick()
        waitFor("the tag is deleted") { stored().isEmpty() }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the tab lists every document, with no chips") { !list.isHidden && chips(list).isEmpty() && shown() == listOf("Harbour Chart", "Jam Jars") }
    }
}
