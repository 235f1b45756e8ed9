/*
 * The reader given to snapshotFlow by both page collectors, fixed to one value at construction.
 * When the pager state it reads changes, snapshotFlow emits again.
 */
package app.image3

/**
 * 供 `snapshotFlow` 读取的取数函数。
 *
 * `kind`：`0` 取目标页，`1` 取当前页，其他取页列表大小。
 */
class PageIndexProvider internal constructor(
    private val kind: Int,
    private val viewModel: ThumbnailLoader,
) : () -> Int {

    override fun invoke(): Int = when (kind) {
        0 -> viewModel.layoutCache.pagerState.targetPage
        1 -> viewModel.layoutCache.pagerState.currentPage
        else -> viewModel.scanPages.size
    }
}
