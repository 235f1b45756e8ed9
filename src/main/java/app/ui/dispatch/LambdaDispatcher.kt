package app.ui.dispatch

import app.ads.SplashFailEvent
import app.ads.SplashSkipEvent
import app.ads.SplashStateEvent
import androidx.lifecycle.lifecycleScope
import app.ui.SplashFragment
import app.ui.mine.AccountDeleteFragment
import app.ui.mine2.DeleteAccountAction
import app.ui.tool.ToolsFragment
import app.ui.tool.dispatchTool
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.SendChannel
import android.view.View
import app.ui.scan.dist.ValmeLioFragment
import app.ui.scan.excel.ExcelFragment
import app.update.AdRuleManager
import com.norvetor.scanner.R
import l1.m_2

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
            // The camera's leave alert's OK: the switch goes ahead (the sheet's dismissal then ends the alert's flow).
            20 -> (target as SendChannel<Any?>).trySend(true)
            14 -> (target as AccountDeleteFragment).lifecycleScope.launch { DeleteAccountAction(target)() }
            // The Tools tab's tool click.
            27 -> (target as ToolsFragment).dispatchTool(p1)
            // The measure result's unlock flag: the values show (or stay masked) from the
            // fragment's arguments, and the unlock button goes once unlocked.
            23 -> (target as ValmeLioFragment).let { f ->
                val args = f.requireArguments()
                val value = { key: String -> String.format("%.2f", args.getFloat(key)) }
                f.binding.textDistance.text = m_2.s(R.string.dist_result_distance, f.maskText(value(ValmeLioFragment.ARG_DISTANCE)))
                f.binding.textHeight.text = m_2.s(R.string.dist_result_height, f.maskText(value(ValmeLioFragment.ARG_HEIGHT)))
                f.binding.textStature.text = m_2.s(R.string.dist_result_stature, value(ValmeLioFragment.ARG_STATURE))
                f.binding.actionButton.visibility = if (p1 == true) View.GONE else View.VISIBLE
            }
            // The Excel preview's user: a user the ad rule now spares (VIP) loses the banner.
            24 -> (target as ExcelFragment).view?.let {
                if (!AdRuleManager.isSlotAdEnabled("1002-2-5")) target.binding.bannerView.visibility = View.GONE
            }
        }
    }
}
