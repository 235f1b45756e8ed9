package app.update

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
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
import appx.widget.list.BindingViewHolder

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
     * Builds the action 2 listener. The continuation becomes data and the dialog becomes target.
     */
    constructor(clickState: Ref.LongRef, view: TextViewX, dialog: Dialog, continuation: Continuation<Boolean>) : this(clickState, view, continuation, dialog, 2)

    /**
     * Every action shares the same debounce. The timestamp is updated even when a click is
     * swallowed, so a steady run of quick taps keeps being ignored. For example, with a 300 ms
     * timeout and taps at 0, 200 and 400 ms after a quiet period, only the first runs, because
     * each later delta is 200. Listeners built with the same clickState debounce together.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // elapsedRealtime is monotonic, so wall-clock changes cannot skew the interval.
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    // Each action casts view, data and target to the types it expects. A listener
                    // built with another action's arguments throws ClassCastException on the first
                    // click that passes the debounce.
                    val textView = this.view as TextView
                    val version = (data as AppUpdate).version
                    // The version is saved before dismissing, so the ignore choice persists even
                    // if dismiss throws.
                    DefaultStore.store.p("ignoreAppUpdateVersion", version)
                    try {
                        (target as Dialog).dismiss()
                    } catch (e1: Exception) {
                        // A failed dismiss is logged instead of escaping the click handler.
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
                    // Refusal is persisted before the waiting continuation resumes with false and
                    // the activity finishes.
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
                    // The dialog is dismissed first, then consent is persisted before the
                    // continuation resumes with true.
                    DefaultStore.store.q("agreePrivacy", true)
                    (data as Continuation<Boolean>).resumeWith(Result.success(true))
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
                    val position = CoroutineLauncher.atMost((target as BindingViewHolder<*>).bindingAdapterPosition, CoroutineUtils.lastIndex(binding.items))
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
            16 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val imageView = this.view as ImageView
                    val actionBar = data as SafeActionBar
                    val context = target as Context?
                    val activity = if (context is Activity) context else null
                    if (activity != null) {
                        activity.onBackPressed()
                    }
                }
            }
        }
    }
}
