package app.update

import android.app.Activity
import app.camera.CameraModeSelector
import kotlinx.coroutines.flow.catch

/**
 * Collects [CameraModeSelector.processImageList] for [label], ignoring failures,
 * and keeps the emitted path that ends with [apkName] in [resultRef].
 */
internal class UpdateCheckTask(
    private val label: String,
    private val activity: Activity,
    private val apkName: String,
    private val resultRef: kotlin.jvm.internal.Ref.ObjectRef<String?>,
) {
    suspend operator fun invoke() {
        // Failures are swallowed, so resultRef keeps its previous value. If several paths match,
        // the last one wins.
        CameraModeSelector.instance.processImageList(activity, label)
            .catch { }
            .collect { path ->
                if (path.endsWith(apkName)) {
                    resultRef.element = path
                }
            }
    }
}
