/*
 * Tagged "to_ppt", it pushes the fragment from PickerImageEngine.newSelectFileFragment(1, 3) once
 * RewardGate.showRewardOrVip succeeds.
 */
package app.model

import app.ui.tool.ToolsFragment
import engine.PickerImageEngine
import app.update.RewardGate
import app.util5.CommonUtils

suspend fun ToolsFragment.convertPptJob() {
    val activity = this.requireActivity()
    val source = "to_ppt"
    val result = RewardGate.showRewardOrVip(activity, "1002-3-8", true, source)
    // Any non-success result ends the job here, so nothing is pushed.
    if (!result.isSuccess) return
    val toolName = 1
    val fileType = 3
    val fragment = PickerImageEngine.newSelectFileFragment(toolName, fileType)

    val emptyArrayString = arrayOf<String>()
    val removeTags = emptyArrayString.toList()
    CommonUtils.navigator().push(fragment, 3, removeTags)
}
