/*
 * Finishes the scan editor by saving the document and then navigating. An optional ad gate runs
 * first and can end the call early. args.first chooses between creating a document (0) and
 * updating the existing one (1), and each branch shows a blocking dialog around the save. After a
 * save, the fragment pops back to the tag in args.name and resets the view model; a failed create
 * returns before that.
 */
package app.ui.scan2

import androidx.core.util.TypedValueCompat
import androidx.fragment.app.who
import app.ads.AdEvent
import app.ads.AdManager
import app.ads.SplashSkipEvent
import app.context.AppContext
import app.export.activityDialogs
import app.export.dismissDialog
import app.system.DisplayInfoProvider
import app.system.Log2
import app.ui.BaseComposeFragment
import app.ui.helper.AppHelper
import app.ui.holdDialog
import app.ui.helper.ToastHelper
import app.update.AdRuleManager
import app.update.EventTracker
import app.update.OcrServiceLocator
import app.update.createDialog
import app.util5.CommonUtils
import app.widget.dialog.Dialog
import com.norvetor.scanner.R
import com.umeng.analytics.MobclickAgent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import l1.m_2

suspend fun startScan(
    fragment: BaseComposeFragment,
    args: CountRecordParams,
    state: PageEditorState,
) {
    // The same slot string is used for the rule check, the splash load and the tracker.
    if (AdRuleManager.isSlotAdEnabled("1002-3-10")) {
        val result = Ref.ObjectRef<SplashSkipEvent?>()
        val activity = fragment.requireActivity()
        @Suppress("UNCHECKED_CAST")
        val loadSplashFlow = AdManager.INSTANCE.adLoader
            .loadSplash(activity, "1002-3-10") as Flow<AdEvent>
        // Errors in the ad flow are swallowed, so a failed load leaves result unset and takes the
        // early return below.
        loadSplashFlow.catch { }
            .collect(
                EventTracker(
                    "1002-3-10",
                    result,
                    1
                )
            )
        val skipEvent = result.element
        // Go on only when the ad flow reported a completed event
        if (skipEvent == null || !skipEvent.success) {
            return
        }
    }
    // Throws if the editor state has no view model.
    val viewModel = state.viewModel!!
    when (args.first) {
        0 -> {
            fragment.activity?.let { holdDialog(it) }
            val docId = viewModel.convertDocument()
            fragment.activity?.let { activity ->
                if (activityDialogs[activity] is Dialog) {
                    dismissDialog(activity)
                }
            }
            // A zero id means the conversion failed; the user gets a warning toast and stays on
            // the editor.
            if (docId == 0L) {
                val toastText =
                    m_2.s(R.string.operation) + m_2.s(R.string.failed)
                ToastHelper.setLayout(R.layout.toast_warn)
                // The offset is converted from 130 dp, e.g. 260 px at density 2.0 or 390 px at
                // density 3.0.
                ToastHelper.setYOffset(
                    TypedValueCompat.dpToPx(
                        130.0f,
                        DisplayInfoProvider.displayMetrics()
                    ).toInt()
                )
                ToastHelper.show(toastText)
                return
            }
            // The folder tree's refresh and the analytics event run only for a successfully created document.
            OcrServiceLocator.INSTANCE.cache.refreshFolder(docId)
            MobclickAgent.onEvent(AppContext.get(), "xd_scan_page_end")
            val docFragment = AppHelper.newDocFragment(docId)
            CommonUtils.getDefault().start(
                docFragment,
                2,
                arrayOf<String>().toList()
            )
            // The short pause lets the pushed document screen start before the editor is popped
            // below.
            delay(200L)
        }
        1 -> {
            fragment.activity?.let { holdDialog(it) }
            val newDocumentId = viewModel.updateDocument(
                state.titleText.value,
                viewModel.fileNode
            )
            fragment.activity?.let { activity ->
                if (activityDialogs[activity] is Dialog) {
                    dismissDialog(activity)
                }
            }
            // Unlike creation, a zero id here shows no toast but still pops and resets.
            if (newDocumentId != 0L) {
                val docFragment = AppHelper.newDocFragment(
                    newDocumentId
                )
                CommonUtils.getDefault().start(
                    docFragment,
                    2,
                    arrayOf<String>().toList()
                )
            }
            delay(200L)
        }
        else -> error("Unreached")
    }
    val id = args.name
    // Whether the tag is for a non-main fragment is passed to popToTag.
    val lockNavigation = FragmentTags.isNotMainFragment(id)
    CommonUtils.getByName(
        fragment.who
    )?.popToTag(
        fragment,
        id,
        lockNavigation
    )
    // Clears editor state only after navigation has been requested.
    viewModel.reset()
}
