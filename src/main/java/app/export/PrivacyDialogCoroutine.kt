package app.export

import app.ads.NativeAdView
import android.text.SpannableString
import android.view.LayoutInflater
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.FragmentActivity
import app.App
import app.scan.databinding.PrivacyDialogBinding
import app.ui.PrivacyDialogObserver
import app.ui.SplashFragment
import app.widget.dialog.Dialog
import com.norvetor.scanner.R
import com.umeng.message.PushAgent
import core.DebounceClickListener
import display.displayInfoProvider
import kotlinx.coroutines.suspendCancellableCoroutine
import app.ui.common.ScrollAwareLinkMovementMethod
import okio.buffer
import okio.source
import storage.Store

suspend fun privacyDialogCoroutine(
    fragment: SplashFragment,
    adView: NativeAdView,
    activity: FragmentActivity,
) {
    // With earlier agreement the dialog is skipped, and push start and ad loading run at once.
    if (Store.getBoolean("agreePrivacy", false)) {
        PushAgent.getInstance(fragment.requireContext()).onAppStart()
        SplashFragment.awaitLayoutAndLoad(fragment, adView)
        return
    }

    val binding = PrivacyDialogBinding.inflate(LayoutInflater.from(activity))
    val root = binding.root
    val privacyDialog = Dialog(activity)
    privacyDialog.customView = root
    privacyDialog.dismissOnTouch = true
    privacyDialog.horizontalMargin = TypedValueCompat.dpToPx(20f, displayInfoProvider.displayMetrics()).toInt()
    privacyDialog.pendingWidth = 0
    // Back press and outside taps cannot close the dialog, so the choice comes from the two
    // buttons.
    privacyDialog.setCanceledOnTouchOutside(false)
    privacyDialog.setCancelable(false)
    activity.lifecycle.addObserver(PrivacyDialogObserver(privacyDialog))
    val userAgreementText = kotlin.jvm.internal.m_2.s(R.string.userAgreement)
    val privacyPolicyText = kotlin.jvm.internal.m_2.s(R.string.privacyPolicy)
    // The whole asset is read as UTF-8, and use closes the stream.
    val text = activity.assets.open("user_agreement").use { it.source().buffer().readUtf8() }
    val spannableString = SpannableString(text)

    // Turn every mention of the two documents into a link
    var index = 0
    while (true) {
        // The search resumes past each match, so every occurrence gets its own span and none
        // overlap.
        val found = spannableString.indexOf(userAgreementText, index, false)
        if (found < 0) break
        // The last argument, 0 here and 1 below, tells the two documents' spans apart.
        spannableString.setSpan(PrivacyLinkSpan(activity, activity, 0), found, userAgreementText.length + found, 17)
        index = found + userAgreementText.length
    }
    index = 0
    while (true) {
        val found = spannableString.indexOf(privacyPolicyText, index, false)
        if (found < 0) break
        spannableString.setSpan(PrivacyLinkSpan(activity, activity, 1), found, privacyPolicyText.length + found, 17)
        index = privacyPolicyText.length + found
    }
    val scrollAwareLinkMovementMethod = ScrollAwareLinkMovementMethod(true)
    binding.textContent.movementMethod = scrollAwareLinkMovementMethod
    binding.textContent.text = spannableString

    // Resumes with the user's choice from the dialog buttons
    val agreed = suspendCancellableCoroutine<Boolean> { continuation ->
        val textDisagree = binding.textDisagree
        textDisagree.setOnClickListener(
            DebounceClickListener(kotlin.jvm.internal.b0_2(), textDisagree, continuation, activity, 1),
        )
        val textAgree = binding.textAgree
        textAgree.setOnClickListener(
            DebounceClickListener(kotlin.jvm.internal.b0_2(), textAgree, privacyDialog, continuation),
        )
        // Shown only after both listeners are attached, so every button tap reaches the
        // continuation.
        privacyDialog.show()
    }
    // Declining ends here and skips SDK init, push start and ad loading.
    if (!agreed) return
    // SDK init runs only after agreement, before push start.
    App.sdkHolder.initAfterPrivacyAgreed()
    PushAgent.getInstance(fragment.requireContext()).onAppStart()
    SplashFragment.awaitLayoutAndLoad(fragment, adView)
}
