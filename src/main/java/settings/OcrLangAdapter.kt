/*
 * Shows the OCR languages as a single-choice RecyclerView that starts from the saved default
 * language. The chosen row is activated and gets a heavier text weight, the primary colour and a
 * visible check image, and the other rows get plain styling. Changing selectedIndex rebinds only
 * the old and new rows, and taps reach a listener built for each row in onCreateViewHolder.
 */
package settings

import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.scan.databinding.SettingSelectItemBinding
import app.ui.setting.SettingOcrLangFragment
import appx.widget.list.BindingBaseAdapter
import appx.widget.list.BindingViewHolder
import app.cache.UserSettings
import app.export2.DebouncedItemClickListener
import com.norvetor.scanner.R
import l1.m_2
import app.sdk.OcrLang
import app.kotlin.PushUtils.getColorCompat
import app.kotlin.PushUtils.getOcrLangStringRes

class OcrLangAdapter(val fragment: SettingOcrLangFragment) : BindingBaseAdapter<OcrLang, SettingSelectItemBinding>() {
    // the first entry (null) stands for the default language
    val languages: List<OcrLang> = listOf(
        OcrLang(null),
        OcrLang("CHN_ENG"),
        OcrLang("ENG"),
        OcrLang("POR"),
        OcrLang("FRE"),
        OcrLang("GER"),
        OcrLang("ITA"),
        OcrLang("SPA"),
        OcrLang("RUS"),
        OcrLang("JAP")
    )

    /**
     * Setting a different index rebinds the previously chosen row and the new one, so moving from
     * 2 to 5 notifies rows 2 and 5; setting the same index does nothing.
     */
    var selectedIndex = 0
        set(value) {
            if (field == value) return
            val temp = field
            field = value
            notifyItemChanged(temp)
            notifyItemChanged(field)
        }

    init {
        // Picks the row that matches the saved default language; indexOf gives -1 when none
        // matches, which falls back to row 0, the null entry.
        selectedIndex = languages.indexOf(OcrLang(UserSettings.defaultOcrLang)).let {
            if (it > -1) it else 0
        }
        submitList(languages, null)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<SettingSelectItemBinding>, position: Int) {
        val binding = (holder as BindingViewHolder<*>).binding as SettingSelectItemBinding
        val ocrLang = getItem(position) as OcrLang
        binding.textContent.text = m_2.s(getOcrLangStringRes(ocrLang.value))
        val selectedIndex = selectedIndex
        if (selectedIndex == position) {
            binding.root.isActivated = true
            binding.textContent.apply {
                // API 28 and up set the weight directly (500 here, 400 for other rows); older
                // versions fake the heavier weight by stroking the glyph outline.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    typeface = Typeface.create(typeface, 500, typeface.isItalic)
                } else {
                    paint.strokeWidth = 0.75f
                    paint.style = Paint.Style.FILL_AND_STROKE
                }
                setTextColor(getColorCompat(R.color.primary))
            }
            binding.imageSelected.visibility = View.VISIBLE
        } else {
            binding.root.isActivated = false
            binding.textContent.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    typeface = Typeface.create(typeface, 400, typeface.isItalic)
                } else {
                    // Older versions remove the stroke, so a row view that last showed the
                    // selection goes back to plain text.
                    paint.strokeWidth = 0f
                    typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                setTextColor(getColorCompat(R.color.text1))
            }
            binding.imageSelected.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<SettingSelectItemBinding> {
        val holder = BindingViewHolder(SettingSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent))
        val fragment = fragment
        val root = holder.binding.root
        // Each row holder gets its own LongRef, handed to its click listener together with the
        // holder, the adapter and the fragment.
        val lastClickHolder = kotlin.jvm.internal.Ref.LongRef()
        root.setOnClickListener(DebouncedItemClickListener(lastClickHolder, root, holder, this@OcrLangAdapter, fragment, 2))
        return holder
    }
}
