/*
 * Shows the account-deletion terms from the bundled "delete_account" asset in a scrollable text
 * view. The delete button is enabled only while the agree box is checked, and its click goes
 * through the shared click listener.
 */
package app.ui.mine

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.fragment.app.activityViewModels
import app.scan.databinding.AccountDeleteFragmentBinding
import app.ui.BaseFragment
import com.norvetor.scanner.R
import okio.buffer
import okio.source
import app.util3.viewBinding
import kotlin.jvm.internal.Ref
import app.update.ActionClickListener as FragmentClickListener

class AccountDeleteFragment : BaseFragment(R.layout.account_delete_fragment) {

    val viewModel = activityViewModels<MineViewModel>()
    private val binding by viewBinding(AccountDeleteFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reads the whole asset as UTF-8 on the main thread while the view is created; use closes
        // the stream even if reading throws.
        val text = requireContext().assets.open("delete_account").use { it.source().buffer().readUtf8() }
        binding.textContent.text = text
        binding.textContent.movementMethod = ScrollingMovementMethod()
        // The button's starting enabled state is not set here, so it keeps the layout's value
        // until the box is first toggled.
        binding.checkBoxAgree.setOnCheckedChangeListener { _, _ ->
            binding.btnDeleteAccount.isEnabled = binding.checkBoxAgree.isChecked
        }
        // Deleting asks for confirmation first (ActionClickListener 5), whose confirm runs
        // DeleteAccountAction.
        binding.btnDeleteAccount.let { it.setOnClickListener(FragmentClickListener(Ref.LongRef(), it, this, 5)) }
    }
}
