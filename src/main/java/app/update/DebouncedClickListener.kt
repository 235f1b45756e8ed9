/*
 * Handles clicks for many screens through one View.OnClickListener whose integer action picks a
 * branch: the update and privacy dialogs, the conversion and password dialogs, file rename, list
 * item taps, filter selection, OCR text and back navigation. Every branch first reads
 * SystemClock.elapsedRealtime, stores it in the shared clickState, and acts only when the gap
 * since the previous stored click exceeds the double-tap timeout. The untyped data and target
 * fields carry each branch's inputs and are cast to the types that branch expects. A caller must
 * therefore pair an action with matching objects, or the cast throws ClassCastException.
 */
package app.update

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.widget.dialog.Dialog
import appx.widget.SafeActionBar
import appx.widget.TextViewX
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import app.system.Log2
import app.cache.DefaultStore
import app.data.http.AppUpdate
import androidx.constraintlayout.widget.ConstraintLayout
import app.crop.model.ImgFilter
import app.ui.scan.ImageFilterAdapter
import app.util.CoroutineUtils
import app.util3.CoroutineLauncher
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import app.context.AppContext
import app.fileutil.DimenUtils
import app.files.FileItemFactory
import app.scan.databinding.ConvertPdfOffceDialogBinding
import app.scan.databinding.ConvertPdfPsdDialogBinding
import app.ui.callbacks.convertRecordUpdate
import app.ui.convert.ConvertFragment
import app.ui.convert.ConvertSelectImageAdapter
import app.ui.convert.SearchPdfAdapter
import app.ui.convert.SelectConvertAdapter
import app.ui.convert.SelectFileAdapter
import app.ui.convert.OpenOffceFragment
import app.ui.doc.tag.TagsAdapter
import app.ui.search.SearchResultAdapter
import app.ui.scan.ocr.OcrResultFragment
import appx.base.FlowBus
import app.scan.databinding.ConvertEditNameDialogBinding
import app.fileutil.FileScanUtil
import app.util3.BaseBuilder
import java.io.File
import appx.widget.list.BindingViewHolder
import android.widget.LinearLayout
import com.norvetor.scanner.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Click listener that ignores clicks arriving within the double-tap timeout of the previous one;
 * [action] selects which handler runs.
 */
