/*
 * Opens the manual erase screen for a scanned page. When the slot's ad rule is on, a splash ad
 * must succeed first. Doodle steps returned by the screen are saved onto the page's scan state.
 */
package app.thumbnail

import app.ads.AdEvent
import app.ads.AdManager
import app.ads.SplashSkipEvent
import app.helper.scan.ScanDocument
import app.export.Outcome
import app.export.FragmentTransitionManager
import app.ui.BaseComposeFragment
import app.ui.helper.AppHelper
import app.update.AdRuleManager
import app.update.EventTracker
import app.widget.doodle.DoodleSteps
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

suspend fun BaseComposeFragment.showManualErase(page: ScanDocument) {
    // When the ad rule is on, the manual eraser only opens after a successful ad
    if (AdRuleManager.isSlotAdEnabled("1002-3-12")) {
        // This holder is passed to EventTracker. Because catch swallows flow errors, a failed or
        // empty load can leave it null, and the check below treats that as failure.
        val adResult = Ref.ObjectRef<SplashSkipEvent?>()
        val activity = requireActivity()
        @Suppress("UNCHECKED_CAST")
        (AdManager.INSTANCE.adLoader.loadSplash(activity, "1002-3-12") as Flow<AdEvent>).catch { }
            .collect(EventTracker("1002-3-12", adResult, 1))
        if (adResult.element?.success != true) {
            return
        }
    }
    val fragment = AppHelper.newPaperEraseFragment(page)
    val result = FragmentTransitionManager.getDefault().awaitShowFragment(fragment, 3) as Outcome
    val json = (if (result != Outcome.NONE) result.value else null) as String?
    val steps = runCatching { DoodleSteps.json.decodeFromString(DoodleSteps.serializer(), json ?: "") }.getOrNull()
    // Any decode failure, including a missing result, gives null here, so the page keeps its
    // existing doodle.
    if (steps != null) {
        val scanState = page.scanState
        scanState.doodle = steps
    }
}
