/*
 * Lists convert items with a checkbox on each row and tracks the checked ones in selectedItems,
 * which the owning screen changes and reads. Rows of type 1 describe a converted file, and other
 * rows describe a file or folder taken from data. Row taps go through a debounced listener created
 * once per holder rather than at each bind.
 */
package app.ui.convert

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.scan.databinding.SelectFileItemBinding

import appx.widget.list.BindingBaseAdapter
import appx.widget.list.BindingViewHolder

import com.norvetor.scanner.R

import app.files.FileFormats
import app.image.WakeupService
import app.update.DebouncedClickListener

import kotlin.jvm.internal.Ref

import model.ConvertItem

class SelectConvertAdapter : BindingBaseAdapter<ConvertItem, SelectFileItemBinding>() {
    /**
     * Membership is tested with contains, so an item counts as checked when an equal item is in
     * this list; the adapter itself only reads the list during bind.
     */
    val selectedItems = ArrayList<ConvertItem>()
    var clickListener: ((View, Any?, Int) -> Any)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<SelectFileItemBinding> {
        val binding = SelectFileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding).apply {
            // The position is read at click time (DebouncedClickListener 8), not at bind time, so
            // the listener gets the item currently shown in this holder.
            binding.itemLayout.setOnClickListener(DebouncedClickListener(Ref.LongRef(), binding.itemLayout, this@SelectConvertAdapter, this, 8))
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<SelectFileItemBinding>, position: Int) {
        val item = getItem(position) as ConvertItem
        holder.binding.run {
            // The checkbox is shown on every bind because holders are reused across rows.
            check.visibility = View.VISIBLE
            // A type-1 row is drawn from its file record, with the icon chosen by the target
            // format.
            if (item.type == 1) {
                icon.setImageResource(WakeupService.iconForFormat(item.file.toFormat))
                // Entries with status 600 show the title and subtitle of their data
                if (item.file.status == 600 && item.data != null) {
                    title.text = item.data!!.title
                    info.text = item.data!!.subtitle
                } else {
                    // Otherwise the title joins the base name of the local file and the target
                    // format with a dot, and the subtitle shows the creation date.
                    title.text = "${WakeupService.baseFileName(item.file.localFilePath)}.${item.file.toFormat}"
                    info.text = FileFormats.formatDate(item.file.createTime.time)
                }
            } else {
                // Rows of any other type need non-null data; the icon tells folders apart from
                // files.
                if (item.data!!.isDirectory) {
                    icon.setImageResource(R.drawable.ic_folder)
                } else {
                    icon.setImageResource(R.drawable.icon_convert_image)
                }
                title.text = item.data!!.title
                info.text = item.data!!.subtitle
            }
            // Both branches set the image, so a reused holder never keeps the previous row's
            // checked state.
            if (selectedItems.contains(item)) {
                check.setImageResource(R.drawable.ic_checkbox4_checked)
            } else {
                check.setImageResource(R.drawable.ic_checkbox4)
            }
        }
    }
}
