/*
 * Handles taps on the select-convert screen, with actionId choosing the branch: close, toggle
 * select-all, open a bottom sheet from the delete icon, share the first selected item, dismiss the
 * sheet, or, for any other id, confirm deletion. Every branch first drops taps that fall within
 * the double-tap timeout of the previous tap. The branches share the fragment's item list, the
 * adapter's selection and the bottomSheet reference, which branch 2 sets and the last two branches
 * dismiss and clear.
 */
package app.ui.callbacks

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.who
import app.scan.databinding.ConvertPdfTipsDialogBinding
import app.ui.convert.SelectConvertFragment
import appx.base.FlowBus
import com.norvetor.convert.utils.MyBSDialog
import com.norvetor.convert.utils.SheetConfig
import app.util5.CommonUtils
import app.export.FragmentTransitionManager
import app.files.ViewHolderState
import app.image.WakeupService
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref

/**
 * clickTimer is a passed-in Ref, so listeners built with the same Ref share one debounce window.
 * The field view is read as this.view because onClick's parameter shadows it, and the casts below
 * throw if it is not the expected widget type.
 */
class SelectConvertClickListener(val clickTimer: Ref.LongRef, val view: View,val fragment: SelectConvertFragment, val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val clickInterval = currentTime - clickTimer.element
                // The time is stored even when the tap is dropped. With a 300 ms timeout, taps at
                // 0, 200 and 400 ms after a pause run only the first, because each tap is measured
                // against the tap just before it.
                clickTimer.element = currentTime
                if (clickInterval > ViewConfiguration.getDoubleTapTimeout()) {
                    val btn = this.view as ImageView
                    val instances =  FragmentTransitionManager.instances
                    val activity =  CommonUtils.getByName(fragment.who)
                    if (activity != null) {
                       FragmentTransitionManager.closeFragment(activity, fragment)
                    }
                }
            }
            1 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val clickInterval = currentTime - clickTimer.element
                clickTimer.element = currentTime
                if (clickInterval > ViewConfiguration.getDoubleTapTimeout()) {
                    val btn = this.view as ImageView
                    val selectedItems = fragment.selectedItems
                    // An empty list leaves the selection untouched and skips every refresh below.
                    if (selectedItems.size == 0) return
                    val allItems = selectedItems

                    // This compares sizes only. With 5 items, 5 selected clears the selection,
                    // while 3 selected is replaced by all 5.
                    val allSelected = allItems.size == fragment.adapter.selectedItems.size

                    if (allSelected) {
                        fragment.adapter.selectedItems.clear()
                    }else{
                        fragment.adapter.selectedItems.clear()
                        fragment.adapter.selectedItems.addAll(allItems)
                    }

                    fragment.updateCountText()
                    fragment.updateButtons()
                    fragment.updateSelectAllTint()

                    fragment.adapter.notifyDataSetChanged()
                }
            }
            2 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val clickInterval = currentTime - clickTimer.element
                clickTimer.element = currentTime
                if (clickInterval > ViewConfiguration.getDoubleTapTimeout()) {
                    val companion = SelectConvertFragment.Companion
                    // Acts only when the icon is fully opaque. Any other alpha ignores the tap,
                    // although its time was already recorded.
                    if (fragment.binding.deleteIcon.getAlpha() != 1.0f) return
                    val prev = fragment.bottomSheet
                    // Dismisses a sheet still on screen so two never stack. The reference is
                    // overwritten below.
                    if (prev != null && prev.isShowing()) {
                        prev.dismiss()
                    }
                    val viewHolderBuilder = ViewHolderState()
                    viewHolderBuilder.viewBinding = ConvertPdfTipsDialogBinding.inflate(LayoutInflater.from(fragment.requireContext()))
                    viewHolderBuilder.dataItem = CameraBinder(fragment)
                    // Creates the config only if ViewHolderState did not already supply one, so
                    // the assignment below never hits null.
                    if (viewHolderBuilder.uploadTask == null) {
                        viewHolderBuilder.uploadTask = SheetConfig()
                    }
                    viewHolderBuilder.uploadTask!!.a = 4
                    val activity = fragment.requireActivity()
                   val sheet =  MyBSDialog(activity, viewHolderBuilder)
                    // Stored so that the cancel and confirm branches dismiss this same sheet.
                    fragment.bottomSheet = sheet
                    sheet.show()
                }
            }
            3 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val clickInterval = currentTime - clickTimer.element
                clickTimer.element = currentTime
                if (clickInterval > ViewConfiguration.getDoubleTapTimeout()) {
                    val companion = SelectConvertFragment.Companion
                    // Uses the same opacity gate as branch 2, applied to the export icon.
                    if (fragment.binding.exportIcon.getAlpha() != 1.0f) return
                    val adapter = fragment.adapter
                    // Only the first selected item is used, and indexing throws if the selection
                    // is empty.
                    val selectedItem = adapter.selectedItems[0]
                    if (selectedItem.type == 1) {
                        selectedItem.file.let {
                            SelectConvertFragment.handleShareResult(fragment, it.downFilePath, WakeupService.mimeTypeFor(it.toFormat))
                        }
                    } else {
                        SelectConvertFragment.handleShareResult(fragment, selectedItem.data.path, "image/*")
                    }
                }
            }
            4 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val clickInterval = currentTime - clickTimer.element
                clickTimer.element = currentTime
                if (clickInterval > ViewConfiguration.getDoubleTapTimeout()) {
                    val btn = this.view as TextView
                    val prev = fragment.bottomSheet
                    if (prev != null) {
                        prev.dismiss()
                    }
                    // Clearing the reference means a later branch 2 finds no previous sheet.
                    fragment.bottomSheet = null
                }
            }
            else -> {
                val currentTime = SystemClock.elapsedRealtime()
                val clickInterval = currentTime - clickTimer.element
                clickTimer.element = currentTime
                if (clickInterval > ViewConfiguration.getDoubleTapTimeout()) {
                    val btn = this.view as TextView
                    val bottomSheetDialog = fragment.bottomSheet
                    if (bottomSheetDialog != null) {
                        bottomSheetDialog.dismiss()
                    }
                    fragment.bottomSheet = null
                    val adapter = fragment.adapter
                    // A copy is posted because items is cleared below, and posting the list itself
                    // would leave the receiver holding an emptied list.
                    FlowBus.with<Any>("deleteConvertUpdated").post(CopyOnWriteArrayList(adapter.selectedItems))
                    val items = adapter.selectedItems
                    val it = items.iterator()
                    // Removes each selected item from the fragment's full list, so only unselected
                    // items remain.
                    while (it.hasNext()) {
                        fragment.selectedItems.remove(it.next())
                    }
                    adapter.notifyDataSetChanged()
                    // Empties the adapter selection after the redraw, so select-all and export
                    // start with nothing selected.
                    items.clear()
                    fragment.updateCountText()
                    // Shows the list if any items remain, and otherwise shows the empty icon and
                    // text.
                    if (fragment.selectedItems.isNotEmpty()) {
                        fragment.binding.recyclerView.visibility = View.VISIBLE
                        fragment.binding.emptyIcon.visibility = View.GONE
                        fragment.binding.emptyText.visibility = View.GONE
                    } else {
                        fragment.binding.recyclerView.visibility = View.GONE
                        fragment.binding.emptyIcon.visibility = View.VISIBLE
                        fragment.binding.emptyText.visibility = View.VISIBLE
                    }
                    fragment.updateButtons()
                    fragment.updateSelectAllTint()
                }
            }
        }
    }
}
