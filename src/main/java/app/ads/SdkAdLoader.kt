/*
 * Builds a TTAdConfig with mediation and texture view enabled, then runs SdkInitJob under a time
 * limit.
 */
package app.ads

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import kotlinx.coroutines.withTimeoutOrNull

class SdkAdLoader : AdLoader() {

    override suspend fun initSdk(context: Context): InitResult {
        val config = TTAdConfig.Builder()
            .appId("YOUR_APP_ID")
            .useTextureView(true)
            .appName("\u8fc5\u8bfb\u626b\u63cf\u738b")
            .allowShowNotify(true)
            .debug(false)
            .directDownloadNetworkType(4)
            .supportMultiProcess(false)
            .useMediation(true)
            .build()

        // If init has not called back within 5000 ms, or yields null, the result is 2. loadAd
        // treats that as a failure and arms its retry.
        return withTimeoutOrNull(5000) {
            SdkInitJob(context, config)()
        } ?: InitResult(2)
    }
}
