/*
 * Drives the whole app under Robolectric: each test stores any documents it needs in the database
 * first, then starts the app with startApp and acts on the Home or Tools tab. It acts by tapping
 * Compose nodes through shownNode and tap, clicking list rows laid out by row, or calling the
 * gallery picker's result listener directly. It then polls with waitFor until the data, fragment
 * or dialog under test appears. Each test leaves two pieces of state for close: controller, the
 * activity to finish, and paidToken, the user to turn back from VIP on the stub server. firstRun
 * runs before each test and close after it, so every test starts from a fresh first run.
 */
package app.home

import app.scannedPage
import app.finish
import app.idle
import app.launch
import app.mainScreen
import app.waitFor
import app.closeStartVip
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import org.robolectric.annotation.GraphicsMode
import androidx.fragment.app.FragmentActivity
import app.backend.StubServer
import app.cache.AuthCache
import app.convert3.UserSession
import app.data.dao.AppDatabaseHolder
import app.data.dao.DocPage
import app.data.dao.FileNode
import app.ui.doc.DocFragment
import app.ui.file.FileMergeFragment
import app.ui.file.FileSelectFragment
import app.ui.MainFragment
import app.ui.convert.SelectFileFragment
import app.update.AdRuleManager
import app.ui.home.HomeFragment
import app.ui.scan.CameraFragment
import app.ui.scan.ImgProcFragment
import app.ui.scan2.ScanPageState
import app.ui.tool.ToolsFragment
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.norvetor.scanner.R
import java.io.File
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
 * From the running app (start, privacy agreed, main screen): the Home tab shows its hot tools and a
 * stored document among the recent files, "More" switches to the Tools tab, and a tool there
 * reaches its target (the gallery picker).
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    /**
     * Set by startApp before anything else runs; it stays null in a test that never starts the
     * app.
     */
    private var controller: ActivityController<FragmentActivity>? = null
    // The user a test made VIP: the stub server keeps it paid for the next test's session.
    private var paidToken: String? = null

    @Before
    fun firstRun() {
        // Package-qualified because a bare firstRun() here would resolve to this method itself.
        app.firstRun()
        // The phone's external storage as Robolectric sets it up (the file picker asks whether it may manage it).
        org.robolectric.shadows.ShadowEnvironment.addExternalDir(java.io.File(RuntimeEnvironment.getApplication().filesDir, "sdcard").path)
        // The picker drops a call within 600 ms of its last one, timed on the clock each test restarts.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    /**
     * Finishes the activity first, then undoes VIP on the stub server, only when a test recorded a
     * token in paidToken; otherwise the next test's session would start as VIP.
     */
    @After
    fun close() {
        finish(controller)
        paidToken?.let { StubServer.setPaid(it, false) }
    }

    /**
     * The controller is stored before mainScreen runs, so close can still finish the activity when
     * a later step of the start fails.
     */
    private fun startApp(): MainFragment {
        controller = launch()
        val activity = controller!!.get()
        // The start-up VIP page (three seconds after, for a user without VIP) is closed first, so it
        // doesn't open over the screen under test.
        return activity.mainScreen().also { activity.closeStartVip() }
    }

    @Test
    fun homeTabShowsItsToolsAndARecentDocument() {
        val doc = FileNode("Tax receipt", 10, FileNode.ROOT_DIR.id)
        // Stored before the app starts, so the document is already in the database when the Home
        // tab first loads its recent files.
        runBlocking { AppDatabaseHolder.getDb().fileDao().insertFile(doc) }

        val main = startApp()
        // Index 0 of tabFragments is Home; the tests below use index 2 for Tools.
        val home = main.tabFragments[0] as HomeFragment
        assertTrue(home.isVisible)
        for (label in listOf(R.string.tool_hots, R.string.scanDoc, R.string.ocr, R.string.tool_scan_cert, R.string.tool_import_image, R.string.tool_pdf_to_word, R.string.more, R.string.recent_list)) {
            // shownNode itself asserts that exactly one shown node holds the text, so the call is
            // the check; a label missing or shown twice fails here.
            shownNode(main.requireView(), home.getString(label))
        }
        // The first wait checks the screen state's data, the second the drawn rows, so a failure
        // shows whether loading or binding fell short.
        waitFor("the stored document among the recent files") { home.state.files.any { it.id == doc.id && it.name == "Tax receipt" } }
        // The recent list shows it as a row of the file list.
        waitFor("the recent list shows it") { texts(home.requireView()).contains("Tax receipt") }
    }

    @Test
    fun theRecentListFollowsARenamedDocument() {
        val doc = FileNode("Old lease", 10, FileNode.ROOT_DIR.id)
        runBlocking { AppDatabaseHolder.getDb().fileDao().insertFile(doc) }
        val main = startApp()
        val home = main.tabFragments[0] as HomeFragment
        waitFor("the recent list shows it") { texts(home.requireView()).contains("Old lease") }

        // Running the rename with async on Dispatchers.IO, not runBlocking, leaves the test thread
        // free to poll with waitFor until it completes.
        val rename = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).async { app.convert3.FileRepository().renameFile("New lease", doc) }
        waitFor("the rename is stored") { rename.isCompleted }
        // The list's rows take the new name (its next layout, which a test draws no frame for, binds them).
        waitFor("the recent list holds the new name") { home.state.adapter.currentList.map { it.name }.let { "New lease" in it && "Old lease" !in it } }
    }

    /** The recent list's row named [name], laid out (null until the list shows it). */
    private fun recentRow(home: HomeFragment, name: String): View? {
        // Returns the first RecyclerView met depth-first, checking a view before its children;
        // this helper takes that one as the recent list.
        fun find(v: View): androidx.recyclerview.widget.RecyclerView? = v as? androidx.recyclerview.widget.RecyclerView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val rv = find(home.requireView()) ?: return null
        // The index comes from the adapter's list, not from the views, and a missing name (-1)
        // becomes null, so a caller's waitFor keeps polling.
        val index = home.state.adapter.currentList.indexOfFirst { it.name == name }.takeIf { it >= 0 } ?: return null
        return row(rv, index)
    }

    /** The row at [index] of [rv], laid out. */
    private fun row(rv: androidx.recyclerview.widget.RecyclerView, index: Int): View? {
        // No frame is drawn under Robolectric, so the list is measured and laid out here at 1080
        // by 1920. Without that, findViewHolderForAdapterPosition has no bound row to return, and
        // a row lying past 1920 px can still come back null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(index)?.itemView
    }

    @Test
    fun aRecentRowShowsItsPageCountAndATapOpensItsDocument() {
        val doc = FileNode("Two pages", 10, FileNode.ROOT_DIR.id)
        // The third DocPage argument is the page's folder: the select screen's thumbnail is the
        // snapshot file under the first page's folder (see below).
        runBlocking { AppDatabaseHolder.getDb().fileDao().run { insertFile(doc); upsert(DocPage(doc.id, 1, "p1")); upsert(DocPage(doc.id, 2, "p2")) } }
        val main = startApp()
        val home = main.tabFragments[0] as HomeFragment
        // waitFor yields the block's non-null result here, so row is the laid-out row once its
        // count reads "2".
        val row = waitFor("the row shows two pages") { recentRow(home, "Two pages")?.takeIf { it.findViewById<TextView>(R.id.textCount).text.toString() == "2" } }
        row.performClick()
        val fragments = main.requireActivity().supportFragmentManager
        // The document screen carries the opened document's id in its "fi" argument.
        waitFor("the document opens") { fragments.fragments.filterIsInstance<DocFragment>().singleOrNull()?.requireArguments()?.getLong("fi") == doc.id }
    }

    /**
     * Native graphics mode gives the bitmaps real pixels, so the row's picture can be sampled
     * below.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aRecentRowShowsItsFirstPage() {
        val page = scannedPage("red-p1", Color.RED)
        val doc = FileNode("Red page", 10, FileNode.ROOT_DIR.id)
        runBlocking { AppDatabaseHolder.getDb().fileDao().run { insertFile(doc); upsert(DocPage(doc.id, 1, page)) } }
        val home = startApp().tabFragments[0] as HomeFragment
        // The row's picture is the page (red at its middle), not the grey placeholder, beside its page count.
        waitFor("the row shows its page and its count") {
            recentRow(home, "Red page")?.takeIf { row ->
                val picture = (row.findViewById<ImageView>(R.id.imageIcon).drawable as? BitmapDrawable)?.bitmap
                // The middle pixel must be strongly red: a grey placeholder such as (128, 128,
                // 128) fails red > 200, and a white one fails green < 50.
                row.findViewById<TextView>(R.id.textCount).text.toString() == "1" && picture?.getPixel(picture.width / 2, picture.height / 2)?.let { Color.red(it) > 200 && Color.green(it) < 50 } == true
            }
        }
    }

    @Test
    fun aLongPressOnARecentRowSelectsItOnTheSelectScreen() {
        val doc = FileNode("Pick me", 10, FileNode.ROOT_DIR.id)
        runBlocking { AppDatabaseHolder.getDb().fileDao().run { insertFile(doc); upsert(DocPage(doc.id, 1, "p1")); upsert(DocPage(doc.id, 2, "p2")) } }
        val main = startApp()
        val home = main.tabFragments[0] as HomeFragment
        // A long press on the row, not a tap, is what opens the select screen with this document
        // preselected.
        waitFor("the recent list shows it") { recentRow(home, "Pick me") }.performLongClick()
        val fragments = main.requireActivity().supportFragmentManager
        val select = waitFor("the select screen shows it selected") {
            fragments.fragments.filterIsInstance<FileSelectFragment>().singleOrNull()?.takeIf { s -> s.adapter.selected?.map { it.id } == listOf(doc.id) }
        }
        assertTrue(select.isVisible)
        // Its row there shows its page count and its first page's snapshot.
        val row = select.adapter.currentList.single { it.id == doc.id } as app.helper.FileTree.Document
        assertEquals(2, row.pageCount)
        // The thumbnail is the first page's folder joined with "snapshot", here "p1/snapshot".
        assertEquals(File("p1", "snapshot").path, row.thumbnail)
    }

    @Test
    fun theMergeScreenShowsEachDocumentsPageCountAndFirstPage() {
        val two = FileNode("Two", 10, FileNode.ROOT_DIR.id)
        val one = FileNode("One", 10, FileNode.ROOT_DIR.id)
        // "Two" gets two pages in folders t1 and t2; "One" gets a single page in o1.
        runBlocking { AppDatabaseHolder.getDb().fileDao().run { insertFile(two); insertFile(one); upsert(DocPage(two.id, 1, "t1")); upsert(DocPage(two.id, 2, "t2")); upsert(DocPage(one.id, 1, "o1")) } }
        val main = startApp()
        val home = main.tabFragments[0] as HomeFragment
        waitFor("the recent list shows it") { recentRow(home, "Two") }.performLongClick()
        val fragments = main.requireActivity().supportFragmentManager
        // Waits until only the long-pressed document is ticked and "One" is listed too, so tapping
        // its row below ticks the second one.
        val select = waitFor("the select screen lists both") { fragments.fragments.filterIsInstance<FileSelectFragment>().singleOrNull()?.takeIf { it.adapter.selected?.size == 1 && it.adapter.currentList.any { d -> d.id == one.id } } }
        row(select.binding.recyclerView, select.adapter.currentList.indexOfFirst { it.id == one.id })!!.performClick()
        waitFor("both are ticked") { select.adapter.selected?.size == 2 }
        // With two ticked, the merge button opens the merge screen on both.
        select.binding.textMerge.performClick()
        val merge = waitFor("the merge screen lists both") { fragments.fragments.filterIsInstance<FileMergeFragment>().singleOrNull()?.takeIf { it.adapter.items.size == 2 } }
        // Each row shows its document's page count and its first page's snapshot.
        for ((i, item) in merge.adapter.items.withIndex()) {
            val doc = item as app.helper.FileTree.Document
            // For "Two" the row must show "2" and its thumbnail "t1/snapshot"; for "One", "1" and
            // "o1/snapshot".
            assertEquals(if (doc.id == two.id) "2" else "1", row(merge.binding.recyclerView, i)!!.findViewById<TextView>(R.id.textCount).text.toString())
            assertEquals(File(if (doc.id == two.id) "t1" else "o1", "snapshot").path, doc.thumbnail)
        }
    }

    /** The texts of the shown TextViews under [view] (the recent list's rows). */
    private fun texts(view: View): List<String> = when {
        // A hidden view is skipped together with all its children, so a hidden tab's texts never
        // count.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theVipIconOpensTheVipPage() {
        val main = startApp()
        val fragments = main.requireActivity().supportFragmentManager
        // Checked first, so the later wait proves that the tap opened the page.
        assertTrue(fragments.fragments.none { it is app.ui.mine.JoinVipFragment })
        // The VIP icon beside the search box is the one shown tap target without a text.
        val icon = shownNodes(main.requireView()).single {
            androidx.compose.ui.semantics.SemanticsActions.OnClick in it.config &&
                androidx.compose.ui.semantics.SemanticsProperties.Text !in it.config
        }
        icon.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        waitFor("the VIP page opens") { fragments.fragments.any { it is app.ui.mine.JoinVipFragment } }
    }

    @Test
    fun galleryImportPutsThePickedImagesIntoTheScanDocument() {
        val main = startApp()
        val home = main.tabFragments[0] as HomeFragment
        // The test reads the same scan view model that the import fills, so both halves below
        // observe one instance.
        val scan = home.scanViewModelLazy.value

        // A cancelled pick leaves the scan document as it was.
        tap(main.requireView(), main.getString(R.string.tool_import_image))
        idle()
        // nextStartedActivity only returns the recorded intent; the picker activity never runs, so
        // the test answers through the selector config's result listener instead.
        assertEquals(PictureSelectorSupporterActivity::class.java.name, shadowOf(main.requireActivity()).nextStartedActivity?.component?.className)
        // Calling onCancel here acts as the user backing out of the picker.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onCancel()
        idle()
        assertNull(scan.document)
        assertTrue(scan.pages.isEmpty())

        // Two one-byte files, a.jpg then b.jpg, in the app's cache folder.
        val photos = listOf("a", "b").map { File(RuntimeEnvironment.getApplication().cacheDir, "$it.jpg").apply { writeBytes(byteArrayOf(1)) } }
        tap(main.requireView(), main.getString(R.string.tool_import_image))
        idle()
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(ArrayList(photos.map { LocalMedia.generateLocalMedia(it.path, "image/jpeg") }))
        waitFor("the picked images are the pages") { scan.pages.size == 2 }
        // The pages keep the pick order: a.jpg's file URI first, then b.jpg's.
        assertEquals(photos.map { Uri.fromFile(it) }, scan.pages.map { it.originUri })
        // The document is marked as from the album and goes back to the main screen once saved.
        assertEquals(MainFragment::class.java.name, scan.document!!.name)
        assertTrue(scan.document!!.flag)
        // Then the image-processing screen opens on the first page.
        waitFor("the image-processing screen opens") { main.requireActivity().supportFragmentManager.fragments.any { it is ImgProcFragment } }
    }

    @Test
    fun moreSwitchesToToolsWhoseImportOpensTheGalleryPicker() {
        val main = startApp()
        tap(main.requireView(), main.getString(R.string.more))
        idle()
        // Tab index 2 is Tools.
        assertEquals(2, main.currentTab)
        val tools = main.tabFragments[2] as ToolsFragment
        assertTrue(tools.isVisible)
        // The switch also hides Home, so shownNode below only matches the Tools tab's nodes.
        assertFalse(main.tabFragments[0].isVisible)
        for (label in listOf(R.string.tool_title, R.string.tool_group_scan, R.string.tool_group_convert, R.string.tool_group_doc)) {
            shownNode(main.requireView(), main.getString(label))
        }

        tap(main.requireView(), main.getString(R.string.tool_import_image))
        idle()
        val started: Intent? = shadowOf(main.requireActivity()).nextStartedActivity
        assertEquals(PictureSelectorSupporterActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun aHotToolOpensTheCameraInItsMode() {
        val main = startApp()
        tap(main.requireView(), main.getString(R.string.ocr))
        idle()
        val camera = main.requireActivity().supportFragmentManager.fragments.filterIsInstance<CameraFragment>().single()
        // The camera screen keeps its mode in a private field, read here by reflection.
        val state = CameraFragment::class.java.getDeclaredField("state").apply { isAccessible = true }.get(camera) as ScanPageState
        assertEquals(1, state.currentMode)
    }

    @Test
    fun aGuestsConversionStopsAtTheVipOrRewardChoice() {
        val main = startApp()
        // The tap below only meets the choice once the ad rules report this slot enabled, so the
        // test waits for them first.
        waitFor("the ad rules are in") { AdRuleManager.isSlotAdEnabled("1002-3-8") }
        tap(main.requireView(), main.getString(R.string.tool_pdf_to_word))
        idle()
        // getLatestDialog returns the dialog most recently shown, which the tap just opened.
        val choice = ShadowDialog.getLatestDialog()
        assertTrue("the VIP-or-reward choice shows", choice.isShowing)
        // Closing the choice must not go on to the conversion's file picker.
        choice.window!!.decorView.findViewById<View>(R.id.imageClose).performClick()
        idle()
        assertTrue(main.requireActivity().supportFragmentManager.fragments.none { it is SelectFileFragment })
    }

    @Test
    fun aToolsTabConversionOpensTheFilePickerForAVip() {
        val main = startApp()
        // There is no token to mark as paid until the session has one.
        waitFor("a session") { !AuthCache.getToken().isNullOrEmpty() }
        // Recorded before setPaid, so close undoes the paid status even when a later step fails.
        paidToken = AuthCache.getToken()
        StubServer.setPaid(AuthCache.getToken(), true)
        // The user is reloaded so the session picks up the VIP status the stub server now reports.
        main.lifecycleScope.launch { UserSession.loadActiveUser() }
        waitFor("the session shows the VIP") { UserSession.userState.value?.getOrNull()?.raw?.vip?.status == true }
        tap(main.requireView(), main.getString(R.string.more))
        idle()
        // The conversion is tapped on the Tools tab, which "More" switched to above.
        tap(main.requireView(), main.getString(R.string.tool_pdf_to_ppt))
        val fragments = main.requireActivity().supportFragmentManager
        waitFor("the file picker opens") { fragments.fragments.any { it is SelectFileFragment } }
        val args = fragments.fragments.filterIsInstance<SelectFileFragment>().single().requireArguments()
        // The file picker is opened with type 1 and state 3 for this tool.
        assertEquals(1, args.getInt(SelectFileFragment.ARG_TYPE))
        assertEquals(3, args.getInt(SelectFileFragment.ARG_STATE))
    }
}
