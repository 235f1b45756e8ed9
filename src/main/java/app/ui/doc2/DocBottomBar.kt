package app.ui.doc2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.ToolColors
import app.compose2.image
import app.util3.clickableItem

/** One item of the document screen's bottom bar: an icon over its label; the label names it for tests and accessibility. */
@Composable
fun bottomMenuItem(
    iconRes: Int,
    labelRes: Int,
    modifier: Modifier = Modifier,
    @Suppress("UNUSED_PARAMETER") clickableWeight: Int = 0,
    onClick: () -> Unit,
) {
    val label = stringResource(labelRes)
    Column(
        modifier = modifier.semantics { contentDescription = label }.clickableItem(onClick = onClick).padding(top = 8.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        image(iconRes, modifier = Modifier.size(24.dp), colorFilter = ColorFilter.tint(ToolColors.ColorIndigo))
        Spacer(Modifier.height(4.dp))
        Text(text = label, color = ToolColors.ColorIndigo, fontSize = 10.sp)
    }
}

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
