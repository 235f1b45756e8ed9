package app.tag

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.backend.StubServer
import app.cache.DefaultStore
import app.convert3.TagRepository
import app.data.dao.Tag
import app.ui.MainFragment
import app.ui.doc.tag.TagsScreenFragment
import app.ui.doc.tag.TagsViewModel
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

/** OpenTags (the entry the Files tab and the document's more-menu use) over the running app opens the tag manager listing the stored tags. */
@RunWith(RobolectricTestRunner::class)
class TagOpenTagsTest {

    private var started: ActivityController<FragmentActivity>? = null

    @After
    fun finish() {
        started?.pause()?.stop()?.destroy()
        // Run what the destroyed screens left queued: Compose work still queued when the test ends
        // is dropped with the looper and leaves Compose's UI dispatcher stuck for later tests.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun find(fm: FragmentManager): TagsScreenFragment? {
        for (f: Fragment in fm.fragments) {
            if (f is TagsScreenFragment) return f
            find(f.childFragmentManager)?.let { return it }
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun openTagsShowsTheTagManagerWithTheStoredTags() {
        DefaultStore.store.encode("agreePrivacy", true)
        StubServer.start()
        val stored = runBlocking { (TagRepository().insertTagWithUniqueName("Receipts") as Tag).text }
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

        DispatchFunction.OpenTags.invoke()
        var screen: TagsScreenFragment? = null
        var texts: List<String>? = null
        for (i in 0 until 200) {
            idle()
            screen = screen ?: find(activity.supportFragmentManager)
            texts = screen?.let { (ViewModelProvider(it)[TagsViewModel::class.java].result.value?.getOrNull() as List<*>?)?.map { t -> (t as Tag).text } }
            if (texts != null) break
            Thread.sleep(10)
        }
        val all = runBlocking { (TagRepository().getAllTags() as List<*>).map { (it as Tag).text } }
        assertEquals(all, texts)
        assertTrue(stored in texts!!)
    }
}
