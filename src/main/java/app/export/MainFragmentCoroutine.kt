/*
 * Runs once after start: it waits three seconds and stops unless the fragment is still on tab 0.
 * It then loads the banner for the slot when AdRuleManager enables it. Last, it opens the VIP join
 * page unless the session's user has an active VIP status.
 */
package app.export

import app.ads.AdConfig
import app.convert3.User
import app.convert3.UserSession
import app.core.Result
import app.ui.MainFragment
import app.ui.helper.AppHelper
import app.update.AdRuleManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onCompletion
import app.export.FragmentTransitionManager as Navigator

/**
 * Three seconds after start, on the first tab, loads the slot's ad if it is enabled,
 * then opens the VIP page for users without VIP.
 */
class MainFragmentCoroutine(val fragment: MainFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        delay(3000L)

        if (fragment.currentTab != 0) return

        if (AdRuleManager.isSlotAdEnabled("1002-4-2")) {
            fragment.skipHideJob = true

            val activity = fragment.requireActivity()

            // collect suspends until the banner flow completes, so the VIP check waits for the ad
            // flow to finish.
            AdConfig.adFlowFactory.loadBanner(
                activity,
                "1002-4-2"
            )
                .onCompletion { }
                .collect { }
        }

        val result = UserSession.userLiveData.value as Result<*>?
        val codeInt = (if (result == null || !result.isSuccess) null else result.value) as User?
        val accountDetail = codeInt?.raw
        // A missing, failed or non-VIP user result each lead to opening the page.
        if (!(accountDetail != null && accountDetail.vip != null && accountDetail.vip!!.status)) {
            Navigator.getDefault().start(
                AppHelper.newJoinVipFragment(true),
                3,
                listOf<String>()
            )
        }
    }
}
