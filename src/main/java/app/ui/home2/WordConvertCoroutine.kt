package app.ui.home2

import app.core.Result

import app.ui.convert.SelectFileFragment
import app.ui.home.HomeFragment

import app.update.RewardGate

internal suspend fun HomeFragment.wordConvert() {
    // Stops here unless the reward check succeeds; only the from tag differs per conversion.
    RewardGate.verifyReward(
        requireActivity(),
        productId = "1002-3-8",
        autoPurchase = true,
        from = "to_word"
    ).takeIf(Result<*>::isSuccess) ?: return

    SelectFileFragment.newSelectFileFragment(
        createType = 1,
        targetType = 1,
    )
        .jump(3)
}
