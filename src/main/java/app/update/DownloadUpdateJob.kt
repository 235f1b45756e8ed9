/*
 * Downloads an update package into the "pkg" directory, switches the update dialog to its progress
 * state, and moves each value from the download channel into two progress views. The producer runs
 * in AppUpdater.scope on the IO dispatcher. Its channel is stored in AppUpdater.downloadChannel
 * and the target file in AppUpdater.apkFile. When the channel closes, the buttons are restored.
 * Only a download that reported no failure goes on to dismiss the dialog and install the file.
 */
package app.update

import android.content.Context
import android.view.View
import app.data.http.AppUpdate
import app.scan.databinding.AppUpdateDialogBinding
import app.system.Log2
import app.utils.StorageUtils
import app.widget.dialog.Dialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.produce

internal suspend fun downloadUpdate(
    update: AppUpdate,
    binding: AppUpdateDialogBinding,
    showBack: Boolean,
    updater: AppUpdater,
    dialog: Dialog,
    context: Context,
) {
    // If the directory cannot be obtained, the function returns before the dialog or the
    // AppUpdater state is touched.
    var executeFile = StorageUtils.getOrCreateDirectory("pkg") ?: return
    executeFile = File(executeFile, "xdscanner_${update.version}.apk")

    // A leftover file with the same versioned name is deleted before the download starts.
    if (executeFile.exists() && executeFile.isFile) {
        executeFile.delete()
    }

    AppUpdater.apkFile = executeFile

    binding.textIgnore.visibility = View.GONE
    binding.textExit.visibility = View.GONE
    binding.textUpdate.visibility = View.GONE
    binding.textDownloadCancel.visibility = View.VISIBLE
    binding.textDownloadBack.visibility = if (showBack) View.VISIBLE else View.GONE
    binding.scrollView.visibility = View.GONE
    binding.groupProgress.visibility = View.VISIBLE

    val channel = AppUpdater.scope.produce(Dispatchers.IO) { DownloadJob(executeFile, update.pkgUrl)(this) }
    AppUpdater.downloadChannel = channel

    val max = binding.progress.max
    var failed = false
    // The loop ends only when the producer closes the channel, so everything after it runs once
    // the download has finished or failed.
    for (value in channel) {
        val progress = value
        // A negative value reports a failed download and carries no progress.
        if (progress < 0.0f) {
            failed = true
            continue
        }

        binding.progressAnim.setProgress(progress)
        // The fraction is scaled to the bar's range. With max 100, a progress of 0.37 gives 37.
        // coerceIn caps any value above 1.0 at max.
        val percent = (progress * max).toInt()
        binding.progress.progress = percent.coerceIn(0, max)
    }

    binding.textIgnore.visibility = if (showBack) View.VISIBLE else View.GONE
    binding.textExit.visibility = if (!showBack) View.VISIBLE else View.GONE
    binding.textUpdate.visibility = View.VISIBLE
    binding.textDownloadCancel.visibility = View.GONE
    binding.textDownloadBack.visibility = View.GONE
    // A failed download leaves the dialog open, offering Update again, and installs nothing.
    if (failed) return

    // A failure to dismiss the dialog is only logged, so the installation still goes ahead.
    var dismissError: Throwable? = null
    try {
        dialog.dismiss()
    } catch (error: Exception) {
        dismissError = error
    }
    dismissError?.let { Log2.log(null, null, it, false, 11) }

    AppUpdater.installApk(context, executeFile)
}
