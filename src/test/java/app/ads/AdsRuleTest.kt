package app.ads

import android.os.Looper
import app.backend.StubServer
import app.cache.AuthCache
import app.convert3.AnonymousTokenSaver
import app.convert3.ApiRepository
import app.convert3.UserSession
import app.update.AdRuleManager
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The ad rules from the backend switch slots on and off: a slot the rules disable shows no ad, one
 * they enable (or don't name) does; an "unchanged" answer (-2) applies the cached rules again; a
 * VIP user gets no ads at all.
 */
@RunWith(RobolectricTestRunner::class)
class AdsRuleTest {

    /** fetchAdRules hops to the main thread, so the main looper runs while it waits. */
    private fun fetch(): Boolean {
        val result = AdRuleManager.scope.async { AdRuleManager.fetchAdRules() }
        for (i in 0 until 200) {
            if (result.isCompleted) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(result.isCompleted)
        return runBlocking { result.await() }
    }

    @Test
    fun rulesSwitchSlotsAndVipUsersGetNoAds() {
        StubServer.start()
        @Suppress("UNCHECKED_CAST") // no user left signed in by another test (the empty result the app itself sets; a Mine tab left open by another test observes it)
        UserSession.userLiveData.value = app.core.Result.EMPTY as app.core.Result<app.convert3.User>
        StubServer.adRules = buildJsonArray {
            addJsonObject { put("ap_id", "1002-4-3"); put("enabled", 0) }
            addJsonObject {
                put("ap_id", "1002-4-4"); put("enabled", 1)
                putJsonArray("source_config") { addJsonObject { put("placementId", " 9001 ") } }
            }
        }
        try {
            assertTrue(fetch())
            assertFalse(AdRuleManager.isSlotAdEnabled("1002-4-3"))
            assertTrue(AdRuleManager.isSlotAdEnabled("1002-4-4"))
            assertTrue(AdRuleManager.isSlotAdEnabled("1002-1-1"))

            // Same md5 again: the server answers -2 and the cached rules are applied once more.
            val loads = AdRuleManager.loadCounter.value
            assertTrue(fetch())
            assertEquals(loads + 1, AdRuleManager.loadCounter.value)
            assertFalse(AdRuleManager.isSlotAdEnabled("1002-4-3"))
            assertTrue(AdRuleManager.isSlotAdEnabled("1002-4-4"))

            runBlocking {
                val api = ApiRepository()
                AnonymousTokenSaver(api.anonymousLogin().getOrNull()!!)()
                api.fetchDetail("13900000001")
                assertTrue(api.loginWithCode("13900000001", StubServer.sentCode("13900000001")!!).isSuccess)
                StubServer.setPaid(AuthCache.getToken(), true)
                UserSession.loadActiveUser()
            }
            assertFalse(AdRuleManager.isSlotAdEnabled("1002-4-4"))
            assertFalse(AdRuleManager.isSlotAdEnabled("1002-1-1"))
            runBlocking {
                StubServer.setPaid(AuthCache.getToken(), false)
                UserSession.loadActiveUser()
            }
            assertTrue(AdRuleManager.isSlotAdEnabled("1002-4-4"))
        } finally {
            // Leave no rules behind for later tests: an empty set clears the slot switches.
            StubServer.adRules = buildJsonArray { }
            fetch()
        }
    }
}
