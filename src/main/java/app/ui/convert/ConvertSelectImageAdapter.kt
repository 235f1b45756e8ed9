/*
 * Shows PDF pages as a grid of tappable thumbnails with checkboxes. A bind reads whether the page
 * is in `selectedItems`, labels it with its page number and, if it has no bitmap, starts one
 * render on IO through `imageLoadContinuation` using `scope`, `pdfHolder` and `imageSource`. The
 * `loading` flag on each `ThumbnailState` stops a page from being rendered twice. In lists longer
 * than 70, each bind frees the bitmaps 35 places away to bound memory.
 */
package app.ui.convert

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.scan.databinding.ItemConvertSelectImageBinding
import appx.widget.list.BindingBaseAdapter
import appx.widget.list.BindingViewHolder
import app.ui.callbacks.imageLoadContinuation
import app.update.DebouncedClickListener
import com.norvetor.scanner.R
import app.convert.ConvertImageSource
import app.files.PdfDocumentHolder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.ThumbnailState
import app.fileutil.DimenUtils

class ConvertSelectImageAdapter : BindingBaseAdapter<ThumbnailState, ItemConvertSelectImageBinding>() {

    /**
     * The checked icon depends on `contains`, that is on equality with the bound `ThumbnailState`.
     */
    val selectedItems = ArrayList<ThumbnailState>()
    /**
     * Thumbnail size, 100 by 138dp, is turned into pixels once when the adapter is built.
     */
    val thumbWidth = DimenUtils.dpToPx(100.0f)
    val thumbHeight = DimenUtils.dpToPx(138.0f)
    var pdfHolder: PdfDocumentHolder? = null
    /** Set when the page choice's view goes: renders arriving later are dropped (ThumbnailCallback). */
    var destroyed = false
    var clickListener: ((View, Any?, Int) -> Any)? = null
    var imageSource: ConvertImageSource? = null
    /**
     * A render starts only when `scope`, `pdfHolder` and `imageSource` are all non-null.
     */
    var scope: CoroutineScope? = null
    var selectionEnabled = false

    override fun onBindViewHolder(holder: BindingViewHolder<ItemConvertSelectImageBinding>, position: Int) {
        val item = getItem(position) as ThumbnailState
        // index is rewritten on every bind to match the current position. The label counts pages
        // from 1.
        item.index = position
        if (selectedItems.contains(item)) {
            (holder.binding as ItemConvertSelectImageBinding).select.setImageResource(
                R.drawable.ic_checkbox_checked
            )
        } else {
            (holder.binding as ItemConvertSelectImageBinding).select.setImageResource(R.drawable.ic_checkbox2)
        }
        (holder.binding as ItemConvertSelectImageBinding).number.setText((item.index + 1).toString())
        // In long lists, free the bitmaps 35 positions before and after the bound one
        if (currentList.size > 70) {
            val index = item.index
            val start = index - 35
            val end = index + 35
            if (start >= 0) {
                val thumbnailState = currentList[start] as ThumbnailState
                val bitmap = thumbnailState.bitmap
                if (bitmap != null) {
                    bitmap.recycle()
                    thumbnailState.bitmap = null
                }
                thumbnailState.loading = false
            }
            if (end < currentList.size) {
                val thumbnailState = currentList[end] as ThumbnailState
                val bitmap = thumbnailState.bitmap
                if (bitmap != null) {
                    bitmap.recycle()
                    thumbnailState.bitmap = null
                }
                thumbnailState.loading = false
            }
        }
        val source = item.bitmap
        val img = (holder.binding as ItemConvertSelectImageBinding).img
        // A ready bitmap is shown on a grey background; otherwise the image is cleared onto white
        // (-1).
        if (source != null) {
            img.setImageBitmap(source)
            img.setBackgroundColor(Color.parseColor("#e3e6eb"))
        } else {
            img.setImageBitmap(null)
            img.setBackgroundColor(-1)
            if (!item.loading) {
                // The flag is set before the launch, so a rebind while the render runs does not
                // start a second one.
                item.loading = true
                val currentScope = scope
                val document = pdfHolder
                val provider = imageSource
                if (currentScope != null && document != null && provider != null) {
                    currentScope.launch(Dispatchers.IO) {
                        imageLoadContinuation(
                            provider,
                            position,
                            document,
                            this@ConvertSelectImageAdapter,
                            item,
                            item
                        )
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ItemConvertSelectImageBinding> {
        val inflater = LayoutInflater.from(parent.context)
        val bvh = BindingViewHolder<ItemConvertSelectImageBinding>(
            ItemConvertSelectImageBinding.inflate(inflater, parent, false)
        )
        val img = (bvh.binding as ItemConvertSelectImageBinding).img
        // Each holder gets its own `LongRef`, passed with the adapter and holder to
        // `DebouncedClickListener` under code 5.
        val lastClick = Ref.LongRef()
        img.setOnClickListener(
            DebouncedClickListener(lastClick, img, this, bvh, 5)
        )
        return bvh
    }
}
