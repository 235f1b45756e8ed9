/*
 * Shows the service phone number and makes it clickable, with a listener that receives the view
 * and this fragment.
 */
package app.ui.setting

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import app.scan.databinding.HelpServiceTelFragmentBinding
import app.ui.BaseFragment
import app.update.ActionClickListener as FragmentClickListener
import com.norvetor.scanner.R
import kotlin.jvm.internal.Ref
import app.util3.viewBinding

@StabilityInferred(parameters = 0)
class HelpServiceTelFragment : BaseFragment(R.layout.help_service_tel_fragment) {
    val binding: HelpServiceTelFragmentBinding by viewBinding(HelpServiceTelFragmentBinding::bind)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The number is written in code rather than read from resources, so changing it means
        // editing this line.
        binding.textTel.text = "000-12345678"
        binding.textTel.apply {
            setOnClickListener(FragmentClickListener(Ref.LongRef(), this, this@HelpServiceTelFragment, 11))
        }
    }
}
