/*
 * Forwards a click on a row of the convert file list to the adapter's onItemClickListener, passing
 * the row view, its item and its position. Every kind value runs the same steps. The timestamp in
 * lastClickTime is always updated, and the callback runs only when the gap since the previous
 * click exceeds the double-tap timeout.
 */
package app.ui.callbacks

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.convert.ConvertFileAdapter
import appx.widget.list.BindingViewHolder
import kotlin.jvm.internal.Ref

/**
 * The Ref keeps the last click time outside the listener, so rows given the same Ref share one
 * throttle.
 */
class ConvertFileClickListener(
    val lastClickTime: Ref.LongRef,
    val view: ViewGroup,
    val adapter: ConvertFileAdapter,
    val holder: BindingViewHolder<*>,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(clicked: View) {
        when (kind) {
            0 -> {
                SystemClock.elapsedRealtime().also { ts ->
                    val gap = ts - this.lastClickTime.element
                    this.lastClickTime.element = ts
                    if (gap > ViewConfiguration.getDoubleTapTimeout()) {
                        // view must be a LinearLayout, or the cast throws ClassCastException.
                        val v = view as LinearLayout
                        // The item is looked up at the holder's bindingAdapterPosition at click
                        // time, which is -1 if the holder is no longer bound. A null item throws
                        // NullPointerException, and nothing is called if no listener is set.
                        adapter.onItemClickListener?.invoke(
                            v,
                            adapter.getItem(holder.bindingAdapterPosition)!!,
                            holder.bindingAdapterPosition,
                        )
                    }
                }
            }

            1 -> {
                SystemClock.elapsedRealtime().also { ts ->
                    val gap = ts - this.lastClickTime.element
                    this.lastClickTime.element = ts
                    if (gap > ViewConfiguration.getDoubleTapTimeout()) {
                        val v = view as LinearLayout
                        adapter.onItemClickListener?.invoke(
                            v,
                            adapter.getItem(holder.bindingAdapterPosition)!!,
                            holder.bindingAdapterPosition,
                        )
                    }
                }
            }

            else -> {
                SystemClock.elapsedRealtime().also { ts ->
                    val gap = ts - this.lastClickTime.element
                    this.lastClickTime.element = ts
                    if (gap > ViewConfiguration.getDoubleTapTimeout()) {
                        val v = view as LinearLayout
                        adapter.onItemClickListener?.invoke(
                            v,
                            adapter.getItem(holder.bindingAdapterPosition)!!,
                            holder.bindingAdapterPosition,
                        )
                    }
                }
            }
        }
    }
}
