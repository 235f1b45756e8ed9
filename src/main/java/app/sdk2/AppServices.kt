package app.sdk2

import android.app.Activity
import android.app.Application
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.core.ActivityTracker
import app.core.Failure
import app.dialog.ListPopup
import app.dialog.PopupItemListener
import app.export.FragmentTransitionManager
import app.ui.file.FileSelectFragment
import app.ui.helper.AppHelper
import app.update.OcrServiceLocator
import app.core.Result
import app.sdk.PayParams
import app.sdk.Processor

import com.alipay.sdk.app.PayTask
import com.norvetor.scanner.R

import r6.ToastConfig

import l1.m_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each override below is a small, independent implementation of one of these interfaces: the
 * toast view, Alipay payment as the pay SDK entry's Processor, and the Select item of the file
 * list's more menu. The members for the other interfaces the class named wait in AppServices.2.kt.
 */
class AppServices : ToastConfig, Processor, PopupItemListener {

    /**
     * All sizes go through the display metrics, so the view scales with screen density.
     */
    override fun createView(context: Application): View {
        return TextView(context).apply {
            id = android.R.id.message
            gravity = Gravity.CENTER
            setTextColor(-285212673) // white, mostly opaque

            // 14sp font, converted to pixels
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, context.resources.displayMetrics)
            )

            // Padding: 24dp horizontal, 16dp vertical
            val padH = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics).toInt()
            val padV = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
            setPaddingRelative(padH, padV, padH, padV)

            // Wrap content in both directions
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            // Shape: semi-transparent black, 10dp corner radius
            background = GradientDrawable().apply {
                setColor(-0x78000000)
                cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics)
            }

            // Shadow: z = 3dp
            z = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, context.resources.displayMetrics)
        }
    }
    override val isAvailable: Boolean
        get() = true

    override fun onItemClick(
        dispatchers: ListPopup,
        activities: TextView
    ) {
        // Opens file selection for the folder that is current at click time, and the click
        // arguments are not used.
        val id: Long = OcrServiceLocator.INSTANCE.currentFolder().id
        val fragment: FileSelectFragment = AppHelper.newFileSelectFragment(id)
        val permissions: Array<String> = arrayOf()
        FragmentTransitionManager.getDefault().start(fragment, 1, permissions.toList())
    }

    override suspend fun process(request: PayParams): Any {
        // Without a current activity no payment starts, and the result is code 0 with an empty
        // message.
        val activity: Activity = ActivityTracker.getTopActivity()
            ?: return Result<Unit>(Failure(0, ""))
        val orderInfo: String = request.url
        if (orderInfo.length == 0) {
            return Result<Unit>(Failure(0, "url empty"))
        }
        // payV2 blocks until the payment ends, so it runs on the IO dispatcher instead of the
        // caller's thread.
        val result: Map<String, String> = withContext(Dispatchers.IO) {
            PayTask(activity).payV2(orderInfo, true)
        }
        // Only status 9000 counts as success, and every other status becomes a failure.
        val status: String? = result["resultStatus"]
        if (status == "9000") {
            return Result.success(Unit)
        }
        // A missing or non-numeric status falls back to code 0. For example, "abc" gives 0 and
        // "6001" gives 6001.
        val code: Int? = if (status != null) runCatching { status.toInt() }.getOrNull() else null
        return Result<Unit>(Failure(code ?: 0, m_2.s(R.string.sdk_pay_failed)))
    }

    companion object {
        @JvmField
        var current: AppServices? = null

        @JvmField
        var active: AppServices? = null

        @JvmField
        val INSTANCE = AppServices()

        @JvmField
        val DEFAULT = AppServices()

        @JvmField
        val SHARED = AppServices()

        @JvmField
        val PRIMARY = AppServices()

        @JvmField
        val MAIN = AppServices()
    }
}
