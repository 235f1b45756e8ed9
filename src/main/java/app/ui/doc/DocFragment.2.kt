package app.ui.doc

// DocFragment's lines that wait for classes not built. This file is a holding
// place on the not-yet-built list: the lines go back, unchanged, into DocFragment when their
// classes build, and the file goes once empty.
// - startScanIfAllowed (the ad on leaving a document, slot "1002-4-1"; it overrides BaseFragment's
//   detachFromHost, the close from the navigator): app.ui.doc2.CollectExportFlowCoroutine over
//   MultiModeCallback mode 0, whose ad events (app.ads, analytics) are not built; until then the
//   document screen closes as every screen does

import androidx.fragment.app.who
import androidx.lifecycle.lifecycleScope
import app.update.AdRuleManager
import app.ui.doc2.CollectExportFlowCoroutine
import kotlinx.coroutines.launch
import session.FragmentSession
import app.util5.CommonUtils

    override fun startScanIfAllowed() {
        val targetSlot = "1002-4-1"
        val isAdOn = AdRuleManager.isSlotAdEnabled(targetSlot)

        // With the slot disabled, return to the screen named by who, if it can be found; otherwise
        // do nothing.
        if (!isAdOn) {
            val from = who
            val fromScreen = CommonUtils.getByName(from)
            if (fromScreen != null) {
                FragmentSession.resume(fromScreen, this)
            }
            return
        }

        // Only one collection runs at a time, so a repeated call while it is active is ignored.
        if (job != null) {
            return
        }

        job = lifecycleScope.launch(
            block = CollectExportFlowCoroutine(targetSlot, this, null)
        )
    }

