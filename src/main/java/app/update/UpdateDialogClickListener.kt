/*
 * Returns an update dialog to its pre-download state on click: repeated taps are debounced through
 * a shared last-click time, the running download job is cancelled and cleared, and the scroll
 * view, ignore-or-exit and update buttons replace the progress views.
 */
package app.update

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import app.scan.databinding.AppUpdateDialogBinding

internal class UpdateDialogClickListener(
    private val lastClickRef: kotlin.jvm.internal.Ref.LongRef,
    private val tappedView: TextView,
    private val binding: AppUpdateDialogBinding,
    private val ignorable: Boolean,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // 防抖
        val now = SystemClock.elapsedRealtime()
        val delta = now - lastClickRef.element
        lastClickRef.element = now
        // The time is stored before this check, so a steady burst of rapid taps stays ignored
        // until a gap exceeds the double-tap timeout.
        if (delta <= ViewConfiguration.getDoubleTapTimeout()) return

        AppUpdater.downloadJob?.cancel(null)
        AppUpdater.downloadJob = null
        binding.scrollView.setVisibility(View.VISIBLE)
        binding.groupProgress.setVisibility(View.GONE)

        // 恢复按钮显示
        binding.textIgnore.setVisibility(if (ignorable) View.VISIBLE else View.GONE)
        // Ignorable dialogs offer Ignore, the others offer Exit instead, never both.
        binding.textExit.setVisibility(if (ignorable) View.GONE else View.VISIBLE)
        binding.textUpdate.setVisibility(View.VISIBLE)
        binding.textDownloadCancel.setVisibility(View.GONE)
        binding.textDownloadBack.setVisibility(View.GONE)
    }
}
