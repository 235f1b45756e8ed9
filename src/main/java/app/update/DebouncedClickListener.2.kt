/*
 * Handles three click modes of a debounced view listener, each behind the same check. The Ref
 * clickState holds the elapsed-realtime stamp of the previous click and is shared by these
 * branches. Each click writes its own time there before the comparison, so a click acts only when
 * more than the double-tap timeout has passed since the click before it. The fields view, data and
 * target carry the clicked view and two further objects, and their types change from branch to
 * branch: adapter then view holder in mode 14, view holder then adapter in the else branch.
 */
package app.update

// The branches of DebouncedClickListener.onClick (app/update) that do not compile against the
// classes the build has; on the not-yet-built list. What each lacks:
// - 12: app.ui.scan.ImagePagerAdapter is not built (another version's image pager that nothing
//   calls).
// - 14: SearchHistoryAdapter.onItemClickListener takes the row's position (Int), not the view; the
//   adapter's own click listener serves the search history.
// - else: appx.widget.TabsAdapter is not built (named by nothing built).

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
import app.ui.scan.ImageFilterAdapter
import app.ui.scan.ImagePagerAdapter
import app.ui.search.SearchHistoryAdapter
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

            /**
             * Mode 12 stamps the time and passes the debounce check, but after the check it only
             * casts the view and the data and does nothing with them.
             */
            12 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                // The stamp is updated even when the click is rejected, so a run of fast taps
                // stays blocked. With a 300 ms timeout, clicks at 1000, 1200 and 1600 ms give
                // deltas of 200 (ignored, stamp now 1200) and 400 (acts).
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val imageView = this.view as ImageView
                    val adapter = data as ImagePagerAdapter
                }
            }
            /**
             * Mode 14 reads the row's item from the holder's current bindingAdapterPosition at
             * click time, not from a position captured when the row was bound.
             */
            14 -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val textView = this.view as TextView
                    val adapter = data as SearchHistoryAdapter
                    val callback = adapter.onItemClickListener
                    // With no callback set on the adapter, an accepted click does nothing.
                    if (callback != null) {
                        callback.invoke(textView, adapter.getItem((target as BindingViewHolder).bindingAdapterPosition))
                    }
                }
            }
            else -> {
                val now = SystemClock.elapsedRealtime()
                val delta = now - clickState.element
                clickState.element = now
                if (delta > ViewConfiguration.getDoubleTapTimeout()) {
                    val textView = this.view as TextView
                    // Here data is the view holder and target is the adapter, the reverse of mode
                    // 14, and the holder's position becomes the adapter's new selectedPosition.
                    val delegate = data as RecyclerView.ViewHolder
                    val selected = delegate.bindingAdapterPosition
                    val adapter = target as TabsAdapter
                    // The previous selection is read before being overwritten.
                    val oldSelected = adapter.selectedPosition
                    adapter.selectedPosition = selected
                }
            }
