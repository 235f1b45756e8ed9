/*
 * Runs the delete-account step for an AccountDeleteFragment: it awaits loadUserInfo on the
 * fragment's view model, closes the fragment on success, and otherwise shows a warning toast.
 */
package app.ui.mine2

import androidx.core.util.TypedValueCompat
import androidx.fragment.app.who
import app.export.FragmentTransitionManager
import app.system.DisplayInfoProvider
import app.ui.helper.ToastHelper
import app.ui.mine.AccountDeleteFragment
import com.norvetor.scanner.R
import l1.m_2
import app.util5.CommonUtils.getByName

class DeleteAccountAction(
	private val fragment: AccountDeleteFragment,
) {
	suspend operator fun invoke() {
		when {
			fragment.viewModel.value.loadUserInfo().isSuccess -> {
				getByName(fragment.who)?.let { FragmentTransitionManager.closeFragment(it, fragment) }
			}

			else -> {
				ToastHelper.run {
					setLayout(R.layout.toast_warn)
					// Converts 130 dp to whole pixels with the current display metrics.
					setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
					show(m_2.s(R.string.deleteAccount) + m_2.s(R.string.failed))
				}
			}
		}
	}
}
