/*
 * Handles broadcasts in one of two roles chosen by kind: kind 0 reacts to
 * AppUpdater.downloadNotifyAction using a shared progress value, and any other kind logs and
 * finishes the NotificationClickedActivity held in target.
 */
package app.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.system.Log2

import com.xiaomi.mipush.sdk.NotificationClickedActivity

import java.io.File

import kotlin.jvm.internal.Ref

class DownloadReceiver(private val target: Any?, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            0 -> {
                // Broadcasts with any other action are ignored in kind 0.
                if (AppUpdater.downloadNotifyAction == intent.action) {
                    val progress = (target as Ref.FloatRef).element
                    // A progress value below 0 only removes notification 100, and a value of 1 or
                    // more installs the recorded APK. A value in between, such as 0.4, stops the
                    // running download and removes the notification.
                    if (progress < 0.0f) {
                        AppUpdater.notificationManager().cancel(100)
                    } else if (progress >= 1.0f) {
                        val f: File? = AppUpdater.apkFile
                        if (f != null) {
                            AppUpdater.installApk(context, f)
                        }
                    } else {
                        AppUpdater.downloadJob?.cancel(null)
                        AppUpdater.downloadJob = null
                        AppUpdater.notificationManager().cancel(100)
                    }
                }
            }
            else -> {
                Log2.log("clicked activity finish by normal.")
                (target as NotificationClickedActivity).finish()
            }
        }
    }
}
