/*
 * Builds a new OkHttpClient on each invoke, using the provider's HTTP cache, ten-second connect,
 * read and write timeouts, and two interceptors.
 */
package app.data.http

import okhttp3.Cache
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class OkHttpClientProvider(private val net: HttpCacheProvider) : () -> OkHttpClient {
    override fun invoke(): OkHttpClient = OkHttpClient.Builder().apply {
        cache(net.cacheInterceptor.value as Cache?)

        val timeout = 10L
        connectTimeout(timeout, TimeUnit.SECONDS)
        readTimeout(timeout, TimeUnit.SECONDS)
        writeTimeout(timeout, TimeUnit.SECONDS)
        // OkHttp runs network interceptors for each request sent over the network, after
        // application interceptors such as the one added below.
        addNetworkInterceptor(AuthInterceptor())
        addInterceptor(SessionCookieInterceptor.INSTANCE)
    }.build()
}
