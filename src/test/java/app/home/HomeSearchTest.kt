package app.home

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.convert3.FileRepository
import app.convert3.SearchRepository
import app.convert3.SearchResult
import app.convert3.TagRepository
import app.closeStartVip
import app.data.dao.AppDatabaseHolder
import app.data.dao.FileNode
import app.data.dao.Tag
import app.data.dao.TagXFile
import app.data.kv.KvStore
import app.finish
import app.idle
import app.launch
import app.mainScreen
import app.onIo
import app.waitFor
import app.tag.DispatchFunction
import app.ui.doc.DocFragment
import app.ui.search.SearchFragment
import appx.widget.list.BaseAdapter
import com.norvetor.scanner.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * From the running app: the Home tab's search box opens the search screen, where a document is
 * found by its name, a search with no hits or an empty one shows the empty view, the tabs keep
 * the results by how they matched, and the history shows the last terms and clears.
 */
@RunWith(RobolectricTestRunner::class)
class HomeSearchTest {
    private var controller: ActivityController<FragmentActivity>? = null

    @Before
    fun firstRun() {
        app.firstRun()
        // The search store is one for the app: its history would carry over from another test.
        (DispatchFunction.PrefLookup() as SearchRepository).results.clear()
    }

    @After
    fun close() = finish(controller)

    private fun find(fm: FragmentManager): SearchFragment? {
        for (f: Fragment in fm.fragments) {
            if (f is SearchFragment && f.isAdded) return f
            find(f.childFragmentManager)?.let { return it }
        }
        return null
    }

    /** Starts the app, agrees, and taps the Home tab's search box. */
    private fun openSearch(): SearchFragment {
        controller = launch()
        val activity = controller!!.get()
        activity.mainScreen()
        // The start-up VIP page (three seconds after, for a user without VIP) is closed first, so it
        // doesn't open over the search screen.
        activity.closeStartVip()
        tap(activity.window.decorView, activity.getString(R.string.search))
        var search: SearchFragment? = null
        waitFor("the search screen opens") { find(activity.supportFragmentManager).also { search = it }?.view != null }
        return search!!
    }

    private fun SearchFragment.search(text: String) {
        val edit = requireView().findViewById<EditText>(R.id.editSearch)
        edit.setText(text)
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
    }

    @Suppress("UNCHECKED_CAST")
    private fun SearchFragment.list(id: Int): List<Any?> =
        (requireView().findViewById<RecyclerView>(id).adapter as BaseAdapter<Any?, *>).currentList.orEmpty()

    private fun SearchFragment.names(): List<String> = list(R.id.resultList).map { (it as SearchResult).node.name }

    private fun SearchFragment.emptyShown() = requireView().findViewById<View>(R.id.emptyView).visibility == View.VISIBLE

    private fun store(name: String): FileNode =
        FileNode(name, 10, FileNode.ROOT_DIR.id).also { onIo { AppDatabaseHolder.getDb().fileDao().insertFile(it) } }

    @Test
    fun aDocumentIsFoundByItsNameAndNoHitsOrAnEmptySearchShowTheEmptyView() {
        store("Quokka notes March")
        val search = openSearch()

        search.search("quokka")
        waitFor("the document is found") { search.names() == listOf("Quokka notes March") }
        assertTrue(!search.emptyShown())

        // No hits clear the old results rather than keeping them.
        search.search("zzyzx")
        waitFor("no hits") { search.names().isEmpty() }
        assertTrue(search.emptyShown())

        search.search("quokka")
        waitFor("found again") { search.names().isNotEmpty() }
        // An empty search shows nothing found and keeps no empty term in the history.
        search.search("   ")
        waitFor("an empty search") { search.names().isEmpty() }
        assertTrue(search.emptyShown())
        assertEquals(listOf("quokka", "zzyzx"), search.list(R.id.historyList))
    }

    @Test
    fun theTabsKeepTheResultsByHowTheyMatched() {
        store("Wombat scan")
        val tagged = store("Shop")
        onIo {
            val tag = TagRepository().insertTagWithUniqueName("Wombat") as Tag
            AppDatabaseHolder.getDb().tagDao().linkTagToFile(TagXFile(tag.id, tagged.id))
        }
        val search = openSearch()
        search.search("Wombat")
        waitFor("both are found") { search.names().toSet() == setOf("Wombat scan", "Shop") }

        search.requireView().findViewById<View>(R.id.tabName).performClick()
        idle()
        assertEquals(listOf("Wombat scan"), search.names())
        search.requireView().findViewById<View>(R.id.tabTag).performClick()
        idle()
        assertEquals(listOf("Shop"), search.names())
        search.requireView().findViewById<View>(R.id.tabContent).performClick()
        idle()
        assertTrue(search.emptyShown())
    }

    @Test
    fun theHistoryKeepsTheLastFiveTermsNewestFirstAndClears() {
        val search = openSearch()
        for (term in listOf("a1", "b2", "c3", "d4", "e5", "f6")) search.search(term)
        // A term searched again moves to the front.
        search.search("c3")
        waitFor("five terms") { search.list(R.id.historyList) == listOf("c3", "f6", "e5", "d4", "b2") }
        assertEquals(listOf("c3", "f6", "e5", "d4", "b2"), KvStore.list())

        search.requireView().findViewById<View>(R.id.clearHistory).performClick()
        idle()
        assertEquals(emptyList<Any?>(), search.list(R.id.historyList))
        assertEquals(emptyList<Any?>(), KvStore.list())
    }

    /** A one-page document: a page folder holding its picture, stored through the file repository. */
    private fun documentWithAPage(name: String): Long {
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "page").apply { mkdirs() }
        File(dir, "origin").writeBytes(byteArrayOf(1))
        return onIo { ((FileRepository().createDocument(name, FileNode.ROOT_DIR.id, 10, dir.path) as Pair<*, *>).first as FileNode).id }
    }

    @Test
    fun tappingAFoundDocumentOpensItsDocumentScreen() {
        val search = openSearch()
        val id = documentWithAPage("Platypus invoice")
        search.search("platypus")
        waitFor("the document is found") { search.names() == listOf("Platypus invoice") }

        val results = search.requireView().findViewById<RecyclerView>(R.id.resultList)
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        results.layout(0, 0, 1080, results.measuredHeight)
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val fragments = search.requireActivity().supportFragmentManager
        waitFor("the document screen shows its title") {
            fragments.fragments.filterIsInstance<DocFragment>().any { it.state.getTitle() == "Platypus invoice" }
        }
        assertEquals(id, fragments.fragments.filterIsInstance<DocFragment>().single().viewModel.docId)
    }
}
