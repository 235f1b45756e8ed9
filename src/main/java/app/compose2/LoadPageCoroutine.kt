package app.compose2

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScope
import androidx.compose.ui.node.Ref
import app.ads.AdManager
import app.ads.SplashConfig
import app.system.DisplayInfoProvider
import app.flow.MappedFlow
import app.update.AdRuleManager
import kotlinx.coroutines.CoroutineScope
import kotlin.math.min

suspend fun CoroutineScope.loadPageCoroutine(
    path: String,
    ref: Ref<Any?>,
    options: SplashConfig,
    activity: ComponentActivity,
    state: MutableState<Boolean>,
    scope: RecomposeScope,
    onLoaded: (Any?) -> Unit,
    onError: (Any?) -> Unit,
) {
    // A disabled slot clears the view and hides it without loading anything.
    if (!AdRuleManager.isSlotAdEnabled(path)) {
        ref.value = null
        state.value = false
        return
    }
    val info = DisplayInfoProvider.current
    // The shorter side is the same in either orientation. For example, 1080 with a configured
    // height of 300 gives ceil(1080 * 300 / 600) = 540.
    val shortSide = min(info.screenSize().x, info.screenSize().y)
    // Height scales with the short screen side against a 600 wide reference.
    val height = kotlin.math.ceil(shortSide * options.height / 600.0f).toInt()
    val flow = AdManager.instance.load(path, activity, shortSide, height)
    val mapped = MappedFlow(flow, AnonymousMigrateRequest(0, null))
    // Kind 0 makes the collector treat emissions as ad events.
    mapped.collect(LoadCollector(ref, scope, onLoaded, onError, state, 0))
}
