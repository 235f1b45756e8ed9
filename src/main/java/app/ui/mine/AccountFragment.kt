/*
 * Shows the signed-in user's name, ID and VIP status as right-hand views on list tiles, and routes
 * sign-out and account deletion. The TextViews are built in onViewCreated, but the user observer
 * is registered in onCreate with the fragment as owner. LiveData delivers only once that owner is
 * started, which comes after onViewCreated, so the views exist by then.
 */
package app.ui.mine

import app.convert3.UserSession
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.activityViewModels
import app.scan.databinding.AccountFragmentBinding
import app.ui.BaseFragment
import com.norvetor.scanner.R
import app.system.DisplayInfoProvider
import app.util5.CommonUtils
import app.kotlin.PushUtils.getColorCompat
import app.util3.viewBinding
import appx.widget.ListTile
import kotlin.jvm.internal.Ref
import app.update.ActionClickListener as FragmentClickListener

class AccountFragment : BaseFragment(R.layout.account_fragment) {

    val viewModelLazy = activityViewModels<MineViewModel>()
    private val viewModel by viewModelLazy
    private val binding by viewBinding(AccountFragmentBinding::bind)
    private lateinit var usernameText: TextView
    private lateinit var userIdText: TextView
    private lateinit var statusText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserSession.userLiveData.observe(this) {
            // A failed or empty result leaves whatever values are already shown.
            val user = it.getOrNull() ?: return@observe
            usernameText.text = user.displayName
            userIdText.text = user.raw.id
            // A null vip object counts as not VIP.
            val vip = user.raw.vip?.status == true
            statusText.text = getString(if (vip) R.string.accountVip else R.string.accountNotVip)
            // Passing 0 removes the left drawable, so switching from VIP to non-VIP clears the
            // tag.
            statusText.setCompoundDrawablesWithIntrinsicBounds(if (vip) R.drawable.img_vip_tag1 else 0, 0, 0, 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        usernameText = TextView(requireContext()).apply {
            textSize = 14f
            setTextColor(getColorCompat(R.color.textSub))
            setSingleLine()
        }
        ListTile.attachRightView(binding.tileUsername, usernameText)
        userIdText = TextView(requireContext()).apply {
            textSize = 14f
            setTextColor(getColorCompat(R.color.textSub))
            setSingleLine()
            // The tile measures its right view first: a long ID is shortened in its middle so the
            // title stays whole.
            ellipsize = TextUtils.TruncateAt.MIDDLE
            // 160 dp is converted with the current display metrics, so at density 3 the ID is
            // capped at 480 px.
            maxWidth = TypedValueCompat.dpToPx(160f, DisplayInfoProvider.displayMetrics()).toInt()
        }
        ListTile.attachRightView(binding.tileUserId, userIdText)
        statusText = TextView(requireContext()).apply {
            textSize = 14f
            setTextColor(getColorCompat(R.color.textSub))
            setSingleLine()
            compoundDrawablePadding = TypedValueCompat.dpToPx(4f, DisplayInfoProvider.displayMetrics()).toInt()
        }
        ListTile.attachRightView(binding.tileAccountStatus, statusText)
        // Sign-out and account deletion go through the app's navigator (there is no NavHost).
        binding.btnSignOut.let { it.setOnClickListener(FragmentClickListener(Ref.LongRef(), it, this, 6)) }
        binding.tileDeleteAccount.setOnClickListener {
            // Opens the deletion screen through the common navigator with 2 and an empty argument
            // list.
            CommonUtils.getDefault().start(AccountDeleteFragment(), 2, emptyList<String>())
        }
    }
}
