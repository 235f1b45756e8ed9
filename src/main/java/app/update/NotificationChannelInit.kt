package app.update

import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.util.stringRes
import l1.AppContext
import app.notify.NotificationChannels
import com.norvetor.scanner.R

/**
 * Creates the download notification channel and returns the notification manager.
 */
object NotificationChannelInit : () -> Any {

    /** Set up the download channel on API 26+ and return the manager. */
    override fun invoke(): NotificationManagerCompat {
        val manager = NotificationManagerCompat.from(AppContext.get())
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannels.noOp()
            val channel = NotificationChannels.createDownloadChannel(stringRes(R.string.download))
            NotificationChannels.disableLights(channel)
            NotificationChannels.disableVibration(channel)
            NotificationChannels.clearSound(channel)
            manager.createNotificationChannel(channel)
        }
        return manager
    }
}
