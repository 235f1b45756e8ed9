package app.ui.doc2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose2.BottomMenuId
import app.compose2.ToolColors

/** One item of the document screen's bottom bar: an icon over its label; the label names it for tests and accessibility. */
@Composable
fun bottomMenuItem(
    iconRes: Int,
    labelRes: Int,
    modifier: Modifier = Modifier,
    @Suppress("UNUSED_PARAMETER") clickableWeight: Int = 0,
    onClick: () -> Unit,
) = components.bottomMenuItem(iconRes, labelRes, modifier, BottomMenuId.DEFAULT, ToolColors.ColorIndigo) { onClick() }

/** The bottom bar's items for a count document (type 14). */
internal class CaptureProgressDrawer(private val state: DocActionHandler) {
    @Composable
    operator fun invoke(scope: RowScope) = scope.BottomMenuBarContent(state)
}

/** The bottom bar's items for a type-13 document. */
internal class BarDrawBehind(private val state: DocActionHandler) {
    @Composable
    operator fun invoke(scope: RowScope) = scope.BottomMenuBarContent(state)
}

/** The bottom bar's items for any other document. */
internal class BarRecomposeScope(private val state: DocActionHandler) {
    @Composable
    operator fun invoke(scope: RowScope) = scope.BottomMenuBarContent(state)
}
