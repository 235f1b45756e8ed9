/*
 * Builds an alert shown in a bottom sheet, with a title, a message, confirm and cancel buttons
 * and, when the ad rules allow it for a slot, a feed ad added as an extra view. Button clicks go
 * through DialogClickListener, which reads onConfirm, onCancel, cancelable and bottomSheet from
 * this builder at click time. Because of that, the callbacks can be set at any point before the
 * user taps. Callers fill in the text with setTitle, setMessage and setPositiveButton, and may
 * call setAdSlot to decide on the ad.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.util.TypedValueCompat
import app.scan.databinding.DialogBottomSheetAlertBinding
import app.system.DisplayInfoProvider
import app.update.AdRuleManager
import app.util3.BaseBuilder
import app.widget.dialog.AlertBottomSheet
import app.widget.dialog.BottomSheet
import appx.ad.FeedView
import app.update.EventReporter
import kotlin.jvm.internal.Ref
import kotlin.math.ceil

@Suppress("unused")
class BottomSheetAlertDialog(val context: Context) : BaseBuilder(context) {

    /**
     * Called with the sheet when confirm is tapped, before DialogClickListener dismisses it.
     */
    var onConfirm: ((BottomSheet) -> Unit)? = null

    var onCancel: ((BottomSheet) -> Unit)? = null

    val binding: DialogBottomSheetAlertBinding = DialogBottomSheetAlertBinding.inflate(LayoutInflater.from(context))

    val cancelable: Boolean = true

    // True while no feed ad is attached to the sheet
    var withoutAd: Boolean = true

    override val bottomSheet: AlertBottomSheet = AlertBottomSheet(this, context)

    init {
        // Each button keeps its own last-click time, so a tap on one button does not suppress a
        // tap on the other.
        val lastOkClick = Ref.LongRef()
        binding.btnOk.setOnClickListener(DialogClickListener(lastOkClick, binding.btnOk, this, 0))
        val lastCancelClick = Ref.LongRef()
        binding.btnCancel.setOnClickListener(DialogClickListener(lastCancelClick, binding.btnCancel, this, 1))
        setContentView(binding.root)
    }

    fun sheet(): BottomSheet {
        return bottomSheet
    }

    fun setAdSlot(slot: String) {
        val showAd = AdRuleManager.isSlotAdEnabled(slot)
        // Kept in step with whether an ad view is passed to setExtraView below.
        withoutAd = showAd.not()
        val ad = if (showAd) {
            val display = DisplayInfoProvider.current
            // Uses the shorter screen side, so the ad fits in both portrait and landscape.
            val displayWidth = minOf(display.screenSize().x, display.screenSize().y)
            // Leaves 20dp on each side. For example, a 1080-pixel side at density 2.75 gives 1080
            // - 55 * 2 = 970 pixels.
            val width = displayWidth - TypedValueCompat.dpToPx(20f, display.displayMetrics()).toInt() * 2
            // Feed ads keep a 600:400 aspect ratio
            val height = ceil(width * 400F / 600F).toInt()
            FeedView(context, null).apply {
                this.slotId = slot
                // The ad is requested at the computed size, for example 970 by ceil(970 * 400 /
                // 600) = 647 pixels, while the view's own layout height stays wrap-content.
                loadAd(width, height)
                layoutParams = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    bottomMargin = TypedValueCompat.dpToPx(24f, display.displayMetrics()).toInt()
                }
                this.onEvent = EventReporter(slot, 7)
            }
        } else {
            null
        }
        // Passes null as the extra view when ads are disabled for the slot.
        setExtraView(ad)
    }

    fun setPositiveButton(text: CharSequence?, onConfirm: ((BottomSheet) -> Unit)?) {
        // Null or empty text keeps the button's current label. The callback is replaced either
        // way, so passing null for it clears an earlier one.
        if (!text.isNullOrEmpty()) {
            binding.btnOk.text = text
        }
        this.onConfirm = onConfirm
    }

    fun setMessage(message: String?) {
        binding.textMessage.text = message
    }
    
    fun setTitle(text: String?) {
        binding.textTitle.text = text ?: ""
    }
}
