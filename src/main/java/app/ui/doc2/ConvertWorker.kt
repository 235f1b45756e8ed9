package app.ui.doc2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import app.data.dao.Tag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * The more sheet's tag row effect (TagChipsLayout): the row does not scroll, so once it is laid
 * out the tags are cut to the chips that fit whole. The last argument is the continuation slot of
 * the compiler's form (always null).
 */
class ConvertWorker(
    private val listState: LazyListState,
    private val density: Density,
    private val tags: MutableState<List<Tag?>?>,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val info = snapshotFlow { listState.layoutInfo }.first { it.visibleItemsInfo.isNotEmpty() }
        val list = tags.value ?: return
        val fits = info.visibleItemsInfo.count { it.offset + it.size <= info.viewportEndOffset }
        if (fits < list.size) tags.value = list.take(fits)
    }
}
