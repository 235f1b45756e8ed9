/*
 * Keeps at most one tracked dialog per activity in a weak map, builds a text-input dialog that
 * suspends until its input is accepted, and shows a bottom sheet of file sort options.
 * dismissDialog removes and closes the tracked dialog. showSortFileBottomSheet calls it first and
 * registers the new sheet only after showing it, so a later call or dismissDialog can close it.
 * updateSortIcons highlights the sheet row whose signed code matches the current sort, and
 * highlights none if no code matches.
 */
package app.export

import android.app.Dialog
import android.widget.EditText
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.activity.ComponentActivity
import androidx.core.util.TypedValueCompat
import androidx.core.view.isVisible

import app.scan.databinding.DialogSingleEditBinding
import app.scan.databinding.FileSortByDialogBinding
import app.ui.file.FileListFragment
import app.widget.dialog.BottomSheet
import app.crop.model.FileSortBy
import app.export2.FileListCallbacks

import com.norvetor.scanner.R

import java.util.WeakHashMap
import kotlinx.coroutines.flow.filterNot

import app.util.CoroutineUtils
import app.dialog.DialogBuilder
import app.ui.mine2.ActionClickListener
import app.system.Log2
import app.system.DisplayInfoProvider

/**
 * Weak keys let an activity that is no longer referenced drop out of the map even if dismissDialog
 * is never called. A new put for the same activity replaces the old entry without dismissing the
 * old dialog.
 */
val activityDialogs = WeakHashMap<ComponentActivity, Dialog>()

fun dismissDialog(activity: ComponentActivity) {
    // The entry is removed even when the dialog is already hidden, so a stale dialog is still
    // forgotten.
    activityDialogs.remove(activity)?.let { dialog ->
        if (dialog.isShowing) {
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                // A failure while dismissing is logged and swallowed, so the caller never sees it.
                Log2.logError(null, null, e, false, 11)
            }
        }
    }
}

