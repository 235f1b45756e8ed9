/*
 * Runs the phone sign-in screen. Text watchers on both fields, and click listeners on send-code,
 * sign-in and the image button, are helper objects built from the fragment and an integer tag. The
 * companion functions forward to sendCodeCountdown, SignInWithCredentials and SignInWithCode,
 * passing the fragment in explicitly. checkAgreement gates actions on the agreement checkbox, and
 * the privacy line is built from three appended pieces.
 */
package app.ui.mine

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View

import androidx.core.util.TypedValueCompat
import androidx.fragment.app.viewModels

import app.compose.widget.VisibilityOrToastLambda
import app.scan.databinding.SignInFragmentBinding
import app.system.DisplayInfoProvider
import app.ui.BaseFragment
import app.ui.helper.ToastHelper
import app.ui.common.DelegatingPopupConfig
import app.ui.common.ScrollAwareLinkMovementMethod
import app.ui.common.SlideAnimations
import app.ui.mine2.LinkSpan
import app.ui.mine2.SignInClickListener
import app.ui.mine2.WarnClearWatcher
import app.util3.viewBinding

import com.norvetor.scanner.R

import l1.m_2
import app.ui.mine2.SignInWithCode
import app.ui.mine2.SignInWithCredentials
import app.ui.mine2.sendCodeCountdown
import kotlin.jvm.internal.Ref

class SignInFragment : BaseFragment(R.layout.sign_in_fragment) {
    /**
     * Without "by", this property holds the Lazy itself, so callers read viewModel.value. It is
     * scoped to this fragment, unlike MineFragment's activity-scoped instance, so phone state is
     * not shared with it.
     */
    val viewModel = viewModels<MineViewModel>()
    val binding by viewBinding(SignInFragmentBinding::bind)

    override fun onViewCreated(view: View, bundle: Bundle?) {
        binding.editPhone.addTextChangedListener(WarnClearWatcher(this, 0))
        binding.editCode.addTextChangedListener(WarnClearWatcher(this, 1))

        binding.textSendCode.let { it.setOnClickListener(SignInClickListener(Ref.LongRef(), it, this, 0)) }
        binding.btnSignIn.let { it.setOnClickListener(SignInClickListener(Ref.LongRef(), it, this, 1)) }
        binding.imageWechat.let { it.setOnClickListener(SignInClickListener(Ref.LongRef(), it, this, 2)) }

        // Only the first and third appended pieces carry a LinkSpan, tagged 1 and 0; the
        // connecting text between them has none.
        binding.textPrivacy.movementMethod = ScrollAwareLinkMovementMethod(false)
        binding.textPrivacy.text = SpannableStringBuilder()
            .append(m_2.s(R.string.userAgreement), LinkSpan(1), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            .append(m_2.s(R.string.and_yu))
            .append(m_2.s(R.string.privacyPolicy), LinkSpan(0), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    fun updateSubmitButton() {
        // The trim makes whitespace-only input count as empty, so "  " in either field keeps the
        // button disabled; both fields must hold visible text.
        binding.btnSignIn.setEnabled(binding.editPhone.text.trim().length > 0 && binding.editCode.text.trim().length > 0)
    }

    fun checkAgreement(): Boolean {
        val isAgree = binding.checkBoxAgree.isChecked
        if (!isAgree) {
            val msg = m_2.s(R.string.signInAgreeTips)
            // The style and the Y offset are set on the shared ToastHelper before show, so they
            // apply to this toast. The 130 dp offset is converted with the current display
            // metrics, giving 390 px at density 3.
            ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
            ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
            ToastHelper.show(msg)
            // The agreement row is nudged to draw attention, and the false return tells callers to
            // stop.
            SlideAnimations.slideTo(binding.linearAgree, 10F, 0)
        }
        return isAgree
    }

    companion object {
        suspend fun sendSmsCode(fragment: SignInFragment, phone: String) = sendCodeCountdown(fragment, phone)

        fun checkAgreement(fragment: SignInFragment): Boolean = fragment.checkAgreement()

        suspend fun signInWithCredentials(fragment: SignInFragment, phone: String, code: String) =
            SignInWithCredentials(fragment, phone, code)()

        /**
         * A SignInWithCode is built and invoked at once; the call does nothing else with it.
         */
        suspend fun signInWithCode(fragment: SignInFragment) = SignInWithCode(fragment)()
    }
}
