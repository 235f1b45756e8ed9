/*
 * Copies the crop screen's rotation angle and corner points into the document and crops it while a
 * loading dialog covers the activity. The result is saved unless the status is 6. The dialog is
 * then closed and the fragment is posted to CommonUtils.
 */
package app.doc.export

import androidx.core.util.TypedValueCompat
import androidx.fragment.app.FragmentActivity
import app.ui.doc.page.DocPageCropFragment
import app.widget.dialog.Dialog
import app.system.DisplayInfoProvider
import app.system.Log2
import app.util5.CommonUtils
import app.update.CommonHelpers
import app.helper.scan.ScanDocument
import shared.dialogs
import shared.dismissDialog

suspend fun showCropProgress(doc: ScanDocument, fragment: DocPageCropFragment) {
    doc.info.apply {
        angle = fragment.state.rotation.angle.floatValue
        setPoints(fragment.state.cropPoints.value.points)
    }
    // The matrices are cleared before applyCrop runs, so for an edited document the crop runs
    // without the previous matrix and scaleMatrix.
    if (doc.isEdited()) {
        doc.info.apply {
            matrix = null
            scaleMatrix = null
        }
    }
    // Skipped when the fragment has no activity, and in that case the crop and the save still run
    // without any dialog.
    fragment.activity?.also { context: FragmentActivity ->
        dismissDialog(context)
        val dialogMap = dialogs
        val dialog = CommonHelpers.loadingDialog(context, true, false).apply {
            dimAmount = 0f.coerceIn(0f, 1f)
            backgroundColor = 0x33000000
            dialogType = 1
            width = TypedValueCompat.dpToPx(260f, DisplayInfoProvider.displayMetrics()).toInt()
        }
        try {
            dialog.show()
        } catch (e: Exception) {
            Log2.error(throwable = e)
        }
        dialogMap[context] = dialog
        androidx.fragment.app.i_2.v(context, context.lifecycle)
    }
    doc.applyCrop()
    if (doc.info.status != 6) {
        doc.saveResult()
    }
    fragment.activity?.also { context: FragmentActivity ->
        if (dialogs[context] is Dialog) {
            dismissDialog(context)
        }
    }
    CommonUtils.getInstance().post(fragment, Unit)
}
