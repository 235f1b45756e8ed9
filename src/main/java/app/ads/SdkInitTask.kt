package app.ads

import android.content.Context

class SdkInitTask(val context: Context) {
    suspend fun run() {
        // Goes through the shared loader in AdConfig, not an injected instance.
        AdConfig.adManagerHolder.loadAd(context)
    }
}
