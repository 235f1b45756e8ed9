package app.thumbnail

import app.ads.AdManager
import app.ads.AdResult
import app.helper.scan.ScanDocument
import app.nav.FragmentResult
import app.export.FragmentTransitionManager
import app.ui.BaseComposeFragment
import app.ui.scan.paper.PaperEraseManualFragment
import app.update.AdRuleManager
import app.widget.doodle.DoodleSteps

suspend fun BaseComposeFragment.showManualErase(page: ScanDocument) {
    // When the ad rule is on, the manual eraser only opens after a successful ad
    if (AdRuleManager.isEnabled("1002-3-12")) {
        var adResult: AdResult? = null
        val activity = requireActivity()
        // collect waits for the ad flow to finish; only the last emitted result is kept.
        AdManager.get().show(activity, "1002-3-12").collect { adResult = it }
        if (adResult?.isSuccess != true) {
            return
        }
    }
    val fragment = PaperEraseManualFragment.newInstance(page)
    val result = FragmentTransitionManager.instance.startForResult(fragment, 3)
    // A canceled or null result passes an empty string to fromJson.
    val json = (if (result != FragmentResult.Canceled) result.data else null) as String?
    val steps = DoodleSteps.fromJson(json ?: "")
    // Steps that fail to parse leave the page untouched.
    if (steps != null) {
        val scanState = page.scanState
        scanState.doodleSteps = steps
        // revision goes up by one each time new steps are stored.
        scanState.revision = scanState.revision + 1
    }
}
