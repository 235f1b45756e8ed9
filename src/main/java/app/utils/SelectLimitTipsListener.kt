/*
 * Shows a reminder dialog when the picture selector reports a selection-limit event. The dialog is
 * stored in a shared reference and cleared by DialogDismissListener, so only one reminder is shown
 * at a time.
 */
package app.utils

import android.content.Context
import app.kotlin.PushUtils
import com.luck.picture.lib.config.SelectorConfig
import com.luck.picture.lib.dialog.RemindDialog
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener
import com.norvetor.scanner.R
import kotlin.jvm.internal.Ref
import l1.m_2

/**
 * Select-limit listener for [com.luck.picture.lib.interfaces.OnSelectLimitTipsListener].
 * Shows a reminder dialog when the selection limit is hit. The dialog is kept in
 * [holder], and no new one is opened while the previous one is still showing.
 */
internal class SelectLimitTipsListener(private val holder: Ref.ObjectRef<RemindDialog?>) : OnSelectLimitTipsListener {
    /**
     * A true return means the event was handled, including when a dialog is already showing or the
     * limit type is not covered. False is returned only when building or showing the dialog
     * throws.
     */
    override fun onSelectLimitTips(
        context: Context,
        media: LocalMedia?,
        config: SelectorConfig,
        limitType: Int,
    ): Boolean {
        try {
            val previous = holder.element
            // While a reminder is still visible, further limit events are absorbed without
            // stacking another dialog.
            if (previous != null && previous.isShowing) {
                return true
            }
            val text: String =
                when (limitType) {
                    // Type 5 uses the exact-count wording when minimum equals maximum, for example
                    // 3 and 3. Otherwise it uses the minimum-only wording.
                    5 -> {
                        if (config.minSelectNum == config.maxSelectNum) {
                            m_2.s(R.string.alert_select_image_limit3, config.minSelectNum.toString())
                        } else {
                            m_2.s(R.string.alert_select_image_limit2, config.minSelectNum.toString())
                        }
                    }
                    // Type 4 reports the maximum selection count.
                    4 -> {
                        m_2.s(R.string.alert_select_image_limit, config.maxSelectNum.toString())
                    }
                    else -> return true
                }
            val dialog = RemindDialog.buildDialog(context, text)
            dialog.setButtonTextColor(PushUtils.getColorCompat(R.color.primary))
            // The listener is registered before the reference is stored, so dismissing the dialog
            // nulls the holder and lets the next limit event show a new dialog.
            dialog.setOnDismissListener(DialogDismissListener(holder))
            holder.element = dialog
            holder.element?.show()
            return true
        } catch (e: Exception) {
            return false
        }
    }
}
