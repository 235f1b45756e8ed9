/*
 * Drives the tag manager's New action inside the launched app. A TagsScreenState is given the
 * running activity and its lifecycle scope. createTag then opens a name dialog, and the test types
 * a name and presses ok. It then reads the tag texts from the view model's result. A padded name
 * must arrive trimmed, and a blank name must close the dialog and leave the list as it was.
 */
package app.tag

import app.finish
import app.idle
import app.closeStartVip
import app.launch
import app.mainScreen
import app.waitFor
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.backend.StubServer
import app.cache.DefaultStore
import app.data.dao.Tag
import app.export.activityDialogs
import app.ui.doc.tag.TagsViewModel
import app.widget.dialog.Dialog
import com.norvetor.scanner.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** The tag manager's "New" action over the running app: the name asked for is stored trimmed; a blank one only closes the dialog. */
@RunWith(RobolectricTestRunner::class)
class TagNewTagTest {

    /**
     * The launched activity, kept so that close can finish it after each test; it is null until
     * start runs.
     */
    private var started: ActivityController<FragmentActivity>? = null

    @After
    fun close() = finish(started)

    private fun start(): FragmentActivity {
        // The privacy agreement is stored and the stub backend started before launch.
        DefaultStore.store.encode("agreePrivacy", true)
        StubServer.start()
        started = launch(agree = false)
        // The main screen is reached and the start-up VIP page closed before the activity is
        // handed to the test.
        return started!!.get().also { it.mainScreen(); it.closeStartVip() }
    }

    /**
     * Null until the view model has a result, and null for a failed one through getOrNull; a
     * success is read as a list of Tag and mapped to texts.
     */
    private fun tagTexts(vm: TagsViewModel): List<String>? =
        (vm.result.value?.getOrNull() as List<*>?)?.map { (it as Tag).text }

    private fun newTag(state: TagsScreenState, activity: FragmentActivity, name: String): Dialog {
        state.createTag()
        // The dialog is only taken once it is showing, so on a second call the dismissed dialog
        // from the first is not picked up.
        val dialog = waitFor("the name is asked for") { (activityDialogs[activity] as Dialog?)?.takeIf { it.isShowing } }
        dialog.window!!.decorView.findViewById<EditText>(R.id.editText).setText(name)
        // The button row holds cancel, then ok.
        dialog.buttonContainer.getChildAt(1).performClick()
        // Runs the main looper's queued work for the ok click before the caller checks the dialog
        // and the list.
        idle()
        return dialog
    }

    @Test
    fun theNameAskedForIsStoredTrimmedAndABlankNameOnlyClosesTheDialog() {
        val activity = start()
        val vm = TagsViewModel()
        val state = TagsScreenState(vm)
        state.activityState.value = activity
        state.pendingState.value = activity.lifecycleScope

        val dialog = newTag(state, activity, "  invoices ")
        assertFalse(dialog.isShowing)
        // The tags are read after the insert finishes, so the test waits for the result to arrive.
        val texts = waitFor("the tags load") { tagTexts(vm) }
        assertTrue("invoices" in texts)

        val blank = newTag(state, activity, "   ")
        assertFalse(blank.isShowing)
        // texts is the list read after the first tag, so an equal list here shows the blank name
        // was not stored.
        assertEquals(texts, tagTexts(vm))
    }
}
