/*
 * Signs in by awaiting login(1) on the fragment's view model, then reacts in one of three ways. On
 * success it records the sign-in with Analytics, closes the fragment and shows a success toast. A
 * Failure with code 20007 shows the logged-off message, and any other outcome shows a failure
 * toast.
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

class SignInWithCode(
	private val fragment: SignInFragment,
) {
	suspend operator fun invoke() {
		val result = fragment.viewModel.value.login(1)
		when {
			result.isSuccess -> {
				Analytics.onSignedIn()

				getByName(fragment.who)?.let { FragmentTransitionManager.closeFragment(it, fragment) }

				ToastHelper.run {
					// All three toasts wrap the current style with the same DelegatingPopupConfig
					// arguments and a 130 dp offset, so the branches differ only in text.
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
