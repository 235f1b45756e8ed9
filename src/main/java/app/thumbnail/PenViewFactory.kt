/*
 * Builds the MarkupImageView for a Compose view factory. It publishes the view through
 * state.viewRef and loads state.source when present. Its mask and stroke click handlers copy undo
 * and redo availability back into the shared state.
 */
package app.thumbnail

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.widget.doodle.MarkupImageView

public class PenViewFactory(
    public val state: PaperEraseState2,
    public val density: Float,
) : Function1<Context, MarkupImageView?> {
    override fun invoke(context: Context): MarkupImageView {
        return MarkupImageView(context).apply brush@ {
            // The state keeps only the latest view, so each factory run replaces the one it held.
            state.viewRef.value = this@brush

            // Values are pixels: at density 2.0, 20 gives 40 and 26 gives 52, and toInt truncates
            // any fraction.
            val padding = (20f * density).toInt()
            val bottomPadding = (26f * density).toInt()
            val source = state.source
            if (source != null) {
                this@brush.loadImage(source, null)
            }

            this@brush.imageView.setPadding(padding, padding, padding, bottomPadding)
            this@brush.penColor = Color.White.toArgb()
            this@brush.enableClick = false
            this@brush.maskView.onClick = UndoRedoStateUpdater(state, this@brush, 0)
            this@brush.strokeView.onClick = UndoRedoStateUpdater(state, this@brush, 1)
        }
    }
}
