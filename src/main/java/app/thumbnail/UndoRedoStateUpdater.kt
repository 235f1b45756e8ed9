/*
 * Each call copies the draw view's canUndo (type 0) or canRedo (other types) into the shared state
 * and returns Unit.
 */
package app.thumbnail

import app.widget.doodle.MarkupImageView

public class UndoRedoStateUpdater(
    public val state: PaperEraseState2,
    public val drawView: MarkupImageView,
    public val type: Int,
) : () -> Any? {
    override fun invoke(): Any {
        when (type) {
            0 -> state.flagCheck.value = drawView.canUndo
            else -> state.impressionTracker.value = drawView.canRedo
        }
        return Unit
    }
}
