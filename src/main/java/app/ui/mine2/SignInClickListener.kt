/*
 * Handles clicks for three sign-in controls, chosen by kind: 0 sends an SMS code, 1 signs in with
 * the phone and code, and any other value calls signInWithCode. Every branch first debounces
 * through clickTimer and ignores a click that comes within the double-tap timeout of the previous
 * one. When validation fails, a warning text on the fragment's binding is shown and nothing is
 * launched. Accepted clicks launch their suspend call in the fragment's lifecycleScope, so the
 * work is cancelled when that lifecycle is destroyed.
 */
package app.ui.mine2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.ui.mine.SignInFragment
import com.norvetor.scanner.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * clickTimer is a Ref.LongRef, so several listener instances can share one last-click time and
 * update it. When it is shared, a click on one control also suppresses a quick click on another.
 */
internal class SignInClickListener(
    private val clickTimer: Ref.LongRef,
    private val anchorView: View,
    private val fragment: SignInFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val threshold = android.os.SystemClock.elapsedRealtime()
                // Example: if the timeout were 300 ms and the last click was at 10000 ms, a click
                // at 10250 gives delta 250 and is dropped. A click at 10400 gives delta 400 and
                // goes ahead.
                val delta = threshold - clickTimer.element
                // The time is stored even for dropped clicks, so a run of rapid taps keeps the
                // quiet period going until the taps pause.
                clickTimer.element = threshold
                if (delta > android.view.ViewConfiguration.getDoubleTapTimeout()) {
                    val textSendCodeView = anchorView as TextView
                    val binding = fragment.binding
                    val phone = binding.editPhone.getText().toString().trim()
                    // A phone that is empty after trimming shows the invalid-phone warning in
                    // textWarn1 and sends nothing. This listener never hides the warning again.
                    if (phone.isEmpty()) {
                        val binding2 = fragment.binding
                        val textWarn1View = binding2.textWarn1
                        textWarn1View.visibility = View.VISIBLE
                        val warnText = fragment.getString(R.string.signInAlertInvalidPhone)
                        val binding3 = fragment.binding
                        binding3.textWarn1.setText(warnText)
                    } else {
                        val binding4 = fragment.binding
                        // The send-code control is disabled before the launch so that a second tap
                        // cannot start another request; nothing in this listener enables it again.
                        binding4.textSendCode.setEnabled(false)
                        fragment.lifecycleScope.launch {
                            SignInFragment.sendSmsCode(fragment, phone)
                        }
                    }
                }
            }

            1 -> {
                val threshold = android.os.SystemClock.elapsedRealtime()
                val delta = threshold - clickTimer.element
                clickTimer.element = threshold
                if (delta > android.view.ViewConfiguration.getDoubleTapTimeout()) {
                    val checkBoxAgreeView = anchorView as TextView
                    // When checkAgreement returns false, the click ends here without any warning
                    // from this listener.
                    if (SignInFragment.checkAgreement(fragment)) {
                        val binding = fragment.binding
                        val phone = binding.editPhone.getText().toString().trim()
                        // The phone is checked before the code, so if both are empty only the
                        // phone warning appears.
                        if (phone.isEmpty()) {
                            val binding2 = fragment.binding
                            val textWarn1View = binding2.textWarn1
                            textWarn1View.visibility = View.VISIBLE
                            val warnText = fragment.getString(R.string.signInAlertInvalidPhone)
                            val binding3 = fragment.binding
                            binding3.textWarn1.setText(warnText)
                        } else {
                            val binding4 = fragment.binding
                            val code = binding4.editCode.getText().toString().trim()
                            // An empty code shows the invalid-code warning in textWarn2, and
                            // signInWithCredentials is not called.
                            if (code.isEmpty()) {
                                val binding5 = fragment.binding
                                val textWarn2View = binding5.textWarn2
                                textWarn2View.visibility = View.VISIBLE
                                val codeWarn = fragment.getString(R.string.signInAlertInvalidCode)
                                val binding6 = fragment.binding
                                binding6.textWarn2.setText(codeWarn)
                            } else {
                                fragment.lifecycleScope.launch {
                                    SignInFragment.signInWithCredentials(fragment, phone, code)
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                val threshold = android.os.SystemClock.elapsedRealtime()
                val delta = threshold - clickTimer.element
                clickTimer.element = threshold
                if (delta > android.view.ViewConfiguration.getDoubleTapTimeout()) {
                    val imageWechatView = anchorView as ImageView
                    // This branch reads no fields; after the debounce it needs only the agreement
                    // check before it launches signInWithCode.
                    if (SignInFragment.checkAgreement(fragment)) {
                        fragment.lifecycleScope.launch {
                            SignInFragment.signInWithCode(fragment)
                        }
                    }
                }
            }
        }
    }
}
