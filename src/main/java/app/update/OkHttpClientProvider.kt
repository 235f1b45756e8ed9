/*
 * Builds a new OkHttp client on every call, with a 5-second connect timeout and 30-second read
 * timeout.
 */
package app.update

import functions.ComposeFunction0
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object OkHttpClientProvider : ComposeFunction0 {
    override fun invoke(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(5000L, TimeUnit.MILLISECONDS)
        .readTimeout(30000L, TimeUnit.MILLISECONDS)
        .build()
}
