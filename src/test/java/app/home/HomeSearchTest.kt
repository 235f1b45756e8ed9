package app.home

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.backend.StubServer
import app.cache.AuthCache
import app.cache.DefaultStore
import app.convert3.FileRepository
import app.convert3.SearchRepository
import app.convert3.SearchResult
import app.convert3.TagRepository
import app.convert3.UserSession
import app.data.dao.AppDatabaseHolder
import app.data.dao.FileNode
import app.data.dao.Tag
import app.data.dao.TagXFile
import app.data.kv.KvStore
import app.tag.DispatchFunction
import app.ui.MainFragment
import app.ui.doc.DocFragment
import app.ui.search.SearchFragment
import appx.widget.list.BaseAdapter
import com.norvetor.scanner.R
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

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
        DefaultStore.store.clearAll()
        AuthCache.store.clearAll()
        @Suppress("UNCHECKED_CAST")
        UserSession.userLiveData.value = app.core.Result.EMPTY as app.core.Result<app.convert3.User>
        StubServer.start()
        // The search store is one for the app: its history would carry over from another test.
        (DispatchFunction.PrefLookup() as SearchRepository).results.clear()
    }

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        // Run what the destroyed screens left queued: Compose work still queued when the test ends
        // is dropped with the looper and leaves Compose's UI dispatcher stuck for later tests.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun waitFor(what: String, done: () -> Boolean) {
        for (i in 0 until 100) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue(what, done())
    }

    private fun find(fm: FragmentManager): SearchFragment? {
        for (f: Fragment in fm.fragments) {
            if (f is SearchFragment && f.isAdded) return f
            find(f.childFragmentManager)?.let { return it }
        }
        return null
    }

    /** Starts the app, agrees, and taps the Home tab's search box. */
    @Suppress("UNCHECKED_CAST")
    private fun openSearch(): SearchFragment {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup()
        val activity = controller!!.get()
        idle()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.textAgree).performClick()
        waitFor("the main screen shows") { activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) != null }
        // The start-up VIP page (three seconds after, for a user without VIP) is closed first, so it
        // doesn't open over the search screen.
        var vip: app.ui.mine.JoinVipFragment? = null
        waitFor("the start-up VIP page") { activity.supportFragmentManager.fragments.filterIsInstance<app.ui.mine.JoinVipFragment>().firstOrNull().also { vip = it } != null }
        vip!!.close()
        idle()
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
        FileNode(name, 10, FileNode.ROOT_DIR.id).also { runBlocking { AppDatabaseHolder.getDb().fileDao().insertFile(it) } }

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
        runBlocking {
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

    /** A one-page document: a page folder holding its picture, stored through the files part's repository. */
    private fun documentWithAPage(name: String): Long {
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "page").apply { mkdirs() }
        File(dir, "origin").writeBytes(byteArrayOf(1))
        val job = CoroutineScope(Dispatchers.IO).async {
            ((FileRepository().createDocument(name, FileNode.ROOT_DIR.id, 10, dir.path) as Pair<*, *>).first as FileNode).id
        }
        for (i in 0 until 600) {
            if (job.isCompleted) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        return runBlocking { job.await() }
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
