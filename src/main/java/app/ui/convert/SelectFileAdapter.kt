package app.ui.convert

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.scan.databinding.SelectFileItemBinding

import appx.widget.list.BindingBaseAdapter
import appx.widget.list.BindingViewHolder

import com.norvetor.convert.data.FileItemData

import ext.click

import strings.NameFormatter

/**
 * Rows show only a title and subtitle, with no selection state.
 */
class SelectFileAdapter : BindingBaseAdapter() {
    var clickListener: ((View, Any?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SelectFileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding).apply {
            (binding.itemLayout).click {
                // The position is read at click time, so the listener gets the item currently
                // bound.
                clickListener?.invoke(it, getItem(absoluteAdapterPosition))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) as FileItemData
        (holder as BindingViewHolder<*>).binding.run {
            this as SelectFileItemBinding
            // The title is passed through NameFormatter, while the subtitle is shown unchanged.
            title.text = NameFormatter.format(item.title)
            info.text = item.subtitle
        }
    }
}
