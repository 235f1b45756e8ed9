/*
 * Shows a banner ad or a feed ad inside an animated container that fades in and expands
 * vertically. Each composable first reads the activity from a composition local and composes
 * nothing when it is null. It then keeps Ref holders for the platform views and a Boolean
 * visibility state, and forces that state to false while the session's vip status is true. Keyed
 * effects hand these refs, the activity and the visibility state to coroutines. The load effect
 * restarts whenever the slot id or the shared load counter changes.
 */
package app.compose2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ads.AdSlotId
import app.ads.SplashConfig
import app.convert3.UserSession
import app.analytics.AnalyticsEvent
import app.compose2.AppCompositionLocals.LocalActivity
import app.compose2.AppCompositionLocals.LocalUser
import appx.ad.BannerView
import appx.ad.FeedView
import android.view.View
import app.update.AdRuleManager

@Composable
fun BannerAd(
    slotId: String,
    modifier: Modifier = Modifier,
    config: SplashConfig = SplashConfig.DEFAULT,
    radius: Dp = 0.dp,
    leadingContent: ((Dp) -> Unit)? = null,
    trailingContent: (Boolean) -> Unit = {},
    bottomContent: (AnalyticsEvent) -> Any? = {},
    topContent: (AnalyticsEvent) -> Any? = {},
) {
    // Returning here skips every remember and effect below, so no state survives a composition
    // where the local is null.
    val activity =
        LocalActivity.current ?: return

    val bannerView = remember { Ref<BannerView>() }

    val countdownView = remember { Ref<View>() }
    val isBannerVisible = remember { mutableStateOf(false) }
    // The collected counter value is a key of the load effect, so each new value cancels the
    // running load and starts another.
    val loadCounterState = AdRuleManager.loadCounter.collectAsState()

    val composeUpdater = currentRecomposeScope

    val updateTransition =
        updateTransition(isBannerVisible.value, "ShowAd")

    // Follows the transition target, so a change from false to true animates the value from 0f to
    // 1f and the reverse animates back to 0f.
    val progressAnimation =
        updateTransition.animateFloat(
            label = "ProgressAnim"
        ) { visible -> if (visible) 1f else 0f }

    val bannerHeight = remember { mutableStateOf(0.dp) }

    val session = UserSession.userLiveData.observeAsState().value?.getOrNull()
    // The banner is hidden while the user's vip flag is set
    if (session?.raw?.vip?.status == true) {
        // Because this assignment runs during composition, it repeats on every recomposition while
        // the flag holds, so the banner cannot stay shown even if the load effect sets the state
        // true.
        isBannerVisible.value = false
    }

    // Changing either the slot id or the counter cancels the coroutine in progress before the new
    // one starts.
    LaunchedEffect(
        AdSlotId(slotId),
        loadCounterState.value
    ) {
        loadPageCoroutine(
            slotId,
            countdownView,
            config,
            activity,
            isBannerVisible,
            composeUpdater,
            bottomContent,
            topContent,
        )

    }

    // The keys are the refs' values as read during this composition.
    LaunchedEffect(bannerView.value, countdownView.value) {
        BannerViewAttacher(
            bannerView,
            countdownView, null
        ).invokeSuspend(Unit)


    }
    // Restarts on each visibility change, and the callback casts the value it receives to Boolean
    // before passing it to trailingContent.
    LaunchedEffect(isBannerVisible.value) {
        StateObserver(
            isBannerVisible,
            { trailingContent(it as Boolean) },
        ).invoke(this)
    }

    // The transition instance is remembered by updateTransition, so this key stays the same across
    // recompositions and the effect starts only once.
    LaunchedEffect(updateTransition) {
        collectVisibility(
            progressAnimation,
            leadingContent,
            bannerHeight
        )


    }

    // The content stays composed while either the current or the target state of the transition is
    // true.
    updateTransition.AnimatedVisibility(
        visible = { it },
        modifier = modifier.fillMaxWidth(),
        enter = fadeIn() + expandVertically(),
    ) {
        BannerAdContent(
            bannerHeight,
            radius,
            slotId,
            bannerView,
        )
    }

}




@Composable
fun FeedAd(
    slotId: String,
    modifier: Modifier = Modifier,
    radius: Dp = 0.dp,
    leadingContent: (AnalyticsEvent) -> Any? = {},
    trailingContent: (AnalyticsEvent) -> Any? = {}
) {
    val activity =
        LocalActivity.current

    if (activity == null) {
        // FeedLoading (DebugAd, not built yet) stands parked in AdKt.2.kt.
        return
    }
    val adViewRef = remember { Ref<FeedView>() }
    val progressBarRef = remember { Ref<View>() }
    val isAdVisible = remember { mutableStateOf(false) }
    val density = LocalDensity.current.density
    val loadCounterFlow = AdRuleManager.loadCounter.collectAsState()
    val composeContext = currentRecomposeScope

    // Unlike BannerAd, the session comes from a composition local rather than from observed
    // LiveData.
    val session = LocalUser.current
    // The ad is hidden while the user's vip flag is set
    if (session?.raw?.vip?.status == true) {
        isAdVisible.value = false
    }
    LaunchedEffect(
        AdSlotId(slotId),
        loadCounterFlow.value
    ) {
        imageLoadCoroutine(
            slotId,
            progressBarRef,
            density,
            activity,
            isAdVisible,
            composeContext,
            leadingContent,
            trailingContent,
        )


    }

    LaunchedEffect(adViewRef.value, progressBarRef.value) {
        FeedViewAttacher(
            adViewRef,
            progressBarRef, null
        ).invokeSuspend(Unit)
    }

    // No transition object is used here, so writes to isAdVisible drive the enter animation
    // directly.
    AnimatedVisibility(
        modifier = modifier
            .padding(start = 20.dp, end = 20.dp)
            .fillMaxWidth(),
        visible = isAdVisible.value,
        enter = fadeIn() + expandVertically(),
    ) {

        // Passes the radius as a raw float in dp units, so 8.dp arrives as 8f.
        FeedAdLambda2(
            radius.value,
            slotId,
            adViewRef
        ).invoke(this)


    }
}
