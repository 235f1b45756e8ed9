/*
 * Bottom-menu callback that acts on the current processing view when it is a markup image view.
 * Kind 0 invalidates its mask and any other kind redoes a step; when the view is null, nothing
 * happens.
 */
package app.thumbnail

import app.widget.doodle.MarkupImageView
import app.compose2.BottomMenuId

class ResetOverlayHandler(
    private val viewModel: BrushSizeState,
    private val kind: Int
) : Function1<BottomMenuId, Unit> {
    override fun invoke(menuId: BottomMenuId) {
        when (kind) {
            0 -> (viewModel.source.processing.value as MarkupImageView?)?.invalidateMask()
            else -> (viewModel.source.processing.value as MarkupImageView?)?.redo()
        }
    }
}
