package app.export

// The rest of DialogsKt.kt: the file list's sort sheet, which waits for the files part
// (FileListFragment, FileListCallbacks, FileSortByDialogBinding, SortOptionClickListener) and
// DebouncedClickListener. It goes back into DialogsKt.kt, unchanged, when they build.

import android.view.LayoutInflater

import androidx.core.view.isVisible

import app.scan.databinding.FileSortByDialogBinding
import app.ui.file.FileListFragment
import app.widget.dialog.BottomSheet

import app.crop.model.FileSortBy
import app.export2.FileListCallbacks

fun FileListFragment.showSortFileBottomSheet(
    sortBy: Int,
    callbacks: FileListCallbacks,
    changeOrderPosCallbacks: FileListCallbacks
) {
    val activity = activity ?: return
    // Closes any earlier tracked dialog so this activity shows only one at a time.
    dismissDialog(activity)
    val context = requireContext()
    val binding = FileSortByDialogBinding.inflate(LayoutInflater.from(context))
    updateSortIcons(binding, sortBy)
    val dialog = BottomSheet(context, false)
    dialog.contentView = binding.root
    // The last argument is an option index (0 to 5), not the signed sortBy value that
    // updateSortIcons reads.
    binding.itemUpdateTimeDesc.setOnClickListener(SortOptionClickListener(kotlin.jvm.internal.Ref.LongRef(), binding.itemUpdateTimeDesc, binding, callbacks, changeOrderPosCallbacks, dialog, 2))
    binding.itemUpdateTimeAsc.setOnClickListener(SortOptionClickListener(kotlin.jvm.internal.Ref.LongRef(), binding.itemUpdateTimeAsc, binding, callbacks, changeOrderPosCallbacks, dialog, 3))
    binding.itemCreateTimeDesc.setOnClickListener(SortOptionClickListener(kotlin.jvm.internal.Ref.LongRef(), binding.itemCreateTimeDesc, binding, callbacks, changeOrderPosCallbacks, dialog, 4))
    binding.itemCreateTimeAsc.setOnClickListener(SortOptionClickListener(kotlin.jvm.internal.Ref.LongRef(), binding.itemCreateTimeAsc, binding, callbacks, changeOrderPosCallbacks, dialog, 5))
    binding.itemNameAZ.setOnClickListener(SortOptionClickListener(kotlin.jvm.internal.Ref.LongRef(), binding.itemNameAZ, binding, callbacks, changeOrderPosCallbacks, dialog, 0))
    binding.itemNameZA.setOnClickListener(SortOptionClickListener(kotlin.jvm.internal.Ref.LongRef(), binding.itemNameZA, binding, callbacks, changeOrderPosCallbacks, dialog, 1))
    binding.btnCancel.setOnClickListener(DebouncedClickListener(kotlin.jvm.internal.Ref.LongRef(), binding.btnCancel, dialog, 3))
    dialog.show()
    activityDialogs[activity] = dialog
    androidx.fragment.app.i_2.v(activity, activity.lifecycle)
}

/**
 * Encoding of sortBy: 1 and -1 are update time, 2 and -2 are create time, 3 and -3 are name; the
 * negative value is the descending (or Z-A) option. Any other value, such as 0, leaves every row
 * unselected.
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
