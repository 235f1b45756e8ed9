package app.ads

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import ads.preloadInterstitialAd
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsSplashTest {

    @Before
    fun initSdk() {
        // The start after consent: the ad SDK is initialised through the shared loader.
        runBlocking { SdkInitTask(ApplicationProvider.getApplicationContext()).run() }
    }

    @Test
    fun sdkInitAfterConsentReachesReadyState() {
        assertEquals(3, AdConfig.adManagerHolder.state.value.value)
    }

    @Test
    fun splashWithNoFillEndsInFailEventSoTheAppGoesOn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = NativeAdView(activity)
        val events = ArrayList<Any?>()
        view.setOnEvent { events.add(it) }

        AdManager.scope.launch(block = FeedCollectJob("1002-1-1", activity, view.adContainer, 1080, 1800, null, view))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))

        assertEquals(listOf<Any?>(SplashFailEvent.INSTANCE), events)
    }

    @Test
    fun interstitialPreloadEndsWhenNoAdIsServed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The Files tab's slot: the full-screen load reports no fill and the preload returns.
        runBlocking { withTimeout(2000) { activity.preloadInterstitialAd("1002-4-3") } }
    }

    @Test
    fun rewardVideoClosesUnrewarded() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The reward slots go through AdManager's loader; with no ad served the flow ends with
        // no event, so nothing grants the reward.
        val events = runBlocking { AdManager.INSTANCE.adLoader.loadSplash(activity, "1002-3-2").toList() }
        assertTrue(events.isEmpty())
    }
}
