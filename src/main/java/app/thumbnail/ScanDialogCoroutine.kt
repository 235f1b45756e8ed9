package app.thumbnail

import ads.AdResultCollector
import app.update.AdRuleManager
import app.update.CommonHelpers
import app.ads.AdManager
import adsdk.AdResult
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.getWho
import app.ui.BaseComposeFragment
import app.widget.dialog.Dialog
import common.LoadingDialogs
import docs.DocHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import navigation.Navigators
import app.ui.scan2.CountRecordParams
import scanconfig.ResultKeys
import app.system.DisplayInfo
import app.system.Log2
import kotlin.jvm.internal.Ref

public class ScanDialogCoroutine(
  public val fragment: BaseComposeFragment<*, *>,
  public val scanParams: CountRecordParams,
  public val owner: PaperEraseState,
) {
  /**
   * A missing or failed ad result ends the run before any document is made. A mode other than 0 or
   * 1 does nothing after the ad gate.
   */
  public suspend operator fun invoke(scope: CoroutineScope) {
    // When the ad slot is enabled, continue only if the ad reports success
    if (AdRuleManager.isSlotAdEnabled("1002-3-13")) {
      val adResult = Ref.ObjectRef<AdResult?>()
      val loader = AdManager.instance.loader()
      val activity = fragment.requireActivity()
      // The collector writes its result into adResult, which stays null if nothing arrives.
      loader.load(activity, "1002-3-13").collect(AdResultCollector("1002-3-13", adResult, 5))
      val result = adResult.element
      if (!(result != null && result.success)) return
    }
    when (scanParams.mode) {
      0 -> {
        fragment.activity?.let { showScanDialog(it) }
        val docId: Long = owner.viewModel.createDocument()
        val current = fragment.activity
        // The loading dialog is dismissed only when one is registered for the activity that is
        // current now.
        if (current != null && LoadingDialogs.dialogs[current] is Dialog) {
          LoadingDialogs.dismiss(current)
        }
        // In mode 0 a zero id means no document, so no result is delivered and no reset happens.
        // Mode 1 still delivers and resets.
        if (docId == 0L) return
        val resultKey = scanParams.resultKey
        Navigators.current().push(DocHelper.newDocFragment(docId), 2, arrayOf<String>().toList())
        delay(200L)
        val isFinal = ResultKeys.isFinal(resultKey)
        // If no navigator matches the fragment's who, delivery is skipped but reset still runs.
        Navigators.find(fragment.getWho())?.deliverResult(fragment, resultKey, isFinal)
        owner.viewModel.reset()
      }
      1 -> {
        fragment.activity?.let { showScanDialog(it) }
        val docId: Long = owner.viewModel.createDocumentFrom(null, owner.selection)
        val current = fragment.activity
        if (current != null && LoadingDialogs.dialogs[current] is Dialog) {
          LoadingDialogs.dismiss(current)
        }
        if (docId != 0L) {
          Navigators.current().push(DocHelper.newDocFragment(docId), 2, arrayOf<String>().toList())
        }
        delay(200L)
        val resultKey = scanParams.resultKey
        val isFinal = ResultKeys.isFinal(resultKey)
        Navigators.find(fragment.getWho())?.deliverResult(fragment, resultKey, isFinal)
        owner.viewModel.reset()
      }
    }
  }

  private fun showScanDialog(activity: FragmentActivity) {
    // Any earlier dialog is dismissed first, so the map holds at most one per activity.
    LoadingDialogs.dismiss(activity)
    val dialogs = LoadingDialogs.dialogs
    val dialog = CommonHelpers.createDialog(activity, true, false)
    dialog.backgroundDrawable = m3.e.A(0.0f, 0.0f, 1.0f)
    dialog.backgroundPadding = 855638016
    dialog.dialogType = 1
    val `$this$dp$iv` = 260.0f
    val `$this$px$iv` = TypedValueCompat.dpToPx(`$this$dp$iv`, DisplayInfo.provider.displayMetrics())
    // 260dp, for example 780px at density 3.
    dialog.horizontalMargin = `$this$px$iv`.toInt()
    try {
      dialog.show()
    } catch (e: Exception) {
      Log2.report(null, null, e, false, 11)
    }
    // The dialog is registered even if show() threw, so a later dismiss still finds it.
    dialogs[activity] = dialog
    androidx.fragment.app.i_2.v(activity, activity.lifecycle)
  }
}
