package app.tag

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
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
import app.ui.MainFragment
import app.ui.doc.tag.DocTagsScreenFragment
import app.ui.doc2.DocActionHandler
import app.ui.doc2.TagScreenAction
import app.widget.dialog.Dialog
import com.norvetor.scanner.R
import java.time.Duration
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The tags of one document from the running app: the document sheet's tags entry opens them; a tap sets a tag, the add chip makes a new one. */
@RunWith(RobolectricTestRunner::class)
class TagDocTagsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private var started: ActivityController<FragmentActivity>? = null

    @After
    fun finish() {
        started?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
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

    @Suppress("UNCHECKED_CAST")
    private fun start(): FragmentActivity {
        DefaultStore.store.encode("agreePrivacy", true)
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup()
        started = controller
        val activity = controller.get()
        waitFor("the main screen shows") { activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) != null }
        // The Files tab, where documents are opened from.
        val main = activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) as MainFragment
        main.requireView().findViewById<View>(R.id.tabFiles).performClick()
        idle()
        return activity
    }

    private fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    private fun texts(screen: DocTagsScreenFragment, selected: Boolean): List<String> =
        (if (selected) screen.state.selectedTags.toList() else screen.state.items.toList()).map { TagItem.toText((it as TagItem).value) }

    @Test
    fun theDocumentsTagsScreenSetsATagOnTheDocumentAndAddsANewTag() {
        val files = AppDatabaseHolder.getDb().fileDao()
        val doc = FileNode("Invoice", 10, FileNode.ROOT_DIR.id).also { runBlocking { files.insertFile(it); files.upsert(DocPage(it.id, 1, "p1")) } }
        val repository = TagRepository()
        runBlocking { repository.insertTag("Work") }
        val activity = start()

        // The document screen's more sheet opens the tags screen with its tags entry (TagScreenAction 1).
        var dismissed = false
        TagScreenAction(1, DocActionHandler(doc.id, null, null), Ref.ObjectRef<() -> Unit>().apply { element = { dismissed = true } })()
        var screen: DocTagsScreenFragment? = null
        waitFor("the tags screen lists every tag") { screen = all(activity.supportFragmentManager.fragments).filterIsInstance<DocTagsScreenFragment>().lastOrNull(); screen != null && "Work" in texts(screen!!, false) }
        assertTrue(dismissed)

        // A tap on a tag sets it on the document.
        compose.onNodeWithText("Work").performClick()
        waitFor("the tag is set on the document") {
            "Work" in texts(screen!!, true) && (runBlocking { repository.getTagsForFile(doc.id) } as List<*>).any { (it as Tag).text == "Work" }
        }

        // The add chip asks for a name; the new tag is listed with the others.
        compose.onNode(hasText(l1.m_2.s(R.string.add_tags)) and hasClickAction() and isEnabled()).performClick()
        waitFor("the name is asked for") { (activityDialogs[activity] as Dialog?)?.isShowing == true }
        val dialog = activityDialogs[activity] as Dialog
        dialog.window!!.decorView.findViewById<EditText>(R.id.editText).setText("Home")
        dialog.buttonContainer.getChildAt(1).performClick()
        waitFor("the new tag is listed") { "Home" in texts(screen!!, false) }
        assertTrue((runBlocking { repository.getAllTags() } as List<*>).any { (it as Tag).text == "Home" })
    }
}
