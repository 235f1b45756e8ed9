package app.data.http

import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

/**
 * Where the app's backend is and the key its requests are signed with. Both come from settings
 * (the system properties "app.api.baseUrl" and "app.api.key"), so no build holds an address: with
 * none set, the base URL names a host that never resolves and no request leaves the device.
 */
class HttpConfig {
    @JvmField
    val baseUrl: String = System.getProperty("app.api.baseUrl")?.takeIf { it.isNotEmpty() } ?: "http://api.invalid/"

    /** The one key, read by callers as name, sk, secretKey and appCode. */
    @JvmField
    val name: String = System.getProperty("app.api.key").orEmpty()

    @JvmField
    val sk: String = name

    @JvmField
    val secretKey: String = name

    @JvmField
    val appCode: String = name

    companion object {
        // Read on use: HttpCacheProvider builds its HttpConfig before LOG is set.
        @JvmStatic
        val json: Json get() = HttpCacheProvider.LOG

        @JvmField
        val client: Lazy<OkHttpClient> = lazy { HttpCacheProvider.DEFAULT.cacheControl.value as OkHttpClient }
    }
}
