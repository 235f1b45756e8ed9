/*
 * Starts a VIP purchase for a plan. When DispatchFunction.FlagLookup is true, sign-in is shown
 * first; if the flag is false afterwards, VIP status is reloaded instead of paying. Otherwise the
 * pay type is mapped to a platform ordinal and paymentCoroutine runs in the fragment's lifecycle
 * scope. It runs at once, or for two channels only after the user agrees in a Compose dialog that
 * is tracked per activity.
 */
package app.ui.mine2

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.data.http.Plan
import app.export.FragmentTransitionManager
import app.export.activityDialogs
import app.export.dismissDialog
import app.tag.DispatchFunction
import app.ui.mine.JoinVipFragment
import app.ui.mine.SignInFragment
import app.context.AppContext
import app.ui.HoldDialogObserver
import app.util5.CommonUtils
import app.widget.dialog.Dialog
import kotlinx.coroutines.launch

suspend fun joinVipCoroutine(fragment: JoinVipFragment, payType: String, plan: Plan) {
    if (DispatchFunction.FlagLookup.invoke()) {
        CommonUtils.getDefault().awaitShowFragment(SignInFragment(), 2)
        if (!DispatchFunction.FlagLookup.invoke()) {
            loadVipStatus(fragment)
        }
        return
    }
    // Alipay maps to 2 and Wechat to 1; any other pay type returns without paying.
    val platOrdinal = when (payType) {
        "Alipay" -> 2
        "Wechat" -> 1
        else -> return
    }
    val channel = AppContext.getChannel().lowercase()
    // These channels confirm the payment in a dialog before paying
    if (channel == "huawei" || channel == "ch10020009") {
        // This is declared before the dialog exists so the Compose callbacks can read it. It is
        // set to a dismissing DialogActionRef once the dialog is built.
        var dismiss: (() -> Unit)? = null
        val content = ComposeView(fragment.requireContext()).apply {
            setContent {
                VipAgreementDialog(
                    onDismiss = { dismiss?.invoke() },
                    onAgree = {
                        fragment.lifecycleScope.launch {
                            paymentCoroutine(plan, payType, fragment, platOrdinal)
                        }
                        dismiss?.invoke()
                    }
                )
            }
        }

        val dialog = Dialog(fragment.requireContext()).apply {
            customView = content
            dismissOnTouch = true
            pendingWidth = 0
            dimAmount = 0.6f.coerceIn(0f, 1f)
        }
        dismiss = DialogActionRef(dialog, 0)
        dialog.show()
        // 添加 dialog 跟踪
        fragment.activity?.let { activity ->
            dismissDialog(activity)
            activityDialogs[activity] = dialog
            activity.lifecycle.addObserver(HoldDialogObserver(activity))
        }
        return
    }
    fragment.lifecycleScope.launch {
        paymentCoroutine(plan, payType, fragment, platOrdinal)
    }
}
