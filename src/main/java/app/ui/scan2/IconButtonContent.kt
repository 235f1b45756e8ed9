/*
 * Wraps a fixed set of menu-item arguments in a composable function object, so a caller can pass
 * it as slot content; invoking it renders DialogMenuItem with those stored values.
 */
package app.ui.scan2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class IconButtonContent(
    private val iconRes: Int,
    private val label: String,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val paddingStart: Float,
    private val paddingEnd: Float,
    private val onClick: () -> Unit
) : (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        DialogMenuItem(iconRes, label, modifier, enabled, paddingStart, paddingEnd, onClick)
    }
}
