package app.tag

import app.scannedPage
import app.filesList
import app.finish
import app.idle
import app.launch
import app.mainScreen
import app.waitFor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.inputmethod.EditorInfo
import android.view.View
import android.widget.EditText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.backend.StubServer
import app.cache.DefaultStore
import app.convert3.TagRepository
import app.data.dao.AppDatabaseHolder
import app.data.dao.DocPage
import app.data.dao.FileNode
import app.data.dao.Tag
import app.export.activityDialogs
import app.ui.doc.tag.DocTagsScreenFragment
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.recyclerview.widget.RecyclerView
import app.ui.doc.DocFragment
import app.ui.file.FileListFragment
import app.ui.search.SearchFragment
import app.home.tap
import app.widget.FlexTagLayout
import app.widget.dialog.Dialog
import com.norvetor.scanner.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/** The tags of one document from the running app: the document's more sheet's tag row opens them; a tap sets a tag, the add chip makes a new one. */
@RunWith(RobolectricTestRunner::class)
class TagDocTagsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private var started: ActivityController<FragmentActivity>? = null

    @After
    fun close() = finish(started)

    private fun start(): FragmentActivity {
        DefaultStore.store.encode("agreePrivacy", true)
        StubServer.start()
        started = launch(agree = false)
        val activity = started!!.get()
        // The Files tab, where documents are opened from.
        activity.mainScreen().requireView().findViewById<View>(R.id.tabFiles).performClick()
        idle()
        return activity
    }

    /** The Files tab's row of [name], laid out; null before the list shows it. */
    private fun rv(list: FileListFragment): RecyclerView? {
        fun find(v: View): RecyclerView? = if (v is RecyclerView) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(list.requireView())
    }

    private fun row(list: FileListFragment, name: String): View? {
        val rv = rv(list) ?: return null
        val index = list.state.entries.indexOfFirst { it.name == name }
        if (index < 0) return null
        rv.scrollToPosition(index)
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rv.height, View.MeasureSpec.EXACTLY))
        rv.layout(rv.left, rv.top, rv.right, rv.bottom)
        return rv.findViewHolderForAdapterPosition(index)?.itemView
    }

    private fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    private fun texts(screen: DocTagsScreenFragment, selected: Boolean): List<String> =
        (if (selected) screen.state.selectedTags.toList() else screen.state.items.toList()).map { TagItem.toText((it as TagItem).value) }

    /** Sets the stored tag "Work" on the document [doc] ("Invoice") through the app; the tags screen it is set in. */
    private fun setWork(activity: FragmentActivity, doc: FileNode): DocTagsScreenFragment {
        val repository = TagRepository()
        // A tap on the document in the Files tab opens it; the more icon (right of its title) opens
        // the more sheet, whose tag row (the document has none yet: "Add tags") opens the tags screen.
        val list = activity.filesList()
        waitFor("the tab lists the document") { list.state.entries.any { it.name == "Invoice" } }
        // A tap made while the list is still being refreshed finds no row position: tap until it opens.
        waitFor("the document screen shows") {
            compose.waitForIdle()
            if (all(activity.supportFragmentManager.fragments).none { it is DocFragment }) row(list, "Invoice")?.performClick()
            all(activity.supportFragmentManager.fragments).any { it is DocFragment && it.isAdded && !it.isHidden && it.view != null }
        }
        waitFor("the document's title shows") { compose.waitForIdle(); compose.onAllNodesWithText("Invoice").fetchSemanticsNodes().isNotEmpty() }
        // The more icon: the right-most tappable node of the action bar, in the screen that shows the title.
        val title = compose.onAllNodesWithText("Invoice").fetchSemanticsNodes().first()
        var screenRoot = title
        while (screenRoot.parent != null) screenRoot = screenRoot.parent!!
        fun tappable(n: SemanticsNode): List<SemanticsNode> = (if (SemanticsActions.OnClick in n.config) listOf(n) else emptyList()) + n.children.flatMap { tappable(it) }
        val moreId = tappable(screenRoot).filter { it.boundsInRoot.top < title.boundsInRoot.bottom }.maxBy { it.boundsInRoot.right }.id
        compose.onNode(SemanticsMatcher("the more icon") { it.id == moreId }).performClick()
        waitFor("the more sheet shows") { (activityDialogs[activity] as android.app.Dialog?)?.isShowing == true }
        val sheet = activityDialogs[activity] as android.app.Dialog
        compose.onNodeWithText(l1.m_2.s(R.string.add_tags)).performClick()
        var screen: DocTagsScreenFragment? = null
        waitFor("the tags screen lists every tag") { screen = all(activity.supportFragmentManager.fragments).filterIsInstance<DocTagsScreenFragment>().lastOrNull(); screen != null && "Work" in texts(screen!!, false) }
        assertTrue("the sheet closes", !sheet.isShowing)

        // A tap on a tag sets it on the document.
        // (The Files tab under it shows a "Work" chip too: the tap goes to the tags screen's own.)
        var tagsRoot = compose.onAllNodesWithText(l1.m_2.s(R.string.add_tags)).fetchSemanticsNodes().first()
        while (tagsRoot.parent != null) tagsRoot = tagsRoot.parent!!
        fun named(n: SemanticsNode, text: String): List<SemanticsNode> =
            (if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) listOf(n) else emptyList()) + n.children.flatMap { named(it, text) }
        val workId = named(tagsRoot, "Work").single().id
        compose.onNode(SemanticsMatcher("the tags screen's Work") { it.id == workId }).performClick()
        waitFor("the tag is set on the document") {
            "Work" in texts(screen!!, true) && (runBlocking { repository.getTagsForFile(doc.id) } as List<*>).any { (it as Tag).text == "Work" }
        }
        return screen!!
    }

    /** The document "Invoice" with one page, and a stored tag "Work" it has not yet. */
    private fun invoice(): FileNode {
        val files = AppDatabaseHolder.getDb().fileDao()
        return FileNode("Invoice", 10, FileNode.ROOT_DIR.id).also { val p = scannedPage("invoice-p1"); runBlocking { files.insertFile(it); files.upsert(DocPage(it.id, 1, p)); TagRepository().insertTag("Work") } }
    }

    @Test
    fun theDocumentsTagsScreenSetsATagOnTheDocumentAndAddsANewTag() {
        val doc = invoice()
        val repository = TagRepository()
        val screen = setWork(start(), doc)
        val activity = screen.requireActivity()

        // The add chip asks for a name; the new tag is listed with the others.
        compose.onNode(hasText(l1.m_2.s(R.string.add_tags)) and hasClickAction() and isEnabled()).performClick()
        waitFor("the name is asked for") { (activityDialogs[activity] as Dialog?)?.isShowing == true }
        val dialog = activityDialogs[activity] as Dialog
        dialog.window!!.decorView.findViewById<EditText>(R.id.editText).setText("Home")
        dialog.buttonContainer.getChildAt(1).performClick()
        waitFor("the new tag is listed") { "Home" in texts(screen, false) }
        assertTrue((runBlocking { repository.getAllTags() } as List<*>).any { (it as Tag).text == "Home" })
    }

    /** [tags] drawn over white: a chip (its fill differs from white) holding text darker than its fill. */
    private fun assertChipDrawn(tags: FlexTagLayout) {
        assertTrue("the tag view is shown with a height: ${tags.width} x ${tags.height}", tags.isShown && tags.height > 0)
        val shot = Bitmap.createBitmap(tags.width, tags.height, Bitmap.Config.ARGB_8888)
        tags.draw(Canvas(shot).apply { drawColor(Color.WHITE) })
        val pixels = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }
        assertTrue("the chip's fill is drawn", pixels.count { it != Color.WHITE } > 100)
        assertTrue("the chip's text is drawn", pixels.count { Color.red(it) < 200 } > 10)
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aTaggedDocumentsFilesRowAndSearchResultShowItsTagChip() {
        val doc = invoice()
        val activity = start()
        setWork(activity, doc)
        // Back from the tags screen and the document to the Files tab, whose row shows the tag.
        waitFor("the Files tab shows again") {
            val open = all(activity.supportFragmentManager.fragments).any { (it is DocFragment || it is DocTagsScreenFragment) && it.isAdded }
            if (open) activity.onBackPressedDispatcher.onBackPressed()
            !open
        }
        assertChipDrawn(waitFor("the row holds the tag") { row(activity.filesList(), "Invoice")?.findViewById<FlexTagLayout>(R.id.flexTags)?.takeIf { it.tags == listOf("Work") } })

        // The Home tab's search finds the document by its tag; its result row shows the tag too.
        activity.mainScreen().requireView().findViewById<View>(R.id.tabHome).performClick()
        idle()
        tap(activity.window.decorView, activity.getString(R.string.search))
        val search = waitFor("the search screen opens") { all(activity.supportFragmentManager.fragments).filterIsInstance<SearchFragment>().firstOrNull()?.view }
        search.findViewById<EditText>(R.id.editSearch).apply { setText("Work") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = search.findViewById<RecyclerView>(R.id.resultList)
        assertChipDrawn(waitFor("the result holds the tag") {
            results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            results.layout(0, 0, 1080, results.measuredHeight)
            results.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<FlexTagLayout>(R.id.flexTags)?.takeIf { it.tags == listOf("Work") }
        })
    }
}
