/*
 * Adds or clears a document watermark behind a progress dialog, then refreshes the page. When
 * showProgress is true it shows the dialog and calls resetQuery. Otherwise it passes a
 * reward-or-VIP gate, reads up to 30 characters over 3 lines from an edit dialog, shows the dialog
 * and calls applyQuery with the text. Both paths then invalidate the recompose scope, close the
 * progress dialog if it is still registered, and refresh the folder cache for the page's file.
 */
package app.doc.export

import androidx.activity.ComponentActivity
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.State
import androidx.core.util.TypedValueCompat
import app.data.dao.DocPage
import app.system.DisplayInfoProvider
import app.ui.doc.page.DocPageViewModel
import app.update.OcrServiceLocator
import app.update.RewardGate
import app.widget.dialog.Dialog
import com.norvetor.scanner.R
import app.export.activityDialogs
import app.export.dismissDialog
import app.export.showSingleEditDialog
import app.system.Log2
import app.ui.HoldDialogObserver

class WatermarkDialogTask(
    private val showProgress: Boolean,
    private val host: ComponentActivity,
    private val viewModel: DocPageViewModel,
    private val recomposeScope: State<RecomposeScope?>,
    private val config: DocPage
) {
    suspend fun run() {
        if (showProgress) {
            // Closes any dialog already held for this activity before a new one takes its place in
            // activityDialogs.
            dismissDialog(host)

            val dialogMap = activityDialogs
            val context: ComponentActivity = host

            val progressDialog = Dialog(context)
            progressDialog.setCancelable(true)
            progressDialog.setCanceledOnTouchOutside(false)
            // Coercing 0.0 into 0..1 leaves it 0, so the background is not dimmed.
            progressDialog.dimAmount = 0.0f.coerceIn(0.0f, 1.0f)
            progressDialog.pendingWidth = 0x33000000
            progressDialog.dialogType = 1
            // 260dp converted to pixels with the current display metrics.
            val offset = (TypedValueCompat.dpToPx(
                260f,
                DisplayInfoProvider.displayMetrics()
            ).toInt())
            progressDialog.horizontalMargin = offset

            try {
                // A failed show is only logged, and the dialog is still registered and the
                // observer still added.
                progressDialog.show()
            } catch (e: Exception) {
                Log2.logError(null, null, e, false, 11)
            }

            // Keyed by activity so the lookup after the query change can find and close this
            // dialog.
            dialogMap[context] = progressDialog
            host.lifecycle.addObserver(HoldDialogObserver(host))

            viewModel.resetQuery()
        } else {
            val watermarkType = "1002-3-5"
            val result = RewardGate.showRewardOrVip(host, watermarkType)
            // A failed gate returns before any dialog opens or the query changes.
            if (!result.isSuccess) {
                return
            }

            val title = l1.m_2.s(R.string.watermark_add)
            val hint = l1.m_2.s(R.string.input_watermark_content)
            val (dialog, editText) = showSingleEditDialog(
                host,
                title = title,
                hint = hint,
                limitLen = 30,
                maxLines = 3,
                cancelable = true,
            )
            // Surrounding blanks are trimmed and line breaks become spaces, e.g. " a\nb " gives "a
            // b"; the result is null when the field's text is null.
            val input = editText.text?.toString()?.trim()?.replace("\n", " ")
            dialog.dismiss()

            dismissDialog(host)

            val dialogMap = activityDialogs
            val context: ComponentActivity = host

            val progressDialog = Dialog(context)
            progressDialog.setCancelable(true)
            progressDialog.setCanceledOnTouchOutside(false)
            progressDialog.dimAmount = 0.0f.coerceIn(0.0f, 1.0f)
            progressDialog.pendingWidth = 0x33000000
            progressDialog.dialogType = 1
            val offset = (TypedValueCompat.dpToPx(
                260f,
                DisplayInfoProvider.displayMetrics()
            ).toInt())
            progressDialog.horizontalMargin = offset

            try {
                progressDialog.show()
            } catch (e: Exception) {
                Log2.logError(null, null, e, false, 11)
            }

            dialogMap[context] = progressDialog
            host.lifecycle.addObserver(HoldDialogObserver(host))

            viewModel.applyQuery(input)
        }

        // A null scope skips the call, and any exception from invalidate is swallowed.
        runCatching {
            recomposeScope.value?.invalidate()
        }

        val progressDialog = activityDialogs[host]
        // Closes only a Dialog of type 1, like the progress dialog built above, so another dialog
        // stored for this activity is left open.
        if ((progressDialog is Dialog) && progressDialog.dialogType == 1) {
            dismissDialog(host)
        }

        OcrServiceLocator.INSTANCE.cache.refreshFolder(config.fileId)
    }
}
