/*
 * Loads a feed item for a slot path into a view reference, sized from the screen's shorter side. A
 * disabled slot clears the reference and the loading flag. Otherwise the flow is collected into a
 * LoadCollector that holds the reference, the recompose scope, the callbacks and the loading
 * state.
 */
package app.compose2

import android.app.Activity
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScope
import androidx.compose.ui.node.Ref
import app.ads.AdConfig
import app.analytics.AnalyticsEvent
import app.system.DisplayInfoProvider
import kotlinx.coroutines.flow.catch
import app.update.AdRuleManager
import kotlin.math.min

internal suspend fun imageLoadCoroutine(
    path: String,
    imageRef: Ref<View>,
    paddingDp: Float,
    activity: Activity,
    loadingState: MutableState<Boolean>,
    scope: RecomposeScope,
    onSuccess: Function1<AnalyticsEvent, Any?>,
    onError: Function1<AnalyticsEvent, Any?>,
) {
    if (!AdRuleManager.isSlotAdEnabled(path)) {
        imageRef.value = null
        loadingState.value = false
        return
    }

    val displayInfo = DisplayInfoProvider.current
    val displayWidth = min(
        displayInfo.screenSize().x,
        displayInfo.screenSize().y,
    )
    // Subtracts 40 times paddingDp, e.g. shorter side 1080 with paddingDp 1.5 gives 1020 wide and
    // 680 high.
    val width = displayWidth - (20 * paddingDp * 2).toInt()
    val height = (width * 400f / 600f).toInt()

    // The empty catch swallows upstream errors, so the collection simply ends.
    AdConfig.feedFactory.loadFeed(path, activity, width, height).catch { }.collect(
        LoadCollector(
            imageRef,
            scope,
            onSuccess,
            onError,
            loadingState,
            1,
        )
    )
}
