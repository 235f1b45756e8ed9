/*
 * Builds the About screen: the version label, a website tile, a detail tile that names a pending
 * update, and the user agreement and privacy policy as tappable links. The detail label is created
 * in code and kept in detailView so the update observer can write to it, and onDestroyView clears
 * it. The detail tile's listener is handed this fragment, and load runs the manual update check.
 */
package app.ui.setting

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import app.scan.databinding.AboutFragmentBinding
import app.ui.BaseFragment
import app.update.ActionClickListener as FragmentClickListener
import app.context.AppContext
import app.update.AppUpdater
import appx.widget.ListTile
import app.ui.mine2.LinkSpan
import app.ui.mine2.ActionClickListener as SimpleClickListener
import com.norvetor.scanner.R
import app.kotlin.PushUtils
import kotlin.jvm.internal.Ref
import l1.m_2
import app.util3.viewBinding

@StabilityInferred(parameters = 0)
class AboutFragment : BaseFragment(R.layout.about_fragment) {
    val binding: AboutFragmentBinding by viewBinding(AboutFragmentBinding::bind)

    /**
     * Cleared in onDestroyView; the observer writes through a safe call, so it does nothing once
     * the field is null.
     */
    var detailView: TextView? = null

    override fun onDestroyView() {
        super.onDestroyView()
        detailView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.titleBar.apply {
            // Centres the title both ways instead of using the title bar's own gravity.
            titleView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        }
        binding.textVersion.text = "v" + AppContext.getVersionName()
        binding.tileWebsite.apply {
            ListTile.attachRightView(this, TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setTextColor(PushUtils.getColorCompat(R.color.textHint))
                text = "site.example"
            })
            // Each listener gets a fresh LongRef, so no state is shared between tiles.
            setOnClickListener(SimpleClickListener(Ref.LongRef(), this, 9))
        }
        val detail = TextView(requireContext()).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(PushUtils.getColorCompat(R.color.textHint))
        }
        detailView = detail
        // Events are observed with the view's lifecycle as the owner, so delivery follows the
        // view's lifecycle.
        AppUpdater.updateDialogVisible.observe(viewLifecycleOwner) {
            // A pending update is named on the detail tile.
            detailView?.text = if (it == true) m_2.s(R.string.settings_app_update) else ""
        }
        binding.tileDetail.apply {
            ListTile.attachRightView(this, detail)
            // Unlike the website tile, this listener is also given the fragment.
            setOnClickListener(FragmentClickListener(Ref.LongRef(), this, this@AboutFragment, 9))
        }

        binding.textAgreement.apply {
            // Without LinkMovementMethod the LinkSpans would be drawn but would not respond to
            // taps.
            movementMethod = LinkMovementMethod.getInstance()
            // Each span covers only its own appended string, so the joining text between the two
            // links is not clickable.
            text = SpannableStringBuilder()
                .append(m_2.s(R.string.userAgreement), LinkSpan(3), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                .append(m_2.s(R.string.and_yu))
                .append(m_2.s(R.string.privacyPolicy), LinkSpan(2), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /** The detail tile checks for a newer version by hand. */
    suspend fun load() {
        AppUpdater.checkUpdateManually(requireContext())
    }
}
