/*
 * Starts the app's launcher activity with privacy marked agreed and StubServer running, switches
 * to the Files tab, and drives the select, merge, move-destination and document screens by
 * clicking their views. Documents and folders go straight into the file DAO before the activity
 * starts, with page files made by scannedPage. Folder-tree refreshes land asynchronously and
 * relist the select screen, clearing its selection, so every step polls with waitFor, which idles
 * the main looper between checks, and treeBusy tells when the tree's scope has no active child.
 * Screens are found by walking all fragments, and rows are reached by laying the RecyclerView out
 * at a fixed size. After each test the activity is torn down and the tree is given time to settle.
 */
package app.file

import app.scannedPage
import android.os.Looper
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.backend.StubServer
import app.cache.DefaultStore
import app.data.dao.AppDatabaseHolder
import app.data.dao.DocPage
import app.data.dao.FileNode
import app.export2.FileMenuItem
import app.update.FolderTreeLoader
import app.ui.MainFragment
import app.ui.file.FileContainerFragment
import app.ui.file.FileListFragment
import app.ui.file.FileMergeFragment
import app.ui.file.FileMoveDestFragment
import app.ui.file.FileSelectFragment
import com.norvetor.scanner.R
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The Files tab's selection from the app's start: documents are selected, then merged in the order shown, moved, deleted or exported. */
@RunWith(RobolectricTestRunner::class)
class FilesSelectTest {
    /**
     * Controller of the activity a test started, kept so finish can tear it down; stays null in a
     * test that starts none.
     */
    private var started: ActivityController<FragmentActivity>? = null

    @After
    fun finish() {
        // pause, stop and destroy run in lifecycle order, and the idle then runs the main-thread
        // work they posted.
        started?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // A folder refresh still running would land in the next test's screens.
        waitFor("the file tree settles") { !treeBusy() }
    }

    /**
     * The file tree is still loading or refreshing a folder. Its refreshes run in the tree's own
     * scope and, when they land, the select screen lists the folder afresh and clears its selection.
     */
    private fun treeBusy() = FolderTreeLoader.scope.coroutineContext[Job]!!.children.any { it.isActive }

    /**
     * Advances the main looper's clock by one second, running every task due within it, so delayed
     * posts run too.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Polls for up to 30 seconds of wall-clock time: idle, check, sleep 20 ms. After the deadline
     * one more check is made and its result asserted with what as the message.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue(what, done())
    }

    /**
     * A getter, so each use fetches the DAO from the current database.
     */
    private val files get() = AppDatabaseHolder.getDb().fileDao()

    /**
     * Inserts a type-10 node, then one page row per page name, numbered from 1 in argument order:
     * doc("Alpha", "a1", "a2") stores page 1 for a1 and page 2 for a2.
     */
    private fun doc(name: String, vararg pages: String, parent: Long = FileNode.ROOT_DIR.id): FileNode = FileNode(name, 10, parent).also {
        val paths = pages.map { p -> scannedPage(p) }
        runBlocking { files.insertFile(it); paths.forEachIndexed { i, p -> files.upsert(DocPage(it.id, i + 1, p)) } }
    }

    /** Runs [block] on the IO dispatcher while the main looper keeps running. */
    private fun <T> onIo(block: suspend () -> T): T {
        // Pumps the main looper every 5 ms until the job completes; await rethrows any failure of
        // the block and returns its value.
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return runBlocking { job.await() }
    }

