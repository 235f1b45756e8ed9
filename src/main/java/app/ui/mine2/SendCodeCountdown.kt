/*
 * Requests an SMS code for the account and reports the outcome in a toast. A failed request
 * re-enables the send button at once. A successful one focuses the code field and runs a countdown
 * on the button label, then offers resend. The function suspends across the whole countdown in the
 * caller's coroutine.
 */
package app.ui.mine2

import androidx.core.util.TypedValueCompat
import app.compose.widget.VisibilityOrToastLambda
import app.ui.common.DelegatingPopupConfig
import app.ui.helper.ToastHelper
import app.ui.mine.SignInFragment
import app.system.DisplayInfoProvider
import app.util3.CommonUtils
import com.norvetor.scanner.R
import l1.m_2

suspend fun sendCodeCountdown(fragment: SignInFragment, account: String) {
    if (!fragment.viewModel.value.requestSmsCode(account)) {
        val string = m_2.s(R.string.signInSentCodeError)
        // 130 dp is turned into pixels with the current display metrics, so the offset is the same
        // physical height on any screen.
        ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
        ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f,
            DisplayInfoProvider.displayMetrics()).toInt())
        ToastHelper.show(string)
        fragment.binding.textSendCode.isEnabled = true
        return
    }
    var i = 0
    fragment.binding.editCode.requestFocus()
    val strNew = m_2.s(R.string.signInSentCode)
    ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
    ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f,
        DisplayInfoProvider.displayMetrics()).toInt())
    ToastHelper.show(strNew)
    // With i from 0 to 58 the label shows 59 down to 1, for example i=0 gives "(59)" and i=58
    // gives "(1)".
    while (i < 59) {
        fragment.binding.textSendCode.text = m_2.s(R.string.sent) + "(" + (60 - 1 - i) + ")"
        CommonUtils.delay(1000L)
        i++
    }
    // The button is re-enabled only after the countdown finishes.
    fragment.binding.textSendCode.text = m_2.s(R.string.resend)
    fragment.binding.textSendCode.isEnabled = true
}
