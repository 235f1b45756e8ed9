package app.ui.setting

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.activityViewModels
import app.scan.databinding.FeedbackFragmentBinding
import app.ui.BaseFragment
import app.update.ActionClickListener as FragmentClickListener
import com.norvetor.scanner.R
import kotlin.jvm.internal.Ref
import app.util3.viewBinding
import settings.FeedbackTextWatcher

@StabilityInferred(parameters = 0)
class FeedbackFragment : BaseFragment(R.layout.feedback_fragment) {
    val binding: FeedbackFragmentBinding by viewBinding(FeedbackFragmentBinding::bind)

    /**
     * Scoped to the activity, so this is the same instance other fragments get from
     * activityViewModels in that activity.
     */
    val viewModel by activityViewModels<SettingsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.content.apply {
            // The watcher gets both the field and the fragment, so it can react to each edit.
            addTextChangedListener(
                FeedbackTextWatcher(
                    this,
                    this@FeedbackFragment
                )
            )
        }
        binding.textSubmit.apply {
            setOnClickListener(FragmentClickListener(Ref.LongRef(), this, this@FeedbackFragment, 10))
        }
    }
}
