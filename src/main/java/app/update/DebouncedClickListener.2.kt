package app.update

// The branches of DebouncedClickListener.onClick (app/update) that name classes of parts not built
// yet, unchanged. This file is a holding place on the not-yet-built list: each part moves its
// branch back into the `when (action)` of DebouncedClickListener when its classes build, and the
// file goes once empty.
// - 10: app.ui.doc.tag.TagsAdapter (files)
// - 12: app.ui.scan.ImagePagerAdapter (scan)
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
import app.ui.convert.OpenOffceFragment
import app.ui.convert.SelectFileAdapter
import app.ui.doc.tag.TagsAdapter
import app.ui.scan.ImageFilterAdapter
import app.ui.scan.ImagePagerAdapter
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
            12 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val imageView = this.view as ImageView
                    val adapter = data as ImagePagerAdapter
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