suspend fun showSingleEditDialog(
    activity: ComponentActivity,
    title: String,
    subtitle: CharSequence? = null,
    text: CharSequence? = null,
    hint: CharSequence? = null,
    cancelable: Boolean = true,
    limitLen: Int = Int.MAX_VALUE,
    maxLines: Int = 1,
    showLimit: Boolean = false,
    positiveText: CharSequence? = l1.m_2.s(R.string.ok),
    retry: (EditText) -> Boolean = { false }
): Pair<Dialog, EditText> {
    val binding = DialogSingleEditBinding.inflate(LayoutInflater.from(activity))
    binding.textTitle.text = title
    val subtitleTextView = binding.textSubtitle
    subtitleTextView.text = subtitle
    subtitleTextView.isVisible = !subtitle.isNullOrEmpty()
    // Int.MAX_VALUE is the default and means no limit, and zero or negative values also set no
    // filter. For example, limitLen 20 installs a LengthFilter of 20. The watcher is still told
    // whether a limit is set.
    val limitLenSet = limitLen in 1..<Int.MAX_VALUE
    if (limitLenSet) {
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(limitLen))
    }
    binding.editText.addTextChangedListener(CharLimitWatcher(binding, limitLenSet, showLimit, limitLen))
    // A maxLines of zero or below leaves the line settings from the layout untouched.
    if (maxLines > 0) {
        binding.editText.apply {
            this.maxLines = maxLines
            isSingleLine = maxLines == 1

            // Multi-line input grows with its content up to 66dp. The height becomes wrap_content
            // so that this cap is what limits the field.
            if (maxLines > 1) {
                maxHeight = TypedValueCompat.dpToPx(66f, DisplayInfoProvider.displayMetrics()).toInt()
                layoutParams = layoutParams.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }
    binding.editText.setText(text)
    // The cursor goes to the end of the preset text. With null text it goes to 0.
    binding.editText.setSelection(text?.length ?: 0)
    binding.editText.hint = hint
    binding.imageDelete.setOnClickListener(ActionClickListener(binding.imageDelete, binding))
    val dialog = DialogBuilder(activity).apply {
        dialog.customView = binding.root
    }
    // An OK whose input [retry] turns down keeps the dialog open and waits for the next OK.
    return CoroutineUtils.firstValue(
        CoroutineUtils.createFlow(
            DialogHoldCoroutine(activity, dialog, positiveText, binding, cancelable)
        ).filterNot { retry(binding.editText) }
    )
}

fun FileListFragment.showSortFileBottomSheet(
    sortBy: Int,
    callbacks: FileListCallbacks,
    changeOrderPosCallbacks: FileListCallbacks
) {
    val activity = activity ?: return
    // Any sheet already tracked for this activity is closed before the new one is built.
    dismissDialog(activity)
    val context = requireContext()
    val binding = FileSortByDialogBinding.inflate(LayoutInflater.from(context))
    updateSortIcons(binding, sortBy)
    val dialog = BottomSheet(context, false)
    dialog.contentView = binding.root
    // Each row gets its own fresh LongRef, so no ref is shared between rows. The last argument is
    // the code this listener is given for its row: 0 to 5.
    binding.itemUpdateTimeDesc.setOnClickListener(SortOptionClickListener(kotlin.jvm.internal.Ref.LongRef(), binding.itemUpdateTimeDesc, binding, callbacks, changeOrderPosCallbacks, dialog, 2))
    binding.itemUpdateTimeAsc.setOnClickListener(SortOptionClickListener(kotlin.jvm.internal.Ref.LongRef(), binding.itemUpdateTimeAsc, binding, callbacks, changeOrderPosCallbacks, dialog, 3))
    binding.itemCreateTimeDesc.setOnClickListener(SortOptionClickListener(kotlin.jvm.internal.Ref.LongRef(), binding.itemCreateTimeDesc, binding, callbacks, changeOrderPosCallbacks, dialog, 4))
    binding.itemCreateTimeAsc.setOnClickListener(SortOptionClickListener(kotlin.jvm.internal.Ref.LongRef(), binding.itemCreateTimeAsc, binding, callbacks, changeOrderPosCallbacks, dialog, 5))
    binding.itemNameAZ.setOnClickListener(SortOptionClickListener(kotlin.jvm.internal.Ref.LongRef(), binding.itemNameAZ, binding, callbacks, changeOrderPosCallbacks, dialog, 0))
    binding.itemNameZA.setOnClickListener(SortOptionClickListener(kotlin.jvm.internal.Ref.LongRef(), binding.itemNameZA, binding, callbacks, changeOrderPosCallbacks, dialog, 1))
    binding.btnCancel.setOnClickListener(DebouncedClickListener(kotlin.jvm.internal.Ref.LongRef(), binding.btnCancel, dialog, 3))
    dialog.show()
    // Registered after show so that dismissDialog can later find and close this sheet.
    activityDialogs[activity] = dialog
    activity.lifecycle.addObserver(app.ui.file.FileSelectActivityDismissObserver(activity))
}

/**
 * Codes map to rows: -1 update time descending, 1 update time ascending, -2 create time
 * descending, 2 create time ascending, 3 name A–Z, -3 name Z–A. Each row and its check icon are
 * set on or off together. Any other value leaves every row inactive and every icon hidden.
 */
fun updateSortIcons(binding: FileSortByDialogBinding, sortBy: Int) {
    var isSelected: Boolean
    val default = FileSortBy.DEFAULT_VALUE
    binding.apply {
        isSelected = sortBy == -1
        itemUpdateTimeDesc.isActivated = isSelected
        imageUpdateTimeDesc.isVisible = isSelected
        isSelected = sortBy == 1
        itemUpdateTimeAsc.isActivated = isSelected
        imageUpdateTimeAsc.isVisible = isSelected
        isSelected = sortBy == -2
        itemCreateTimeDesc.isActivated = isSelected
        imageCreateTimeDesc.isVisible = isSelected
        isSelected = sortBy == 2
        itemCreateTimeAsc.isActivated = isSelected
        imageCreateTimeAsc.isVisible = isSelected
        isSelected = sortBy == 3
        itemNameAZ.isActivated = isSelected
        imageNameAZ.isVisible = isSelected
        isSelected = sortBy == -3
        itemNameZA.isActivated = isSelected
        imageNameZA.isVisible = isSelected
    }
}
