/*
 * Adds one swatch per colour to a lazy list, all sharing the same selected colour and callback,
 * and can be passed wherever a LazyListScope builder is expected.
 */
package app.compose.widget

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.graphics.Color

class ColorRowContent(
    private val colors: List<Color>,
    private val selectedColor: Color,
    private val onSelect: (Color) -> Unit,
    private val kind: Int
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.items(colors) { color ->
            ColorItemContent(color, selectedColor, onSelect)
        }
    }
}
