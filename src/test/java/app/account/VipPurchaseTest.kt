package app.account

import app.backend.StubServer
import app.cache.AuthCache
import app.convert3.AnonymousTokenSaver
import app.convert3.ApiRepository
import app.convert3.UserSession
import app.data.http.ApiServices
import app.data.http.OkResult
import app.data.http.Plan
import app.data.http.PlanPayRecords
import app.data.http.ReportMeta
import app.data.http.Trade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * VIP plans and a purchase through the app's payment service against the stub backend: the plans
 * come from the server, a trade is created, and the order stays unpaid, so the user is no VIP; only
 * the test's own call on the billing stand-in makes the user VIP.
 */
@RunWith(RobolectricTestRunner::class)
class VipPurchaseTest {
    @Test
    fun aPurchaseStaysUnpaidUntilTheTestMarksTheUserPaid() = runBlocking {
        StubServer.start()
        val api = ApiRepository()
        AnonymousTokenSaver(api.anonymousLogin().getOrNull()!!)()
        api.fetchDetail("13900000000")
        assertTrue(api.loginWithCode("13900000000", StubServer.sentCode("13900000000")!!).isSuccess)

        val pay = ApiServices.Pay
        @Suppress("UNCHECKED_CAST")
        val plans = (withContext(Dispatchers.IO) { pay.getPlanList("xdscanner", "1.0").execute().body() } as OkResult).value as List<Plan>
        assertEquals(listOf("vip_month", "vip_year"), plans.map { it.plan })

        val trade = (withContext(Dispatchers.IO) {
            pay.createTrade("wxpay", plans[0].plan, null, "official", "1.0", "app", "", "device").execute().body()
        } as OkResult).value as Trade
        assertTrue(trade.id.isNotEmpty())

        suspend fun purchased() = ((withContext(Dispatchers.IO) { pay.createOrder(ReportMeta(plans[0].id)).execute().body() } as OkResult).value as PlanPayRecords).purchased
        assertFalse(purchased())
        UserSession.loadActiveUser()
        assertFalse(UserSession.userLiveData.value!!.getOrNull()!!.raw.vip.status)

        StubServer.setPaid(AuthCache.getToken(), true)
        assertTrue(purchased())
        UserSession.loadActiveUser()
        assertTrue(UserSession.userLiveData.value!!.getOrNull()!!.raw.vip.status)
    }
}
