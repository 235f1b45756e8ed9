/*
 * Robolectric tests that drive the Files tab from the app's launch and check what its lists,
 * dialogs, popups and move screen show, plus what lands in the file database. Each test first
 * inserts FileNode rows through the DAO inside onIo, then calls filesTab to launch and switch to
 * the tab, then acts through views and the list's state and polls with waitFor until the tab
 * catches up. The private helpers find and lay out a row, open a folder, answer the name dialog,
 * pick a row menu item, or wait for the move screen, so tests share one way of reaching each
 * screen. The started controller is the only state shared between a test and the teardown that
 * finishes it.
 */
package app.file

import app.widget.dialog.Dialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.backend.StubServer
import app.cache.DefaultStore
import app.cache.UiConfig
import app.data.dao.AppDatabaseHolder
import app.data.dao.DocPage
import app.data.dao.FileNode
import app.export.activityDialogs
import app.export2.FileMenuItem
import app.finish
import app.home.shownNodes
import app.idle
import app.launch
import app.mainScreen
import app.onIo
import app.waitFor
import app.ui.file.FileContainerFragment
import app.ui.file.FileListFragment
import app.ui.file.FileMoveDestFragment
import app.scan.databinding.FileItemGridDocBinding
import app.scan.databinding.FileItemGridFolderBinding
import app.scan.databinding.FileItemListDocBinding
import app.scan.databinding.FileItemListFolderBinding
import app.scannedPage
import appx.widget.list.BindingViewHolder
import app.update.OcrItem
import app.becomeVip
import app.convert3.FileRepository
import app.helper.scan.ScanDocument
import app.home.tap
import app.ui.doc.DocFragment
import app.ui.scan.ocr.OcrResultFragment
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import java.io.File
import org.robolectric.annotation.GraphicsMode
import com.norvetor.scanner.R
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog

/** The Files tab from the app's start: the open folder's list, new folder, rename and delete from the tab. */
@RunWith(RobolectricTestRunner::class)
class FilesTabTest {
    /**
     * Set by filesTab and read by close, so teardown can finish the launched activity; it stays
     * null when a test fails before launching.
     */
    private var started: ActivityController<FragmentActivity>? = null

    @After
    fun close() {
        // Compose work the destroyed screens left queued would otherwise leave Compose's UI dispatcher stuck for the next test.
        finish(started)
        // The sort order and display mode chosen here are kept in the shared UI settings.
        UiConfig.store.clearAll()
    }

    /** Files from the app's start; the privacy terms agreed in their dialog when [agree] (which starts the OCR engine), else before. */
    private fun filesTab(agree: Boolean = false): Pair<FragmentActivity, FileListFragment> {
        // Only when the dialog is not used: storing the flag before launch means no privacy dialog
        // is shown at start.
        if (!agree) DefaultStore.store.encode("agreePrivacy", true)
        StubServer.start()
        started = launch(agree)
        val activity = started!!.get()
        val main = activity.mainScreen()
        // A click on the tab's view switches tabs the way a user does, and idle then runs the
        // posted work before the container is read.
        main.requireView().findViewById<View>(R.id.tabFiles).performClick()
        idle()
        // Index 1 of tabFragments holds the Files container; the cast fails the test if anything
        // else sits there.
        val container = main.tabFragments[1] as FileContainerFragment
        assertFalse(container.isHidden)
        // The list fragment is looked up by a tag equal to its class name, so this finds the top
        // folder's list and not a sub-folder's.
        val list = container.childFragmentManager.findFragmentByTag(FileListFragment::class.java.name) as FileListFragment
        return activity to list
    }

    /**
     * Keeps the entries' order, which the sort test relies on when it compares positions.
     */
    private fun names(list: FileListFragment): List<String> = list.state.entries.map { it.name }

    private fun rows(list: FileListFragment): RecyclerView? {
        // Depth-first search through the view tree that returns the first RecyclerView found, or
        // null when the list has none yet.
        fun find(v: View): RecyclerView? = if (v is RecyclerView) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(list.requireView())
    }

