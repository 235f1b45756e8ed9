package app.doc.export

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.compose.PagerState
import app.compose2.BottomMenuId
import app.export.ExportImage
import app.crop.model.FileType

/**
 * Compose 状态容器。
 */
class CropState(
    val onStateChange: (Any?) -> Unit,
    val onEvent: (Any?) -> Unit,
    val onExport: (() -> Unit)?,
    val onPageSelected: ((BottomMenuId) -> Unit)?
) {
    /**
     * Scope that tasks invalidate after changing page data. It is null until assigned, and
     * invalidating then does nothing.
     */
    val recomposeScope: MutableState<RecomposeScope?> = mutableStateOf(null)
    val pageInfo: MutableState<FileType?> = mutableStateOf(null)
    val loading: MutableState<Boolean> = mutableStateOf(false)

    val items: SnapshotStateList<ExportImage> = mutableStateListOf()

    /**
     * Returns a copy, so callers can iterate while items keeps changing.
     */
    fun snapshotItems(): List<ExportImage> = items.toList()

    /**
     * Page changes from the pager go through selectPage.
     */
    val pager: PagerState = PagerState(0, { selectPage(it) }, 3)
    val title: MutableState<String> = mutableStateOf("")
    val zoom: MutableState<FileType> = mutableStateOf(FileType(10))
    private val visible: MutableState<Boolean> = mutableStateOf(false)
    fun getVisible(): Boolean = visible.value

    /**
     * Does nothing when onPageSelected is null.
     */
    fun selectPage(i: Int) {
        val bb = onPageSelected
        bb?.invoke(BottomMenuId(i))
    }
}
