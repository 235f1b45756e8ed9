/*
 * Loads a banner ad for the slot named by path and feeds its events into a kind-0 LoadCollector.
 * That collector keeps the view ref, the visibility state and the recompose scope in step with the
 * ad. If the slot is disabled, nothing loads and the banner is hidden at once.
 */
package app.compose2

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScope
import androidx.compose.ui.node.Ref
import app.ads.AdConfig
import app.ads.SplashConfig
import android.view.View
import app.analytics.AnalyticsEvent
import app.system.DisplayInfoProvider
import kotlinx.coroutines.flow.catch
import app.update.AdRuleManager
import kotlinx.coroutines.CoroutineScope
import kotlin.math.min

suspend fun CoroutineScope.loadPageCoroutine(
    path: String,
    ref: Ref<View>,
    options: SplashConfig,
    activity: Activity,
    state: MutableState<Boolean>,
    scope: RecomposeScope,
    onLoaded: (AnalyticsEvent) -> Any?,
    onError: (AnalyticsEvent) -> Any?,
) {
    // A disabled slot clears the view and hides the banner before any loading starts.
    if (!AdRuleManager.isSlotAdEnabled(path)) {
        ref.value = null
        state.value = false
        return
    }
    val info = DisplayInfoProvider.current
    // The smaller screen dimension serves as the banner width and as the base for its height. For
    // example, 1080 with options.height 100 gives ceil(180.0) = 180.
    val shortSide = min(info.screenSize().x, info.screenSize().y)
    // Height scales with the short screen side against a 600 wide reference.
    val height = kotlin.math.ceil(shortSide * options.height / 600.0f).toInt()
    val flow = AdConfig.bannerFactory.loadBanner(path, activity, shortSide, height)
    // The empty catch swallows upstream exceptions, so collection just ends without touching ref
    // or state.
    val mapped = flow.catch { }
    // onLoaded receives show events and onError receives click events, through the collector's
    // onEvent and onResult slots.
    mapped.collect(LoadCollector(ref, scope, onLoaded, onError, state, 0))
}
