package app.export

import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.collection.ArrayMap
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import app.scan.databinding.SimpleProgressDialogBinding
import app.ui.HoldDialogObserver
import app.utils.StorageUtils
import app.utils.mergeImages
import app.widget.dialog.Dialog
import com.norvetor.scanner.R
import core.requestStoragePermission
import core.toContentUri
import ext.pathToUri
import l1.m_2
import app.ui.common.DelegatingPopupConfig
import app.system.ActivityResults
import app.system.DisplayInfoProvider
import app.system.Log2
import app.system.ShareParams
import app.ui.helper.ToastHelper
import util.CollectionUtils
import app.compose.widget.VisibilityOrToastLambda
import java.io.File

class ExportWithProgressJob(
    private val fragment: Fragment,
    private val activity: ComponentActivity,
    private val pictures: ArrayMap<String,List<ExportImage>>
)  {
	suspend fun run() {
        if (!fragment.requireActivity().requestStoragePermission()) return
        val dialogs = activityDialogs
        val message = m_2.s(R.string.exporting)
        // dismissDialog runs before the new progress dialog is stored under this activity's entry.
        activity.dismissDialog()
        dialogs[activity] = SimpleProgressDialogBinding.inflate(LayoutInflater.from(activity)).run {
            messageText.text = message
            Dialog(activity).apply {
                contentRootView = root
                dismissOncontentTouch = true
                maxHeight = 0
                // 0.1 already lies inside 0..1, so the clamp leaves a light dim of 0.1.
                dimAmount = 0.1f.coerceIn(0.0f, 1.0f)
                setCanceledOnTouchOutside(false)
                // Cancelling only dismisses the dialog; the merge below keeps running and still
                // shares or toasts when done.
                setOnCancelListener { it.dismiss() }
                // A failed show is only logged, so the export goes on without a visible dialog.
                try {
                    show()
                } catch (e: Exception) {
                    Log2.logError(throwable = e)
                }
            }
        }
        activity.lifecycle.addObserver(HoldDialogObserver(activity))

        var parentPath: File? = null
        // Both branches depend on the group count, so a map with no entries skips them and returns
        // without sharing or a toast.
        if(pictures.size == 1) {
            val title = pictures.keyAt(0)
            val files = pictures.valueAt(0)
            // The group key becomes the merged image's title with no second title; limitItems gets
            // 5 here, against 6 per group below.
            val path = CollectionUtils.limitItems(5, files).map { it.uri }.mergeImages(title, null)
            // The dialog is dismissed before sharing or toasting, but only while the stored entry
            // is a Dialog.
            if (dialogs[activity] is Dialog) activity.dismissDialog()
	        if (path != null) {
		        ActivityResults.share(fragment.requireActivity(), ShareParams(path.toContentUri(), "image/*"))
	        } else {
                val toast = m_2.s(R.string.export) + m_2.s(R.string.failed)
                ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
                ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
                ToastHelper.show(toast)
	        }
            return
        }else if(pictures.size > 1) {
            val title = m_2.s(R.string.exportLongPicture)
		    for ((key, list) in pictures) {
			    val paths = CollectionUtils.limitItems(6, list).map { it.uri }
			    // A failed merge keeps the earlier parentPath, so the zip step runs if any group's
			    // merge succeeded.
			    parentPath = paths.mergeImages(key, title)?.parentFile ?: parentPath
		    }
            if (dialogs[activity] is Dialog) activity.dismissDialog()
            val parent = parentPath ?: run {
                val toast = m_2.s(R.string.export) + m_2.s(R.string.failed)
                ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
                ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
                ToastHelper.show(toast)
                return
            }
            val path = StorageUtils.writeFileAsync(parent, title)
            // The merged folder is removed once writeFileAsync returns, whether or not a path came
            // back, so only that returned path is shared.
            parent.deleteRecursively()
            if (!path.isNullOrEmpty()) {
                ActivityResults.share(fragment.requireActivity(), ShareParams(path.pathToUri(), "application/zip"))
            } else {
                val toast = m_2.s(R.string.export) + m_2.s(R.string.failed)
                ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
                ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
                ToastHelper.show(toast)
            }
        }
	}
}
