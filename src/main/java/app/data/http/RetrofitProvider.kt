package app.data.http

import okhttp3.OkHttpClient
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.Retrofit

class RetrofitProvider(private val net: HttpCacheProvider) : () -> Retrofit {
    override fun invoke(): Retrofit = Retrofit.Builder().apply {
        baseUrl(net.config.baseUrl)
        client(net.cacheControl.value as OkHttpClient)
        // Every service shares HttpCacheProvider.LOG, so its settings apply to all bodies.
        addConverterFactory(HttpCacheProvider.LOG.asConverterFactory(MediaTypes.JSON_MEDIA_TYPE))
    }.build()
}
