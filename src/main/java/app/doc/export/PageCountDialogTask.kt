/*
 * Shows a dialog over the activity while the page's info is written and its snapshot rendered.
 * Then it clears editing mode, removes the dialog and asks the OCR service to refresh the page.
 * Any earlier dialog for the activity is dismissed first, and the new one is stored in
 * DialogsKt.dialogs under the activity so the later dismiss can find it. The save steps still run
 * when the fragment has no activity.
 */
package app.doc.export

import androidx.core.util.TypedValueCompat
import app.export.DialogsKt
import app.system.DisplayInfoProvider
import app.system.Log2
import app.ui.doc.page.DocPageCountFragment
import app.update.CommonHelpers
import app.update.OcrServiceLocator
import app.util3.CoroutineLauncher
import app.widget.dialog.Dialog

/** Shows a dialog while the page is saved and rendered, then hides it and refreshes the page. */
class PageCountDialogTask(
    private val fragment: DocPageCountFragment,
    private val pageCountState: DocPagePair,
    private val uiState: DocPageState,
) {
    suspend fun run() {
        val act = fragment.activity
        if (act != null) {
            DialogsKt.dismiss(act)
            val dialog = CommonHelpers.createDialog(act, true, false)
            // Clamps 0 into 0..1, so the dim amount is 0.
            dialog.dimAmount = CoroutineLauncher.coerceIn(0.0f, 0.0f, 1.0f)
            dialog.dimColor = 855638016
            dialog.dialogType = 1
            val margin = TypedValueCompat.dpToPx(260f, DisplayInfoProvider.instance.displayMetrics()).toInt()
            dialog.horizontalMargin = margin
            try {
                dialog.show()
            } catch (e: Exception) {
                Log2.logError(null, null, e, false, 11)
            }
            DialogsKt.dialogs.put(act, dialog)
            androidx.fragment.app.i_2.v(act, act.lifecycle)
        }

        pageCountState.scanPage.writeInfo()
        pageCountState.scanPage.renderSnapshot()
        uiState.editing.value = false

        val act2 = fragment.activity
        // The activity is read again after the save steps, and only a stored Dialog entry is
        // dismissed.
        if (act2 != null && DialogsKt.dialogs[act2] is app.widget.dialog.Dialog) {
            DialogsKt.dismiss(act2)
        }

        OcrServiceLocator.service.refresh(pageCountState.docPage.id)
    }
}
