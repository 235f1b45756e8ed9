package app.account

import app.data.http.ApiResult
import app.data.http.ErrResult
import app.data.http.OkResult
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.http.GET

/**
 * The backend's {code, data|msg} envelope as the app's Retrofit services read it (ApiResult through
 * ResBodySerializer), against a MockWebServer on localhost.
 */
class AccountApiTest {
    interface TokenApi {
        @GET("third/token")
        fun token(): Call<ApiResult<String>>
    }

    private val server = MockWebServer()
    private lateinit var api: TokenApi

    @Before
    fun setUp() {
        server.start()
        val json = Json { ignoreUnknownKeys = true; isLenient = true }
        api = Retrofit.Builder()
            .baseUrl(server.url("/"))
            .addConverterFactory(json.asConverterFactory("application/json; charset=utf-8".toMediaType()))
            .build()
            .create(TokenApi::class.java)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun successCodesCarryDataAndOtherCodesCarryTheMessage() {
        server.enqueue(MockResponse().setBody("""{"code":0,"data":"t0"}"""))
        server.enqueue(MockResponse().setBody("""{"code":2000,"data":"t1"}"""))
        server.enqueue(MockResponse().setBody("""{"code":20007,"message":"logged off"}"""))
        server.enqueue(MockResponse().setBody("""{"data":"t2"}"""))

        assertEquals(OkResult("t0"), api.token().execute().body())
        assertEquals(OkResult("t1"), api.token().execute().body())
        assertEquals(ErrResult(20007, "logged off"), api.token().execute().body())
        assertEquals(ErrResult(-2, "Not found `code` field in response body"), api.token().execute().body())
        assertEquals("/third/token", server.takeRequest().path)
    }
}
