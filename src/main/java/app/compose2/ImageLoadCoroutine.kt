package app.compose2

import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScope
import androidx.compose.ui.node.Ref
import app.ads.AdHelper
import app.system.displayInfoProvider
import app.update.AdRuleManager
import kotlin.math.min

internal suspend fun imageLoadCoroutine(
    path: String,
    imageRef: Ref<Bitmap>,
    paddingDp: Float,
    activity: ComponentActivity,
    loadingState: MutableState<Boolean>,
    scope: RecomposeScope,
    onSuccess: Function1<Bitmap, Unit>,
    onError: Function1<String, Unit>,
) {
    // If the slot is disabled, the image is cleared and loading stops before any request is made.
    if (!AdRuleManager.isSlotAdEnabled(path)) {
        imageRef.value = null
        loadingState.value = false
        return
    }

    val displayInfo = displayInfoProvider
    // Uses the shorter display side, so the size is the same in both orientations.
    val displayWidth = min(
        displayInfo.displayInfo().x,
        displayInfo.displayInfo().y,
    )
    // Subtracts 40 × paddingDp pixels. For example, 1080 with paddingDp 2.75 gives 1080 − 110 =
    // 970.
    val width = displayWidth - (20 * paddingDp * 2).toInt()
    // Keeps a 3:2 shape. A width of 970 gives a height of 646.
    val height = (width * 400f / 600f).toInt()

    t9.s_2(
        AdHelper.getInstance().loadSlotAd(path, activity, width, height),
        SlotAdFlowAction(1, null),
    ).collect(
        LoadCollector(
            imageRef = imageRef,
            scope = scope,
            onSuccess = onSuccess,
            onError = onError,
            loadingState = loadingState,
            variant = 1,
        )
    )
}
