package app.ui.convert

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.scan.databinding.SelectFileItemBinding

import appx.widget.list.BindingBaseAdapter
import appx.widget.list.BindingViewHolder

import com.norvetor.scanner.R

import common.DateUtils

import ext.click

import files.FileUtils

import model.ConvertItem

/**
 * Rows are ConvertItem entries with a checkbox. selectedItems is matched with contains, so
 * selection follows equals, not position.
 */
class SelectConvertAdapter : BindingBaseAdapter() {
    val selectedItems = ArrayList<Any>()
    var clickListener: ((View, Any?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SelectFileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding).apply {
            (binding.itemLayout).click {
                // The position is read at click time, not at bind time, so the listener gets the
                // item currently shown in this holder.
                clickListener?.invoke(it, getItem(absoluteAdapterPosition))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) as ConvertItem
        (holder as BindingViewHolder<*>).binding.run {
            this as SelectFileItemBinding
            // Both visibilities are set on every bind because holders are reused across rows.
            more.visibility = View.GONE
            checkbox.visibility = View.VISIBLE
            if (item.type == 1) {
                icon.setImageResource(FileUtils.getIconResId(item.file.ext))
                // Entries with status 600 show the title and subtitle of their data
                if (item.file.status == 600 && item.data != null) {
                    title.text = item.data!!.title
                    info.text = item.data!!.subtitle
                } else {
                    title.text = "${FileUtils.getFileNameWithoutExtension(item.file.name)}.${item.file.ext}"
                    info.text = DateUtils.formatDate(item.file.date.time)
                }
            } else {
                // Items of any type other than 1 must carry data. A null value throws here.
                if (item.data!!.isDirectory) {
                    icon.setImageResource(R.drawable.ic_folder)
                } else {
                    icon.setImageResource(R.drawable.icon_convert_image)
                }
                title.text = item.data!!.title
                info.text = item.data!!.subtitle
            }
            // The checkbox image is set in both branches so a recycled holder never keeps another
            // row's state.
            if (selectedItems.contains(item)) {
                checkbox.setImageResource(R.drawable.ic_checkbox4_checked)
            } else {
                checkbox.setImageResource(R.drawable.ic_checkbox4)
            }
        }
    }
}
