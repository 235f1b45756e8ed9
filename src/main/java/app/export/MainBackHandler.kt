/*
 * Runs one of two actions for the main activity, chosen by branch. Branch 0 handles a back press:
 * first the visible tab's child fragments, then the activity's own fragments, get the chance to
 * consume it. Only when neither does must the user press twice within two seconds to finish the
 * activity, with a toast shown after the first press. Any other branch shows a confirmation dialog
 * whose positive button is handled by MainDialogListener. The time of the last press is kept in
 * the activity's lastActionTime.
 */
package app.export

import androidx.activity.OnBackPressedCallback
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.compose.widget.VisibilityOrToastLambda
import l1.m_2.s as getString
import app.system.DisplayInfoProvider
import app.ui.BaseFragment
import app.ui.ContainerFragment
import app.ui.MainActivity
import app.ui.MainFragment
import app.ui.common.DelegatingPopupConfig
import app.ui.helper.ToastHelper
import app.ui.holdDialog
import app.widget.dialog.Dialog
import com.norvetor.scanner.R

internal class MainBackHandler(private val activity: MainActivity, private val branch: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (branch) {
            0 -> {
                p1 as OnBackPressedCallback
                // When the main fragment is not present, the press goes straight to the exit
                // check.
                val fragment = activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name)
                val handled = if (fragment != null) {
                    // The back stack of the visible tab gets the first chance
                    val current = (fragment as? MainFragment)?.let { it.tabFragments[it.currentTab] }
                    if (current is ContainerFragment && current.childFragmentManager.back()) {
                        true
                    } else {
                        activity.supportFragmentManager.back()
                    }
                } else {
                    false
                }
                if (handled.not()) {
                    val now = System.currentTimeMillis()
                    // For example, a press at 10000 ms followed by one at 11500 ms is within 2000
                    // ms and finishes the activity. A second press at 12500 ms would instead show
                    // the toast again and restart the window.
                    if (now - activity.lastActionTime < 2000) {
                        activity.finish()
                    } else {
                        val message = getString(R.string.alert_press_again_to_exit)
                        ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(true, 2)))
                        ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.current.displayMetrics()).toInt())
                        ToastHelper.show(message)
                        // Only the press that shows the toast records the time, so the finishing
                        // press is measured from it.
                        activity.lastActionTime = now
                    }
                }
            }
            else -> {
                p1 as Unit
                val dialog = Dialog(activity).apply {
                    title = getString(R.string.alert_hint)
                    message = getString(R.string.alert_bind_anonymous)
                    negativeText = getString(R.string.cancel)
                    negativeListener = null
                    positiveText = getString(R.string.ok)
                    positiveListener = MainDialogListener(this@MainBackHandler.activity)
                    setCanceledOnTouchOutside(false)
                }
                // The dialog is handed to the activity before it is shown, and runCatching
                // swallows any exception thrown by show.
                activity.holdDialog(dialog)
                runCatching { dialog.show() }
            }
        }
    }

    // Counts as handled when the state is already saved or an entry was popped, or when a screen
    // the navigator stacked over another (it adds no back-stack entry) takes the press itself;
    // one hidden, or inside a hidden fragment (a tab's folder while a screen covers the main screen), does not
    private fun FragmentManager.back(): Boolean = isStateSaved || popBackStackImmediate() ||
        (fragments.size > 1 && (fragments.last() as? BaseFragment)?.takeIf { it.isBackEnabled && !it.hiddenInTree() }?.let { it.handleBackPress(); true } ?: false)

    /**
     * Walks up the parent chain, so a fragment counts as hidden when it or any ancestor is hidden.
     */
    private fun Fragment.hiddenInTree(): Boolean = isHidden || parentFragment?.hiddenInTree() == true
}
