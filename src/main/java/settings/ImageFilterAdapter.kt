/*
 * Builds the filter list once, finds the saved default's row and then hands the list to the base
 * adapter. Each bound row shows its filter's name and is marked selected when its position equals
 * selectedIndex.
 */
package settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cache.UserSettings
import app.crop.model.ImgFilter
import app.export2.DebouncedItemClickListener
import app.scan.databinding.SettingSelectItemBinding
import app.ui.setting.SettingImageFilterFragment
import appx.widget.list.BindingBaseAdapter
import appx.widget.list.BindingViewHolder
import com.norvetor.scanner.R
import l1.m_2

/**
 * Lists the image filters new scans can start with and marks the saved default as selected; a
 * tap saves the row's filter as the default and closes the screen (DebouncedItemClickListener
 * kind 1).
 */
class ImageFilterAdapter(val fragment: SettingImageFilterFragment) : BindingBaseAdapter<ImgFilter, SettingSelectItemBinding>() {
    /**
     * This is display order, not value order: value 6 shows second, so a row's position differs
     * from its filter value.
     */
    val filters: List<ImgFilter> = listOf(
        ImgFilter(0),
        ImgFilter(6),
        ImgFilter(1),
        ImgFilter(2),
        ImgFilter(3),
        ImgFilter(4),
        ImgFilter(5)
    )

    var selectedIndex = 0

    init {
        // A saved type that is not in the list gives indexOf -1 and falls back to row 0.
        selectedIndex = filters.indexOf(ImgFilter(UserSettings.defaultImageFilterType)).let {
            if (it > -1) it else 0
        }
        submitList(filters, null)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<SettingSelectItemBinding>, position: Int) {
        val binding = holder.binding
        val filter = getItem(position) as ImgFilter
        binding.textContent.text = m_2.s(
            when (filter.value) {
                1 -> R.string.filterBrighten
                2 -> R.string.filterEnhanceSharpen
                3 -> R.string.filterGrayScale
                4 -> R.string.filterBlackWhite
                5 -> R.string.filterSaveInk
                6 -> R.string.filterNoShadow
                else -> R.string.filterRaw
            }
        )
        // Only the row at selectedIndex is activated and shows imageSelected; every other row
        // hides it with GONE.
        val selected = selectedIndex == position
        binding.root.isActivated = selected
        binding.imageSelected.visibility = if (selected) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<SettingSelectItemBinding> {
        val holder = BindingViewHolder(SettingSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent))
        val root = holder.binding.root
        // Each row gets its own LongRef, so the debounce time is kept per row view.
        root.setOnClickListener(DebouncedItemClickListener(kotlin.jvm.internal.Ref.LongRef(), root, holder, this, fragment, 1))
        return holder
    }
}
