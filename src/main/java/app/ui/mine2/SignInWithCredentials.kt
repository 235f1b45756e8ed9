/*
 * Signs in by awaiting verifyCode on the fragment's view model with the stored username and
 * password, then handles the result in three branches. On success it logs the sign-in with
 * Analytics, closes the fragment and shows a success toast. Code 20007 shows the logged-off
 * message, and anything else shows a failure toast.
 */
package app.ui.mine2

import androidx.core.util.TypedValueCompat
import androidx.fragment.app.who
import app.analytics.Analytics
import app.compose.widget.VisibilityOrToastLambda
import app.core.Failure
import app.export.FragmentTransitionManager
import app.system.DisplayInfoProvider
import app.ui.common.DelegatingPopupConfig
import app.ui.helper.ToastHelper
import app.ui.mine.SignInFragment
import com.norvetor.scanner.R
import l1.m_2
import app.util5.CommonUtils.getByName

class SignInWithCredentials(
	private val fragment: SignInFragment,
	private val username: String,
	private val password: String,
) {
	suspend operator fun invoke() {
		val result = fragment.viewModel.value.verifyCode(username, password)
		when {
			result.isSuccess -> {
				Analytics.onSignedIn()

				// closeFragment runs only when getByName finds an entry for the fragment's who;
				// the success toast below is shown either way.
				getByName(fragment.who)?.let { FragmentTransitionManager.closeFragment(it, fragment) }

				ToastHelper.run {
					setStyle(DelegatingPopupConfig(currentStyle, VisibilityOrToastLambda(false, 2)))
					setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
					show(m_2.s(R.string.signIn) + m_2.s(R.string.success))
				}
			}

			// 20007: the account has been logged off
			((result.value as? Failure)?.code ?: 0) == 20007 -> {
				ToastHelper.run {
					setStyle(DelegatingPopupConfig(currentStyle, VisibilityOrToastLambda(false, 2)))
					setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
					show(m_2.s(R.string.logoffUser))
				}
			}

			else -> {
				ToastHelper.run {
					setStyle(DelegatingPopupConfig(currentStyle, VisibilityOrToastLambda(false, 2)))
					setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
					show(m_2.s(R.string.signIn) + m_2.s(R.string.failed))
				}
			}
		}
	}
}
