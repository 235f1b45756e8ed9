package app.crop

import app.compose2.BottomMenuId

/**
 * Kinds 0 to 2 go to [PageStateHolder], the others to [CropState].
 */
class BottomMenuClickRef(
    private val receiver: Any,
    private val kind: Int,
) : (BottomMenuId) -> Unit {
    override fun invoke(menuId: BottomMenuId) {
        when (kind) {
            // Kinds 0 to 2 need a PageStateHolder receiver. A wrong pairing throws
            // ClassCastException.
            0, 1, 2 -> (receiver as PageStateHolder).onKeyEvent(menuId.value)
            else -> (receiver as CropState).onBottomMenuClick(menuId)
        }
    }
}
