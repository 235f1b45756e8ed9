package app.data.http

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class OkHttpClientProvider(private val net: Net) : () -> OkHttpClient {
    override fun invoke(): OkHttpClient = OkHttpClient.Builder().apply {
        cache(net.cache)

        // The same 10 second limit applies to connect, read and write.
        val timeout = 10L
        connectTimeout(timeout, TimeUnit.SECONDS)
        readTimeout(timeout, TimeUnit.SECONDS)
        writeTimeout(timeout, TimeUnit.SECONDS)
        addNetworkInterceptor(NetworkInterceptor())
        // Application interceptors also see cache hits, which network interceptors never do.
        addInterceptor(SessionCookieInterceptor)
    }.build()
}
