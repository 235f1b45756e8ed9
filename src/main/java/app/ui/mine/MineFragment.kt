/*
 * Drives the profile screen. Observers set up in onCreate push UserSession's user and OCR-limit
 * data into the view through updateUserInfo and updateOcrLimit. Each clickable view gets a
 * listener with its own Ref.LongRef and an integer tag. When the fragment is shown again or
 * resumes, and the stored "agreePrivacy" flag is true, a coroutine on lifecycleScope runs
 * awaitDataSuspend or AwaitFlowSuspend. updateOcrHint turns an OcrLimit into the remaining-count
 * text and colours the bracketed count.
 */
package app.ui.mine

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import app.cache.DefaultStore
import app.convert3.UserSession
import app.data.http.OcrLimit
import app.scan.databinding.MineFragmentBinding
import app.ui.BaseFragment
import app.ui.mine2.ActionClickListener
import app.ui.mine2.awaitDataSuspend
import app.ui.mine2.AwaitFlowSuspend
import app.ui.mine2.updateOcrLimit
import app.ui.mine2.updateUserInfo
import app.update.ActionClickListener as FragmentClickListener
import app.util.colorOf
import app.util3.viewBinding

import com.norvetor.scanner.R

import l1.m_2

import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

class MineFragment : BaseFragment(R.layout.mine_fragment) {

    override val isBackEnabled = false

    val binding by viewBinding(MineFragmentBinding::bind)

    private val viewModel: MineViewModel by activityViewModels()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // These observers are registered once per fragment instance with the fragment as owner, so
        // they deliver only while it is at least started and are removed when it is destroyed, not
        // when its view is.
        UserSession.userLiveData.observe(this, Observer { updateUserInfo(this, it) })
        UserSession.limitLiveData.observe(this, Observer { updateOcrLimit(this, it) })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onHiddenChanged runs only on hide/show transactions, not on first display, and the flag
        // defaults to false, so nothing loads until consent is stored.
        if (!hidden && DefaultStore.store.getBoolean("agreePrivacy", false)) {
            lifecycleScope.launch { awaitDataSuspend() }
        }
    }

    override fun onResume() {
        super.onResume()
        if (DefaultStore.store.getBoolean("agreePrivacy", false)){
            // onResume also covers first display and returns from other screens, so this refresh
            // and the one in onHiddenChanged can both run; lifecycleScope cancels either when the
            // fragment is destroyed.
            lifecycleScope.launch(block = AwaitFlowSuspend())
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Each view gets a fresh Ref.LongRef, so no listener shares that state with another;
        // textId alone uses the second listener type, which also receives the fragment.
        binding.textName.let { it.setOnClickListener(ActionClickListener(Ref.LongRef(), it, 6)) }
        binding.textId.let { it.setOnClickListener(FragmentClickListener(Ref.LongRef(), it, this, 7)) }
        binding.imageAvatar.let { it.setOnClickListener(ActionClickListener(Ref.LongRef(), it, 7)) }
        binding.btnMemberJoin.let { it.setOnClickListener(ActionClickListener(Ref.LongRef(), it, 8)) }
        binding.btnVipCenter.let { it.setOnClickListener(ActionClickListener(Ref.LongRef(), it, 1)) }
        binding.itemSettings.let { it.setOnClickListener(ActionClickListener(Ref.LongRef(), it, 2)) }
        binding.itemAccount.let { it.setOnClickListener(ActionClickListener(Ref.LongRef(), it, 3)) }
        binding.itemHelp.let { it.setOnClickListener(ActionClickListener(Ref.LongRef(), it, 4)) }
        binding.itemAbout.let { it.setOnClickListener(ActionClickListener(Ref.LongRef(), it, 5)) }
    }

    companion object {
        fun updateOcrHint(fragment: MineFragment, limit: OcrLimit) {
            // The difference is not clamped: limit 10 and used 3 give 7, while used above limit
            // gives a negative count.
            val freeTimes = limit.limit - limit.used
            val hintView = fragment.binding.textOcrTimes
            var hint: CharSequence = m_2.s(R.string.ocrTimesHint, freeTimes)
            val highlight = "【$freeTimes】"
            // With 7 free times, "【7】" is searched for; if the hint does not contain it, start is
            // -1 and the text is set uncoloured.
            val start = hint.indexOf(highlight)
            // Colour the remaining count inside the hint text
            if (start >= 0) {
                val spannable = SpannableString(hint)
                // The span runs from start to start plus the highlight length, brackets included;
                // INCLUSIVE_EXCLUSIVE means text inserted at the start takes the colour, text at
                // the end does not.
                spannable.setSpan(
                    ForegroundColorSpan(colorOf(R.color.primary)),
                    start,
                    highlight.length + start,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                hint = spannable
            }
            hintView.text = hint
        }
    }
}
