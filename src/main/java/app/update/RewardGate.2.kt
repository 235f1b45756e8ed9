package app.update

// Lines of RewardGate.checkRewardEligibility that need AppHelper.newJoinVipFragment, which stands
// in AppHelper.2.kt until JoinVipFragment (account part) builds. This file is a holding place on
// the not-yet-built list: the lines go back where RewardGate.kt marks them, and the file goes.
// Until then a user who is not VIP gets failure 12 at once: the gate stays shut.

import app.ui.helper.AppHelper

        val nav = AppHelper.newJoinVipFragment(true)
        CommonUtils.transitionManager().showFragment(nav, 3)
