/*
 * Seeds one file named Invoice in the root folder, stores the privacy answer, and starts the stub
 * backend and the app. It then opens the Files tab and calls the list's menu directly. Tapping the
 * popup's Select entry should bring up a select screen; all and texts flatten the fragment and
 * view trees to find both the entry and that screen.
 */
package app.account

import app.finish
import app.idle
import app.launch
import app.mainScreen
import app.waitFor
import app.onIo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.backend.StubServer
import app.cache.DefaultStore
import app.data.dao.AppDatabaseHolder
import app.data.dao.FileNode
import app.ui.file.FileContainerFragment
import app.ui.file.FileListFragment
import app.ui.file.FileSelectFragment
import com.norvetor.scanner.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The Files tab's more menu: its Select item (AppServices as the menu's item listener) opens the select screen over the tab's folder. */
@RunWith(RobolectricTestRunner::class)
class AccountSelectMenuTest {
    private var started: ActivityController<FragmentActivity>? = null

    @After
    fun close() = finish(started)

    /**
     * Depth first, with each fragment before its children, so a select screen nested in any child
     * manager is found.
     */
    private fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theMoreMenusSelectItemOpensTheSelectScreenOverTheFolder() {
        // The row is written before the app starts, so the folder already holds it when the select
        // screen loads.
        onIo { AppDatabaseHolder.getDb().fileDao().insertFile(FileNode("Invoice", 10, FileNode.ROOT_DIR.id)) }
        DefaultStore.store.encode("agreePrivacy", true)
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        // The answer is already stored, so no privacy dialog is expected.
        started = launch(agree = false)
        val activity = started!!.get()
        val main = activity.mainScreen()
        main.requireView().findViewById<View>(R.id.tabFiles).performClick()
        idle()
        val container = main.tabFragments[1] as FileContainerFragment
        val list = container.childFragmentManager.findFragmentByTag(FileListFragment::class.java.name) as FileListFragment

        list.state.onMenu()
        val popup = shadowOf(app).latestPopupWindow!!
        assertTrue(popup.isShowing)
        // single fails unless exactly one TextView in the popup reads the Select string.
        texts(popup.contentView).single { it.text.toString() == app.getString(R.string.select) }.performClick()

        var select: FileSelectFragment? = null
        waitFor("the select screen lists the folder") {
            // Only a select screen with a view counts. The condition turns true once its adapter's
            // list holds Invoice, and select keeps that screen for the folder check.
            select = all(activity.supportFragmentManager.fragments).filterIsInstance<FileSelectFragment>().lastOrNull { it.view != null }
            select?.adapter?.currentList?.any { it.name == "Invoice" } == true
        }
        assertEquals(FileNode.ROOT_DIR.id, select!!.folderId)
    }
}
