package app.account

import app.data.http.ApiResult
import app.data.http.ErrResult
import app.data.http.LoginResult
import app.data.http.OcrLimit
import app.data.http.OkResult
import app.data.http.UserInfo
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Sign-in replies of the backend as the app reads them (the {code, data|msg} envelope through
 * ApiResult/ResBodySerializer into LoginResult, UserInfo, User and Vip), from a MockWebServer on
 * localhost.
 */
class AccountApiTest {
    interface SignInApi {
        @POST("third/phone/sms/login")
        fun smsLogin(@Body body: Map<String, String>): Call<ApiResult<LoginResult>>

        @GET("account/v1/api/user/info?product=xdscanner")
        fun userInfo(): Call<ApiResult<UserInfo>>

        @POST("trans/user/ocr")
        fun ocrLimit(): Call<ApiResult<OcrLimit>>
    }

    private val server = MockWebServer()
    private lateinit var api: SignInApi

    @Before
    fun setUp() {
        server.start()
        val json = Json { encodeDefaults = true; ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true }
        api = Retrofit.Builder()
            .baseUrl(server.url("/"))
            .addConverterFactory(json.asConverterFactory("application/json; charset=utf-8".toMediaType()))
            .build()
            .create(SignInApi::class.java)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun smsSignInReadsTheSessionAndAWrongCodeIsRefused() {
        server.enqueue(MockResponse().setBody("""{"code":20001,"msg":"wrong code"}"""))
        server.enqueue(MockResponse().setBody("""{"code":0,"data":{"token":"t1","user":{"id":"42","mobile":"138****0000"}}}"""))
        server.enqueue(MockResponse().setBody("""{"code":2000,"data":{"user":{"id":"42","vip":{"status":false,"deadline":99}},"login_type":2,"extra":1}}"""))
        server.enqueue(MockResponse().setBody("""{"data":{}}"""))
        server.enqueue(MockResponse().setBody("""{"code":0,"data":{"enable":true,"limit":5,"used":2}}"""))

        assertEquals(ErrResult(20001, "wrong code"), api.smsLogin(mapOf("phone" to "13800000000", "code" to "0000")).execute().body())

        val signedIn = api.smsLogin(mapOf("phone" to "13800000000", "code" to "1234")).execute().body() as OkResult
        val login = signedIn.value as LoginResult
        assertEquals("t1", login.token)
        assertEquals("42", login.user.id)
        assertEquals("", login.key)

        val info = (api.userInfo().execute().body() as OkResult).value as UserInfo
        assertEquals(2, info.loginType)
        assertFalse(info.user.vip.status)
        assertEquals(99L, info.user.vip.deadline)

        assertTrue(api.userInfo().execute().body() is ErrResult)
        assertEquals(OcrLimit(7, true, 5, 2), (api.ocrLimit().execute().body() as OkResult).value)
        assertEquals("/third/phone/sms/login", server.takeRequest().path)
    }
}
