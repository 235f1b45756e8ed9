/*
 * Runs the splash screen's privacy step. When agreement is already stored, it starts the push
 * agent and loads the splash. Otherwise it shows a non-cancelable dialog with the agreement text
 * and suspends until a button resumes it. Only a true result initializes the SDK holder and then
 * takes the same push-and-load path, while false returns without loading.
 */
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
import app.update.DebouncedClickListener as DebounceClickListener
import app.system.DisplayInfoProvider.displayInfo as displayInfoProvider
import kotlinx.coroutines.suspendCancellableCoroutine
import app.ui.common.ScrollAwareLinkMovementMethod
import okio.buffer
import okio.source
import app.cache.DefaultStore.store as Store
import app.ui.mine2.LinkSpan
import kotlinx.coroutines.CoroutineScope

suspend fun privacyDialogCoroutine(
    fragment: SplashFragment,
    adView: NativeAdView,
    activity: FragmentActivity,
) {
    // The stored flag defaults to false, so a missing value shows the dialog.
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
    // Back presses and outside taps do not cancel the dialog.
    privacyDialog.setCanceledOnTouchOutside(false)
    privacyDialog.setCancelable(false)
    activity.lifecycle.addObserver(PrivacyDialogObserver(privacyDialog))
    val userAgreementText = l1.m_2.s(R.string.userAgreement)
    val privacyPolicyText = l1.m_2.s(R.string.privacyPolicy)
    // use closes the asset stream after the whole text is read as UTF-8.
    val text = activity.assets.open("user_agreement").use { it.source().buffer().readUtf8() }
    val spannableString = SpannableString(text)

    // Turn every mention of the two documents into a link
    var index = 0
    while (true) {
        // The search is case-sensitive and starts at index. Advancing past each match links every
        // non-overlapping occurrence, so in "AB AB" the text "AB" is linked at 0 and 3.
        val found = spannableString.indexOf(userAgreementText, index, false)
        if (found < 0) break
        // LinkSpan(1) opens the user agreement and LinkSpan(0) below the privacy policy.
        spannableString.setSpan(LinkSpan(1), found, userAgreementText.length + found, 17)
        index = found + userAgreementText.length
    }
    index = 0
    while (true) {
        val found = spannableString.indexOf(privacyPolicyText, index, false)
        if (found < 0) break
        spannableString.setSpan(LinkSpan(0), found, privacyPolicyText.length + found, 17)
        index = privacyPolicyText.length + found
    }
    val scrollAwareLinkMovementMethod = ScrollAwareLinkMovementMethod(true)
    binding.textContent.movementMethod = scrollAwareLinkMovementMethod
    binding.textContent.text = spannableString

    // Resumes with the user's choice from the dialog buttons
    val agreed = suspendCancellableCoroutine<Boolean> { continuation ->
        val textDisagree = binding.textDisagree
        textDisagree.setOnClickListener(
            DebounceClickListener(kotlin.jvm.internal.Ref.LongRef(), textDisagree, continuation, activity, 1),
        )
        val textAgree = binding.textAgree
        textAgree.setOnClickListener(
            DebounceClickListener(kotlin.jvm.internal.Ref.LongRef(), textAgree, privacyDialog, continuation),
        )
        privacyDialog.show()
    }
    // If the coroutine is cancelled while waiting, suspendCancellableCoroutine throws
    // CancellationException and none of the steps below run.
    if (!agreed) return
    App.sdkHolder.initAfterPrivacyAgreed()
    PushAgent.getInstance(fragment.requireContext()).onAppStart()
    SplashFragment.awaitLayoutAndLoad(fragment, adView)
}

/**
 * The splash's privacy step as the block SplashFragment launches.
 */
class PrivacyDialogCoroutine(
    private val fragment: SplashFragment,
    private val adView: NativeAdView,
    private val activity: FragmentActivity,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not passed on, and all the work happens in the top-level function.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        privacyDialogCoroutine(fragment, adView, activity)
    }
}
