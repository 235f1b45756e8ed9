package app.ads

import android.content.Context

class SdkInitTask(val context: Context) {
    suspend fun run() {
        // Goes through the shared AdManager loader, not an injected instance.
        AdManager.loader.loadAd(context)
    }
}
