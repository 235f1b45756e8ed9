/*
 * Lists file entries by title and subtitle, with no selection state. A click listener is attached
 * once per holder in onCreateViewHolder, and clickListener is left for the owner to set.
 */
package app.ui.convert

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.scan.databinding.SelectFileItemBinding

import appx.widget.list.BindingBaseAdapter
import appx.widget.list.BindingViewHolder

import com.norvetor.convert.data.FileItemData

import app.update.DebouncedClickListener

import kotlin.jvm.internal.Ref

class SelectFileAdapter : BindingBaseAdapter<FileItemData, SelectFileItemBinding>() {
    var clickListener: ((View, Any?, Int) -> Any)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<SelectFileItemBinding> {
        val binding = SelectFileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding).apply {
            // The position is read at click time (DebouncedClickListener 9), so the listener gets
            // the item currently bound.
            binding.itemLayout.setOnClickListener(DebouncedClickListener(Ref.LongRef(), binding.itemLayout, this@SelectFileAdapter, this, 9))
        }
    }

    /**
     * Binding only replaces the two texts, since the holder's click listener reads the position at
     * click time.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<SelectFileItemBinding>, position: Int) {
        val item = getItem(position) as FileItemData
        holder.binding.run {
            title.text = item.title
            info.text = item.subtitle
        }
    }
}
