package callbacks

import app.compose2.BottomMenuId

/** Routes bottom-menu taps back to [OcrPageState.onMenuAction]. */
class BottomMenuClickAdapter(
    private val host: OcrPageState,
    private val kind: Int,
) : (BottomMenuId) -> Unit {
    /**
     * Forwards the tapped menu id unchanged, so the host picks the action from the id alone.
     */
    override fun invoke(id: BottomMenuId) = host.onMenuAction(id.value)
}
