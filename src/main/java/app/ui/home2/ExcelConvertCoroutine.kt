/*
 * Runs the RewardGate check for the "to_excel" slot, then opens the select-file fragment with type
 * 1 and state 2.
 */
package app.ui.home2


import androidx.fragment.app.Fragment
import app.ui.helper.AppHelper

import app.update.RewardGate

internal suspend fun Fragment.excelConvert() {
    // A result that fails isSuccess() ends the function here, so no selector opens.
    RewardGate.showRewardOrVip(
        requireActivity(),
        slotType = "1002-3-8",
        isStr = true,
        isStr2 = "to_excel"
    ).takeIf { it.isSuccess() } ?: return

    AppHelper.newSelectFileFragment(
        type = 1,
        state = 2,
    )
        .jump(3)
}
