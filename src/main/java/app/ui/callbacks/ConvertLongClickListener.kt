package app.ui.callbacks

import android.view.View
import app.ui.convert.ConvertFileAdapter
import appx.widget.list.BindingViewHolder

/** A long press on a row of the conversion records hands the row to the adapter's second listener. */
class ConvertLongClickListener(
    val view: View,
    val adapter: ConvertFileAdapter,
    val holder: BindingViewHolder<*>,
    val kind: Int,
) : View.OnLongClickListener {
    override fun onLongClick(clicked: View): Boolean {
        adapter.onRetryClickListener?.invoke(view, adapter.getItem(holder.bindingAdapterPosition)!!, holder.bindingAdapterPosition)
        return true
    }
}
