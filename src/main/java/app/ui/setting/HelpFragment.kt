/*
 * Shows the help menu with two entries, the service phone and feedback. Each entry is wired to a
 * listener that receives its view and a code, but not the fragment.
 */
package app.ui.setting

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import app.scan.databinding.HelpFragmentBinding
import app.ui.BaseFragment
import app.ui.mine2.ActionClickListener as SimpleClickListener
import com.norvetor.scanner.R
import kotlin.jvm.internal.Ref
import app.util3.viewBinding

@StabilityInferred(parameters = 0)
class HelpFragment : BaseFragment(R.layout.help_fragment) {
    val binding: HelpFragmentBinding by viewBinding(HelpFragmentBinding::bind)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.itemServiceTel.apply {
            // The two tiles differ only by their code, 10 or 11, and each gets its own LongRef.
            setOnClickListener(SimpleClickListener(Ref.LongRef(), this, 10))
        }
        binding.itemFeedback.apply {
            setOnClickListener(SimpleClickListener(Ref.LongRef(), this, 11))
        }
    }
}
