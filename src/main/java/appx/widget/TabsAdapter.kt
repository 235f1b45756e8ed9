/*
 * Shows string tabs as plain TextViews and keeps one selected position, starting at 0. The
 * selected tab is drawn in bold white and the others in normal, translucent white. A click moves
 * the selection and rebinds only the old and new positions. Clicks are debounced per view holder
 * by the double-tap timeout. Setting selectedPosition from outside triggers no rebind.
 */
package appx.widget

import android.graphics.Color
import android.graphics.Typeface
import android.os.SystemClock
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.util.TypedValueCompat
import androidx.recyclerview.widget.RecyclerView
import appx.widget.list.BaseAdapter
import app.system.DisplayInfo
import kotlin.jvm.internal.Ref

class TabsAdapter : BaseAdapter<String, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).apply {
            text = getItem(position)
            if (position == this@TabsAdapter.selectedPosition) {
                setTextColor(Color.WHITE)
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                textSize = 16f
            } else {
                // An alpha of 0x99 is 153 of 255, about 60 percent opacity.
                setTextColor(0x99ffffff.toInt())
                textSize = 16f
                setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }
        }
    }

    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TextView(parent.context).run {
            textSize = 16f
            // Padding is 16 dp horizontally and 8 dp vertically, converted with the current
            // display metrics; at density 2.0 that is 32 and 16 px.
            setPadding(
                TypedValueCompat.dpToPx(16f, DisplayInfo.provider.displayMetrics()).toInt(),
                TypedValueCompat.dpToPx(8f, DisplayInfo.provider.displayMetrics()).toInt(),
                TypedValueCompat.dpToPx(16f, DisplayInfo.provider.displayMetrics()).toInt(),
                TypedValueCompat.dpToPx(8f, DisplayInfo.provider.displayMetrics()).toInt()
            )
            includeFontPadding = false
            // Both -2 values are WRAP_CONTENT, so each tab is sized to its text.
            layoutParams = RecyclerView.LayoutParams(-2, -2)
            object : RecyclerView.ViewHolder(this) {
                init {
                    // Each holder keeps its own last click time, so quick taps on two different
                    // tabs are both handled.
                    val clickTime = Ref.LongRef()
                    setOnClickListener {
                        // Ignore clicks that follow the previous one within the double-tap timeout
                        val now = SystemClock.elapsedRealtime()
                        val delta = now - clickTime.element
                        clickTime.element = now
                        if (delta <= ViewConfiguration.getDoubleTapTimeout()) {
                            return@setOnClickListener
                        }
                        // NO_POSITION is returned while the item is being removed or awaits
                        // layout, so such clicks are dropped.
                        val itemPosition = bindingAdapterPosition
                        if (itemPosition == RecyclerView.NO_POSITION) {
                            return@setOnClickListener
                        }
                        val currentSelectedPosition =
                            this@TabsAdapter.selectedPosition
                        if (itemPosition == currentSelectedPosition)
                            return@setOnClickListener
                        this@TabsAdapter.selectedPosition = itemPosition
                        // Example: with tab 0 selected, tapping tab 2 sets the selection to 2,
                        // then rebinds 2 and 0.
                        notifyItemChanged(itemPosition)
                        notifyItemChanged(currentSelectedPosition)
                    }
                }
            }
        }
    }

}
