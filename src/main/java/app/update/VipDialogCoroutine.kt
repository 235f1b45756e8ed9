/*
 * Builds and shows a modal that offers VIP, a rewarded ad, login or close, then suspends the
 * producer coroutine until its channel is closed. Any dialog already held for the activity is
 * dismissed first. The new dialog is stored in the shared activityDialogs map under the activity,
 * and a HoldDialogObserver is attached. The source slot decides the message text and whether the
 * watch button shows, and slot 1002-2-11 decides whether a feed ad replaces the image. Each of the
 * four buttons gets a DoubleTapClickListener that carries the dialog, the producer scope and its
 * own index from 0 to 3.
 */
package app.update

import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.util.TypedValueCompat
import app.convert3.UserSession
import app.export.activityDialogs
import app.export.dismissDialog
import app.scan.databinding.AdVipOrRewardDialogBinding
import app.system.DisplayInfoProvider
import app.ui.HoldDialogObserver
import app.widget.dialog.Dialog
import com.norvetor.scanner.R
import kotlin.jvm.internal.Ref
import l1.m_2
import kotlin.math.min
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class VipDialogCoroutine(
    private val activity: ComponentActivity,
    private val source: String,
    private val ocrLimit: Boolean
) {
    suspend fun show(scope: ProducerScope<Int>) {
        dismissDialog(activity)
        val dialogs = activityDialogs
        val shouldShowAd = AdRuleManager.isSlotAdEnabled(source)
        val binding = AdVipOrRewardDialogBinding.inflate(LayoutInflater.from(activity))
        binding.textMessage.setText(
            m_2.s(if (shouldShowAd) R.string.alert_need_vip else R.string.alert_need_vip2)
        )
        val imageRes = if (ocrLimit) R.drawable.img_ocr_limit else R.drawable.img_need_vip
        val shouldShowFeedAd = AdRuleManager.isSlotAdEnabled("1002-2-11")
        binding.image.visibility = if (shouldShowFeedAd) View.GONE else View.VISIBLE
        binding.image.setImageResource(imageRes)
        if (shouldShowFeedAd) {
            binding.feedAd.visibility = View.VISIBLE
            binding.feedAd.slotId = "1002-2-11"
            binding.feedAd.onEvent = EventReporter("1002-2-11", 0)
            val displayInfo = DisplayInfoProvider.instance
            val minDimension = min(displayInfo.screenSize().x, displayInfo.screenSize().y)
            val widthPx = minDimension - TypedValueCompat.dpToPx(20.0f, displayInfo.metrics()).toInt()
            // The ad is laid out at widthPx and then shrunk by a 40 dp inset: on a 1080x2340
            // screen at density 2.75, 20 dp is 55 px, so widthPx is 1025; 40 dp is 110 px, so the
            // scale is 915/1025, about 0.89.
            val scale = ((widthPx.toFloat() - TypedValueCompat.dpToPx(40.0f, displayInfo.metrics())) / widthPx).toFloat()
            binding.feedAd.scaleX = scale
            binding.feedAd.scaleY = scale
            binding.feedAd.loadAd(widthPx, 0)
        } else {
            binding.feedAd.visibility = View.GONE
        }
        val dialog = Dialog(activity)
        dialog.customView = binding.root
        dialog.dismissOnTouch = true
        dialog.horizontalMargin = 0
        dialog.pendingWidth = 0
        dialog.setCanceledOnTouchOutside(false)
        binding.linearJoinVip.setOnClickListener(
            DoubleTapClickListener(
                Ref.LongRef(),
                binding.linearJoinVip,
                dialog,
                scope,
                0
            )
        )
        binding.linearWatch.visibility = if (shouldShowAd) View.VISIBLE else View.GONE
        binding.linearWatch.setOnClickListener(
            DoubleTapClickListener(
                Ref.LongRef(),
                binding.linearWatch,
                dialog,
                scope,
                1
            )
        )
        // The login link is hidden once a user is logged in.
        binding.textLogin.visibility = if (UserSession.hasLoggedInUser()) View.GONE else View.VISIBLE
        binding.textLogin.setOnClickListener(
            DoubleTapClickListener(
                Ref.LongRef(),
                binding.textLogin,
                dialog,
                scope,
                2
            )
        )
        binding.imageClose.setOnClickListener(
            DoubleTapClickListener(
                Ref.LongRef(),
                binding.imageClose,
                dialog,
                scope,
                3
            )
        )
        // Any exception from show is discarded, and the dialog is still registered and the call
        // still suspends.
        runCatching {
            dialog.show()
        }
        dialogs[activity] = dialog
        activity.lifecycle.addObserver(HoldDialogObserver(activity))
        // Suspends until one of the dialog's buttons closes the channel
        scope.awaitClose()
    }
}
