/*
 * Binds search hits to list rows. Each SearchResult is shown either as a folder with its child
 * count or as a document with a thumbnail, page count and tags. The first OCR match, if there is
 * one, appears below the row. highlightKeyword colours both the name and the match text and reads
 * the keyword field, so keyword should be set before rows are bound; rows already on screen keep
 * their old highlighting until they are bound again. Click handling is attached once per holder at
 * creation, and binding only refreshes the contents.
 */
package app.ui.search

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.util.TypedValueCompat
import androidx.recyclerview.widget.RecyclerView
import app.scan.databinding.SearchResultItemBinding
import app.utils.LazyConfigHolder
import app.time.DateFormatter
import app.update.DebouncedClickListener
import appx.widget.list.BindingBaseAdapter
import appx.widget.list.BindingViewHolder
import com.norvetor.scanner.R
import app.kotlin.PushUtils
import kotlin.jvm.internal.Ref
import kotlin.math.min
import app.convert3.SearchResult
import app.data.dao.DocPageExtra
import app.system.DisplayInfo
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

@StabilityInferred(parameters = 0)
class SearchResultAdapter : BindingBaseAdapter<SearchResult, SearchResultItemBinding>() {
    /**
     * Empty means no highlighting: highlightKeyword then returns the text unchanged.
     */
    var keyword: String = ""
    var listener: ((View, Any?) -> Unit)? = null

    /**
     * 将[text]中的[keyword]部分着色，并且将该高亮部分聚焦显示
     */
    fun highlightKeyword(text: String?): CharSequence? {
        if (text == null) return null
        if (keyword.isEmpty()) return text
        var str = text
        // Only the first occurrence is coloured, and the match is case-sensitive because indexOf
        // compares exactly.
        var start = str.indexOf(keyword)
        if (start < 0) return str
        // Example: text of 50 chars with a 3-char keyword at 20 gives end = min(50, 33) = 33 and
        // start = 12, so chars 12 to 32 are kept behind an ellipsis.
        if (start > 16) {//长度太长，只保留关键字前后一段文字
            val end = min(text.length, (start + keyword.length + 10))
            start -= 8
            str = "\u2026${text.substring(start, end).trim()}"
            // The keyword is searched for again because the ellipsis prefix and trim shift the
            // offset; with no leading spaces it lands at 9 (one ellipsis char plus the 8 kept
            // chars).
            start = str.indexOf(keyword)
        }
        val spannableString = SpannableString(str)
        val what = ForegroundColorSpan(PushUtils.getColorCompat(R.color.primary))
        // INCLUSIVE_EXCLUSIVE means text inserted right at the span's start would also take the
        // colour, but text appended at its end would not.
        spannableString.setSpan(what, start, start + keyword.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    override fun onBindViewHolder(holder: BindingViewHolder<SearchResultItemBinding>, position: Int) {
        holder as BindingViewHolder<*>
        val item = getItem(position) as SearchResult
        val binding = holder.binding as SearchResultItemBinding
        val info = item.node
        binding.textName.text = highlightKeyword(info.name)
        var editInfo: DocPageExtra? = null
        // type 1 is a folder
        if (info.type == 1) {
            // The count comes from item.children, not from the node itself.
            binding.textDesc.text = binding.textDesc.context.getString(R.string.docsCount, item.children.size.toString())
            val iconRes = R.drawable.ic_folder
            val loader = binding.imageIcon.context.imageLoader
            val request = ImageRequest.Builder(binding.imageIcon.context)
            request.data(iconRes)
            request.target(binding.imageIcon)
            loader.enqueue(request.build())
            binding.textCount.visibility = View.GONE
            binding.flexTags.setTags(emptyList())
            binding.flexTags.visibility = View.GONE
        } else if (info.type >= 10) {
            binding.textDesc.text = (LazyConfigHolder.secondaryConfig.value as DateFormatter).format(info.updateTime)

            val pages = item.pages
            // The thumbnail is the first page's snapshot; with no pages the request gets null
            // data.
            val pageUri = pages.firstOrNull()?.scanPage?.snapshotUri
            val loader = binding.imageIcon.context.imageLoader
            val request = ImageRequest.Builder(binding.imageIcon.context)
            request.data(pageUri)
            request.target(binding.imageIcon)
            val screen = DisplayInfo.INSTANCE
            // The image is decoded at 40dp square, e.g. 120px at density 3, instead of at full
            // page size.
            val size = TypedValueCompat.dpToPx(40f, screen.displayMetrics()).toInt()
            request.size(size, size)
            request.transformations(
                RoundedCornersTransformation(
                    TypedValueCompat.dpToPx(4f, screen.displayMetrics()),
                    TypedValueCompat.dpToPx(4f, screen.displayMetrics()),
                    TypedValueCompat.dpToPx(4f, screen.displayMetrics()),
                    TypedValueCompat.dpToPx(4f, screen.displayMetrics())
                )
            )
            // 图片加载失败时显示的默认图片
            request.error(R.drawable.layer_image_lost)
            loader.enqueue(request.build())

            binding.textCount.visibility = View.VISIBLE
            binding.textCount.text = pages.size.toString()
            binding.flexTags.visibility = View.VISIBLE
            binding.flexTags.setTags(item.tags.map { it.text })
        }
        // Only the first match is shown; with no matches the content area is hidden.
        editInfo = item.matches.firstOrNull()
        binding.linearContent.visibility = if (editInfo == null) View.GONE else View.VISIBLE
        editInfo?.let {
            binding.textContent.text = highlightKeyword(it.ocrText)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<SearchResultItemBinding> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SearchResultItemBinding.inflate(inflater, parent, false)
        val viewHolder = BindingViewHolder(binding)
        val root: View = viewHolder.binding.root
        // The listener is attached once per holder, not on every bind; each row gets its own
        // LongRef, and the listener receives both this adapter and the holder.
        root.setOnClickListener(DebouncedClickListener(Ref.LongRef(), root, this, viewHolder, 15))
        return viewHolder
    }
}
