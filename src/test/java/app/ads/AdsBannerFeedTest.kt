/*
 * Checks two parts of the ad layer without launching the app. In the first, a BannerEventCollector
 * is fed a one-event flow and either moves the ad view into the banner or clears it. In the
 * second, the source-id map set on AdManager decides what AdConfig.slotIdToAppId returns for a
 * slot.
 */
package app.ads

import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import appx.ad.BannerView
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsBannerFeedTest {

    @Test
    fun bannerShowsTheAdViewThenHidesOnFail() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val banner = BannerView(context, null)
        // The ad view still sits in an earlier container; the banner takes it over.
        val oldParent = FrameLayout(context)
        val adView = View(context)
        oldParent.addView(adView)

        // Each flowOf emits its single event and completes, so runBlocking returns only after the
        // banner has handled it.
        runBlocking { flowOf<AdEvent>(SplashViewEvent(adView)).collect(BannerEventCollector(banner, 0)) }
        assertSame(banner, adView.parent)
        assertEquals(0, oldParent.childCount)
        assertEquals(View.VISIBLE, banner.visibility)

        runBlocking { flowOf<AdEvent>(SplashFailEvent.INSTANCE).collect(BannerEventCollector(banner, 0)) }
        // The fail event empties the banner, including the ad view taken over above, and sets it
        // to GONE so it takes no layout space.
        assertEquals(0, banner.childCount)
        assertEquals(View.GONE, banner.visibility)
    }

    @Test
    fun ruleIdsOverrideTheBuiltInSlotIds() {
        // The placement ids the ad rules carry replace the built-in ones; other slots keep theirs.
        AdManager.setSourceIds(mapOf("1002-1-1" to "RULE_ID"))
        assertEquals("RULE_ID", AdConfig.slotIdToAppId("1002-1-1"))
        assertEquals("CODE_ID_5", AdConfig.slotIdToAppId("1002-4-3"))
        // The reset to an empty map checks the fallback to the built-in id and leaves no rule id
        // behind for later tests in the same process.
        AdManager.setSourceIds(emptyMap())
        assertEquals("CODE_ID_1", AdConfig.slotIdToAppId("1002-1-1"))
    }
}