    private fun answer(activity: FragmentActivity, text: String) {
        // Polls until the activity's dialog exists and is showing, because the name prompt opens
        // asynchronously after the menu action.
        waitFor("the name is asked for") { (activityDialogs[activity] as Dialog?)?.isShowing == true }
        val dialog = activityDialogs[activity] as Dialog
        dialog.window!!.decorView.findViewById<EditText>(R.id.editText).setText(text)
        // Child 1 of the button row is the button that submits the typed name; child 0 is the
        // Cancel button tapped later in the first test.
        dialog.buttonContainer.getChildAt(1).performClick()
        idle()
    }

    @Test
    fun theTabListsTheOpenFoldersDocumentsAndMakesRenamesAndDeletesAFolder() {
        val files = AppDatabaseHolder.getDb().fileDao()
        // A document with one page record, so the title's document count has one item to count.
        val doc = FileNode("Invoice", 10, FileNode.ROOT_DIR.id).also { onIo { files.insertFile(it); files.upsert(DocPage(it.id, 1, "p1")) } }
        val (activity, list) = filesTab()
        waitFor("the document is listed") { "Invoice" in names(list) }
        val rv = rows(list)
        assertNotNull(rv)
        // The title counts the documents.
        waitFor("the title counts one document") { list.state.selectedCount.value == 1 }

        // The title menu's first icon: new folder. A blank name keeps the dialog open; Cancel closes it.
        list.state.onSort(FileMenuItem(1))
        idle()
        // A name of one space counts as blank, so the dialog must still be showing afterwards.
        answer(activity, " ")
        val asked = activityDialogs[activity] as Dialog
        assertTrue(asked.isShowing)
        asked.buttonContainer.getChildAt(0).performClick()
        idle()
        assertFalse(asked.isShowing)
        // After a blank name, a name typed in the same dialog makes the folder.
        list.state.onSort(FileMenuItem(1))
        idle()
        // The blank answer leaves this dialog open, so the next answer types into the same dialog
        // instead of a new one.
        answer(activity, " ")
        answer(activity, "Bills")
        // The new folder is opened in the tab; closing it shows the top folder with it listed.
        val container = list.parentFragment as FileContainerFragment
        var inner: FileListFragment? = null
        // The new folder's list is the last visible FileListFragment in the container that is not
        // the top list; it is kept in inner so the next waits can read it.
        waitFor("the new folder's list shows") { inner = container.childFragmentManager.fragments.filterIsInstance<FileListFragment>().lastOrNull { it !== list && !it.isHidden }; inner != null }
        // Passes even while the list is empty; it only requires that the top folder's document
        // does not show inside the new folder.
        waitFor("the new folder is empty") { inner!!.state.entries.none { it.name == "Invoice" } }
        waitFor("the new folder's name is its title") { inner!!.state.query.value == "Bills" }
        // Closing the inner list should unhide the top list, which must then hold both the new
        // folder and the original document.
        inner!!.close()
        waitFor("the new folder is listed") { !list.isHidden && "Bills" in names(list) && "Invoice" in names(list) }

        // Long press on the folder's row: its menu renames it.
        menuItem(list, "Bills", R.string.rename)
        answer(activity, "Receipts")
        waitFor("the folder is renamed") { "Receipts" in names(list) && "Bills" !in names(list) }

        // ... and deletes it once the alert is confirmed.
        menuItem(list, "Receipts", R.string.delete)
        // The delete alert's OK button is taken from the most recent dialog, since the alert is a
        // plain dialog and not the activity's name prompt.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        waitFor("the folder is gone") { "Receipts" !in names(list) }
        assertTrue("Invoice" in names(list))
    }

