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
import app.device.AppContext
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
                val interval = now - lastClickTime.element
                lastClickTime.element = now
                val timeout = ViewConfiguration.getDoubleTapTimeout().toLong()
                if (interval > timeout) {
                    try {
                        dialog.dismiss()
                        context.startActivity(
                            Intent(
                                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                Uri.parse("package:${AppContext.context.packageName}")
                            )
                        )
                    } catch (e: Exception) {
                        Log2.error(e = e)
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
                    val finalFile = kotlin.jvm.internal.z_2()
                    val intentFilter = IntentFilter()
                    intentFilter.addAction(AppUpdater.receiverAction)
                    context.registerReceiver(
                        DownloadReceiver(finalFile, 0),
                        intentFilter
                    )
                    AppUpdater.downloadChannel?.let {
                        AppUpdater.scope.launch { InstallTask(it, finalFile, context).run() }
                    }
                }
            }
        }
    }
}
