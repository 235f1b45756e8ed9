/*
 * Action-bar button that draws a confirm icon at the bar's icon size. When tapped, it runs a
 * screen click handler built from the brush-size state with action code 2.
 */
package app.thumbnail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norvetor.scanner.R
import app.compose2.ActionBarLayouts
import app.compose2.ComposeImageKt
import app.util3.ClickableKt2

class ManualActionBarButton(private val viewModel: BrushSizeState) : Function3<RowScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(scope: RowScope, composer: Composer, flags: Int) {
        // The handler is remembered per viewModel, so recomposition reuses one instance. Padding
        // comes after clickable, so the tap area is the full icon size while the image is inset by
        // 8 dp.
        ComposeImageKt.image(
            resId = R.drawable.ic_yes_black,
            modifier = ClickableKt2.clickable(Modifier.size(ActionBarLayouts.IconSize), onClick = remember(viewModel) { ScreenClickHandler(viewModel, 2) }).padding(8.dp)
        )
    }
}
