/*
 * Handles a tap on the update dialog's action button and drops any tap that comes within the
 * double-tap timeout of the previous one. An accepted tap starts the download in AppUpdater's
 * shared scope. If the app may not yet install packages, it instead replaces the update dialog
 * with a permission prompt. The caller supplies the LongRef, so the last-tap time is kept across
 * clicks.
 */
package app.update

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import l1.AppContext
import app.data.http.AppUpdate
import app.scan.databinding.AppUpdateApkPermDialogBinding
import app.scan.databinding.AppUpdateDialogBinding
import app.widget.dialog.Dialog
import com.norvetor.scanner.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class AppUpdateClickListener(
    private val lastClickHolder: Ref.LongRef,
    private val clickedView: TextView,
    private val context: Context,
    private val updateDialog: Dialog,
    private val updateInfo: AppUpdate,
    private val binding: AppUpdateDialogBinding,
    private val forceUpdate: Boolean,
    private val updateManager: AppUpdater
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = SystemClock.elapsedRealtime()
        val elapsed = currentTime - lastClickHolder.element
        // The last click time is recorded even for ignored repeated taps
        lastClickHolder.element = currentTime
        // A tap counts only if more than the double-tap timeout has passed since the previous one;
        // with a 300 ms timeout, taps at 1000 and 1200 ms give an elapsed time of 200, so the
        // second tap is ignored.
        if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
            // canRequestPackageInstalls exists only from API 26, so older devices go straight to
            // the download.
            var needsPermissionRequest = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    !AppContext.get().packageManager.canRequestPackageInstalls()

            if (!needsPermissionRequest) {
                // The launched job is stored in the shared AppUpdater.downloadJob field, replacing
                // any earlier reference.
                AppUpdater.downloadJob = AppUpdater.scope.launch {
                    downloadUpdate(
                        updateInfo,
                        binding,
                        forceUpdate,
                        updateManager,
                        updateDialog,
                        context
                    )
                }
                return
            }

            // Dismiss the current dialog
            updateDialog.dismiss()

            // Show the dialog to grant the permission
            val customViewResId = R.layout.app_update_apk_perm_dialog
            val dialogView = LayoutInflater.from(context).inflate(customViewResId, null, false)
            val dialogBinding = AppUpdateApkPermDialogBinding.bind(dialogView)
            val dialog = Dialog(context)
            dialog.customView = dialogBinding.root
            dialog.dismissOnTouch = true
            // The update dialog is passed to the dismiss listener, so closing the permission
            // prompt can act on it.
            dialog.setOnDismissListener(DismissListener(updateDialog, 0))

            // Each button gets its own fresh LongRef, so the repeated-tap timing of the two
            // buttons is kept apart.
            dialogBinding.textOk.apply {
                val checkTime = Ref.LongRef()
                setOnClickListener(
                    DialogClickListener(checkTime, this, dialog, this@AppUpdateClickListener.context, 0)
                )
            }

            dialogBinding.textCancel.apply {
                val dialogRef = dialog
                val checkTime = Ref.LongRef()
                setOnClickListener(DismissClickListener(checkTime, this, dialogRef, 0))
            }

            dialog.show()
        }
    }
}
