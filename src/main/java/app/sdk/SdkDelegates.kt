package app.sdk

import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

/** The registry's shared HTTP client and JSON codec, under the names Kotlin callers import. */
val lazyInstance: Lazy<OkHttpClient> get() = SdkRegistry.`lazyInstance$delegate`

val stateFlow: Json get() = SdkRegistry.`stateFlow$delegate`
