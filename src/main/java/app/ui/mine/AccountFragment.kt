package app.ui.mine

import app.convert3.UserSession
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import app.scan.databinding.AccountFragmentBinding
import app.ui.BaseFragment
import com.norvetor.scanner.R
import app.system.DisplayInfoProvider
import app.util3.ArgsBuilder
import app.util5.CommonUtils
import utils.getColorCompat
import viewbinding.viewBinding

class AccountFragment : BaseFragment(R.layout.account_fragment) {

    private val viewModel by activityViewModels<MineViewModel>()
    private val binding by viewBinding(AccountFragmentBinding::bind)
    /**
     * Set in onViewCreated; reading these earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var usernameText: TextView
    private lateinit var userIdText: TextView
    private lateinit var statusText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment as owner, so it lasts the fragment's lifetime across view
        // recreation.
        UserSession.userLiveData.observe(this) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The three value labels share one style and are attached to the right side of their
        // tiles.
        usernameText = TextView(requireContext()).apply {
            textSize = 14f
            setTextColor(getColorCompat(R.color.textSub))
            setSingleLine()
        }
        binding.tileUsername.attachRightView(usernameText)
        userIdText = TextView(requireContext()).apply {
            textSize = 14f
            setTextColor(getColorCompat(R.color.textSub))
            setSingleLine()
        }
        binding.tileUserId.attachRightView(userIdText)
        statusText = TextView(requireContext()).apply {
            textSize = 14f
            setTextColor(getColorCompat(R.color.textSub))
            setSingleLine()
            // 4dp converted with the current display density, e.g. density 2.75 gives 11px.
            compoundDrawablePadding = TypedValueCompat.dpToPx(4f, DisplayInfoProvider.displayMetrics).toInt()
        }
        binding.tileAccountStatus.attachRightView(statusText)
        // Navigates from the clicked view's controller; the delete button uses the fragment's own
        // controller.
        binding.tileEdit.setOnClickListener {
            it.findNavController().navigate(R.id.action_accountFragment_to_accountEditFragment)
        }
        binding.btnDelete.setOnClickListener {
            CommonUtils.getDefault().showFragment(AccountDeleteFragment(), 2, ArgsBuilder.build(arrayOf<String>()))
        }
    }
}
