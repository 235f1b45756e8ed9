/*
 * Launches the app on a first run and checks the consent and splash-ad flow. Agreeing to the terms
 * must move the ad manager holder to state 3 and count one more push app start. SplashFragment
 * must then show an ad in its NativeAdView while MainFragment is still absent, and MainFragment
 * must appear afterwards. Time passes only through idle() and waitFor(), and destroyStarted()
 * tears the activity down so later tests start fresh.
 */
package app.ads

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.backend.StubServer
import app.cache.AdConfigStore
import app.cache.DefaultStore
import app.convert3.UserSession
import app.ui.MainFragment
import app.ui.SplashFragment
import app.update.RewardAdTask
import com.bytedance.sdk.openadsdk.PlaceholderAds
import com.umeng.message.PushAgent
import com.norvetor.scanner.R
import java.time.Duration
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdsSplashTest {

    private var started: ActivityController<FragmentActivity>? = null

    @After
    fun destroyStarted() {
        // Skips an already destroyed activity, then idles a second so posted teardown work runs
        // before the next test.
        started?.takeUnless { it.get().isDestroyed }?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        // Polls up to 30 seconds of wall time, advancing looper time 200ms a round; fails with
        // "waited for <what>" at the deadline.
        while (!done()) {
            assertTrue("waited for $what", System.currentTimeMillis() < deadline)
            idle(200)
            Thread.sleep(20)
        }
    }

    /** The placeholder ad view the ad SDK's stand-in shows, anywhere under [view]. */
    private fun placeholder(view: View?): View? = when {
        view is TextView && view.text == "Ad" -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { placeholder(view.getChildAt(it)) }
        else -> null
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun consentStartsTheSdkAndTheSplashAdShowsThenHandsOnToTheMainScreen() {
        // Stores, server and user are reset before launching so the consent dialog appears and no
        // earlier sign-in carries over.
        DefaultStore.store.clearAll()
        AdConfigStore.store.clearAll()
        app.cache.AuthCache.store.clearAll()
        StubServer.start()
        UserSession.userLiveData.value = app.core.Result.EMPTY as app.core.Result<app.convert3.User>
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup().also { started = it }.get()
        idle(1000)
        // Read before the click, so the assertion measures only what consent adds, whatever
        // earlier tests did.
        val pushStarts = PushAgent.getInstance(app).appStarts
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.textAgree).performClick()
        idle(100)
        // Consent starts the ad SDK (state 3: ready) and push (through its stand-in).
        assertEquals(3, AdConfig.adManagerHolder.state.value.value)
        assertEquals(pushStarts + 1, PushAgent.getInstance(app).appStarts)

        // single() fails unless exactly one SplashFragment is attached.
        val splash = activity.supportFragmentManager.fragments.filterIsInstance<SplashFragment>().single()
        val adView = splash.requireView() as NativeAdView
        waitFor("the splash ad") { placeholder(adView.adContainer) != null }
        // While the ad shows, MainFragment must not yet have been added.
        assertNull(activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name))
        // The ad's count-down ends: the main screen follows.
        waitFor("the main screen") { activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) != null }
    }
}
