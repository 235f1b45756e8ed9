package app.account

import app.data.http.ApiResult
import app.data.http.OkResult
import app.data.http.Plan
import app.data.http.PlanPayRecords
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The VIP plans and the order state as the VIP page reads them from the server (MockWebServer on localhost). */
class VipPlansTest {
    interface PlansApi {
        @GET("payment/v1/plan/list")
        fun plans(@Query("product") product: String): Call<ApiResult<List<Plan>>>

        @POST("/payment/v1/plan/order")
        fun order(): Call<ApiResult<PlanPayRecords>>
    }

    private val server = MockWebServer()
    private lateinit var api: PlansApi

    @Before
    fun setUp() {
        server.start()
        val json = Json { ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true }
        api = Retrofit.Builder()
            .baseUrl(server.url("/"))
            .addConverterFactory(json.asConverterFactory("application/json; charset=utf-8".toMediaType()))
            .build()
            .create(PlansApi::class.java)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun plansAreListedAndAnUnpaidOrderStaysUnpaid() {
        server.enqueue(MockResponse().setBody("""{"code":0,"data":[
            {"id":7,"plan":"month","describe":"one month","price":18.5,"currency_code":"CNY","cycle":"month","quantity":1,"first_price":9.9,"period":30},
            {"id":8,"plan":"year","price":98,"quantity":12}]}"""))
        server.enqueue(MockResponse().setBody("""{"code":0,"data":{"purchased":false}}"""))

        @Suppress("UNCHECKED_CAST")
        val plans = (api.plans("xdscanner").execute().body() as OkResult).value as List<Plan>
        assertEquals(2, plans.size)
        assertEquals(7L, plans[0].id)
        assertEquals("month", plans[0].plan)
        assertEquals(18.5, plans[0].price, 0.0)
        assertEquals(9.9, plans[0].firstPrice, 0.0)
        assertEquals(1, plans[0].quantity)
        assertEquals(30, plans[0].period)
        assertEquals("CNY", plans[0].currencyCode)
        assertEquals(12, plans[1].quantity)
        assertEquals("", plans[1].cycle)
        assertEquals("/payment/v1/plan/list?product=xdscanner", server.takeRequest().path)

        val record = (api.order().execute().body() as OkResult).value as PlanPayRecords
        assertFalse(record.purchased)
    }
}
