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
import viewbinding.viewBinding

class AccountDeleteFragment : BaseFragment(R.layout.account_delete_fragment) {

    private val viewModel by activityViewModels<MineViewModel>()
    private val binding by viewBinding(AccountDeleteFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The whole asset is read as UTF-8 into memory; `use` closes the stream even if reading
        // throws.
        val text = requireContext().assets.open("delete_account").use { it.source().buffer().readUtf8() }
        binding.textContent.text = text
        // Lets the TextView scroll its own text without a ScrollView.
        binding.textContent.movementMethod = ScrollingMovementMethod()
        // The delete button tracks the checkbox, so it is enabled only while the box is ticked.
        binding.checkConfirm.setOnCheckedChangeListener { _, _ ->
            binding.btnDelete.isEnabled = binding.checkConfirm.isChecked
        }
        binding.btnDelete.setOnClickListener {
            viewModel.deleteAccount()
        }
    }
}
