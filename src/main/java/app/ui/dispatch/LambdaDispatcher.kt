package app.ui.dispatch

import app.ads.SplashFailEvent
import app.ads.SplashSkipEvent
import app.ads.SplashStateEvent
import androidx.lifecycle.lifecycleScope
import app.ui.SplashFragment
import app.ui.mine.AccountDeleteFragment
import app.ui.mine2.DeleteAccountAction
import kotlinx.coroutines.launch

/**
 * One-argument callback whose behaviour is selected by [kind]; [target] is what it acts on.
 */
class LambdaDispatcher(private val target: Any?, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // The splash ad's events: once the ad fails, is skipped or closes, the main screen
            // follows.
            5 -> if (p1 is SplashFailEvent || p1 is SplashSkipEvent || p1 === SplashStateEvent.CLOSED) {
                (target as SplashFragment).showMainFragment()
            }
            14 -> (target as AccountDeleteFragment).lifecycleScope.launch { DeleteAccountAction(target)() }
        }
    }
}
