/*
 * Collects feedback content and a contact, which are validated and saved through the
 * activity-scoped SettingsViewModel. A text watcher is attached to the content field and given
 * this fragment. The submit button's listener also receives the fragment. submitFeedback is a
 * suspend function, so it has to run inside a coroutine.
 */
package app.ui.setting

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.activityViewModels
import app.scan.databinding.FeedbackFragmentBinding
import androidx.fragment.app.who
import app.export.FragmentTransitionManager
import app.ui.BaseFragment
import app.ui.helper.ToastHelper
import app.util5.CommonUtils
import l1.m_2
import app.update.ActionClickListener as FragmentClickListener
import com.norvetor.scanner.R
import kotlin.jvm.internal.Ref
import app.util3.viewBinding
import settings.FeedbackTextWatcher

@StabilityInferred(parameters = 0)
class FeedbackFragment : BaseFragment(R.layout.feedback_fragment) {
    val binding: FeedbackFragmentBinding by viewBinding(FeedbackFragmentBinding::bind)

    /**
     * Activity-scoped, so this fragment shares the same SettingsViewModel instance with other
     * fragments of the activity.
     */
    val viewModel by activityViewModels<SettingsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.content.apply {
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

    /**
     * Sends the feedback; on success the screen closes, otherwise a toast says which field is
     * refused (1 the content, 2 the contact) or that sending failed.
     */
    suspend fun submitFeedback(content: String, contact: String) {
        val result = viewModel.validateAndSave(content, contact)
        if (result.isSuccess) {
            ToastHelper.show(m_2.s(R.string.feedbackThanks))
            // If the lookup by who returns null, the thanks toast still shows but the screen stays
            // open.
            CommonUtils.getByName(who)?.let { FragmentTransitionManager.closeFragment(it, this) }
        } else {
            // A failure that is not a Failure, or that carries any other code, falls through to
            // the generic failure message.
            ToastHelper.show(m_2.s(when ((result.value as? app.core.Failure)?.code) {
                1 -> R.string.feedbackContentInvalid
                2 -> R.string.feedbackContactInvalid
                else -> R.string.feedbackFailed
            }))
        }
    }
}
