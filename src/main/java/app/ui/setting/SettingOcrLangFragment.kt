/*
 * Lets the user pick an OCR language from a list. onCreate reads the flag argument and the
 * starting language before any view exists. It also moves the adapter's selection to that
 * language, so onViewCreated only has to apply the flags and attach the list. A bottom banner is
 * shown or hidden by whether its ad slot is enabled.
 */
package app.ui.setting

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.scan.databinding.SettingOcrLangBinding
import app.ui.BaseFragment
import app.cache.UserSettings
import app.export.FragmentTransitionManager
import app.sdk.OcrLang
import app.system.DisplayInfoProvider
import app.ui.helper.AppHelper
import app.update.ActionClickListener
import app.update.AdRuleManager
import app.update.EventReporter
import app.util3.ClickableKt2.hasFlag
import app.util3.viewBinding
import com.norvetor.scanner.R
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import l1.m_2
import settings.OcrLangAdapter

@StabilityInferred(parameters = 0)
class SettingOcrLangFragment : BaseFragment(R.layout.setting_ocr_lang) {
    val binding: SettingOcrLangBinding by viewBinding(SettingOcrLangBinding::bind)

    val viewModel by activityViewModels<SettingsViewModel>()

    private val langAdapter = OcrLangAdapter(this)

    // Indicate there is "default" related interface
    var showDefaultTitle = false

    // Indicate there is "Recognize again" button
    var showRecognizeAgain = false

    /**
     * Set in onCreate to the language the screen starts with.
     */
    var selectedLang: String? = null

    companion object {
        //语言参数的key
        const val ARG_LANG = "ol"

        // Bit flags: 1 shows the "default" title, 2 shows the "Recognize again" button
        const val ARG_TYPE = "fs"
    }

    override fun onBack() {
        // Back closes this screen through the default transition manager.
        FragmentTransitionManager.closeFragment(FragmentTransitionManager.getDefault(), this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Example: ARG_TYPE 3 sets both flags, 2 shows only the button; a missing argument reads
        // as 0, which sets neither.
        val filterState = intArgument(0, ARG_TYPE)
        showDefaultTitle = hasFlag(filterState, 1)
        showRecognizeAgain = hasFlag(filterState, 2)
        val defaultLang = UserSettings.defaultOcrLang
        val initialLang =
            AppHelper.checkLanguage((arguments?.getString(ARG_LANG) ?: defaultLang))
        selectedLang = initialLang
        // A language that is not in the adapter's list falls back to the first entry.
        val index = langAdapter.languages.indexOf(OcrLang(initialLang)).let { if (it < 0) 0 else it }
        val previousIndex = langAdapter.selectedIndex
        // Both the old and the new row are redrawn; nothing is notified when the index does not
        // change.
        if (previousIndex != index) {
            langAdapter.selectedIndex = index
            langAdapter.notifyItemChanged(previousIndex)
            langAdapter.notifyItemChanged(index)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.actionBar.apply {
            title = if (showDefaultTitle) m_2.s(R.string.defaultOcrLang) else m_2.s(R.string.ocrLang)
        }
        binding.textRecognizeAgain.apply {
            visibility = if (showRecognizeAgain) View.VISIBLE else View.GONE
            setOnClickListener(ActionClickListener(Ref.LongRef(), this, this@SettingOcrLangFragment, 12))
        }
        binding.recyclerView.apply {
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            adapter = langAdapter
        }
        binding.adBottom.apply {
            // The banner shows only when this slot is enabled; otherwise it is GONE and takes no
            // space.
            if (AdRuleManager.isSlotAdEnabled("1002-2-7")) {
                visibility = View.VISIBLE
                setSlotId_wRnuvW0("1002-2-7")
                setOnEvent(EventReporter("1002-2-7", 6))
                val mWidth = DisplayInfoProvider.instance.screenSize().x
                // The banner height is a quarter of the screen width: a width of 1080px gives
                // ceil(270) = 270px.
                val mHeight = ceil(mWidth * 150f / 600f).toInt()
                loadAd(mWidth, mHeight)
            } else visibility = View.GONE
        }
    }
}
