/*
 * Tagged "to_image", it pushes the fragment from PickerImageEngine.newSelectFileFragment(2, 1)
 * once RewardGate.showRewardOrVip succeeds.
 */
package app.model

import app.ui.tool.ToolsFragment
import engine.PickerImageEngine
import app.update.RewardGate
import app.util5.CommonUtils

suspend fun ToolsFragment.convertImageJob() {
    val activity = this.requireActivity()
    val source = "to_image"
    val result = RewardGate.showRewardOrVip(activity, "1002-3-8", true, source)
    if (!result.isSuccess) return
    val fileType = 1
    val toolName = 2
    // fileType is declared first but is still passed as the second argument.
    val fragment = PickerImageEngine.newSelectFileFragment(toolName, fileType)

    val emptyArrayString = arrayOf<String>()
    val removeTags = emptyArrayString.toList()
    CommonUtils.navigator().push(fragment, 3, removeTags)
}
