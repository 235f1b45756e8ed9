/*
 * Binds a row of filter previews. Each item shows a cached preview image with rounded top corners
 * and a label chosen by its filter type, and the row at selectedIndex is marked activated. The
 * list lives in items and is read and replaced through getCurrentList and setCurrentList.
 * submitList throws, so lists must be set directly.
 */
package app.ui.scan

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.core.util.TypedValueCompat
import androidx.recyclerview.widget.RecyclerView
import app.scan.databinding.ImageFilterItemBinding
import appx.widget.list.BindingBaseAdapter
import appx.widget.list.BindingViewHolder
import app.update.DebouncedClickListener
import coil.load
import coil.transform.RoundedCornersTransformation
import com.norvetor.scanner.R
import app.system.DisplayInfoProvider
import app.crop.model.ImgFilter
import app.cache.UserSettings
import kotlin.jvm.internal.Ref
import l1.m_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@SuppressLint("NotifyDataSetChanged")
class ImageFilterAdapter : BindingBaseAdapter<ImgFilter, ImageFilterItemBinding>() {
    var selectedIndex = 0
    /**
     * Seven filters in display order; type 6 sits second, right after type 0.
     */
    var items = listOf(
        ImgFilter(0),
        ImgFilter(6),
        ImgFilter(1),
        ImgFilter(2),
        ImgFilter(3),
        ImgFilter(4),
        ImgFilter(5)
    )

    init {
        UserSettings.defaultImageFilterType
    }

    /**
     * Preview bitmaps keyed by filter. Lookups build a new ImgFilter, so they hit only if
     * ImgFilter compares by value. A miss loads null.
     */
    private val cache = ArrayMap<ImgFilter, Any?>()

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    override fun setCurrentList(list: List<ImgFilter>) {
        items = list
    }

    override fun getCurrentList(): List<ImgFilter> = items

    override fun onBindViewHolder(holder: BindingViewHolder<ImageFilterItemBinding>, position: Int) {
        val binding = holder.binding
        val item = getItem(position) as ImgFilter
        // Activation is set on every bind, so a recycled row drops the mark once selectedIndex
        // moves elsewhere.
        binding.root.isActivated = selectedIndex == position

        val filterType = item.value

        val bitmap = cache[ImgFilter(filterType)]

        binding.gpuView.load(bitmap) {
            crossfade(100)
            val displayInfo = DisplayInfoProvider.current
            // Only the two top corners are rounded, by 6dp converted to pixels for the current
            // display. The bottom corners stay square.
            transformations(
                RoundedCornersTransformation(
                    TypedValueCompat.dpToPx(6f, displayInfo.displayMetrics()),
                    TypedValueCompat.dpToPx(6f, displayInfo.displayMetrics()),
                    0f,
                    0f,
                )
            )
        }

        // Labels follow the filter type, not the position: the second row (type 6) shows
        // filterNoShadow. A type outside 0..6 gets null text.
        val rid = when (filterType) {
            1 -> R.string.filterBrighten
            2 -> R.string.filterEnhanceSharpen
            3 -> R.string.filterGrayScale
            4 -> R.string.filterBlackWhite
            5 -> R.string.filterSaveInk
            6 -> R.string.filterNoShadow
            0 -> R.string.filterRaw
            else -> null
        }
        binding.textType.text = rid?.let { m_2.s(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ImageFilterItemBinding> {
        val binding = ImageFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding).also {
            val root = it.binding.root
            // The click listener is set once per view holder. It gets its own mutable long holder,
            // along with the adapter and the holder.
            root.setOnClickListener(DebouncedClickListener(Ref.LongRef(), root, this, it, 11))
        }
    }

    override fun submitList(list: List<ImgFilter>?, runnable: Runnable?) {
        // Any call through submitList fails with IllegalStateException; use setCurrentList
        // instead.
        error("Don't invoke this method")
    }
}
