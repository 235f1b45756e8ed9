/*
 * Handles a click on the update dialog's button and ignores any click that comes within the
 * double-tap timeout of the previous one recorded in the shared lastClickTime. Type 0 closes the
 * dialog and opens the system screen that allows installs from unknown sources for this package.
 * Any other type closes it and registers a DownloadReceiver for AppUpdater's download action. When
 * AppUpdater has a download channel, that type also collects the channel's progress in
 * AppUpdater's scope through ProgressCollector, which shares one FloatRef with the receiver.
 */
package app.update

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import l1.AppContext
import app.system.Log2
import app.widget.dialog.Dialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class DialogClickListener(
    private val lastClickTime: Ref.LongRef,
    private val view: TextView,
    private val dialog: Dialog,
    private val context: Context,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            0 -> {
                val now = SystemClock.elapsedRealtime()
                // The time is stored even for an ignored click, so a fast series of taps stays
                // ignored until a gap longer than the timeout.
                val interval = now - lastClickTime.element
                lastClickTime.element = now
                val timeout = ViewConfiguration.getDoubleTapTimeout().toLong()
                if (interval > timeout) {
                    // If dismissing fails or no activity handles the settings intent, the
                    // exception is logged rather than thrown.
                    try {
                        dialog.dismiss()
                        context.startActivity(
                            Intent(
                                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                Uri.parse("package:${AppContext.get().packageName}")
                            )
                        )
                    } catch (e: Exception) {
                        Log2.error(null, null, e, false, 11)
                    }
                }
            }
            else -> {
                val now = SystemClock.elapsedRealtime()
                val interval = now - lastClickTime.element
                lastClickTime.element = now
                val timeout = ViewConfiguration.getDoubleTapTimeout().toLong()
                if (interval > timeout) {
                    dialog.dismiss()
                    val finalFile = Ref.FloatRef()
                    val intentFilter = IntentFilter()
                    intentFilter.addAction(AppUpdater.downloadNotifyAction)
                    context.registerReceiver(
                        DownloadReceiver(finalFile, 0),
                        intentFilter
                    )
                    // Without a channel, only the receiver is registered and no progress is
                    // collected.
                    AppUpdater.downloadChannel?.let {
                        AppUpdater.scope.launch { ProgressCollector(it, finalFile, context).invoke(this) }
                    }
                }
            }
        }
    }
}
