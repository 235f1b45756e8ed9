/*
 * Binds search history entries, showing each one as text, and reports taps and long presses to
 * listeners the owner assigns. The click handlers are attached once, when a view holder is
 * created. The position is read at click time from bindingAdapterPosition, so a recycled or moved
 * holder reports its current item. Clicks that arrive while the item is being removed
 * (NO_POSITION) are dropped.
 */
package app.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.scan.databinding.SearchHistoryItemBinding
import appx.widget.list.BindingBaseAdapter
import appx.widget.list.BindingViewHolder

class SearchHistoryAdapter : BindingBaseAdapter<Any?, SearchHistoryItemBinding>() {

    /**
     * While null, taps are ignored; the arguments are the position and the item at that position.
     */
    var onItemClickListener: ((Int, Any?) -> Unit)? = null

    var onItemLongClickListener: ((Int, Any?) -> Unit)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<SearchHistoryItemBinding> {
        val binding = SearchHistoryItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return BindingViewHolder(binding).apply {
            binding.text.accept {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener?.invoke(position, getItem(position))
                }
            }
            binding.text.setOnLongClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemLongClickListener?.invoke(position, getItem(position))
                }
                // The long press is consumed even when no listener runs, so no ordinary click
                // follows it.
                true
            }
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<SearchHistoryItemBinding>, position: Int) {
        val binding = (holder as BindingViewHolder<SearchHistoryItemBinding>).binding
        // Items must be Strings; any other type fails this cast.
        binding.text.text = getItem(position) as String
    }
}
