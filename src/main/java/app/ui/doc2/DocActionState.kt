package app.ui.doc2

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.compose.SnapshotStateSet
import app.crop.model.MultiSelectType
import app.doc.export.DocPagePair
import app.ui.BaseComposeFragment
import app.ui.doc.DocViewModel

/**
 * Compose-observable selection state; actions using it do nothing while fragmentRef is still null.
 */
class DocActionState(val viewModel: DocViewModel) {
    // 当前的 fragment
    val fragmentRef = mutableStateOf<BaseComposeFragment?>(null)

    //所有选中项
    val selectedPageList = mutableStateListOf<DocPagePair>()

    //选中的页面
    val selectedPages = SnapshotStateSet<DocPagePair>()

    //选择模式
    val selectMode = mutableStateOf(MultiSelectType(MultiSelectType.DEFAULT_VALUE))

    /** What the select-all state follows: how many pages are selected out of how many. */
    fun getItemCountOrToggle(): Pair<Int, Int> = selectedPages.size to selectedPageList.size

    /**
     * Every page picked by hand turns select-all on (mode 1); one page dropped from a select-all
     * turns it back to picking by hand (mode 0), which leaves the selection as it is.
     */
    fun updatePages(selected: Int, total: Int) {
        val mode = selectMode.value.value
        if (total > 0 && selected == total) {
            if (mode != 1) selectMode.value = MultiSelectType(1)
        } else if (mode == 1) {
            selectMode.value = MultiSelectType(MultiSelectType.DEFAULT_VALUE)
        }
    }
}