    /** The row of [name], scrolled into view and laid out. */
    private fun row(list: FileListFragment, name: String): View {
        val rv = rows(list)!!
        // Gives -1 when name is not listed; the non-null assertion on the view holder below then
        // fails the test.
        val index = list.state.entries.indexOfFirst { it.name == name }
        // scrollToPosition only asks for a new layout, so measuring and laying out at the view's
        // own size right away makes the row bound before the holder is looked up.
        rv.scrollToPosition(index)
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rv.height, View.MeasureSpec.EXACTLY))
        rv.layout(rv.left, rv.top, rv.right, rv.bottom)
        return rv.findViewHolderForAdapterPosition(index)!!.itemView
    }

    private fun menuItem(list: FileListFragment, row: String, label: Int) {
        idle()
        // A long press on the row opens its popup menu; idle lets the popup show before the popup
        // is read.
        row(list, row).performLongClick()
        idle()
        // The newest popup window the shadow application recorded is taken as the row's menu.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        // Finds the TextView whose text equals the string l1.m_2.s returns for label, searching
        // the popup's views depth-first.
        fun find(v: View): TextView? = if (v is TextView && v.text.toString() == l1.m_2.s(label)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(popup.contentView)!!.performClick()
        idle()
    }

    /** The folder [name] opened from the top [list]: its list once it shows [rows]. */
    private fun openFolder(list: FileListFragment, name: String, vararg rows: String): FileListFragment {
        // The folder must be listed before row can find its position.
        waitFor("the folder is listed") { name in names(list) }
        row(list, name).performClick()
        val container = list.parentFragment as FileContainerFragment
        // Keeps polling until the last visible list other than the top list holds every name in
        // rows, then hands back that fragment; with no rows given, any such list is accepted.
        return waitFor("the folder lists ${rows.toList()}") { container.childFragmentManager.fragments.filterIsInstance<FileListFragment>().lastOrNull { it !== list && !it.isHidden }?.takeIf { names(it).containsAll(rows.toList()) } }
    }

    @Test
    fun aSubFoldersBackArrowGoesUpOneFolder() {
        // A folder with nothing in it, so only the navigation is checked.
        onIo { AppDatabaseHolder.getDb().fileDao().insertFile(FileNode("Box", 1, FileNode.ROOT_DIR.id)) }
        val (_, list) = filesTab()
        val inner = openFolder(list, "Box")
        idle()
        // The arrow is the top bar's first clickable (the screen itself takes clicks too); it is tapped where it shows.
        fun find(v: View): ViewRootForTest? = v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val root = find(inner.requireView())!!
        // Keeps clickable nodes narrower than the Compose root, which drops the full-width node of
        // the screen itself, then takes the one with the smallest left plus top (the node nearest
        // the top-left corner) and uses its centre. For example, a node at left 0 and top 40 beats
        // one at left 900 and top 20.
        val arrow = shownNodes(root.view).filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.width < root.view.width }.minBy { it.boundsInRoot.left + it.boundsInRoot.top }.boundsInRoot.center
        val t = SystemClock.uptimeMillis()
        // A down and then an up at the arrow's centre; the event time is t plus the action
        // constant, so down is at t and up at t plus 1 ms.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) root.view.dispatchTouchEvent(MotionEvent.obtain(t, t + action, action, arrow.x, arrow.y, 0))
        // The inner list must be removed, not merely hidden, and the top list shown again.
        waitFor("the top folder shows again") { !inner.isAdded && !list.isHidden }
    }

    @Test
    fun nestedFoldersOpenedAndClosedAtAUsersPaceShowTheirOwnNameAndRows() {
        val files = AppDatabaseHolder.getDb().fileDao()
        val garden = FileNode("Garden Receipts", 1, FileNode.ROOT_DIR.id)
        val spring = FileNode("Spring 2026", 1, FileNode.ROOT_DIR.id)
        val cards = FileNode("Warranty Cards", 1, FileNode.ROOT_DIR.id)
        onIo {
            files.insertFile(FileNode("Fence quote", 10, FileNode.ROOT_DIR.id))
            files.insertFile(garden)
            files.insertFile(cards)
            // The parent is set after garden has been inserted inside the same block, so the
            // sub-folder gets garden's id as it stands at that point.
            spring.parentId = garden.id
            files.insertFile(spring)
            files.insertFile(FileNode("Seed list", 10, spring.id))
            files.insertFile(FileNode("Boiler card", 10, cards.id))
        }
        val (activity, top) = filesTab()
        val container = top.parentFragment as FileContainerFragment
        val topRows = arrayOf("Fence quote", "Garden Receipts", "Warranty Cards")
        // Every name created in this test; shown filters entries down to these, so entries this
        // test did not create do not affect the comparison.
        val made = listOf(*topRows, "Spring 2026", "Seed list", "Boiler card")
        // The shown list, once it has the folder's name as title (the top folder's is not checked) and, of the rows made here, just its own.
        fun shown(title: String?, vararg rows: String): FileListFragment = waitFor("$title shows ${rows.toList()}", 6) {
            // The visible list is the last FileListFragment in the container that is not hidden; a
            // null title skips the title check, and the names are sorted before comparing so row
            // order does not matter.
            container.childFragmentManager.fragments.filterIsInstance<FileListFragment>().lastOrNull { !it.isHidden }?.takeIf { list ->
                (title == null || list.state.query.value == title) && list.state.entries.map { it.name }.filter { it in made }.sorted() == rows.sorted()
            }
        }
        // Five rounds, each opening two levels down, going back up with two system back presses,
        // then opening and closing the other top folder. Each round must end on the top list with
        // its own three rows.
        repeat(5) {
            row(shown(null, *topRows), "Garden Receipts").performClick()
            row(shown("Garden Receipts", "Spring 2026"), "Spring 2026").performClick()
            shown("Spring 2026", "Seed list")
            // The first back returns from the sub-folder to its parent, and the second returns to
            // the top list.
            activity.onBackPressedDispatcher.onBackPressed()
            shown("Garden Receipts", "Spring 2026")
            activity.onBackPressedDispatcher.onBackPressed()
            row(shown(null, *topRows), "Warranty Cards").performClick()
            // The last list is closed directly and not through back, so both ways of leaving a
            // folder are run in every round.
            shown("Warranty Cards", "Boiler card").close()
        }
        shown(null, *topRows)
    }

    @Test
    fun theSortSheetOrdersByNameAndTheMenuTogglesTheGrid() {
        val files = AppDatabaseHolder.getDb().fileDao()
        onIo {
            files.insertFile(FileNode("Alpha", 10, FileNode.ROOT_DIR.id))
            files.insertFile(FileNode("Beta", 10, FileNode.ROOT_DIR.id))
        }
        val (_, list) = filesTab()
        waitFor("both documents are listed") { "Alpha" in names(list) && "Beta" in names(list) }

        // The title menu's sort icon opens the sheet; "Name, Z to A" reorders the list and is kept.
        list.state.onSort(FileMenuItem(2))
        idle()
        // The sort sheet is the latest dialog; its Z to A item is tapped.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.itemNameZA).performClick()
        // indexOf Alpha gives the end of the range, so this holds only when Beta is listed before
        // Alpha: Beta at 0 and Alpha at 1 makes the range 0 until 1, which contains 0. A missing
        // Alpha gives -1 and an empty range, so the check fails.
        waitFor("the list is sorted Z to A") { names(list).indexOf("Beta") in 0 until names(list).indexOf("Alpha") }
        // The stored sort value after that choice is -3; close clears it so later tests do not
        // start sorted.
        assertEquals(-3, UiConfig.getFileSortBy())

        // The list/grid icon switches the list to the grid and keeps the choice.
        list.state.onSort(FileMenuItem(3))
        // The state's mode and the adapter's layout mode must both read 1, so the choice has
        // reached the adapter and not only the state.
        waitFor("the grid is chosen") { list.state.displayMode.value.value == 1 && list.state.getAdapterItem().layoutMode == 1 }
        // The grid choice is stored in the shared settings, which close clears.
        assertEquals(1, UiConfig.getFileDisplayMode())
    }

    @Test
    fun theListGridIconShowsGridCellsAndListRowsAtTheTopAndInAFolder() {
        val files = AppDatabaseHolder.getDb().fileDao()
        val box = FileNode("Box", 1, FileNode.ROOT_DIR.id)
        // scannedPage is called for each page name, and the documents' page records point at its
        // results.
        val pages = listOf("lease-p1", "deed-p1").map { scannedPage(it) }
        onIo {
            files.insertFile(box)
            files.insertFile(FileNode("Tray", 1, box.id))
            FileNode("Lease", 10, FileNode.ROOT_DIR.id).also { files.insertFile(it); files.upsert(DocPage(it.id, 1, pages[0])) }
            FileNode("Deed", 10, box.id).also { files.insertFile(it); files.upsert(DocPage(it.id, 1, pages[1])) }
        }
        val (_, top) = filesTab()
        // The cells of the document and the folder, each bound to its name, are grid cells or list rows.
        fun shows(list: FileListFragment, grid: Boolean, doc: String, folder: String) = waitFor("$doc and $folder show as ${if (grid) "grid cells" else "list rows"}") {
            // For each of the two names, reads the bound holder's binding class and the text of
            // its name view. The list of those pairs must equal the grid pair of binding classes
            // or the list pair, so the right layout is in use and each cell is bound to the right
            // item.
            listOf(doc, folder).map { name -> (rows(list)!!.getChildViewHolder(row(list, name)) as BindingViewHolder<*>).binding.let { it::class to it.root.findViewById<TextView>(R.id.textName).text.toString() } } ==
                if (grid) listOf(FileItemGridDocBinding::class to doc, FileItemGridFolderBinding::class to folder) else listOf(FileItemListDocBinding::class to doc, FileItemListFolderBinding::class to folder)
        }
        // List, then grid and list again with the title row's icon.
        fun toggle(list: FileListFragment, doc: String, folder: String) = listOf(false, true, false).forEachIndexed { i, grid ->
            if (i > 0) list.state.onSort(FileMenuItem(3))
            shows(list, grid, doc, folder)
        }
        waitFor("both are listed") { names(top).containsAll(listOf("Lease", "Box")) }
        toggle(top, "Lease", "Box")
        // The same three checks inside the folder, which opens after the top list has been
        // switched back to list rows.
        toggle(openFolder(top, "Box", "Deed", "Tray"), "Deed", "Tray")
    }

    @Test
    fun aMoveFromTheRowMenuClosesTheMoveScreenAndTheDocumentLeavesTheList() {
        val files = AppDatabaseHolder.getDb().fileDao()
        val doc = FileNode("Lease", 10, FileNode.ROOT_DIR.id)
        val box = FileNode("Box", 1, FileNode.ROOT_DIR.id)
        onIo {
            files.insertFile(doc)
            files.insertFile(box)
        }
        val (activity, list) = filesTab()
        // Matches by id and not by name, because the move test then expects the document's id to
        // leave the list.
        waitFor("the folder and the document are listed") { list.state.entries.map { it.id }.containsAll(listOf(box.id, doc.id)) }

        menuItem(list, "Lease", R.string.move)
        fun moveScreen() = activity.supportFragmentManager.fragments.filterIsInstance<FileMoveDestFragment>().lastOrNull()
        // Waits until the move screen exists and its adapter already lists the folder, so the row
        // can be laid out and tapped.
        val move = waitFor("the move screen lists the folder") { moveScreen()?.takeIf { m -> m.adapter.currentList.any { it.id == box.id } } }
        val rv = move.binding.recyclerView
        // Laid out at a fixed 1080 by 1920 size instead of the view's own, so the folder's row
        // gets bound before its holder is looked up.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(move.adapter.currentList.indexOfFirst { it.id == box.id })!!.itemView.performClick()
        // Tapping a folder row opens it on the move screen; the move is only confirmed once the
        // destination's current folder is the box.
        waitFor("the folder is open on the move screen") { move.viewModel.destination.currentFolder.id == box.id }
        move.binding.actionMoveTo.performClick()

        waitFor("the move screen closes") { moveScreen() == null }
        // The document must leave the open list while the folder it moved into stays listed.
        waitFor("the document left the list") { list.state.entries.none { it.id == doc.id } && list.state.entries.any { it.id == box.id } }
    }

    /**
     * Same lookup as the local moveScreen functions in two tests, which shadow it there; it yields
     * null once the move screen is closed.
     */
    private fun moveScreen(activity: FragmentActivity) = activity.supportFragmentManager.fragments.filterIsInstance<FileMoveDestFragment>().lastOrNull()

    /** The move screen once it has [title] as title and, of the folders made by the test, lists just [rows]. */
    private fun moveShows(activity: FragmentActivity, title: String, vararg rows: String, made: List<String> = rows.toList(), seconds: Int = 30) =
        waitFor("the move screen shows $title over ${rows.toList()}", seconds, 200) {
            // The view must exist before binding is read. Names are filtered to made before
            // comparing, so with the default made equal to rows the check only requires each of
            // rows to be listed once, and other folders are allowed; giving made also rules out
            // the other folders in made.
            moveScreen(activity)?.takeIf { it.view != null && it.binding.actionBar.title.toString() == title && it.adapter.currentList.map { r -> r.name }.filter { n -> n in made }.sorted() == rows.sorted() }
        }

    /** The move screen's row of [name], laid out. */
    private fun moveRow(move: FileMoveDestFragment, name: String): View {
        val rv = move.binding.recyclerView
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        // Fails on a missing name the same way row does, since indexOf gives -1 and no holder is
        // found.
        return rv.findViewHolderForAdapterPosition(move.adapter.currentList.indexOfFirst { it.name == name })!!.itemView
    }

    /**
     * The row's description text, which the folder count test compares with the formatted count
     * string.
     */
    private fun count(row: View) = row.findViewById<TextView>(R.id.textDesc).text.toString()

    @Test
    fun aFolderTappedOnTheMoveScreenShowsAndAFolderInItTakesTheDocument() {
        val files = AppDatabaseHolder.getDb().fileDao()
        val lease = FileNode("Mooring lease", 10, FileNode.ROOT_DIR.id)
        val harbor = FileNode("Harbor Notes", 1, FileNode.ROOT_DIR.id)
        val roof = FileNode("Roof Quotes", 1, FileNode.ROOT_DIR.id)
        onIo {
            files.insertFile(lease)
            files.insertFile(harbor)
            files.insertFile(FileNode("Dock Fees", 1, harbor.id))
            roof.parentId = harbor.id
            files.insertFile(roof)
            files.insertFile(FileNode("Spring Quotes", 1, roof.id))
        }
        val (activity, list) = filesTab()
        waitFor("the document is listed") { "Mooring lease" in names(list) }
        menuItem(list, "Mooring lease", R.string.move)
        val made = listOf("Harbor Notes", "Dock Fees", "Roof Quotes", "Spring Quotes")
        // The move screen opens at the top folder, titled with the rootFolder string; only Harbor
        // Notes of the made folders sits at the top.
        moveRow(moveShows(activity, activity.getString(R.string.rootFolder), "Harbor Notes", made = made), "Harbor Notes").performClick()
        moveRow(moveShows(activity, "Harbor Notes", "Dock Fees", "Roof Quotes", made = made), "Roof Quotes").performClick()
        // Back goes up to the folder tapped before; its folder is tapped again and chosen.
        moveShows(activity, "Roof Quotes", "Spring Quotes", made = made)
        // Back from Roof Quotes must show Harbor Notes again, not close the move screen.
        activity.onBackPressedDispatcher.onBackPressed()
        moveRow(moveShows(activity, "Harbor Notes", "Dock Fees", "Roof Quotes", made = made), "Roof Quotes").performClick()
        // Moving into Roof Quotes is confirmed from its own listing.
        moveShows(activity, "Roof Quotes", "Spring Quotes", made = made).binding.actionMoveTo.performClick()
        // Read back from the database inside onIo: the single record's parentId must now be Roof
        // Quotes' id.
        waitFor("the document is in Roof Quotes") { onIo { files.findFilesByIds(longArrayOf(lease.id)) }.single().parentId == roof.id }
    }

    @Test
    fun theMoveScreenListsItsFoldersOnEachOfThirtyTwoOpens() {
        val files = AppDatabaseHolder.getDb().fileDao()
        val pantry = FileNode("Pantry Lists", 1, FileNode.ROOT_DIR.id)
        onIo {
            files.insertFile(FileNode("Pantry receipt", 10, FileNode.ROOT_DIR.id))
            files.insertFile(pantry)
            files.insertFile(FileNode("Flour stock", 10, pantry.id))
        }
        val (activity, top) = filesTab()
        // The folder stays open behind the top list during the first sixteen rounds.
        val inner = openFolder(top, "Pantry Lists", "Flour stock")
        // Sixteen opens from a row inside the folder, then sixteen from a row of the top folder.
        for (open in 1..32) {
            // Round 17 closes the inner list, so rounds 17 to 32 open the move screen from the top
            // list's document.
            if (open == 17) inner.close()
            val (list, row) = if (open <= 16) inner to "Flour stock" else top to "Pantry receipt"
            waitFor("the list shows") { !list.isHidden && row in names(list) }
            menuItem(list, row, R.string.move)
            // Each open must list the folder at the top within 10 seconds; its back button then
            // closes it before the next round.
            moveShows(activity, activity.getString(R.string.rootFolder), "Pantry Lists", seconds = 10).binding.actionBar.backButton.performClick()
            waitFor("the move screen closes") { moveScreen(activity) == null }
        }
    }

    @Test
    fun aFolderRowCountsWhatTheFolderHolds() {
        val files = AppDatabaseHolder.getDb().fileDao()
        val tenancy = FileNode("Tenancy", 1, FileNode.ROOT_DIR.id)
        val papers = FileNode("Lease Papers", 1, FileNode.ROOT_DIR.id)
        onIo {
            files.insertFile(tenancy)
            files.insertFile(FileNode("Deposit", 10, tenancy.id))
            files.insertFile(FileNode("Empty tray", 1, tenancy.id))
            papers.parentId = tenancy.id
            files.insertFile(papers)
            files.insertFile(FileNode("Lease 2025", 10, papers.id))
            files.insertFile(FileNode("Lease 2026", 10, papers.id))
        }
        val (activity, top) = filesTab()
        // Polls until the row's description equals the docsCount string formatted with n.
        fun counts(n: Int, row: () -> View) = waitFor("a row reads $n documents") { count(row()) == activity.getString(R.string.docsCount, n.toString()) }
        waitFor("the folder is listed") { "Tenancy" in names(top) }
        // Tenancy holds one document and two folders directly, which gives 3; the two documents
        // inside Lease Papers are not added on top.
        counts(3) { row(top, "Tenancy") }
        val inner = openFolder(top, "Tenancy", "Deposit", "Empty tray", "Lease Papers")
        // Lease Papers holds its two documents; Empty tray holds nothing, so it reads 0.
        counts(2) { row(inner, "Lease Papers") }
        counts(0) { row(inner, "Empty tray") }

        menuItem(inner, "Deposit", R.string.move)
        val made = listOf("Tenancy", "Empty tray", "Lease Papers")
        val move = moveShows(activity, activity.getString(R.string.rootFolder), "Tenancy", made = made)
        // The move screen's rows read the same counts as the tab's rows.
        counts(3) { moveRow(move, "Tenancy") }
        moveRow(move, "Tenancy").performClick()
        // Waits until the move screen has opened Tenancy after the tap; move is still the same
        // fragment, so its rows are read again.
        moveShows(activity, "Tenancy", "Empty tray", "Lease Papers", made = made)
        counts(2) { moveRow(move, "Lease Papers") }
        counts(0) { moveRow(move, "Empty tray") }
    }

    @Test
    fun theMoveScreensArrowOverASubFolderClosesTheMoveScreenAndKeepsTheFolderOpen() {
        val files = AppDatabaseHolder.getDb().fileDao()
        val box = FileNode("Box", 1, FileNode.ROOT_DIR.id)
        onIo {
            files.insertFile(box)
            files.insertFile(FileNode("Lease", 10, box.id))
        }
        val (activity, list) = filesTab()
        val inner = openFolder(list, "Box", "Lease")

        menuItem(inner, "Lease", R.string.move)
        fun moveScreen() = activity.supportFragmentManager.fragments.filterIsInstance<FileMoveDestFragment>().lastOrNull()
        val move = waitFor("the move screen shows") { moveScreen()?.takeIf { it.view != null } }
        move.binding.actionBar.backButton.performClick()
        waitFor("the move screen closes") { moveScreen() == null }
        // The move screen's back must leave the sub-folder open and shown, with the top list still
        // hidden behind it.
        assertTrue(inner.isAdded && !inner.isHidden && list.isHidden)
    }

    @Test
    fun aDocumentInAFolderMovedAndCopiedAtMyDocumentsLandsAtTheTop() {
        val files = AppDatabaseHolder.getDb().fileDao()
        val labels = FileNode("Plant Labels", 1, FileNode.ROOT_DIR.id)
        val sheet = FileNode("Label Sheet", 10, FileNode.ROOT_DIR.id)
        onIo {
            files.insertFile(labels)
            // The sheet's parent is set after the folder is inserted, so it takes the folder's id
            // as it stands then.
            sheet.parentId = labels.id
            files.insertFile(sheet)
            files.insertFile(FileNode("Seed Sheet", 10, labels.id))
        }
        val (activity, top) = filesTab()
        val inner = openFolder(top, "Plant Labels", "Label Sheet", "Seed Sheet")
        val root = activity.getString(R.string.rootFolder)
        menuItem(inner, "Label Sheet", R.string.move)
        // The move screen opens at the top folder, and the move is confirmed there without opening
        // a folder.
        moveShows(activity, root, "Plant Labels").binding.actionMoveTo.performClick()
        // A parentId of -1 is what the moved record holds once it sits at the top; the top list
        // gains it and the inner list loses it.
        waitFor("the moved document is at the top") { onIo { files.findFilesByIds(longArrayOf(sheet.id)) }.single().parentId == -1L && "Label Sheet" in names(top) && "Label Sheet" !in names(inner) }
        waitFor("the move screen closes") { moveScreen(activity) == null }
        menuItem(inner, "Seed Sheet", R.string.move)
        moveShows(activity, root, "Plant Labels").binding.actionCopyTo.performClick()
        // A copy leaves the original in place, so the name must show both among the top folder's
        // children and in the inner list.
        waitFor("the copy is at the top") { onIo { files.findChildFiles(-1L) }.any { it.name == "Seed Sheet" } && "Seed Sheet" in names(top) && "Seed Sheet" in names(inner) }
        // The top folder itself is never one of the rows.
        assertFalse(top.state.entries.any { it.id == -1L })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun backOnTheOcrResultOfADocumentInASubFolderAsksAboutTheEditFirst() {
        app.firstRun()
        // a folder holding a document of one page with a line of print
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "box-page.png")
        // A 900 by 230 white image with one line of 72 px print, drawn so the OCR step has text to
        // find.
        val print = Bitmap.createBitmap(900, 230, Bitmap.Config.ARGB_8888).also { Canvas(it).apply { drawColor(Color.WHITE); drawText("Hello World", 60f, 140f, Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 72f }) } }
        // PNG is lossless, so the quality value of 100 has no effect on the pixels written.
        photo.outputStream().use { print.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val page = ScanDocument(File(app.filesDir, "box-page").apply { mkdirs() }.path, Uri.fromFile(photo))
        val box = FileNode("Box", 1, FileNode.ROOT_DIR.id)
        onIo { AppDatabaseHolder.getDb().fileDao().insertFile(box) }
        // Here the privacy dialog is agreed during launch, which starts the OCR engine this test
        // needs.
        val (activity, list) = filesTab(agree = true)
        becomeVip()
        onIo {
            // The page is flushed before its path is handed to createDocument, inside the same IO
            // block.
            page.flush()
            FileRepository().createDocument("Letter", box.id, 10, page.path)
        }
        val inner = openFolder(list, "Box", "Letter")

        // the document's OCR button recognises it into the result screen, where the text is edited
        row(inner, "Letter").performClick()
        // The document screen counts as ready once exactly one item is selected in its state.
        val doc = waitFor("the document screen shows its page") { activity.supportFragmentManager.fragments.filterIsInstance<DocFragment>().firstOrNull()?.takeIf { it.state.selectedItems.size == 1 } }
        tap(doc.requireView(), doc.getString(R.string.ocr))
        // Up to 300 seconds, since recognition runs before the result screen can show.
        val result = waitFor("the result screen shows", seconds = 300) { activity.supportFragmentManager.fragments.filterIsInstance<OcrResultFragment>().firstOrNull()?.takeIf { it.view != null } }
        // Inserting text at the start leaves the result edited, so leaving the screen has to ask
        // first.
        result.binding.editText.text!!.insert(0, "Dear ")
        result.binding.actionBar.backButton.performClick()
        // The latest showing dialog's message must equal the exit-edit string, read from the
        // result fragment's resources.
        waitFor("the result asks about the edit") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.textMessage)?.text == result.getString(R.string.ocr_exit_edit_msg) }
        // Back only asked: the result screen and the folder list behind it are both still added.
        assertTrue(result.isAdded && inner.isAdded)
    }

    @Test
    fun theConversionRecordsEntryComesFirstAndOpensTheConvertScreen() {
        val (activity, list) = filesTab()
        // The entry with id -100 must be first in the state, and the list's RecyclerView must
        // exist before it is laid out.
        waitFor("the conversion records entry is listed first") { list.state.entries.firstOrNull()?.id == -100L && rows(list) != null }
        val rv = rows(list)!!
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Flattens the whole fragment tree, each fragment followed by its children, so the convert
        // screen is found at any nesting depth.
        fun all(fs: List<androidx.fragment.app.Fragment>): List<androidx.fragment.app.Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        waitFor("the convert screen opens") { all(activity.supportFragmentManager.fragments).any { it is app.ui.convert.ConvertFileFragment && it.isAdded } }
    }
}