class DebouncedClickListener(
    @JvmField val clickState: Ref.LongRef,
    @JvmField val view: View,
    @JvmField val data: Any?,
    @JvmField val target: Any?,
    @JvmField val action: Int
) : View.OnClickListener {
    /**
     * Builds the listener for action 2. The continuation becomes data and the dialog becomes
     * target, which matches the casts in that branch.
     */
    constructor(clickState: Ref.LongRef, view: TextViewX, dialog: Dialog, continuation: Continuation<Boolean>) : this(clickState, view, continuation, dialog, 2)

    /**
     * The suppression covers the casts of data to Continuation<Boolean> in actions 1 and 2; at run
     * time only Continuation is checked, because the Boolean type argument is erased.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        // The time is stored on every click, even an ignored one, so taps spaced closer than the
        // timeout keep being dropped. With a 300 ms timeout, taps at 1000, 1200 and 1450 ms give
        // gaps of 200 and 250, so only the first acts; a tap at 1800 ms (gap 350) acts again. An
        // action value with no branch here makes clicks do nothing.
        when (action) {
            0 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                // Any other listener built with the same LongRef reads this stored time too, so a
                // click here also suppresses its clicks within the timeout.
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val textView = this.view as TextView
                    val version = (data as AppUpdate).version
                    // The offered update's version is handed to DefaultStore.store.p under the
                    // ignoreAppUpdateVersion key before the dialog closes.
                    DefaultStore.store.p("ignoreAppUpdateVersion", version)
                    try {
                        (target as Dialog).dismiss()
                    } catch (e1: Exception) {
                        // A failure while dismissing is logged through Log2.logError rather than
                        // thrown out of the click handler.
                        Log2.logError(null, null, e1, false, 11)
                    }
                }
            }
            1 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val textView = this.view as TextViewX
                    // The refusal is passed to q first. The suspended caller is then resumed with
                    // false, and only after that is finish requested on the activity.
                    DefaultStore.store.q("agreePrivacy", false)
                    (data as Continuation<Boolean>).resumeWith(Result.success(false))
                    (target as ComponentActivity).finish()
                }
            }
            2 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val textViewx = this.view as TextViewX
                    (target as Dialog).dismiss()
                    // The dialog is closed before true is passed to q and the caller is resumed. A
                    // Kotlin continuation may be resumed only once, so this step must not run
                    // twice for the same continuation.
                    DefaultStore.store.q("agreePrivacy", true)
                    (data as Continuation<Boolean>).resumeWith(Result.success(true))
                }
            }
            3 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val textView = this.view as TextView
                    val fragment = data as ConvertFragment
                    // The progress views in the dialog binding are reset on the calling thread,
                    // then convertRecordUpdate runs on the IO dispatcher.
                    ConvertFragment.resetProgressView(target as ConvertPdfOffceDialogBinding)
                    // GlobalScope is not bound to the fragment's lifecycle, so the update keeps
                    // running even if the fragment is destroyed.
                    GlobalScope.launch(Dispatchers.IO) { convertRecordUpdate(fragment) }
                }
            }
            4 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val textView = this.view as TextView
                    val binding = data as ConvertPdfPsdDialogBinding
                    val text = binding.input.text.toString()
                    // An empty password is ignored, with no check and no error shown.
                    if (!TextUtils.isEmpty(text)) {
                        val fragment = target as ConvertFragment
                        val doc = fragment.convertTask.document!!
                        // Authentication and page counting both run while holding doc's monitor,
                        // so no other code synchronized on doc can use it in between. A missing
                        // inner document yields type 0, which falls into the error path below.
                        val type = synchronized(doc) {
                            val documentType2 = doc.document
                            if (documentType2 == null) {
                                0
                            } else {
                                val result = documentType2.authenticatePasswordType(text)
                                if (result != 0) {
                                    // JVM monitors are reentrant, so locking doc again inside the
                                    // outer block does not block. Any nonzero result refreshes
                                    // pageCount, and an exception while counting leaves pageCount
                                    // at 0.
                                    synchronized(doc) {
                                        try {
                                            val pdfDocumentHolder = doc.document
                                            if (pdfDocumentHolder != null) {
                                                doc.pageCount = pdfDocumentHolder.countPages()
                                            } else {
                                                doc.pageCount = 0
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            doc.pageCount = 0
                                        }
                                    }
                                }
                                result
                            }
                        }
                        // In mode 1, type 2 asks again with a second prompt text and a cleared
                        // field, types 4 and 6 accept the password, and every other type marks the
                        // field as wrong. In any other mode, types 2, 4 and 6 all accept.
                        if (fragment.mode == 1) {
                            if (type != 2) {
                                if (type != 4 && type != 6) {
                                    // 0 is View.VISIBLE, so the error tip appears, and the input
                                    // gets a red rounded background.
                                    binding.errorTip.setVisibility(0)
                                    binding.input.setBackground(FileItemFactory.roundedBackground(0, fragment.colorOf(R.color.red), DimenUtils.dpToPx(1.0f), DimenUtils.dp(12.0f)))
                                } else {
                                    val text2 = binding.input
                                    // The keyboard is hidden using the input field's window token.
                                    // If the service lookup does not give an InputMethodManager,
                                    // the safe cast yields null and this step is skipped.
                                    val manager = AppContext.get().getSystemService("input_method") as? InputMethodManager
                                    if (manager != null) {
                                        manager.hideSoftInputFromWindow(text2.windowToken, 0)
                                    }
                                    val passwordDialog = fragment.dialog
                                    if (passwordDialog != null) {
                                        passwordDialog.dismiss()
                                    }
                                    // fragment.dialog is set to null after the dismiss, so it no
                                    // longer refers to the closed prompt.
                                    fragment.dialog = null
                                    // The password is stored before passwordLatch is counted down,
                                    // so a thread released by the latch can read it. The !! throws
                                    // if no latch was set.
                                    fragment.convertTask.password = text
                                    fragment.convertTask.passwordLatch!!.countDown()
                                }
                            } else {
                                binding.content.setText(l1.m_2.s(R.string.cvtd_psd_content2))
                                binding.input.setText("")
                            }
                        } else if (type != 2 && type != 4 && type != 6) {
                            binding.errorTip.setVisibility(0)
                            binding.input.setBackground(FileItemFactory.roundedBackground(0, fragment.colorOf(R.color.red), DimenUtils.dpToPx(1.0f), DimenUtils.dp(12.0f)))
                        } else {
                            // The same acceptance steps as in mode 1: hide the keyboard, close the
                            // prompt, store the password, then release the latch.
                            val text2 = binding.input
                            val manager = AppContext.get().getSystemService("input_method") as? InputMethodManager
                            if (manager != null) {
                                manager.hideSoftInputFromWindow(text2.windowToken, 0)
                            }
                            val passwordDialog = fragment.dialog
                            if (passwordDialog != null) {
                                passwordDialog.dismiss()
                            }
                            fragment.dialog = null
                            fragment.convertTask.password = text
                            fragment.convertTask.passwordLatch!!.countDown()
                        }
                    }
                }
            }
            6 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val textView = this.view as TextView
                    val binding = data as ConvertEditNameDialogBinding
                    val input = binding.nameInput.text.toString()
                    // An empty name is ignored, with no error shown.
                    if (!TextUtils.isEmpty(input)) {
                        val fragment = target as OpenOffceFragment
                        val fileName = fragment.fileData?.data?.path
                        // The file keeps its own extension after the typed name. Typing the current
                        // name counts as success without touching the file. An existing file at the
                        // target path makes the rename fail rather than overwrite it.
                        val newName = input + "." + FileScanUtil.getFileExtension(fileName)
                        var success = false
                        // The rename fails when the path gives no File, when the file no longer
                        // exists, or when the new name does not pass BaseBuilder.isValidName.
                        val oldFile = FileScanUtil.fromPath(fileName)
                        if (oldFile != null && oldFile.exists() && BaseBuilder.isValidName(newName)) {
                            if (newName == oldFile.name) {
                                success = true
                            } else {
                                val newFile = File(oldFile.parent + File.separator + newName)
                                // renameTo returns false rather than throwing when the move cannot
                                // be done, which also leads to the failure branch.
                                if (!newFile.exists() && oldFile.renameTo(newFile)) {
                                    success = true
                                }
                            }
                        }
                        // On success the item's path is updated first and its name is then derived
                        // from that new path. After that the label is refreshed, the event is
                        // posted and the dialog is closed.
                        if (success) {
                            val t = fragment.fileData
                            val item = t?.data
                            if (item != null) {
                                val sourceName = t?.data?.path
                                // Directory part of the old path, with the file name stripped
                                val directory = if (sourceName != null) {
                                    sourceName.removeSuffix(FileScanUtil.getFileName(sourceName))
                                } else {
                                    null
                                }
                                // The new path is the old directory plus the new name. For example,
                                // "/a/b/old.docx" renamed to "new" gives "/a/b/" + "new.docx".
                                item.path = directory + newName
                            }
                            // The name is read back from the already updated path, so for the
                            // example above it is what FileScanUtil.getFileName gives for
                            // /a/b/new.docx.
                            val convertItem = fragment.fileData
                            val renamedItem = convertItem?.data
                            if (renamedItem != null) {
                                renamedItem.name = FileScanUtil.getFileName(convertItem?.data?.path)
                            }
                            fragment.binding.nameText.setText(fragment.fileData?.data?.name)
                            // Posting 1 on the convertNameUpdated FlowBus channel lets its
                            // subscribers react to the rename.
                            val callback = FlowBus.of("convertNameUpdated")
                            callback.post(1)
                            val dialog = fragment.dialog
                            if (dialog != null) {
                                dialog.dismiss()
                            }
                            fragment.dialog = null
                        } else {
                            // On failure the dialog stays open with an error message and a red
                            // border on the name field, so another name can be tried.
                            binding.errorTip.setText(l1.m_2.s(R.string.cvt_rename_fail))
                            binding.errorTip.setVisibility(0)
                            binding.nameInput.setBackground(FileItemFactory.roundedBackground(0, fragment.requireContext().getColor(R.color.red), DimenUtils.dpToPx(1.0f), DimenUtils.dp(12.0f)))
                        }
                    }
                }
            }
            5 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val imageView = this.view as ImageView
                    // The item and position come from the holder's bindingAdapterPosition at click
                    // time, so they follow any moves made after the row was bound. The click is
                    // dropped when the adapter has no listener.
                    val adapter = data as ConvertSelectImageAdapter
                    val listener = adapter.clickListener
                    if (listener != null) {
                        val viewHolder = target as BindingViewHolder<*>
                        listener.invoke(imageView, adapter.getItem(viewHolder.bindingAdapterPosition), viewHolder.bindingAdapterPosition)
                    }
                }
            }
            7 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val linearLayout = this.view as LinearLayout
                    // Follows the same pattern as action 5, but uses the adapter's listener field.
                    val adapter = data as SearchPdfAdapter
                    val listener = adapter.listener
                    if (listener != null) {
                        val viewHolder = target as BindingViewHolder<*>
                        listener.invoke(linearLayout, adapter.getItem(viewHolder.bindingAdapterPosition), viewHolder.bindingAdapterPosition)
                    }
                }
            }
            8 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val linearLayout = this.view as LinearLayout
                    val adapter = data as SelectConvertAdapter
                    val listener = adapter.clickListener
                    if (listener != null) {
                        val viewHolder = target as BindingViewHolder<*>
                        listener.invoke(linearLayout, adapter.getItem(viewHolder.bindingAdapterPosition), viewHolder.bindingAdapterPosition)
                    }
                }
            }
            9 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val linearLayout = this.view as LinearLayout
                    val adapter = data as SelectFileAdapter
                    val listener = adapter.clickListener
                    if (listener != null) {
                        val viewHolder = target as BindingViewHolder<*>
                        listener.invoke(linearLayout, adapter.getItem(viewHolder.bindingAdapterPosition), viewHolder.bindingAdapterPosition)
                    }
                }
            }
            10 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val imageView = this.view as ImageView
                    val adapter = data as TagsAdapter
                    // The tag is looked up before the listener check. Only the tag, not the view
                    // or position, is passed on.
                    val tag = adapter.getItem((target as BindingViewHolder<*>).bindingAdapterPosition)
                    val listener = adapter.listener
                    if (listener != null) {
                        listener.invoke(tag)
                    }
                }
            }
            11 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val constraintLayout = this.view as ConstraintLayout
                    val binding = data as ImageFilterAdapter
                    // The holder's position is passed through CoroutineLauncher.atMost with the
                    // last index of items before it is used as the selection.
                    val position = CoroutineLauncher.atMost((target as BindingViewHolder<*>).bindingAdapterPosition, CoroutineUtils.lastIndex(binding.items))
                    val prevSelected = binding.selectedIndex
                    if (prevSelected != position) {
                        binding.selectedIndex = position
                        // Both the old and new rows are notified so each rebinds with its selected
                        // state. Nothing is notified when the tapped row is already selected.
                        binding.notifyItemChanged(prevSelected)
                        binding.notifyItemChanged(position)
                    }
                    // A new ImgFilter is built from the selected item's value and searched in
                    // items with indexOf, which compares by equals. When found, the selection
                    // moves to that index using the same steps as above.
                    val filter = ImgFilter((binding.getItem(binding.selectedIndex) as ImgFilter).value)
                    val index = binding.items.indexOf(filter)
                    if (index >= 0) {
                        val innerPosition = CoroutineLauncher.atMost(index, CoroutineUtils.lastIndex(binding.items))
                        val prevSelected2 = binding.selectedIndex
                        if (prevSelected2 != innerPosition) {
                            binding.selectedIndex = innerPosition
                            binding.notifyItemChanged(prevSelected2)
                            binding.notifyItemChanged(innerPosition)
                        }
                    }
                }
            }
            13 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val editText = this.view as EditText
                    val input = data as EditText
                    // Highlighting runs only while the EditText held in data has focus.
                    if (input.hasFocus()) {
                        OcrResultFragment.highlightSpanAtCursor(target as OcrResultFragment, input)
                    }
                }
            }
            15 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val constraintLayout = this.view as ConstraintLayout
                    val adapter = data as SearchResultAdapter
                    val listener = adapter.listener
                    if (listener != null) {
                        // Unlike the other list branches, this listener receives the view and the
                        // item but no position.
                        listener.invoke(constraintLayout, adapter.getItem((target as BindingViewHolder<*>).bindingAdapterPosition))
                    }
                }
            }
            16 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val imageView = this.view as ImageView
                    val actionBar = data as SafeActionBar
                    val context = target as Context?
                    val activity = if (context is Activity) context else null
                    // A null target, or a Context that is not an Activity, makes the tap do
                    // nothing.
                    if (activity != null) {
                        activity.onBackPressed()
                    }
                }
            }
        }
    }
}
