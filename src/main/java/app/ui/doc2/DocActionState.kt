package app.ui.doc2

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.compose.SnapshotStateSet
import app.crop.model.MultiSelectType
import app.ui.BaseComposeFragment
import app.ui.doc.DocViewModel

/**
 * Compose-observable selection state; actions using it do nothing while fragmentRef is still null.
 */
class DocActionState(val viewModel: DocViewModel) {
    // 当前的 fragment
    val fragmentRef = mutableStateOf<BaseComposeFragment?>(null)

    //所有选中项
    val selectedPageList = mutableStateListOf<PageInfo>()

    //选中的页面
    val selectedPages = SnapshotStateSet<PageInfo>()

    //选择模式
    val selectMode = mutableStateOf(MultiSelectType.None)
}
