/*
 * Holds the Compose state for a page-crop screen: observable page info, loading flag, title, zoom
 * and visibility, plus a snapshot list of page pairs that the pager counts its pages from. User
 * actions go outward through the constructor callbacks: page selection goes to onPosition, and
 * every bottom-menu click goes to onCrop.
 */
package app.doc.export

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.compose.PagerState
import app.compose2.BottomMenuId
import kotlinx.coroutines.CoroutineScope
import app.crop.model.FileType

/**
 * Compose 状态容器。
 */
class CropState(
    val onPosition: (Any?) -> Any?,
    val onFullscreen: (Any?) -> Any?,
    val onCrop: ((Any?) -> Any?)?
) {
    /**
     * Null until something stores a scope here; callers invalidate it to force the screen to
     * recompose.
     */
    val recomposeScope: MutableState<RecomposeScope?> = mutableStateOf(null)
    /**
     * A plain var rather than Compose state, so assigning it triggers no recomposition.
     */
    var coroutineScope: CoroutineScope? = null
    val pageInfo: MutableState<FileType?> = mutableStateOf(null)
    val loading: MutableState<Boolean> = mutableStateOf(false)

    val items: SnapshotStateList<DocPagePair> = mutableStateListOf()

    fun snapshotItems(): List<DocPagePair> = items.toList()

    /**
     * The page-count lambda reads items.size on each call, so adding or removing pairs changes the
     * pager's page count.
     */
    val pager: PagerState = PagerState(0, 0f) { items.size }
    val title: MutableState<String> = mutableStateOf("")
    val zoom: MutableState<FileType> = mutableStateOf(FileType(10))
    private val visible: MutableState<Boolean> = mutableStateOf(false)
    fun getVisible(): Boolean = visible.value

    /**
     * The pager's page becomes the shown position.
     */
    fun selectPage(i: Int) {
        onPosition(i)
    }

    /** The bottom menu's items (crop 70, erase 160, delete 20, filter 80, Excel 60, OCR 50, more 90); does nothing when onCrop is null. */
    fun onMenuClick(id: BottomMenuId) {
        onCrop?.invoke(id)
    }
    /**
     * All seven named handlers forward unchanged to onMenuClick, so which action runs depends only
     * on the id that onCrop receives.
     */
    fun onCropClick(id: BottomMenuId) = onMenuClick(id)
    fun onEraseClick(id: BottomMenuId) = onMenuClick(id)
    fun onDeleteClick(id: BottomMenuId) = onMenuClick(id)
    fun onFilterClick(id: BottomMenuId) = onMenuClick(id)
    fun onExcelClick(id: BottomMenuId) = onMenuClick(id)
    fun onOcrClick(id: BottomMenuId) = onMenuClick(id)
    fun onMoreClick(id: BottomMenuId) = onMenuClick(id)
}