    @Suppress("UNCHECKED_CAST")
    private fun filesTab(): Pair<FragmentActivity, FileListFragment> {
        // The privacy flag is stored and the stub server started before the activity is built, so
        // the app starts with both in place.
        DefaultStore.store.encode("agreePrivacy", true)
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The activity class comes from the package's launch intent; setup() takes it through
        // create, start and resume.
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup()
        started = controller
        val activity = controller.get()
        waitFor("the main screen shows") { activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) != null }
        val main = activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) as MainFragment
        main.requireView().findViewById<View>(R.id.tabFiles).performClick()
        idle()
        // The Files tab's container sits at index 1 of tabFragments; the list is its child
        // fragment tagged with FileListFragment's class name.
        val container = main.tabFragments[1] as FileContainerFragment
        return activity to container.childFragmentManager.findFragmentByTag(FileListFragment::class.java.name) as FileListFragment
    }

    /**
     * Depth-first list of every fragment, each one placed before its own children.
     */
    private fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    /**
     * lastOrNull takes the last fragment of type T in that depth-first order that is added, not
     * hidden and has a view.
     */
    private inline fun <reified T : Fragment> FragmentActivity.shown(): T? =
        all(supportFragmentManager.fragments).filterIsInstance<T>().lastOrNull { it.isAdded && !it.isHidden && it.view != null }

    /**
     * The names the list's state currently holds, whether or not the rows are laid out yet.
     */
    private fun names(list: FileListFragment): List<String> = list.state.entries.map { it.name }

    /** The list's row at [index], laid out. */
    private fun row(rv: RecyclerView, index: Int): RecyclerView.ViewHolder {
        // A fixed 1080×1920 measure and layout makes the RecyclerView bind its rows; !! fails if
        // the row at index is not laid out within that area.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(index)!!
    }

    /** The select screen opened from the tab's title menu, with the documents named [picked] tapped. */
    private fun select(activity: FragmentActivity, list: FileListFragment, vararg picked: String): FileSelectFragment {
        // The title menu's item 4, passed to onSort, is what opens the select screen here.
        list.state.onSort(FileMenuItem(4))
        var select: FileSelectFragment? = null
        // Each relist clears the selection: the rows are tapped once the list has stood for three
        // idles, and those a relist unselected are tapped again.
        var last: List<*>? = null
        // Counts consecutive checks in which the tree is idle, the adapter's list is the very same
        // object as at the last check and holds every picked name; any other check resets it to 0.
        var still = 0
        var tapped = false
        waitFor("the select screen selects $picked") {
            select = activity.shown()
            val shown = select?.adapter?.currentList
            still = if (!treeBusy() && shown === last && shown?.map { it.name }?.containsAll(picked.toList()) == true) still + 1 else 0
            last = shown
            // After three steady checks in a row, each picked row not already selected is tapped
            // once, with an idle after each tap.
            if (still >= 3) {
                val rv = select!!.binding.recyclerView
                for (name in picked) if (select!!.adapter.selected?.any { it.name == name } != true) {
                    row(rv, shown!!.indexOfFirst { it.name == name }).itemView.performClick()
                    idle()
                }
                // Reset, so a relist that clears the selection after these taps leads to another
                // three steady checks and another round of taps.
                still = 0
                tapped = true
            }
            // Done once a round of taps has happened and the selected names, sorted, equal the
            // picked names, sorted; with nothing picked, that means an empty selection after the
            // first round.
            tapped && (select?.adapter?.selected?.map { it.name } ?: emptyList()).sorted() == picked.sorted()
        }
        return select!!
    }

    @Test
    fun twoSelectedDocumentsMergeInTheOrderShownAndReplaceTheOriginals() {
        doc("Alpha", "a1", "a2")
        doc("Beta", "b1")
        val (activity, list) = filesTab()
        waitFor("both documents are listed") { "Alpha" in names(list) && "Beta" in names(list) }

        val select = select(activity, list, "Alpha", "Beta")
        // Two selected documents enable the merge button.
        assertEquals(2, select.adapter.selected!!.size)
        assertTrue(select.binding.textMerge.isEnabled)
        select.binding.textMerge.performClick()
        var merge: FileMergeFragment? = null
        waitFor("the merge screen lists both") { merge = activity.shown(); merge?.adapter?.items?.size == 2 }

        // The second row is dragged above the first: the merge takes that order.
        val rv = merge!!.binding.recyclerView
        // The merge list's ItemTouchHelper is found among the RecyclerView's item decorations;
        // single() requires exactly one.
        val helper = (0 until rv.itemDecorationCount).map { rv.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The private mCallback field is read by reflection, so the drag can be driven through the
        // callback without touch events.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // onMove from row 1 to row 0 puts the second item above the first; onSelectedChanged with
        // the idle state then ends the drag.
        callback.onMove(rv, row(rv, 1), row(rv, 0))
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE)
        // The order is read back from the adapter after the drag, so the page check below follows
        // what the screen holds.
        val order = merge!!.adapter.items.map { (it as app.update.OcrItem).name }

        // Merge, deleting the originals.
        merge!!.binding.textComplete.performClick()
        idle()
        // Of the dialog's choices, itemMergeDelete is the one that removes the two source
        // documents.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.itemMergeDelete).performClick()
        // The merged document's name is expected to start with this string, so it is found by
        // prefix.
        val docName = l1.m_2.s(R.string.docDefaultName)
        // The merged document opens.
        var opened: app.ui.doc.DocFragment? = null
        waitFor("the merged document opens") { opened = activity.shown(); opened != null }
        // The document screen's "fi" argument must be the merged node's id.
        assertEquals(runBlocking { files.findChildFiles(FileNode.ROOT_DIR.id) }.single { it.name.startsWith(docName) }.id, opened!!.requireArguments().getLong("fi"))
        waitFor("the merged document is listed instead of the two") { names(list).none { it == "Alpha" || it == "Beta" } && names(list).any { it.startsWith(docName) } }
        val merged = runBlocking { files.findChildFiles(FileNode.ROOT_DIR.id) }.single { it.name.startsWith(docName) }
        val pages = runBlocking { files.findPagesByFileId(merged.id) }.sortedBy { it.pageNumber }.map { File(it.localPath).name }
        // The expected page files follow the merge order: Beta then Alpha gives b1, a1, a2.
        val expected = order.flatMap { if (it == "Alpha") listOf("a1", "a2") else listOf("b1") }
        assertEquals(listOf("Beta", "Alpha"), order)
        assertEquals(expected, pages)
    }

    /** The folder [name], made with the documents [docs] in it, opened by a tap on its row in the Files tab. */
    private fun folder(name: String, vararg docs: String): Triple<FragmentActivity, FileListFragment, FileListFragment> {
        // A type-1 node at the root; each named document inside it gets one page of the same name.
        val folder = FileNode(name, 1, FileNode.ROOT_DIR.id).also { runBlocking { files.insertFile(it) } }
        for (d in docs) doc(d, d, parent = folder.id)
        val (activity, list) = filesTab()
        waitFor("the folder is listed") { name in names(list) }
        // Finds the first RecyclerView under the list's view, depth first.
        fun find(v: View): RecyclerView? = v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        row(find(list.requireView())!!, names(list).indexOf(name)).itemView.performClick()
        var inner: FileListFragment? = null
        // inner !== list, so the match is the folder's own list and not the top one behind it.
        waitFor("the folder lists its documents") { inner = activity.shown(); inner !== list && names(inner!!).containsAll(docs.toList()) }
        return Triple(activity, list, inner!!)
    }

    @Test
    fun backOnTheMergeScreenOpenedInAFolderClosesItAndTheFolderStaysShown() {
        val (activity, _, inner) = folder("Tool Manuals", "Drill Manual", "Saw Manual")
        select(activity, inner, "Drill Manual", "Saw Manual").binding.textMerge.performClick()
        waitFor("the merge screen lists both") { activity.shown<FileMergeFragment>()?.adapter?.items?.size == 2 }
        // The back press is sent only once the merge screen is resumed.
        waitFor("the merge screen is resumed") { activity.shown<FileMergeFragment>()!!.isResumed }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the merge screen closes") { activity.supportFragmentManager.fragments.none { it is FileMergeFragment } }
        // The folder's list, not the top list, is the shown FileListFragment again.
        assertTrue(inner.isAdded && activity.shown<FileListFragment>() === inner)
    }

    @Test
    fun backFromTheDocumentMergedInAFolderShowsTheFolderThenTheTopList() {
        val (activity, list, inner) = folder("Boat Papers", "Hull Survey", "Engine Log")
        select(activity, inner, "Hull Survey", "Engine Log").binding.textMerge.performClick()
        waitFor("the merge screen lists both") { activity.shown<FileMergeFragment>()?.adapter?.items?.size == 2 }
        activity.shown<FileMergeFragment>()!!.binding.textComplete.performClick()
        idle()
        // itemMergeLeave keeps the originals, so the folder still lists both documents after going
        // back.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.itemMergeLeave).performClick()
        waitFor("the merged document opens and the merge screen closes") {
            activity.shown<app.ui.doc.DocFragment>() != null && activity.supportFragmentManager.fragments.none { it is FileMergeFragment }
        }
        // The first back closes the document onto the folder; the second closes the folder onto
        // the top list.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the document closes onto the folder") { activity.shown<app.ui.doc.DocFragment>() == null }
        assertTrue(inner.isAdded && activity.shown<FileListFragment>() === inner && names(inner).containsAll(listOf("Hull Survey", "Engine Log")))
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the top list shows") { activity.shown<FileListFragment>() === list }
    }

    @Test
    fun aSelectedDocumentMovesIntoAFolderPickedOnTheMoveScreen() {
        doc("Invoice", "p1")
        doc("Letter", "p1")
        val box = FileNode("Box", 1, FileNode.ROOT_DIR.id).also { runBlocking { files.insertFile(it) } }
        val (activity, list) = filesTab()
        waitFor("the folder and documents are listed") { names(list).containsAll(listOf("Box", "Invoice", "Letter")) }

        val select = select(activity, list, "Invoice")
        select.binding.textMove.performClick()
        var move: FileMoveDestFragment? = null
        // The move screen lists folders only; the wait ends once Box is among them.
        waitFor("the move screen lists the folder") { move = activity.shown(); move?.adapter?.currentList?.any { it.name == "Box" } == true }
        // Only folders are offered.
        assertEquals(listOf("Box"), move!!.adapter.currentList.map { it.name })
        val rv = move!!.binding.recyclerView
        // A tap on Box's row opens it as the destination, seen as the move screen's current
        // folder.
        row(rv, 0).itemView.performClick()
        waitFor("the folder is open on the move screen") { move!!.viewModel.destination.currentFolder.id == box.id }
        move!!.binding.actionMoveTo.performClick()

        // The move takes Invoice out of the root listing while Letter stays.
        waitFor("the document left the open folder") { "Invoice" !in names(list) && "Letter" in names(list) }
        assertEquals(listOf("Invoice"), runBlocking { files.findChildFiles(box.id) }.map { it.name })
    }
    @Test
    fun aSelectedDocumentIsCopiedIntoAFolderMadeOnTheMoveScreen() {
        doc("Memo", "m1")
        val (activity, list) = filesTab()
        waitFor("the document is listed") { "Memo" in names(list) }

        val select = select(activity, list, "Memo")
        select.binding.textMove.performClick()
        var move: FileMoveDestFragment? = null
        waitFor("the move screen shows") { move = activity.shown(); move?.view != null }
        // New folder asks for a name; the second button of the dialog's button container confirms
        // the typed text.
        move!!.binding.actionNewFolder.performClick()
        waitFor("the name is asked for") { (app.export.activityDialogs[activity] as app.widget.dialog.Dialog?)?.isShowing == true }
        val dialog = app.export.activityDialogs[activity] as app.widget.dialog.Dialog
        dialog.window!!.decorView.findViewById<android.widget.EditText>(R.id.editText).setText("Archive")
        dialog.buttonContainer.getChildAt(1).performClick()
        // Queries the root afresh on every call, so it finds the folder as soon as it is stored.
        val archive = { runBlocking { files.findChildFiles(FileNode.ROOT_DIR.id) }.firstOrNull { it.name == "Archive" } }
        waitFor("the folder is made") { archive() != null }
        // The new folder is the destination (opened by a tap on its row when the screen did not open it).
        waitFor("the folder is open on the move screen") {
            val id = archive()!!.id
            // If the screen did not open the new folder, its row is tapped once listed; the wait
            // repeats until it is the current folder.
            if (move!!.viewModel.destination.currentFolder.id != id) {
                val index = move!!.adapter.currentList.indexOfFirst { it.id == id }
                if (index >= 0) row(move!!.binding.recyclerView, index).itemView.performClick()
            }
            move!!.viewModel.destination.currentFolder.id == id
        }
        // Copy leaves the original in place, so Memo is in both the root and Archive.
        move!!.binding.actionCopyTo.performClick()
        waitFor("a copy is in the folder") { runBlocking { files.findChildFiles(archive()!!.id) }.map { it.name } == listOf("Memo") }
        waitFor("the document stays listed") { "Memo" in names(list) }
    }

    @Test
    fun selectAllThenDeleteRemovesEveryDocumentOfTheFolder() {
        doc("Alpha", "a1")
        doc("Beta", "b1")
        val (activity, list) = filesTab()
        waitFor("both documents are listed") { "Alpha" in names(list) && "Beta" in names(list) }

        // No names are picked, so select returns after one round with nothing selected.
        val select = select(activity, list)
        waitFor("the select screen lists both") { select.adapter.currentList.map { it.name }.containsAll(listOf("Alpha", "Beta")) }
        // A relist clears the selection: select-all is tapped again while nothing is selected, until the tree settles.
        waitFor("the documents are selected") {
            // Select-all is tapped only while nothing is selected, so a tap never turns an
            // existing selection off.
            if (select.adapter.selected.isNullOrEmpty()) select.binding.imageSelectAll.performClick()
            idle()
            !treeBusy() && select.adapter.selected?.isNotEmpty() == true
        }
        // Every document of the folder (the class's other tests leave theirs in the same database).
        val docs = runBlocking { files.findChildFiles(FileNode.ROOT_DIR.id) }.filter { it.type == 10 }.map { it.name }.toSet()
        assertTrue(docs.containsAll(listOf("Alpha", "Beta")))
        // The selection must cover every type-10 node at the root, not just the two made here.
        assertEquals(docs, select.adapter.selected!!.map { it.name }.toSet())
        // The tab's own reload of its folder on being shown runs in the tab's scope, not the tree's, and may
        // relist later: Delete and OK follow with no idle between them, so the selection checked is the one deleted.
        select.binding.textDelete.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        waitFor("no document is listed") { names(list).none { it in docs } }
        // After the delete no type-10 node is left at the root.
        assertTrue(runBlocking { files.findChildFiles(FileNode.ROOT_DIR.id) }.none { it.type == 10 })
    }

    @Test
    fun theExportButtonShowsTheExportSheetOverTheSelectedDocumentsPages() {
        doc("Alpha", "a1", "a2")
        doc("Beta", "b1")
        val (activity, list) = filesTab()
        waitFor("both documents are listed") { "Alpha" in names(list) && "Beta" in names(list) }

        val select = select(activity, list, "Alpha", "Beta")
        assertTrue(select.binding.textExport.isEnabled)
        select.binding.textExport.performClick()
        var sheet: android.app.Dialog? = null
        // The export sheet is read from activityDialogs under the activity's key.
        waitFor("the export sheet shows") { sheet = app.export.activityDialogs[activity] as android.app.Dialog?; sheet?.isShowing == true }
        val root = sheet!!.window!!.decorView
        // Alpha has two pages, so the long picture is offered.
        waitFor("the long picture is offered") { root.findViewById<View>(R.id.itemExportLongPic).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.itemExportPdf).visibility)
    }
}
