package app.ui.convert

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import app.scan.databinding.SelectFileItemBinding
import appx.widget.list.BindingBaseAdapter
import appx.widget.list.BindingViewHolder
import com.norvetor.convert.data.FileItemData
import util.Texts

@StabilityInferred(parameters = 0)
class SearchPdfAdapter : BindingBaseAdapter() {
    var listener: ((FileItemData, Int) -> Unit)? = null
    var keyword = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = BindingViewHolder(SelectFileItemBinding.inflate(inflater, parent))
        val itemView = (holder.binding as SelectFileItemBinding).itemLayout
        // The position is read at click time, so it follows moves since binding.
        itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            listener?.invoke(getItem(position) as FileItemData, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BindingViewHolder<*>
        val binding = holder.binding as SelectFileItemBinding
        val data = getItem(position) as FileItemData
        // Any exception, including a null name hitting !!, falls back to the plain formatted name.
        try {
            if (keyword.isNotEmpty()) {
                val kw = keyword
                val name = data.name
                var text = name
                val ssb = SpannableStringBuilder(name)
                var start = 0
                // highlight every occurrence of the keyword
                while (text!!.contains(kw)) {
                    var index = text.indexOf(kw)
                    index += kw.length
                    start += index
                    ssb.setSpan(
                        ForegroundColorSpan(Color.parseColor("#07BE8B")),
                        (start - kw.length),
                        start,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    text = text.substring(index)
                }
                binding.fileName.text = ssb
            } else {
                binding.fileName.text = Texts.format(data.name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            binding.fileName.text = Texts.format(data.name)
        }

        binding.fileInfo.text = data.info
    }
}
