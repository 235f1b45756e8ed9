package app.update

// The branches of DebouncedClickListener.onClick (app/update) that name classes of parts not built
// yet, unchanged. This file is a holding place on the not-yet-built list: each part moves its
// branch back into the `when (action)` of DebouncedClickListener when its classes build, and the
// file goes once empty.
// - 5, 6, 7, 8: ConvertSelectImageAdapter, OpenOffceFragment,
//   SearchPdfAdapter, SelectConvertAdapter and their dialog bindings (cloud
//   conversion)
// - 10: app.ui.doc.tag.TagsAdapter (files)
// - 11, 12: app.ui.scan.ImageFilterAdapter, ImagePagerAdapter (scan)
// - 13: app.ui.scan.ocr.OcrResultFragment (ocr)
// - 14, 15: app.ui.search.SearchHistoryAdapter, SearchResultAdapter (home/search)
// - else: appx.widget.TabsAdapter (named by nothing built)

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.scan.databinding.ConvertEditNameDialogBinding
import app.scan.databinding.ConvertPdfOffceDialogBinding
import app.scan.databinding.ConvertPdfPsdDialogBinding
import app.ui.convert.ConvertFragment
import app.ui.convert.ConvertSelectImageAdapter
import app.ui.convert.OpenOffceFragment
import app.ui.convert.SearchPdfAdapter
import app.ui.convert.SelectConvertAdapter
import app.ui.convert.SelectFileAdapter
import app.ui.doc.tag.TagsAdapter
import app.ui.scan.ImageFilterAdapter
import app.ui.scan.ImagePagerAdapter
import app.ui.scan.ocr.OcrResultFragment
import app.ui.search.SearchHistoryAdapter
import app.ui.search.SearchResultAdapter
import app.widget.dialog.Dialog
import appx.base.FlowBus
import appx.widget.SafeActionBar
import appx.widget.TabsAdapter
import appx.widget.TextViewX
import appx.widget.list.BindingViewHolder
import app.util.CoroutineUtils
import com.norvetor.scanner.R
import coroutine.Dispatchers
import coroutine.MainDispatcher
import coroutine.PrivacyContinuation
import coroutine.PrivacyContinuationImpl
import app.crop.model.ImgFilter
import app.util3.CoroutineLauncher
import java.io.File
import kotlin.jvm.internal.Ref
import app.system.Log2
import app.files.FileItemFactory
import runtime.AppContext
import app.cache.DefaultStore
import app.ui.callbacks.ConvertRecordUpdate
import text.NumberParser2
import app.data.http.AppUpdate
import utils.DimenUtils
import utils.FileScanUtil

            5 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val imageView = this.view as ImageView
                    val adapter = data as ConvertSelectImageAdapter
                    val listener = adapter.clickListener
                    if (listener != null) {
                        val viewHolder = target as BindingViewHolder
                        // The position is read at click time, not at bind time, so it follows rows
                        // that moved since binding.
                        listener.invoke(imageView, adapter.getItem(viewHolder.bindingAdapterPosition), viewHolder.bindingAdapterPosition)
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
                    // An empty name is ignored and the dialog stays open.
                    if (!TextUtils.isEmpty(input)) {
                        val fragment = target as OpenOffceFragment
                        val fileName = fragment.fileData?.fileItem?.path
                        // The file keeps its own extension after the typed name. Typing the current
                        // name counts as success without touching the file. An existing file at the
                        // target path makes the rename fail rather than overwrite it.
                        val newName = input + "." + FileScanUtil.getFileExtension(fileName)
                        var success = false
                        val oldFile = FileScanUtil.fromPath(fileName)
                        if (oldFile != null && oldFile.exists() && !DimenUtils.isInvalidName(newName)) {
                            if (newName == oldFile.name) {
                                success = true
                            } else {
                                val newFile = File(oldFile.parent + File.separator + newName)
                                if (!newFile.exists() && oldFile.renameTo(newFile)) {
                                    success = true
                                }
                            }
                        }
                        if (success) {
                            val t = fragment.fileData
                            val item = t?.fileItem
                            if (item != null) {
                                val sourceName = t?.fileItem?.path
                                // Directory part of the old path, with the file name stripped
                                val directory = if (sourceName != null) {
                                    NumberParser2.replace(sourceName, FileScanUtil.getFileName(sourceName), "")
                                } else {
                                    null
                                }
                                // The new path is the old directory plus the new name. For example,
                                // "/a/b/old.docx" renamed to "new" gives "/a/b/" + "new.docx".
                                item.path = directory + newName
                            }
                            val convertItem = fragment.fileData
                            val renamedItem = convertItem?.fileItem
                            if (renamedItem != null) {
                                // The display name is re-derived from the path just written, so
                                // path and name stay in step.
                                renamedItem.name = FileScanUtil.getFileName(convertItem?.fileItem?.path)
                            }
                            fragment.getBinding().nameText.setText(fragment.fileData?.fileItem?.name)
                            val callback = FlowBus.with("convertNameUpdated")
                            // Listeners on "convertNameUpdated" are told after the item already
                            // carries its new path and name.
                            callback.post(1)
                            val dialog = fragment.dialog
                            if (dialog != null) {
                                dialog.dismiss()
                            }
                            // The reference is cleared after dismissing, so a later dismiss cannot
                            // act on the closed dialog.
                            fragment.dialog = null
                        } else {
                            // On failure the dialog stays open with the rename error and a red
                            // border, so the user can retry.
                            binding.errorTip.setText(kotlin.jvm.internal.m_2.s(R.string.cvt_rename_fail))
                            binding.errorTip.setVisibility(0)
                            binding.nameInput.setBackground(FileItemFactory.roundedBackground(0, fragment.requireContext().getColor(R.color.red), DimenUtils.dp(1.0f), DimenUtils.dp(12.0f)))
                        }
                    }
                }
            }
            7 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val linearLayout = this.view as LinearLayout
                    val adapter = data as SearchPdfAdapter
                    val listener = adapter.listener
                    if (listener != null) {
                        val viewHolder = target as BindingViewHolder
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
                        val viewHolder = target as BindingViewHolder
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
                    // The tag is looked up before the listener check, so the lookup runs even with
                    // no listener set.
                    val tag = adapter.getItem((target as BindingViewHolder).bindingAdapterPosition)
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
                    // The tapped position is passed through atMost with the last index of items
                    // before it becomes the selection.
                    val position = CoroutineLauncher.atMost((target as BindingViewHolder).bindingAdapterPosition, CoroutineUtils.lastIndex(binding.items))
                    val prevSelected = binding.selectedIndex
                    if (prevSelected != position) {
                        binding.selectedIndex = position
                        // Both rows are refreshed so the old one drops its selected state and the
                        // new one shows it. Nothing is redrawn when the tap hits the
                        // already-selected row.
                        binding.notifyItemChanged(prevSelected)
                        binding.notifyItemChanged(position)
                    }
                    // This builds a new ImgFilter from the selected item's value and looks it up
                    // by equality. Selection then moves to the first equal entry, which may differ
                    // from the tapped row. When indexOf finds nothing (-1), selection stays as set
                    // above.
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
            12 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val imageView = this.view as ImageView
                    val adapter = data as ImagePagerAdapter
                }
            }
            13 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val editText = this.view as EditText
                    val input = data as EditText
                    // The cursor span is highlighted only while the input has focus.
                    if (input.hasFocus()) {
                        OcrResultFragment.highlightSpanAtCursor(target as OcrResultFragment, input)
                    }
                }
            }
            14 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val textView = this.view as TextView
                    val adapter = data as SearchHistoryAdapter
                    val callback = adapter.onItemClickListener
                    if (callback != null) {
                        callback.invoke(textView, adapter.getItem((target as BindingViewHolder).bindingAdapterPosition))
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
                        listener.invoke(constraintLayout, adapter.getItem((target as BindingViewHolder).bindingAdapterPosition))
                    }
                }
            }
            else -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val textView = this.view as TextView
                    val delegate = data as RecyclerView.ViewHolder
                    val selected = delegate.bindingAdapterPosition
                    val adapter = target as TabsAdapter
                    // The previous selection is read before being overwritten.
                    val oldSelected = adapter.selectedPosition
                    adapter.selectedPosition = selected
                }
            }
