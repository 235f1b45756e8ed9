/*
 * Runs after a scan dialog action, first passing an optional ad gate. Under a held dialog it then
 * converts (first == 0) or updates (first == 1) a document through the view model. It opens the
 * resulting document when there is an id, pops back to scanParams.name and resets the view model.
 * Any other value of first does nothing after the ad check.
 */
package app.thumbnail

import app.ads.AdEvent
import app.ads.AdManager
import app.ads.SplashSkipEvent
import app.export.activityDialogs
import app.export.dismissDialog
import app.ui.BaseComposeFragment
import app.ui.helper.AppHelper
import app.ui.holdDialog
import app.ui.scan2.CountRecordParams
import app.ui.scan2.FragmentTags
import app.update.AdRuleManager
import app.util5.CommonUtils
import app.widget.dialog.Dialog
import androidx.fragment.app.who
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

public class ScanDialogCoroutine(
  public val fragment: BaseComposeFragment,
  public val scanParams: CountRecordParams,
  public val owner: PaperEraseState,
) {
  public suspend operator fun invoke(scope: CoroutineScope) {
    // When the ad slot is enabled, continue only if the ad reports success
    if (AdRuleManager.isSlotAdEnabled("1002-3-13")) {
      var adResult: Any? = null
      val activity = fragment.requireActivity()
      // The collector keeps the reward event, which stays null if nothing arrives.
      (AdManager.INSTANCE.adLoader.loadSplash(activity, "1002-3-13") as Flow<AdEvent>).catch { }.collect { if (it is SplashSkipEvent) adResult = it }
      val result = adResult as SplashSkipEvent?
      if (!(result != null && result.success)) return
    }
    when (scanParams.first) {
      0 -> {
        fragment.activity?.let { holdDialog(it) }
        val docId: Long = owner.viewModel!!.convertDocument()
        val current = fragment.activity
        // Only a registered Dialog is dismissed, and this happens whether or not a document id
        // came back.
        if (current != null && activityDialogs[current] is Dialog) {
          dismissDialog(current)
        }
        // A zero id returns before navigation and reset, unlike branch 1, which still pops and
        // resets.
        if (docId == 0L) return
        val resultKey = scanParams.name
        CommonUtils.getDefault().start(AppHelper.newDocFragment(docId), 2, emptyList<String>())
        // A 200 ms pause separates starting the new fragment from popping back to the tag.
        delay(200L)
        val isFinal = FragmentTags.isNotMainFragment(resultKey.toString())
        CommonUtils.getByName(fragment.who)?.popToTag(fragment, resultKey.toString(), isFinal)
        owner.viewModel!!.reset()
      }
      1 -> {
        fragment.activity?.let { holdDialog(it) }
        // The view model does not hold the document the pages are for: none is updated.
        val docId: Long = owner.viewModel!!.updateDocument(null, null)
        val current = fragment.activity
        if (current != null && activityDialogs[current] is Dialog) {
          dismissDialog(current)
        }
        if (docId != 0L) {
          CommonUtils.getDefault().start(AppHelper.newDocFragment(docId), 2, emptyList<String>())
        }
        delay(200L)
        val resultKey = scanParams.name
        val isFinal = FragmentTags.isNotMainFragment(resultKey.toString())
        CommonUtils.getByName(fragment.who)?.popToTag(fragment, resultKey.toString(), isFinal)
        owner.viewModel!!.reset()
      }
    }
  }
}
