package app.ui.setting

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import app.scan.databinding.HelpFragmentBinding
import app.ui.BaseFragment
import clicks.SimpleClickListener
import com.norvetor.scanner.R
import kotlin.jvm.internal.b0_2
import ktx.viewBinding

@StabilityInferred(parameters = 0)
class HelpFragment : BaseFragment(R.layout.help_fragment) {
    val binding: HelpFragmentBinding by viewBinding(HelpFragmentBinding::bind)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.itemServiceTel.apply {
            // Both items use the same listener type. The last argument, 10 or 11, selects what the
            // click does.
            setOnClickListener(SimpleClickListener(b0_2(), this, 10))
        }
        binding.itemFeedback.apply {
            setOnClickListener(SimpleClickListener(b0_2(), this, 11))
        }
    }
}
