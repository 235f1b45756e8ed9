package app.data.http

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.Retrofit

class RetrofitProvider(private val net: Net) : () -> Retrofit {
    override fun invoke(): Retrofit = Retrofit.Builder().apply {
        baseUrl(net.config.baseUrl)
        client(net.client)
        // Every service shares Net.json, so its settings apply to all bodies.
        addConverterFactory(Net.json.asConverterFactory(JSON_MEDIA_TYPE))
    }.build()
}
