/*
 * Handles taps on settings list rows. A clickType of 1 picks an image filter, any value other than
 * 0 or 1 picks an OCR language, and 0 does nothing here. Both active branches apply a time-gap
 * debounce stored in the shared LongRef. They then move the adapter's selected row, save the
 * choice in settings and report it to a view model. The adapter and binding arguments are cast to
 * each branch's concrete adapter and fragment types, so a listener built with mismatched ones
 * throws ClassCastException on click.
 */
package app.export2

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.who
import androidx.viewbinding.ViewBinding
import app.cache.UserSettings.settings
import app.core.Result
import app.crop.model.ImgFilter
import app.export.FragmentTransitionManager
import app.sdk.OcrLang
import settings.ImageFilterAdapter
import settings.OcrLangAdapter
import app.ui.setting.SettingImageFilterFragment
import app.ui.setting.SettingOcrLangFragment
import app.ui.setting.SettingsViewModel
import androidx.lifecycle.ViewModelProvider
import app.util5.CommonUtils
import appx.widget.list.BindingBaseAdapter
import appx.widget.list.BindingViewHolder
import kotlin.jvm.internal.Ref

/**
 * Debounced item click listener - prevents rapid multiple taps on list items
 */
class DebouncedItemClickListener(
    private val clickTracker: Ref.LongRef,
    private val view: View,
    private val itemHolder: BindingViewHolder<*>,
    private val adapter: BindingBaseAdapter<*, *>,
    private val binding: Any?,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickType) {
            // Type 0 is held in DebouncedItemClickListener.2.kt.
            0 -> {}
            1 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val timeSinceLastClick = currentTime - clickTracker.element
                clickTracker.element = currentTime
                // The stamp is written before the check, so in a burst of taps only the first
                // runs, as long as each gap stays within the double-tap timeout.
                if (timeSinceLastClick > ViewConfiguration.getDoubleTapTimeout().toLong()) {
                    // This throws ClassCastException if the row view is not a ConstraintLayout.
                    val container = view as ConstraintLayout
                    val position = itemHolder.bindingAdapterPosition
                    val filterAdapter = adapter as ImageFilterAdapter
                    val oldIndex = filterAdapter.selectedIndex

                    // Both rows are refreshed only when the selection moves, the old row to clear
                    // its mark and the new row to show it. For example, moving from 2 to 5
                    // notifies rows 2 and 5. Tapping 5 again notifies nothing but still saves the
                    // filter and closes the fragment.
                    if (oldIndex != position) {
                        filterAdapter.selectedIndex = position
                        filterAdapter.notifyItemChanged(oldIndex)
                        filterAdapter.notifyItemChanged(position)
                    }

                    val selectedFilter = filterAdapter.getItem(position)
                    // Stores the filter's value under the key defaultImageFilterType.
                    settings.l(
                        (selectedFilter as ImgFilter).value,
                        "defaultImageFilterType"
                    )

                    val fragment = binding as SettingImageFilterFragment
                    // The ViewModel is scoped to the activity, so every fragment of that activity
                    // observing sizeState gets the same Result.
                    ViewModelProvider(fragment.requireActivity())[SettingsViewModel::class.java].sizeState.value = Result<ImgFilter>(selectedFilter)
                    val manager = CommonUtils.findByWho(fragment.who)
                    if (manager != null) {
                        FragmentTransitionManager.closeFragment(manager, fragment)
                    }
                }
            }
            else -> {
                val currentTime = SystemClock.elapsedRealtime()
                val timeSinceLastClick = currentTime - clickTracker.element
                clickTracker.element = currentTime
                if (timeSinceLastClick > ViewConfiguration.getDoubleTapTimeout().toLong()) {
                    val container = view as ConstraintLayout
                    val position = itemHolder.bindingAdapterPosition
                    val ocrAdapter = adapter as OcrLangAdapter
                    val oldIndex = ocrAdapter.selectedIndex

                    if (oldIndex != position) {
                        ocrAdapter.selectedIndex = position
                        ocrAdapter.notifyItemChanged(oldIndex)
                        ocrAdapter.notifyItemChanged(position)
                    }

                    // This branch expects the binding argument to be the language fragment itself.
                    val fragment = binding as SettingOcrLangFragment
                    // selectedLang is set first because both checks below read it.
                    fragment.selectedLang = (ocrAdapter.getItem(position) as OcrLang).value

                    // Only in this mode is the language saved as the default and pushed to
                    // keyState.
                    if (fragment.showDefaultTitle) {
                        val viewModel = fragment.viewModel
                        val lang = fragment.selectedLang
                        settings.p("defaultOcrLang", lang)
                        val liveData = viewModel.keyState
                        val ocrLang = OcrLang(lang)
                        // LiveData.setValue may only be called on the main thread. From any other
                        // thread, postValue queues the update to the main thread instead.
                        if (Looper.getMainLooper().thread == Thread.currentThread()) {
                            liveData.value = Result<OcrLang>(ocrLang)
                        } else {
                            liveData.postValue(Result<OcrLang>(ocrLang))
                        }
                    }

                    // This is skipped when showRecognizeAgain is true. In that case the tap ends
                    // after the selection and the optional default save.
                    if (!fragment.showRecognizeAgain) {
                        CommonUtils.currentManager().runTransition(
                            fragment,
                            OcrLang(fragment.selectedLang)
                        )
                    }
                }
            }
        }
    }
}
