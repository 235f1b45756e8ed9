package app.tag

import android.os.Looper
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.backend.StubServer
import app.cache.DefaultStore
import app.data.dao.Tag
import app.export.activityDialogs
import app.ui.MainFragment
import app.ui.doc.tag.TagsViewModel
import app.widget.dialog.Dialog
import com.norvetor.scanner.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The tag manager's "New" action over the running app: the name asked for is stored trimmed; a blank one only closes the dialog. */
@RunWith(RobolectricTestRunner::class)
class TagNewTagTest {

    private var started: ActivityController<FragmentActivity>? = null

    @After
    fun finish() {
        started?.pause()?.stop()?.destroy()
        // Run what the destroyed screens left queued: Compose work still queued when the test ends
        // is dropped with the looper and leaves Compose's UI dispatcher stuck for later tests.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Suppress("UNCHECKED_CAST")
    private fun start(): FragmentActivity {
        DefaultStore.store.encode("agreePrivacy", true)
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup()
        started = controller
        val activity = controller.get()
        for (i in 0 until 100) {
            idle()
            if (activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) != null) break
            Thread.sleep(50)
        }
        return activity
    }

    private fun tagTexts(vm: TagsViewModel): List<String>? =
        (vm.result.value?.getOrNull() as List<*>?)?.map { (it as Tag).text }

    private fun newTag(state: TagsScreenState, activity: FragmentActivity, name: String): Dialog {
        state.createTag()
        idle()
        val dialog = activityDialogs[activity] as Dialog
        dialog.window!!.decorView.findViewById<EditText>(R.id.editText).setText(name)
        // The button row holds cancel, then ok.
        dialog.buttonContainer.getChildAt(1).performClick()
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
        var texts: List<String>? = null
        for (i in 0 until 200) {
            idle()
            texts = tagTexts(vm)
            if (texts != null) break
            Thread.sleep(10)
        }
        assertTrue("invoices" in texts!!)

        val blank = newTag(state, activity, "   ")
        assertFalse(blank.isShowing)
        assertEquals(texts, tagTexts(vm))
    }
}
