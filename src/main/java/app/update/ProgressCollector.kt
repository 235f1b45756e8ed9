/*
 * Copies download progress from a channel into a shared FloatRef and the progress notification.
 * Once the channel closes with a final value of 1 or more, it removes notification 100 and
 * installs the APK if one was recorded.
 */
package app.update

import android.content.Context

import java.io.File

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel

class ProgressCollector(
    private val channel: ReceiveChannel<Float>,
    private val progress: Ref.FloatRef,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        for (value in channel) {
            progress.element = value
            AppUpdater.showDownloadProgress(value)
        }
        if (progress.element >= 1.0f) {
            AppUpdater.notificationManager().cancel(100)
            val f: File? = AppUpdater.apkFile
            if (f != null) {
                AppUpdater.installApk(context, f)
            }
        }
    }
}
