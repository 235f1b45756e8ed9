/*
 * Shows FileItemData rows as a title and a subtitle. In the title, it colours each
 * non-overlapping, case-sensitive match of keyword with #07BE8B. Each view holder gets one
 * DebouncedClickListener when it is created, given the adapter and that holder.
 */
package app.ui.convert

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import app.scan.databinding.SelectFileItemBinding
import appx.widget.list.BindingBaseAdapter
import appx.widget.list.BindingViewHolder
import com.norvetor.convert.data.FileItemData
import app.update.DebouncedClickListener
import kotlin.jvm.internal.Ref

@StabilityInferred(parameters = 0)
class SearchPdfAdapter : BindingBaseAdapter<FileItemData, SelectFileItemBinding>() {
    var listener: ((View, Any?, Int) -> Any)? = null
    /**
     * An empty keyword shows names plain. Changing it does not rebind the rows on its own.
     */
    @JvmField var keyword = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<SelectFileItemBinding> {
        val inflater = LayoutInflater.from(parent.context)
        val holder = BindingViewHolder(SelectFileItemBinding.inflate(inflater, parent, false))
        val itemView = holder.binding.itemLayout
        // The position is read at click time (DebouncedClickListener 7), so it follows moves since
        // binding.
        itemView.setOnClickListener(DebouncedClickListener(Ref.LongRef(), itemView, this, holder, 7))
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder<SelectFileItemBinding>, position: Int) {
        val binding = holder.binding
        val data = getItem(position) as FileItemData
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
                binding.title.text = ssb
            } else {
                binding.title.text = data.name
            }
        } catch (e: Exception) {
            e.printStackTrace()
            binding.title.text = data.name
        }

        // The subtitle is set on every bind, whatever happened to the title.
        binding.info.text = data.subtitle
    }
}
