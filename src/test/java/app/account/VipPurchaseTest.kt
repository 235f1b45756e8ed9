package app.account

import app.backend.StubServer
import app.cache.AuthCache
import app.convert3.AnonymousTokenSaver
import app.convert3.ApiRepository
import app.convert3.PaymentRepository
import app.convert3.UserSession
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * VIP plans and a purchase through the app's PaymentRepository against the stub backend: the plans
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

        val payment = PaymentRepository()
        val plans = payment.fetchScannerList().getOrNull()!!
        assertEquals(listOf("VIP month", "VIP year"), plans.map { it.plan })

        // WeChat Pay (1) and Alipay (2) create a trade; any other pay type fails before a request.
        assertTrue(payment.createPayOrder(plans[0], 1).getOrNull()!!.id.isNotEmpty())
        assertTrue(payment.createPayOrder(plans[1], 2).isSuccess)
        assertFalse(payment.createPayOrder(plans[0], 3).isSuccess)

        suspend fun purchased() = payment.fetchOrderById(plans[0].id).getOrNull()!!.purchased
        assertFalse(purchased())
        UserSession.loadActiveUser()
        assertFalse(UserSession.userLiveData.value!!.getOrNull()!!.raw.vip.status)

        StubServer.setPaid(AuthCache.getToken(), true)
        assertTrue(purchased())
        UserSession.loadActiveUser()
        assertTrue(UserSession.userLiveData.value!!.getOrNull()!!.raw.vip.status)
    }
}
