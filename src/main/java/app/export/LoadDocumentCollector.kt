/*
 * Collects the banner flow for an activity and document path, writing each emitted value into the
 * shared Ref, so the last emission remains.
 */
package app.export

import android.app.Activity
import app.ads.AdConfig
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.onCompletion

class LoadDocumentCollector(
    private val documentPath: String,
    private val activity: Activity,
    private val callback: Ref.ObjectRef<Any?>
) {
    suspend fun load() {
        AdConfig.adFlowFactory.loadBanner(activity, documentPath)
            .onCompletion { }
            .collect { callback.element = it }
    }
}
