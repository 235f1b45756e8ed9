package ads

import android.app.Activity
import app.export.LoadDocumentCollector
import kotlin.jvm.internal.Ref

/**
 * Loads the interstitial (full-screen) ad of the slot in this activity and keeps the last event
 * the load reports.
 */
suspend fun Activity.preloadInterstitialAd(slotId: String) {
    LoadDocumentCollector(slotId, this, Ref.ObjectRef()).load()
}
